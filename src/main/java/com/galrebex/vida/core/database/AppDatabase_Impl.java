package com.galrebex.vida.core.database;

import androidx.room.t_2;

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
 * Database implementation exposing eight data sources, each created on first use and then shared,
 * plus the callback that creates, drops and checks the eight tables.
 */
public final class AppDatabase_Impl extends AppDatabase {
  private volatile UserDataSource userDao;

  private volatile VehicleInfoDataSource vehicleInfoDao;

  private volatile ClaimDetailDataSource claimDao;

  private volatile ProvisionInfoDataSource provisionInfoDao;

  private volatile SoftwareDataSource softwareDao;

  private volatile ErrorDataSource errorDao;

  private volatile SubscriptionDataSource subscriptionDao;

  private volatile AllowedMarketsDataSource marketDao;

  /**
   * The field is volatile and checked again inside the lock. The unlocked read can only return an
   * instance whose constructor has completed, and two racing callers still end up with the same
   * instance. Every getter below follows the same pattern.
   */
  @Override
  public AllowedMarketsDataSource marketDao() {
    if (marketDao != null) {
      return marketDao;
    } else {
      synchronized(this) {
        if(marketDao == null) {
          marketDao = new MarketsDaoImpl(this);
        }
        return marketDao;
      }
    }
  }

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
  protected androidx.room.o_2 g() {
    // Both maps are empty. The eight names passed after them are the same eight tables created in
    // a and dropped in b below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.o_2(this, _shadowTablesMap, _viewTables, "User","VehicleInfo","ClaimTable","ProvisionInfoTable","SoftwareTable","ErrorTable","Subscriptions","Markets");
  }

