/*
 * Moves the database from schema version 3 to 4 by creating the Markets table, which holds one row
 * per vin; IF NOT EXISTS keeps an existing table as it is.
 */
package com.galrebex.vida.core.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

class DatabaseMigration3To4 extends Migration {

	public DatabaseMigration3To4() {
		super(3, 4);
	}

	@Override
	public void migrate(@NonNull SupportSQLiteDatabase database) {
		database.execSQL("CREATE TABLE IF NOT EXISTS `Markets` (`registrationNumberRequired` INTEGER, `market` TEXT, `vin` TEXT NOT NULL, PRIMARY KEY(`vin`))");
	}
}
