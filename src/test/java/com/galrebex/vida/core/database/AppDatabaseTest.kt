/*
 * Robolectric tests of the Room database. They check that each DAO's update replaces its table,
 * that clearAndInsert keeps one user, and that recent vehicles filter by user and by age. They
 * also check that a hand-built version 1 file migrates to version 4. Each test opens the database
 * through open(), which records it so that close() releases it afterwards.
 */
package com.galrebex.vida.core.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.galrebex.vida.core.domain.claimdomain.AllowedMarkets
import com.galrebex.vida.core.domain.claimdomain.ClaimDetailDomainModel
import com.galrebex.vida.core.domain.claimdomain.SoftwareDomainModel
import com.galrebex.vida.core.domain.claimdomain.SubscriptionDomainModel
import com.galrebex.vida.core.model.databasemodel.ErrorTable
import com.galrebex.vida.core.model.databasemodel.UserModel
import com.galrebex.vida.core.model.databasemodel.VehichleInfo
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.toKotlinLocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Nullable so that close() does nothing in a test that never opened the database.
     */
    private var db: AppDatabase? = null

    // The app's database class under the app's file name; Room finds AppDatabase_Impl by name.
    private fun open() = Room.databaseBuilder(context, AppDatabase::class.java, "vida_database").build().also { db = it }

    @After
    fun close() {
        db?.close()
    }

    @Test
    fun updateReplacesTheWholeTableAndAnEmptyListClearsIt() = runBlocking(Dispatchers.IO) {
        val db = open()
        db.claimDao().insert(listOf(ClaimDetailDomainModel(id = "c1"), ClaimDetailDomainModel(id = "c2")))
        // update replaces the whole table, so c1 and c2 are gone and only c3 is left, rather than
        // rows being matched by id.
        db.claimDao().update(listOf(ClaimDetailDomainModel(id = "c3", performed = true)))
        assertEquals(listOf(ClaimDetailDomainModel(id = "c3", performed = true)), db.claimDao().getAllFlow().first())
        // An empty list leaves the table empty, so update cannot be used to mean no change.
        db.claimDao().update(emptyList())
        assertEquals(emptyList<ClaimDetailDomainModel>(), db.claimDao().getAllFlow().first())

        // The same replace-all rule is checked for errors, markets, software and subscriptions.
        db.errorDao().insert(listOf(ErrorTable("u1", "E1")))
        db.errorDao().update(listOf(ErrorTable("u2", "E2", status = 403)))
        assertEquals(listOf(ErrorTable("u2", "E2", status = 403)), db.errorDao().getAllFlow().first())

        db.marketDao().insert(listOf(AllowedMarkets(true, "SE", "V1")))
        db.marketDao().update(listOf(AllowedMarkets(false, "NO", "V2")))
        assertEquals(listOf(AllowedMarkets(false, "NO", "V2")), db.marketDao().getAll())

        db.softwareDao().insert(listOf(SoftwareDomainModel("old", vin = "V1")))
        // 5_000_000_000 is above Int.MAX_VALUE (2,147,483,647), so the size only round-trips if it
        // is stored as a Long.
        db.softwareDao().update(listOf(SoftwareDomainModel("new", softwareSize = 5_000_000_000, vin = "V2")))
        assertEquals(listOf(SoftwareDomainModel("new", softwareSize = 5_000_000_000, vin = "V2")), db.softwareDao().getAllFlow().first())

        db.subscriptionDao().insert(listOf(SubscriptionDomainModel(null, null, "a", "V1", false)))
        db.subscriptionDao().update(listOf(SubscriptionDomainModel("2030-01-01", null, "b", "V2", true)))
        assertEquals(listOf(SubscriptionDomainModel("2030-01-01", null, "b", "V2", true)), db.subscriptionDao().getAllFlow().first())
    }

    @Test
    fun userTableKeepsOneUserAfterClearAndInsert() = runBlocking(Dispatchers.IO) {
        val db = open()
        // Two clearAndInsert calls leave one row, the second user, and the raw query counts rows
        // without going through a DAO.
        db.userDao().clearAndInsert(UserModel("first", "SE"))
        db.userDao().clearAndInsert(UserModel("second", "NO"))
        db.query("SELECT cdsid FROM User", null).use { c ->
            assertEquals(1, c.count)
            c.moveToFirst()
            assertEquals("second", c.getString(0))
        }
    }

    @Test
    fun recentVehiclesAreListedPerUserAndDeleteOutdatedDropsThoseTenOrMoreDaysOld() = runBlocking(Dispatchers.IO) {
        val db = open()
        // Taking today in UTC keeps the 9 and 10 day offsets fixed whatever the test machine's
        // zone.
        val today = java.time.LocalDate.now(ZoneOffset.UTC)
        fun vehicle(vin: String, user: String, daysAgo: Long) =
            VehichleInfo(lasteVisited = today.minusDays(daysAgo).toKotlinLocalDate(), cdsid = user, licensePlate = null, make = null, vin = vin)
        val recent = vehicle("V1", "alice", 9)
        // 9 days survives and 10 days does not, pinning the cutoff: ten or more days old is
        // deleted.
        val old = vehicle("V2", "alice", 10)
        db.vehicleInfoDao().insert(recent)
        db.vehicleInfoDao().insert(old)
        db.vehicleInfoDao().insert(vehicle("V3", "bob", 0))
        // Compared as sets, so row order is not relied on, and bob's vehicle must not appear in
        // alice's list.
        assertEquals(setOf(recent, old), db.vehicleInfoDao().getVehicleInfoFlow("alice").first().toSet())

        db.vehicleInfoDao().deleteOutdated()
        assertEquals(listOf(recent), db.vehicleInfoDao().getVehicleInfoFlow("alice").first())
        // bob's vehicle from today survives, so deletion goes by age only, not by user.
        assertEquals(1, db.vehicleInfoDao().getVehicleInfoFlow("bob").first().size)
    }

    @Test
    fun versionOneDatabaseMigratesToFourKeepingItsRows() = runBlocking(Dispatchers.IO) {
        // The User and VehicleInfo tables as version 1 had them: VehicleInfo without make.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("vida_database").apply { parentFile?.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE IF NOT EXISTS `User` (`cdsid` TEXT NOT NULL, `country` TEXT, `email` TEXT, `firstName` TEXT, `lastName` TEXT, PRIMARY KEY(`cdsid`))")
            // Version 1 keeps the owner in userId, and after migration the same row reads back
            // with cdsid alice.
            it.execSQL("CREATE TABLE IF NOT EXISTS `VehicleInfo` (`imageUrl` TEXT, `lasteVisited` TEXT, `licenseNumber` TEXT, `marker` TEXT, `model` TEXT, `modelYear` TEXT, `expireDate` TEXT, `userId` TEXT, `licensePlate` TEXT, `vin` TEXT NOT NULL, PRIMARY KEY(`vin`))")
            it.execSQL("INSERT INTO User (cdsid, country) VALUES (?, ?)", arrayOf("alice", "SE"))
            it.execSQL("INSERT INTO VehicleInfo (userId, licensePlate, model, vin) VALUES (?, ?, ?, ?)", arrayOf("alice", "ABC123", "XC40", "V1"))
            // Setting user_version to 1 is what makes Room run its migrations from 1 up to 4.
            it.version = 1
        }

        val db = open()
        assertEquals(
            listOf(VehichleInfo(model = "XC40", cdsid = "alice", licensePlate = "ABC123", make = null, vin = "V1")),
            db.vehicleInfoDao().getVehicleInfoFlow("alice").first()
        )
        assertEquals(4, db.openHelper.readableDatabase.version)
        db.query("SELECT country FROM User WHERE cdsid = ?", arrayOf("alice")).use { c ->
            c.moveToFirst()
            assertEquals("SE", c.getString(0))
        }
        // Tables added after version 1 start empty, with no provision row and no markets.
        assertEquals(null, db.provisionInfoDao().get())
        assertEquals(emptyList<AllowedMarkets>(), db.marketDao().getAll())
    }
}