  @Override
  protected t4.j_2 h(androidx.room.i_2 _configuration) {
    // The 4 here equals the target of the last migration that j returns (DatabaseMigration3To4),
    // so the chain 1 to 2 to 3 to 4 ends at this number.
    final t_2 _openCallback = new t_2(_configuration, new t_2.a_2(4) {
      @Override
      public void a(t4.i_2 db) {
        // IF NOT EXISTS lets this run against a file that already holds some of these tables
        // without failing.
        db.z("CREATE TABLE IF NOT EXISTS `User` (`cdsid` TEXT NOT NULL, `country` TEXT, `email` TEXT, `firstName` TEXT, `lastName` TEXT, PRIMARY KEY(`cdsid`))");
        db.z("CREATE TABLE IF NOT EXISTS `VehicleInfo` (`imageUrl` TEXT, `lasteVisited` TEXT, `licenseNumber` TEXT, `marker` TEXT, `model` TEXT, `modelYear` TEXT, `expireDate` TEXT, `userId` TEXT, `licensePlate` TEXT, `make` TEXT, `vin` TEXT NOT NULL, PRIMARY KEY(`vin`))");
        db.z("CREATE TABLE IF NOT EXISTS `ClaimTable` (`description` TEXT, `endDate` TEXT, `id` TEXT NOT NULL, `maintenanceClaim` INTEGER, `mileageEnd` INTEGER, `mileageStart` INTEGER, `numberOfJobs` INTEGER, `performed` INTEGER, `startDate` TEXT, `timesAccepted` INTEGER, `scannable` INTEGER, PRIMARY KEY(`id`))");
        db.z("CREATE TABLE IF NOT EXISTS `ProvisionInfoTable` (`licenseNumber` TEXT, `volvoLicenseNumber` TEXT, `licenseNumberMandatory` INTEGER, `market` TEXT, `model` TEXT, `modelYear` INTEGER, `pinSent` INTEGER, `provisioningStatus` TEXT, `vin` TEXT NOT NULL, `imageUrl` TEXT, `unit` TEXT, `timeStamp` TEXT, `mileage` INTEGER, `make` TEXT, `vocType` TEXT, `vocCapable` INTEGER, `vocStatus` TEXT, `name` TEXT, `email` TEXT, `phoneNumber` TEXT, `userId` TEXT, `volvoId` TEXT, `modelDescription` TEXT, PRIMARY KEY(`vin`))");
        // vin is the sole key here, so SoftwareTable holds at most one row per vin. VehicleInfo,
        // ProvisionInfoTable, Subscriptions and Markets are keyed the same way.
        db.z("CREATE TABLE IF NOT EXISTS `SoftwareTable` (`softwareProductDescription` TEXT, `softwareProductNumber` INTEGER, `softwareSize` INTEGER, `downloadType` TEXT, `loadTimeInMilliSeconds` INTEGER, `vin` TEXT NOT NULL, PRIMARY KEY(`vin`))");
        // Keyed by cdsid alone, so this table holds at most one error row per cdsid, the same key
        // User uses.
        db.z("CREATE TABLE IF NOT EXISTS `ErrorTable` (`cdsid` TEXT NOT NULL, `errorCode` TEXT, `message` TEXT, `service` TEXT, `status` INTEGER, PRIMARY KEY(`cdsid`))");
        db.z("CREATE TABLE IF NOT EXISTS `Subscriptions` (`endDate` TEXT, `startDate` TEXT, `type` TEXT, `vin` TEXT NOT NULL, `isExpired` INTEGER, PRIMARY KEY(`vin`))");
        db.z("CREATE TABLE IF NOT EXISTS `Markets` (`registrationNumberRequired` INTEGER, `market` TEXT, `vin` TEXT NOT NULL, PRIMARY KEY(`vin`))");
        db.z("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so running this again overwrites that
        // row instead of adding another. The literal written here is the same as the first string
        // passed after the callback where this constructor call closes.
        db.z("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '413a520f632e8c6e89ba87376b65f138')");
      }

      @Override
      public void b(t4.i_2 db) {
        // IF EXISTS keeps each drop from failing when its table is already absent.
        db.z("DROP TABLE IF EXISTS `User`");
        db.z("DROP TABLE IF EXISTS `VehicleInfo`");
        db.z("DROP TABLE IF EXISTS `ClaimTable`");
        db.z("DROP TABLE IF EXISTS `ProvisionInfoTable`");
        db.z("DROP TABLE IF EXISTS `SoftwareTable`");
        db.z("DROP TABLE IF EXISTS `ErrorTable`");
        db.z("DROP TABLE IF EXISTS `Subscriptions`");
        db.z("DROP TABLE IF EXISTS `Markets`");
        // This runs only after all eight drops. h may be null, and its size is read once before
        // the loop starts.
        if (AppDatabase_Impl.this.h != null) {
          final int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      protected void c(t4.i_2 db) {
        // Same null guard as above. Entries of h each get a(db) in list order.
        if (AppDatabase_Impl.this.h != null) {
          final int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(t4.i_2 db) {
        // a is set before x(db) and before the loop, so both already see the opened db.
        AppDatabase_Impl.this.a = db;
        AppDatabase_Impl.this.x(db);
        if (AppDatabase_Impl.this.h != null) {
          final int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(t4.i_2 db) {
      }

      @Override
      public void f(t4.i_2 db) {
        r4.c_2.a(db);
      }

      // Builds each table's expected columns and compares them with what r4.f_2.a reads from db.
      // The first table that differs returns false with both descriptions, and tables after it are
      // not checked. Only when all eight match does it return true.
      @Override
      protected t_2.b_2 g(t4.i_2 db) {
        final HashMap<String, r4.f_2.a_2> _columnsUser = new HashMap<String, r4.f_2.a_2>(5);
        // In every table only the key column passes true and 1, matching the single NOT NULL
        // PRIMARY KEY column in its CREATE statement. All other columns pass false and 0. These
        // entries are compared against the live table, so they must agree with the CREATE
        // statement column for column.
        _columnsUser.put("cdsid", new r4.f_2.a_2("cdsid", "TEXT", true, 1, null, 1));
        _columnsUser.put("country", new r4.f_2.a_2("country", "TEXT", false, 0, null, 1));
        _columnsUser.put("email", new r4.f_2.a_2("email", "TEXT", false, 0, null, 1));
        _columnsUser.put("firstName", new r4.f_2.a_2("firstName", "TEXT", false, 0, null, 1));
        _columnsUser.put("lastName", new r4.f_2.a_2("lastName", "TEXT", false, 0, null, 1));
        final HashSet<r4.f_2.b_2> _foreignKeysUser = new HashSet<r4.f_2.b_2>(0);
        final HashSet<r4.f_2.d_2> _indicesUser = new HashSet<r4.f_2.d_2>(0);
        final r4.f_2 _infoUser = new r4.f_2("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final r4.f_2 _existingUser = r4.f_2.a(db, "User");
        if (! _infoUser.equals(_existingUser)) {
          // The message names the table and its model class, then prints the expected and found
          // descriptions.
          return new t_2.b_2(false, "User(com.galrebex.vida.core.model.databasemodel.UserModel).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, r4.f_2.a_2> _columnsVehicleInfo = new HashMap<String, r4.f_2.a_2>(11);
        _columnsVehicleInfo.put("imageUrl", new r4.f_2.a_2("imageUrl", "TEXT", false, 0, null, 1));
        _columnsVehicleInfo.put("lasteVisited", new r4.f_2.a_2("lasteVisited", "TEXT", false, 0, null, 1));
        _columnsVehicleInfo.put("licenseNumber", new r4.f_2.a_2("licenseNumber", "TEXT", false, 0, null, 1));
        _columnsVehicleInfo.put("marker", new r4.f_2.a_2("marker", "TEXT", false, 0, null, 1));
        _columnsVehicleInfo.put("model", new r4.f_2.a_2("model", "TEXT", false, 0, null, 1));
        _columnsVehicleInfo.put("modelYear", new r4.f_2.a_2("modelYear", "TEXT", false, 0, null, 1));
        _columnsVehicleInfo.put("expireDate", new r4.f_2.a_2("expireDate", "TEXT", false, 0, null, 1));
        _columnsVehicleInfo.put("userId", new r4.f_2.a_2("userId", "TEXT", false, 0, null, 1));
        _columnsVehicleInfo.put("licensePlate", new r4.f_2.a_2("licensePlate", "TEXT", false, 0, null, 1));
        _columnsVehicleInfo.put("make", new r4.f_2.a_2("make", "TEXT", false, 0, null, 1));
        _columnsVehicleInfo.put("vin", new r4.f_2.a_2("vin", "TEXT", true, 1, null, 1));
        final HashSet<r4.f_2.b_2> _foreignKeysVehicleInfo = new HashSet<r4.f_2.b_2>(0);
        final HashSet<r4.f_2.d_2> _indicesVehicleInfo = new HashSet<r4.f_2.d_2>(0);
        final r4.f_2 _infoVehicleInfo = new r4.f_2("VehicleInfo", _columnsVehicleInfo, _foreignKeysVehicleInfo, _indicesVehicleInfo);
        final r4.f_2 _existingVehicleInfo = r4.f_2.a(db, "VehicleInfo");
        if (! _infoVehicleInfo.equals(_existingVehicleInfo)) {
          return new t_2.b_2(false, "VehicleInfo(com.galrebex.vida.core.model.databasemodel.VehichleInfo).\n"
                  + " Expected:\n" + _infoVehicleInfo + "\n"
                  + " Found:\n" + _existingVehicleInfo);
        }
        final HashMap<String, r4.f_2.a_2> _columnsClaimTable = new HashMap<String, r4.f_2.a_2>(11);
        _columnsClaimTable.put("description", new r4.f_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsClaimTable.put("endDate", new r4.f_2.a_2("endDate", "TEXT", false, 0, null, 1));
        _columnsClaimTable.put("id", new r4.f_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsClaimTable.put("maintenanceClaim", new r4.f_2.a_2("maintenanceClaim", "INTEGER", false, 0, null, 1));
        _columnsClaimTable.put("mileageEnd", new r4.f_2.a_2("mileageEnd", "INTEGER", false, 0, null, 1));
        _columnsClaimTable.put("mileageStart", new r4.f_2.a_2("mileageStart", "INTEGER", false, 0, null, 1));
        _columnsClaimTable.put("numberOfJobs", new r4.f_2.a_2("numberOfJobs", "INTEGER", false, 0, null, 1));
        _columnsClaimTable.put("performed", new r4.f_2.a_2("performed", "INTEGER", false, 0, null, 1));
        _columnsClaimTable.put("startDate", new r4.f_2.a_2("startDate", "TEXT", false, 0, null, 1));
        _columnsClaimTable.put("timesAccepted", new r4.f_2.a_2("timesAccepted", "INTEGER", false, 0, null, 1));
        _columnsClaimTable.put("scannable", new r4.f_2.a_2("scannable", "INTEGER", false, 0, null, 1));
        final HashSet<r4.f_2.b_2> _foreignKeysClaimTable = new HashSet<r4.f_2.b_2>(0);
        final HashSet<r4.f_2.d_2> _indicesClaimTable = new HashSet<r4.f_2.d_2>(0);
        final r4.f_2 _infoClaimTable = new r4.f_2("ClaimTable", _columnsClaimTable, _foreignKeysClaimTable, _indicesClaimTable);
        final r4.f_2 _existingClaimTable = r4.f_2.a(db, "ClaimTable");
        if (! _infoClaimTable.equals(_existingClaimTable)) {
          return new t_2.b_2(false, "ClaimTable(com.galrebex.vida.core.domain.claimdomain.ClaimDetailDomainModel).\n"
                  + " Expected:\n" + _infoClaimTable + "\n"
                  + " Found:\n" + _existingClaimTable);
        }
        // Capacity 23 equals the column count. HashMap rounds it up to 32 with a resize threshold
        // of 24, so all 23 puts fit without rehashing. The other tables size their maps the same
        // way: 5, 11, 6 and 3 entries.
        final HashMap<String, r4.f_2.a_2> _columnsProvisionInfoTable = new HashMap<String, r4.f_2.a_2>(23);
        _columnsProvisionInfoTable.put("licenseNumber", new r4.f_2.a_2("licenseNumber", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("volvoLicenseNumber", new r4.f_2.a_2("volvoLicenseNumber", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("licenseNumberMandatory", new r4.f_2.a_2("licenseNumberMandatory", "INTEGER", false, 0, null, 1));
        _columnsProvisionInfoTable.put("market", new r4.f_2.a_2("market", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("model", new r4.f_2.a_2("model", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("modelYear", new r4.f_2.a_2("modelYear", "INTEGER", false, 0, null, 1));
        _columnsProvisionInfoTable.put("pinSent", new r4.f_2.a_2("pinSent", "INTEGER", false, 0, null, 1));
        _columnsProvisionInfoTable.put("provisioningStatus", new r4.f_2.a_2("provisioningStatus", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("vin", new r4.f_2.a_2("vin", "TEXT", true, 1, null, 1));
        _columnsProvisionInfoTable.put("imageUrl", new r4.f_2.a_2("imageUrl", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("unit", new r4.f_2.a_2("unit", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("timeStamp", new r4.f_2.a_2("timeStamp", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("mileage", new r4.f_2.a_2("mileage", "INTEGER", false, 0, null, 1));
        _columnsProvisionInfoTable.put("make", new r4.f_2.a_2("make", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("vocType", new r4.f_2.a_2("vocType", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("vocCapable", new r4.f_2.a_2("vocCapable", "INTEGER", false, 0, null, 1));
        _columnsProvisionInfoTable.put("vocStatus", new r4.f_2.a_2("vocStatus", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("name", new r4.f_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("email", new r4.f_2.a_2("email", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("phoneNumber", new r4.f_2.a_2("phoneNumber", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("userId", new r4.f_2.a_2("userId", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("volvoId", new r4.f_2.a_2("volvoId", "TEXT", false, 0, null, 1));
        _columnsProvisionInfoTable.put("modelDescription", new r4.f_2.a_2("modelDescription", "TEXT", false, 0, null, 1));
        final HashSet<r4.f_2.b_2> _foreignKeysProvisionInfoTable = new HashSet<r4.f_2.b_2>(0);
        final HashSet<r4.f_2.d_2> _indicesProvisionInfoTable = new HashSet<r4.f_2.d_2>(0);
        final r4.f_2 _infoProvisionInfoTable = new r4.f_2("ProvisionInfoTable", _columnsProvisionInfoTable, _foreignKeysProvisionInfoTable, _indicesProvisionInfoTable);
        final r4.f_2 _existingProvisionInfoTable = r4.f_2.a(db, "ProvisionInfoTable");
        if (! _infoProvisionInfoTable.equals(_existingProvisionInfoTable)) {
          return new t_2.b_2(false, "ProvisionInfoTable(com.galrebex.vida.core.domain.claimdomain.ProvisionInfoDomainModel).\n"
                  + " Expected:\n" + _infoProvisionInfoTable + "\n"
                  + " Found:\n" + _existingProvisionInfoTable);
        }
        final HashMap<String, r4.f_2.a_2> _columnsSoftwareTable = new HashMap<String, r4.f_2.a_2>(6);
        _columnsSoftwareTable.put("softwareProductDescription", new r4.f_2.a_2("softwareProductDescription", "TEXT", false, 0, null, 1));
        _columnsSoftwareTable.put("softwareProductNumber", new r4.f_2.a_2("softwareProductNumber", "INTEGER", false, 0, null, 1));
        _columnsSoftwareTable.put("softwareSize", new r4.f_2.a_2("softwareSize", "INTEGER", false, 0, null, 1));
        _columnsSoftwareTable.put("downloadType", new r4.f_2.a_2("downloadType", "TEXT", false, 0, null, 1));
        _columnsSoftwareTable.put("loadTimeInMilliSeconds", new r4.f_2.a_2("loadTimeInMilliSeconds", "INTEGER", false, 0, null, 1));
        _columnsSoftwareTable.put("vin", new r4.f_2.a_2("vin", "TEXT", true, 1, null, 1));
        final HashSet<r4.f_2.b_2> _foreignKeysSoftwareTable = new HashSet<r4.f_2.b_2>(0);
        final HashSet<r4.f_2.d_2> _indicesSoftwareTable = new HashSet<r4.f_2.d_2>(0);
        final r4.f_2 _infoSoftwareTable = new r4.f_2("SoftwareTable", _columnsSoftwareTable, _foreignKeysSoftwareTable, _indicesSoftwareTable);
        final r4.f_2 _existingSoftwareTable = r4.f_2.a(db, "SoftwareTable");
        if (! _infoSoftwareTable.equals(_existingSoftwareTable)) {
          return new t_2.b_2(false, "SoftwareTable(com.galrebex.vida.core.domain.claimdomain.SoftwareDomainModel).\n"
                  + " Expected:\n" + _infoSoftwareTable + "\n"
                  + " Found:\n" + _existingSoftwareTable);
        }
        final HashMap<String, r4.f_2.a_2> _columnsErrorTable = new HashMap<String, r4.f_2.a_2>(5);
        _columnsErrorTable.put("cdsid", new r4.f_2.a_2("cdsid", "TEXT", true, 1, null, 1));
        _columnsErrorTable.put("errorCode", new r4.f_2.a_2("errorCode", "TEXT", false, 0, null, 1));
        _columnsErrorTable.put("message", new r4.f_2.a_2("message", "TEXT", false, 0, null, 1));
        _columnsErrorTable.put("service", new r4.f_2.a_2("service", "TEXT", false, 0, null, 1));
        _columnsErrorTable.put("status", new r4.f_2.a_2("status", "INTEGER", false, 0, null, 1));
        final HashSet<r4.f_2.b_2> _foreignKeysErrorTable = new HashSet<r4.f_2.b_2>(0);
        final HashSet<r4.f_2.d_2> _indicesErrorTable = new HashSet<r4.f_2.d_2>(0);
        final r4.f_2 _infoErrorTable = new r4.f_2("ErrorTable", _columnsErrorTable, _foreignKeysErrorTable, _indicesErrorTable);
        final r4.f_2 _existingErrorTable = r4.f_2.a(db, "ErrorTable");
        if (! _infoErrorTable.equals(_existingErrorTable)) {
          return new t_2.b_2(false, "ErrorTable(com.galrebex.vida.core.model.databasemodel.ErrorTable).\n"
                  + " Expected:\n" + _infoErrorTable + "\n"
                  + " Found:\n" + _existingErrorTable);
        }
        final HashMap<String, r4.f_2.a_2> _columnsSubscriptions = new HashMap<String, r4.f_2.a_2>(5);
        _columnsSubscriptions.put("endDate", new r4.f_2.a_2("endDate", "TEXT", false, 0, null, 1));
        _columnsSubscriptions.put("startDate", new r4.f_2.a_2("startDate", "TEXT", false, 0, null, 1));
        _columnsSubscriptions.put("type", new r4.f_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsSubscriptions.put("vin", new r4.f_2.a_2("vin", "TEXT", true, 1, null, 1));
        _columnsSubscriptions.put("isExpired", new r4.f_2.a_2("isExpired", "INTEGER", false, 0, null, 1));
        final HashSet<r4.f_2.b_2> _foreignKeysSubscriptions = new HashSet<r4.f_2.b_2>(0);
        final HashSet<r4.f_2.d_2> _indicesSubscriptions = new HashSet<r4.f_2.d_2>(0);
        final r4.f_2 _infoSubscriptions = new r4.f_2("Subscriptions", _columnsSubscriptions, _foreignKeysSubscriptions, _indicesSubscriptions);
        final r4.f_2 _existingSubscriptions = r4.f_2.a(db, "Subscriptions");
        if (! _infoSubscriptions.equals(_existingSubscriptions)) {
          return new t_2.b_2(false, "Subscriptions(com.galrebex.vida.core.domain.claimdomain.SubscriptionDomainModel).\n"
                  + " Expected:\n" + _infoSubscriptions + "\n"
                  + " Found:\n" + _existingSubscriptions);
        }
        final HashMap<String, r4.f_2.a_2> _columnsMarkets = new HashMap<String, r4.f_2.a_2>(3);
        _columnsMarkets.put("registrationNumberRequired", new r4.f_2.a_2("registrationNumberRequired", "INTEGER", false, 0, null, 1));
        _columnsMarkets.put("market", new r4.f_2.a_2("market", "TEXT", false, 0, null, 1));
        _columnsMarkets.put("vin", new r4.f_2.a_2("vin", "TEXT", true, 1, null, 1));
        final HashSet<r4.f_2.b_2> _foreignKeysMarkets = new HashSet<r4.f_2.b_2>(0);
        final HashSet<r4.f_2.d_2> _indicesMarkets = new HashSet<r4.f_2.d_2>(0);
        final r4.f_2 _infoMarkets = new r4.f_2("Markets", _columnsMarkets, _foreignKeysMarkets, _indicesMarkets);
        final r4.f_2 _existingMarkets = r4.f_2.a(db, "Markets");
        if (! _infoMarkets.equals(_existingMarkets)) {
          return new t_2.b_2(false, "Markets(com.galrebex.vida.core.domain.claimdomain.AllowedMarkets).\n"
                  + " Expected:\n" + _infoMarkets + "\n"
                  + " Found:\n" + _existingMarkets);
        }
        return new t_2.b_2(true, null);
      }
    }, "413a520f632e8c6e89ba87376b65f138", "ffbff5e2c001f59c5fe3e7fa636c90ce");
    final t4.j_2.b_2 _sqliteConfig = t4.j_2.b_2.a(_configuration.b).c(_configuration.c).b(_openCallback).a();
    final t4.j_2 _helper = _configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<q4.b_2> j(
      Map<Class<? extends q4.a_2>, q4.a_2> autoMigrationSpecsMap) {
    // Listed in ascending order, where each step's target is the next step's source, ending at
    // version 4.
    return Arrays.asList(new q4.b_2[]{new DatabaseMigration1To2(),
        new DatabaseMigration2To3(), new DatabaseMigration3To4()});
  }

  @Override
  public Set<Class<? extends q4.a_2>> p() {
    final HashSet<Class<? extends q4.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends q4.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    // One entry per data-source interface, each holding the list returned by the static method of
    // its implementation. A second put with the same key would replace the first.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDataSource.class, UserDaoImpl.g());
    _typeConvertersMap.put(VehicleInfoDataSource.class, VehicleInfoDaoImpl.h());
    _typeConvertersMap.put(ClaimDetailDataSource.class, ClaimDetailDaoImpl.i());
    _typeConvertersMap.put(ProvisionInfoDataSource.class, ProvisionInfoDao.j());
    _typeConvertersMap.put(SoftwareDataSource.class, SoftwareDao.h());
    _typeConvertersMap.put(ErrorDataSource.class, ErrorDaoImpl.h());
    _typeConvertersMap.put(SubscriptionDataSource.class, SubscriptionDaoImpl.h());
    _typeConvertersMap.put(AllowedMarketsDataSource.class, MarketsDaoImpl.h());
    return _typeConvertersMap;
  }
}
