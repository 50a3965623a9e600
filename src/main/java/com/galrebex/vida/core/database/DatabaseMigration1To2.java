/*
 * Moves a Room database from schema version 1 to 2: it adds a nullable make column to VehicleInfo
 * and creates five tables keyed by vin, cdsid or id. Room runs migrate inside its own transaction,
 * so if one statement fails the others are rolled back.
 */
package com.galrebex.vida.core.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

class DatabaseMigration1To2 extends Migration {

	public DatabaseMigration1To2() {
		// Room chooses this migration by the pair 1 and 2, so it runs only for a version-1 file
		// opened as version 2.
		super(1, 2);
	}

	@Override
	public void migrate(@NonNull SupportSQLiteDatabase database) {
		// Rows already in VehicleInfo get NULL for make.
		database.execSQL("ALTER TABLE `VehicleInfo` ADD COLUMN `make` TEXT DEFAULT NULL");
		// IF NOT EXISTS leaves an existing table as it is. Each text key is NOT NULL because
		// SQLite otherwise accepts NULL in a non-integer primary key.
		database.execSQL("CREATE TABLE IF NOT EXISTS `SoftwareTable` (`softwareProductDescription` TEXT, `softwareProductNumber` INTEGER, `softwareSize` INTEGER, `downloadType` TEXT, `loadTimeInMilliSeconds` INTEGER, `vin` TEXT NOT NULL, PRIMARY KEY(`vin`))");
		database.execSQL("CREATE TABLE IF NOT EXISTS `ErrorTable` (`cdsid` TEXT NOT NULL, `errorCode` TEXT, `message` TEXT, `service` TEXT, `status` INTEGER, PRIMARY KEY(`cdsid`))");
		database.execSQL("CREATE TABLE IF NOT EXISTS `ProvisionInfoTable` (`licenseNumber` TEXT, `volvoLicenseNumber` TEXT, `licenseNumberMandatory` INTEGER, `market` TEXT, `model` TEXT, `modelYear` INTEGER, `pinSent` INTEGER, `provisioningStatus` TEXT, `vin` TEXT NOT NULL, `imageUrl` TEXT, `unit` TEXT, `timeStamp` TEXT, `mileage` INTEGER, `make` TEXT, `vocType` TEXT, `vocCapable` INTEGER, `vocStatus` TEXT, `name` TEXT, `email` TEXT, `phoneNumber` TEXT, `userId` TEXT, `volvoId` TEXT, PRIMARY KEY(`vin`))");
		database.execSQL("CREATE TABLE IF NOT EXISTS `Subscriptions` (`endDate` TEXT, `startDate` TEXT, `type` TEXT, `vin` TEXT NOT NULL, `isExpired` INTEGER, PRIMARY KEY(`vin`))");
		database.execSQL("CREATE TABLE IF NOT EXISTS `ClaimTable` (`description` TEXT, `endDate` TEXT, `id` TEXT NOT NULL, `maintenanceClaim` INTEGER, `mileageEnd` INTEGER, `mileageStart` INTEGER, `numberOfJobs` INTEGER, `performed` INTEGER, `startDate` TEXT, `timesAccepted` INTEGER, `scannable` INTEGER, PRIMARY KEY(`id`))");
	}
}
