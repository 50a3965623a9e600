/*
 * Defines the concrete Room database for eight tables, with eight lazily built DAO accessors and
 * the schema, validation and migration hooks Room calls. When Room builds the database it calls
 * createOpenHelper, whose RoomOpenHelper delegate creates all tables on a new file, drops them on
 * a destructive migration, and compares the on-disk schema with expected column lists after
 * migrations. Files older than version 4 are brought forward by the three migrations from
 * getAutoMigrations before that comparison runs. Every DAO accessor locks on this same object and
 * passes it to the implementation it builds. The tracker from createInvalidationTracker watches
 * the same eight table names that the delegate creates, drops and validates.
 */
package com.galrebex.vida.core.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.claim.local.AllowedMarketsDataSource;
import app.claim.local.ClaimDetailDaoImpl;
import app.claim.local.ClaimDetailDataSource;
import app.claim.local.ErrorDaoImpl;
import app.claim.local.ErrorDataSource;
import app.claim.local.MarketsDaoImpl;
import app.claim.local.ProvisionInfoDao;
import app.claim.local.ProvisionInfoDataSource;
import app.claim.local.SoftwareDao;
import app.claim.local.SoftwareDataSource;
import app.claim.local.SubscriptionDaoImpl;
import app.claim.local.SubscriptionDataSource;
import app.claim.local.UserDaoImpl;
import app.claim.local.UserDataSource;
import app.claim.local.VehicleInfoDaoImpl;
import app.claim.local.VehicleInfoDataSource;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final subclass of AppDatabase. Room calls the overridden hooks below, and each DAO built here
 * keeps a reference to this instance, so the DAOs share one open database.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each of the eight volatile fields is null until its accessor is first called and then holds
   * that single DAO for the life of this object. Because the fields are volatile, a thread that
   * reads one outside the lock sees either null or a fully constructed DAO, never a half-built
   * one.
   */
  private volatile UserDataSource userDao;

  private volatile VehicleInfoDataSource vehicleInfoDao;

  private volatile ClaimDetailDataSource claimDao;

  private volatile ProvisionInfoDataSource provisionInfoDao;

  private volatile SoftwareDataSource softwareDao;

  private volatile ErrorDataSource errorDao;

  private volatile SubscriptionDataSource subscriptionDao;

  private volatile AllowedMarketsDataSource marketDao;

  /**
   * Double-checked lazy creation. The first caller finds marketDao null, takes the lock, builds a
   * MarketsDaoImpl and returns it, and every later caller returns that same instance. For example,
   * if two threads call this at once, both may see null, but only the thread that enters the lock
   * first constructs the DAO.
   */
  @Override
  public AllowedMarketsDataSource marketDao() {
    // Fast path without the lock. Once the field is set, no call to this accessor synchronizes
    // again.
    if (marketDao != null) {
      return marketDao;
    } else {
      // The lock is the database object itself, shared by all eight accessors, so first-time
      // creation of different DAOs is serialized too.
      synchronized(this) {
        // This second check is what guarantees a single instance. A thread that waited on the lock
        // finds the field already set and skips construction.
        if(marketDao == null) {
          marketDao = new MarketsDaoImpl(this);
        }
        return marketDao;
      }
    }
  }

  /**
   * Same double-checked pattern as marketDao, building a ClaimDetailDaoImpl at most once per
   * database object.
   */
  @Override
  public ClaimDetailDataSource claimDao() {
    if (claimDao != null) {
      return claimDao;
    } else {
      synchronized(this) {
        if(claimDao == null) {
          claimDao = new ClaimDetailDaoImpl(this);
        }
        return claimDao;
      }
    }
  }

  /**
   * Same pattern, building an ErrorDaoImpl at most once per database object.
   */
  @Override
  public ErrorDataSource errorDao() {
    if (errorDao != null) {
      return errorDao;
    } else {
      synchronized(this) {
        if(errorDao == null) {
          errorDao = new ErrorDaoImpl(this);
        }
        return errorDao;
      }
    }
  }

  /**
   * Same pattern. The implementation built here is ProvisionInfoDao, and getRequiredTypeConverters
   * asks that same class for its converters.
   */
  @Override
  public ProvisionInfoDataSource provisionInfoDao() {
    if (provisionInfoDao != null) {
      return provisionInfoDao;
    } else {
      synchronized(this) {
        if(provisionInfoDao == null) {
          provisionInfoDao = new ProvisionInfoDao(this);
        }
        return provisionInfoDao;
      }
    }
  }

  /**
   * Same pattern. The implementation is SoftwareDao, matching its entry in
   * getRequiredTypeConverters.
   */
  @Override
  public SoftwareDataSource softwareDao() {
    if (softwareDao != null) {
      return softwareDao;
    } else {
      synchronized(this) {
        if(softwareDao == null) {
          softwareDao = new SoftwareDao(this);
        }
        return softwareDao;
      }
    }
  }

  /**
   * Same pattern, building a SubscriptionDaoImpl at most once per database object.
   */
  @Override
  public SubscriptionDataSource subscriptionDao() {
    if (subscriptionDao != null) {
      return subscriptionDao;
    } else {
      synchronized(this) {
        if(subscriptionDao == null) {
          subscriptionDao = new SubscriptionDaoImpl(this);
        }
        return subscriptionDao;
      }
    }
  }

  /**
   * Same pattern, building a UserDaoImpl at most once per database object.
   */
  @Override
  public UserDataSource userDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  /**
   * Same pattern, building a VehicleInfoDaoImpl at most once per database object.
   */
  @Override
  public VehicleInfoDataSource vehicleInfoDao() {
    if (vehicleInfoDao != null) {
      return vehicleInfoDao;
    } else {
      synchronized(this) {
        if(vehicleInfoDao == null) {
          vehicleInfoDao = new VehicleInfoDaoImpl(this);
        }
        return vehicleInfoDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty. The eight names passed after them are the same eight tables created in
    // createAllTables and dropped in dropAllTables below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers registered with the tracker are told of changes only for tables named here. A
    // table added to createAllTables but not to this list would change without notifying anyone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User","VehicleInfo","ClaimTable","ProvisionInfoTable","SoftwareTable","ErrorTable","Subscriptions","Markets");
  }

  /**
   * Wraps the schema delegate in a RoomOpenHelper and hands it, as the callback, to the helper
   * built by the factory from the configuration. The delegate's methods run later, when the
   * returned helper opens or upgrades the database file.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _configuration) {
    // The 4 here equals the target of the last migration that getAutoMigrations returns (DatabaseMigration3To4),
    // so the chain 1 to 2 to 3 to 4 ends at this number.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets this run on a file where some tables already exist without failing.
        // Each table has a single TEXT NOT NULL primary key, so it holds at most one row per key
        // value. User and ErrorTable are keyed by cdsid, ClaimTable by id, and the other five
        // tables by vin.
        db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`cdsid` TEXT NOT NULL, `country` TEXT, `email` TEXT, `firstName` TEXT, `lastName` TEXT, PRIMARY KEY(`cdsid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `VehicleInfo` (`imageUrl` TEXT, `lasteVisited` TEXT, `licenseNumber` TEXT, `marker` TEXT, `model` TEXT, `modelYear` TEXT, `expireDate` TEXT, `userId` TEXT, `licensePlate` TEXT, `make` TEXT, `vin` TEXT NOT NULL, PRIMARY KEY(`vin`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ClaimTable` (`description` TEXT, `endDate` TEXT, `id` TEXT NOT NULL, `maintenanceClaim` INTEGER, `mileageEnd` INTEGER, `mileageStart` INTEGER, `numberOfJobs` INTEGER, `performed` INTEGER, `startDate` TEXT, `timesAccepted` INTEGER, `scannable` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProvisionInfoTable` (`licenseNumber` TEXT, `volvoLicenseNumber` TEXT, `licenseNumberMandatory` INTEGER, `market` TEXT, `model` TEXT, `modelYear` INTEGER, `pinSent` INTEGER, `provisioningStatus` TEXT, `vin` TEXT NOT NULL, `imageUrl` TEXT, `unit` TEXT, `timeStamp` TEXT, `mileage` INTEGER, `make` TEXT, `vocType` TEXT, `vocCapable` INTEGER, `vocStatus` TEXT, `name` TEXT, `email` TEXT, `phoneNumber` TEXT, `userId` TEXT, `volvoId` TEXT, `modelDescription` TEXT, PRIMARY KEY(`vin`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SoftwareTable` (`softwareProductDescription` TEXT, `softwareProductNumber` INTEGER, `softwareSize` INTEGER, `downloadType` TEXT, `loadTimeInMilliSeconds` INTEGER, `vin` TEXT NOT NULL, PRIMARY KEY(`vin`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ErrorTable` (`cdsid` TEXT NOT NULL, `errorCode` TEXT, `message` TEXT, `service` TEXT, `status` INTEGER, PRIMARY KEY(`cdsid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Subscriptions` (`endDate` TEXT, `startDate` TEXT, `type` TEXT, `vin` TEXT NOT NULL, `isExpired` INTEGER, PRIMARY KEY(`vin`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Markets` (`registrationNumberRequired` INTEGER, `market` TEXT, `vin` TEXT NOT NULL, PRIMARY KEY(`vin`))");
        // The bookkeeping table is not among the eight app tables, so dropAllTables leaves it in
        // place.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed id 42 keeps exactly one row and overwrites it on each
        // run. The literal stored here is identical to the first string passed to RoomOpenHelper
        // below, and the two must stay equal for Room's identity check to pass when the file is
        // opened.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '413a520f632e8c6e89ba87376b65f138')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops the eight tables in the same order they are created. IF EXISTS means a table that
        // is already missing does not abort the rest.
        db.execSQL("DROP TABLE IF EXISTS `User`");
        db.execSQL("DROP TABLE IF EXISTS `VehicleInfo`");
        db.execSQL("DROP TABLE IF EXISTS `ClaimTable`");
        db.execSQL("DROP TABLE IF EXISTS `ProvisionInfoTable`");
        db.execSQL("DROP TABLE IF EXISTS `SoftwareTable`");
        db.execSQL("DROP TABLE IF EXISTS `ErrorTable`");
        db.execSQL("DROP TABLE IF EXISTS `Subscriptions`");
        db.execSQL("DROP TABLE IF EXISTS `Markets`");
        // This runs only after all eight drops. mCallbacks may be null, and its size is read once before
        // the loop starts.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs only for a newly created file, after createAllTables, so callbacks see empty tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        // Same null guard as above. Entries of mCallbacks each get onCreate(db) in list order.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set before internalInitInvalidationTracker(db) and before the loop, so both already see the opened db.
        AppDatabase_Impl.this.mDatabase = db;
        // Starts change tracking on the opened connection, which the tracker from
        // createInvalidationTracker needs before it can report table changes.
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers before migrations run. None of the eight tables
        // here is declared as an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Builds each table's expected columns and compares them with what TableInfo.read reads from db.
      // The first table that differs returns false with both descriptions, and tables after it are
      // not checked. Only when all eight match does it return true.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Every table below follows the same steps. For User, cdsid is built as TEXT, not null,
        // primary-key position 1, matching "cdsid TEXT NOT NULL" and PRIMARY KEY(cdsid) in
        // createAllTables. The other four columns are nullable with position 0. For example, if a
        // migrated file lacked lastName, TableInfo.read would return four columns, equals would
        // fail, and the result would be false with a message naming User and its model class,
        // showing the expected and found layouts.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(5);
        _columnsUser.put("cdsid", new TableInfo.Column("cdsid", "TEXT", true, 1, null, 1));
        _columnsUser.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUser.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
        _columnsUser.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
        // The expected table has no foreign keys and no indices, so a foreign key or index added
        // to a CREATE statement must also be added to the matching set here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(db, "User");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.galrebex.vida.core.model.databasemodel.UserModel).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // The map capacity equals the number of columns (11 here, 5 for User, 23 for
        // ProvisionInfoTable and so on). Column names must match the CREATE statement exactly,
        // including lasteVisited and marker. Here modelYear is TEXT, while in ProvisionInfoTable
        // it is INTEGER, and each must match its own table's statement.
        final HashMap<String, TableInfo.Column> _columnsVehicleInfo = new HashMap<String, TableInfo.Column>(11);
        _columnsVehicleInfo.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        _columnsVehicleInfo.put("lasteVisited", new TableInfo.Column("lasteVisited", "TEXT", false, 0, null, 1));
        _columnsVehicleInfo.put("licenseNumber", new TableInfo.Column("licenseNumber", "TEXT", false, 0, null, 1));
        _columnsVehicleInfo.put("marker", new TableInfo.Column("marker", "TEXT", false, 0, null, 1));
        _columnsVehicleInfo.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, 1));
        _columnsVehicleInfo.put("modelYear", new TableInfo.Column("modelYear", "TEXT", false, 0, null, 1));
        _columnsVehicleInfo.put("expireDate", new TableInfo.Column("expireDate", "TEXT", false, 0, null, 1));
        _columnsVehicleInfo.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsVehicleInfo.put("licensePlate", new TableInfo.Column("licensePlate", "TEXT", false, 0, null, 1));
        _columnsVehicleInfo.put("make", new TableInfo.Column("make", "TEXT", false, 0, null, 1));
        // vin is the only NOT NULL column and the sole primary key, so VehicleInfo holds at most
        // one row per vin.
        _columnsVehicleInfo.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicleInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicleInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicleInfo = new TableInfo("VehicleInfo", _columnsVehicleInfo, _foreignKeysVehicleInfo, _indicesVehicleInfo);
        final TableInfo _existingVehicleInfo = TableInfo.read(db, "VehicleInfo");
        if (! _infoVehicleInfo.equals(_existingVehicleInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "VehicleInfo(com.galrebex.vida.core.model.databasemodel.VehichleInfo).\n"
                  + " Expected:\n" + _infoVehicleInfo + "\n"
                  + " Found:\n" + _existingVehicleInfo);
        }
        // ClaimTable is keyed by id rather than vin. Its seven INTEGER columns are all nullable,
        // so a stored row may carry null in any of them.
        final HashMap<String, TableInfo.Column> _columnsClaimTable = new HashMap<String, TableInfo.Column>(11);
        _columnsClaimTable.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsClaimTable.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, 1));
        _columnsClaimTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsClaimTable.put("maintenanceClaim", new TableInfo.Column("maintenanceClaim", "INTEGER", false, 0, null, 1));
        _columnsClaimTable.put("mileageEnd", new TableInfo.Column("mileageEnd", "INTEGER", false, 0, null, 1));
        _columnsClaimTable.put("mileageStart", new TableInfo.Column("mileageStart", "INTEGER", false, 0, null, 1));
        _columnsClaimTable.put("numberOfJobs", new TableInfo.Column("numberOfJobs", "INTEGER", false, 0, null, 1));
        _columnsClaimTable.put("performed", new TableInfo.Column("performed", "INTEGER", false, 0, null, 1));
        _columnsClaimTable.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, 1));
        _columnsClaimTable.put("timesAccepted", new TableInfo.Column("timesAccepted", "INTEGER", false, 0, null, 1));
        _columnsClaimTable.put("scannable", new TableInfo.Column("scannable", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClaimTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClaimTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClaimTable = new TableInfo("ClaimTable", _columnsClaimTable, _foreignKeysClaimTable, _indicesClaimTable);
        final TableInfo _existingClaimTable = TableInfo.read(db, "ClaimTable");
        if (! _infoClaimTable.equals(_existingClaimTable)) {
          return new RoomOpenHelper.ValidationResult(false, "ClaimTable(com.galrebex.vida.core.domain.claimdomain.ClaimDetailDomainModel).\n"
                  + " Expected:\n" + _infoClaimTable + "\n"
                  + " Found:\n" + _existingClaimTable);
        }
        // The widest table, with 23 columns. Only vin is NOT NULL and in the key, and every other
        // column, TEXT or INTEGER, accepts null.
        final HashMap<String, TableInfo.Column> _columnsProvisionInfoTable = new HashMap<String, TableInfo.Column>(23);
        _columnsProvisionInfoTable.put("licenseNumber", new TableInfo.Column("licenseNumber", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("volvoLicenseNumber", new TableInfo.Column("volvoLicenseNumber", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("licenseNumberMandatory", new TableInfo.Column("licenseNumberMandatory", "INTEGER", false, 0, null, 1));
        _columnsProvisionInfoTable.put("market", new TableInfo.Column("market", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("modelYear", new TableInfo.Column("modelYear", "INTEGER", false, 0, null, 1));
        _columnsProvisionInfoTable.put("pinSent", new TableInfo.Column("pinSent", "INTEGER", false, 0, null, 1));
        _columnsProvisionInfoTable.put("provisioningStatus", new TableInfo.Column("provisioningStatus", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, 1));
        _columnsProvisionInfoTable.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("timeStamp", new TableInfo.Column("timeStamp", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("mileage", new TableInfo.Column("mileage", "INTEGER", false, 0, null, 1));
        _columnsProvisionInfoTable.put("make", new TableInfo.Column("make", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("vocType", new TableInfo.Column("vocType", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("vocCapable", new TableInfo.Column("vocCapable", "INTEGER", false, 0, null, 1));
        _columnsProvisionInfoTable.put("vocStatus", new TableInfo.Column("vocStatus", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("volvoId", new TableInfo.Column("volvoId", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("modelDescription", new TableInfo.Column("modelDescription", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProvisionInfoTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProvisionInfoTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProvisionInfoTable = new TableInfo("ProvisionInfoTable", _columnsProvisionInfoTable, _foreignKeysProvisionInfoTable, _indicesProvisionInfoTable);
        final TableInfo _existingProvisionInfoTable = TableInfo.read(db, "ProvisionInfoTable");
        if (! _infoProvisionInfoTable.equals(_existingProvisionInfoTable)) {
          return new RoomOpenHelper.ValidationResult(false, "ProvisionInfoTable(com.galrebex.vida.core.domain.claimdomain.ProvisionInfoDomainModel).\n"
                  + " Expected:\n" + _infoProvisionInfoTable + "\n"
                  + " Found:\n" + _existingProvisionInfoTable);
        }
        // Keyed by vin alone, so SoftwareTable holds at most one row per vin. Writing a second row
        // for the same vin depends on how the DAO's insert handles the key conflict.
        final HashMap<String, TableInfo.Column> _columnsSoftwareTable = new HashMap<String, TableInfo.Column>(6);
        _columnsSoftwareTable.put("softwareProductDescription", new TableInfo.Column("softwareProductDescription", "TEXT", false, 0, null, 1));
        _columnsSoftwareTable.put("softwareProductNumber", new TableInfo.Column("softwareProductNumber", "INTEGER", false, 0, null, 1));
        _columnsSoftwareTable.put("softwareSize", new TableInfo.Column("softwareSize", "INTEGER", false, 0, null, 1));
        _columnsSoftwareTable.put("downloadType", new TableInfo.Column("downloadType", "TEXT", false, 0, null, 1));
        _columnsSoftwareTable.put("loadTimeInMilliSeconds", new TableInfo.Column("loadTimeInMilliSeconds", "INTEGER", false, 0, null, 1));
        _columnsSoftwareTable.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSoftwareTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSoftwareTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSoftwareTable = new TableInfo("SoftwareTable", _columnsSoftwareTable, _foreignKeysSoftwareTable, _indicesSoftwareTable);
        final TableInfo _existingSoftwareTable = TableInfo.read(db, "SoftwareTable");
        if (! _infoSoftwareTable.equals(_existingSoftwareTable)) {
          return new RoomOpenHelper.ValidationResult(false, "SoftwareTable(com.galrebex.vida.core.domain.claimdomain.SoftwareDomainModel).\n"
                  + " Expected:\n" + _infoSoftwareTable + "\n"
                  + " Found:\n" + _existingSoftwareTable);
        }
        // Shares the cdsid key with User, so ErrorTable also holds at most one row per cdsid.
        final HashMap<String, TableInfo.Column> _columnsErrorTable = new HashMap<String, TableInfo.Column>(5);
        _columnsErrorTable.put("cdsid", new TableInfo.Column("cdsid", "TEXT", true, 1, null, 1));
        _columnsErrorTable.put("errorCode", new TableInfo.Column("errorCode", "TEXT", false, 0, null, 1));
        _columnsErrorTable.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsErrorTable.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, 1));
        _columnsErrorTable.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysErrorTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesErrorTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoErrorTable = new TableInfo("ErrorTable", _columnsErrorTable, _foreignKeysErrorTable, _indicesErrorTable);
        final TableInfo _existingErrorTable = TableInfo.read(db, "ErrorTable");
        if (! _infoErrorTable.equals(_existingErrorTable)) {
          return new RoomOpenHelper.ValidationResult(false, "ErrorTable(com.galrebex.vida.core.model.databasemodel.ErrorTable).\n"
                  + " Expected:\n" + _infoErrorTable + "\n"
                  + " Found:\n" + _existingErrorTable);
        }
        // isExpired is a nullable INTEGER, and vin is the sole key, giving at most one row per
        // vin.
        final HashMap<String, TableInfo.Column> _columnsSubscriptions = new HashMap<String, TableInfo.Column>(5);
        _columnsSubscriptions.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, 1));
        _columnsSubscriptions.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, 1));
        _columnsSubscriptions.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsSubscriptions.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, 1));
        _columnsSubscriptions.put("isExpired", new TableInfo.Column("isExpired", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscriptions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscriptions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscriptions = new TableInfo("Subscriptions", _columnsSubscriptions, _foreignKeysSubscriptions, _indicesSubscriptions);
        final TableInfo _existingSubscriptions = TableInfo.read(db, "Subscriptions");
        if (! _infoSubscriptions.equals(_existingSubscriptions)) {
          return new RoomOpenHelper.ValidationResult(false, "Subscriptions(com.galrebex.vida.core.domain.claimdomain.SubscriptionDomainModel).\n"
                  + " Expected:\n" + _infoSubscriptions + "\n"
                  + " Found:\n" + _existingSubscriptions);
        }
        // The smallest table, with three columns and vin as the key. registrationNumberRequired is
        // a nullable INTEGER.
        final HashMap<String, TableInfo.Column> _columnsMarkets = new HashMap<String, TableInfo.Column>(3);
        _columnsMarkets.put("registrationNumberRequired", new TableInfo.Column("registrationNumberRequired", "INTEGER", false, 0, null, 1));
        _columnsMarkets.put("market", new TableInfo.Column("market", "TEXT", false, 0, null, 1));
        _columnsMarkets.put("vin", new TableInfo.Column("vin", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMarkets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMarkets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMarkets = new TableInfo("Markets", _columnsMarkets, _foreignKeysMarkets, _indicesMarkets);
        final TableInfo _existingMarkets = TableInfo.read(db, "Markets");
        if (! _infoMarkets.equals(_existingMarkets)) {
          return new RoomOpenHelper.ValidationResult(false, "Markets(com.galrebex.vida.core.domain.claimdomain.AllowedMarkets).\n"
                  + " Expected:\n" + _infoMarkets + "\n"
                  + " Found:\n" + _existingMarkets);
        }
        // Reached only after all eight comparisons succeed. The null message is used only in this
        // success case.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "413a520f632e8c6e89ba87376b65f138", "ffbff5e2c001f59c5fe3e7fa636c90ce");
    // The database file name and context come from the configuration Room was built with, and the
    // RoomOpenHelper is registered as the callback so its create, upgrade and open logic runs on
    // that file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_configuration.context).name(_configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = _configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Returns the same three migrations on every call and does not read the specs map. Listed in
   * order, they cover 1 to 2, 2 to 3 and 3 to 4, so a version 1 file passes through all three
   * before validation.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList(new Migration[]{new DatabaseMigration1To2(),
        new DatabaseMigration2To3(), new DatabaseMigration3To4()});
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty, so no AutoMigrationSpec has to be supplied when the database is built.
    // That is consistent with getAutoMigrations ignoring its map argument.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports. There are eight
    // entries, one per accessor above, and each pairs an interface with the class that its
    // accessor constructs.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDataSource.class, UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VehicleInfoDataSource.class, VehicleInfoDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ClaimDetailDataSource.class, ClaimDetailDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ProvisionInfoDataSource.class, ProvisionInfoDao.getRequiredConverters());
    _typeConvertersMap.put(SoftwareDataSource.class, SoftwareDao.getRequiredConverters());
    _typeConvertersMap.put(ErrorDataSource.class, ErrorDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SubscriptionDataSource.class, SubscriptionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AllowedMarketsDataSource.class, MarketsDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
