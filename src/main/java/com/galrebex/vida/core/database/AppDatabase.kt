/*
 * Room database for the app, opened through the single process-wide instance that getDatabase
 * returns. Each abstract accessor hands out one data source over the same database. clearAllTables
 * empties every table together in one transaction.
 */
package com.galrebex.vida.core.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.claim.local.AllowedMarketsDataSource
import app.claim.local.ClaimDetailDataSource
import app.claim.local.ErrorDataSource
import app.claim.local.ProvisionInfoDataSource
import app.claim.local.SoftwareDataSource
import app.claim.local.SubscriptionDataSource
import app.claim.local.UserDataSource
import app.claim.local.VehicleInfoDataSource

/**
 * The app's Room database (schema version 4); AppDatabase_Impl creates the tables and data sources and migrates
 * older versions.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): UserDataSource
    abstract fun vehicleInfoDao(): VehicleInfoDataSource
    abstract fun claimDao(): ClaimDetailDataSource
    abstract fun provisionInfoDao(): ProvisionInfoDataSource
    abstract fun softwareDao(): SoftwareDataSource
    abstract fun errorDao(): ErrorDataSource
    abstract fun subscriptionDao(): SubscriptionDataSource
    abstract fun marketDao(): AllowedMarketsDataSource

    /**
     * Deletes the rows of each listed table inside one transaction, so an exception part way
     * through leaves every table as it was. A table missing from this list keeps its rows, and a
     * name with no matching table makes the DELETE throw.
     */
    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        runInTransaction {
            listOf("User", "VehicleInfo", "ClaimTable", "ProvisionInfoTable", "SoftwareTable", "ErrorTable", "Subscriptions", "Markets")
                .forEach { db.execSQL("DELETE FROM `$it`") }
        }
    }

    companion object {
        /**
         * Volatile so a thread that skips the lock still sees an instance another thread has
         * finished building.
         */
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * The second null test inside the lock stops two racing threads from each building a
         * database. The application context is used, so the singleton never holds an activity.
         */
        fun getDatabase(context: Context): AppDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "vida_database")
                .build().also { instance = it }
        }
    }
}
