package com.galrebex.vida.core.database;

import androidx.annotation.NonNull;

import t4.i_2;

class DatabaseMigration3To4 extends q4.b_2 {

	public DatabaseMigration3To4() {
		super(3, 4);
	}

	@Override
	public void a(@NonNull i_2 database) {
		// Markets holds one row per vin. IF NOT EXISTS leaves an existing table untouched.
		database.z("CREATE TABLE IF NOT EXISTS `Markets` (`registrationNumberRequired` INTEGER, `market` TEXT, `vin` TEXT NOT NULL, PRIMARY KEY(`vin`))");
	}
}
