/*
 * Moves the database from schema version 2 to 3 by adding a modelDescription column to
 * ProvisionInfoTable, which existing rows receive as NULL.
 */
package com.galrebex.vida.core.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

class DatabaseMigration2To3 extends Migration {

	public DatabaseMigration2To3() {
		super(2, 3);
	}

	@Override
	public void migrate(@NonNull SupportSQLiteDatabase database) {
		database.execSQL("ALTER TABLE `ProvisionInfoTable` ADD COLUMN `modelDescription` TEXT DEFAULT NULL");
	}
}
