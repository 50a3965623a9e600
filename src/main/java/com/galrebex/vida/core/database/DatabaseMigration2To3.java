package com.galrebex.vida.core.database;

import androidx.annotation.NonNull;

import t4.i_2;

class DatabaseMigration2To3 extends q4.b_2 {

	public DatabaseMigration2To3() {
		super(2, 3);
	}

	@Override
	public void a(@NonNull i_2 database) {
		// Existing ProvisionInfoTable rows read NULL for modelDescription.
		database.z("ALTER TABLE `ProvisionInfoTable` ADD COLUMN `modelDescription` TEXT DEFAULT NULL");
	}
}
