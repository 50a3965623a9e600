/*
 * Stores and reads a provision-info record in the `ProvisionInfoTable` SQLite table through Room,
 * turning each ProvisionInfoDomainModel into 23 bound columns and back. The constructor builds
 * three reusable statements on one RoomDatabase: an insert-or-replace adapter, an update adapter
 * that matches rows by `vin`, and a delete-all statement. The suspending methods (insert,
 * insertForId, update, clearAndInsert) run their work on Room's transaction executor. clear and
 * get instead block the calling thread and open their own transactions. get maps only the first
 * row it reads, so any further rows are ignored.
 */
package app.claim.local;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrebex.vida.core.domain.claimdomain.ProvisionInfoDomainModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every write path and the delete statement share __db, so they all join the same transactions;
 * each adapter keeps its compiled SQL and reuses it across calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProvisionInfoDao implements ProvisionInfoDataSource {
  // Database that every statement here runs against; the beginTransaction/endTransaction pairs on
  // it make each operation commit or roll back as a unit.
  private final RoomDatabase __db;

  // Writes a whole record; a row that collides on a unique or primary key is replaced instead of
  // failing the insert.
  private final EntityInsertionAdapter<ProvisionInfoDomainModel> __insertionAdapterOfProvisionInfoDomainModel;

  // Rewrites every column of the rows whose `vin` equals the model's vin; it never inserts, so a
  // model with no matching row changes nothing.
  private final EntityDeletionOrUpdateAdapter<ProvisionInfoDomainModel> __updateAdapterOfProvisionInfoDomainModel;

  // Shared delete-all statement; each acquire must be paired with a release so the next clear call
  // can reuse the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ProvisionInfoDao(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProvisionInfoDomainModel = new EntityInsertionAdapter<ProvisionInfoDomainModel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column order sets the placeholder numbers used in bind: licenseNumber is 1, vin is 9
        // and modelDescription is 23.
        return "INSERT OR REPLACE INTO `ProvisionInfoTable` (`licenseNumber`,`volvoLicenseNumber`,`licenseNumberMandatory`,`market`,`model`,`modelYear`,`pinSent`,`provisioningStatus`,`vin`,`imageUrl`,`unit`,`timeStamp`,`mileage`,`make`,`vocType`,`vocCapable`,`vocStatus`,`name`,`email`,`phoneNumber`,`userId`,`volvoId`,`modelDescription`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final ProvisionInfoDomainModel value) {
        // Each nullable property is bound as SQL NULL when absent, otherwise as a string or long
        // at its fixed position; all 23 positions are bound on every call.
        if (value.getLicenseNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLicenseNumber());
        }
        if (value.getVolvoLicenseNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVolvoLicenseNumber());
        }
        // SQLite has no boolean type, so true is stored as 1, false as 0 and an unset value as
        // NULL; get reverses this mapping.
        final Integer _tmp;
        if (value.getLicenseNumberMandatory() == null) {
          _tmp = null;
        } else {
          _tmp = value.getLicenseNumberMandatory() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getMarket() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMarket());
        }
        if (value.getModel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getModel());
        }
        // The Integer model year widens to a long for binding; get reads it back with getInt.
        if (value.getModelYear() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getModelYear());
        }
        final Integer _tmp_1;
        if (value.getPinSent() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getPinSent() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        if (value.getProvisioningStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProvisioningStatus());
        }
        if (value.getVin() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVin());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImageUrl());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUnit());
        }
        if (value.getTimeStamp() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTimeStamp());
        }
        // Mileage is a Long, bound with bindLong and read back with getLong, so its full 64-bit
        // range survives the round trip.
        if (value.getMileage() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getMileage());
        }
        if (value.getMake() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMake());
        }
        if (value.getVocType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getVocType());
        }
        final Integer _tmp_2;
        if (value.getVocCapable() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getVocCapable() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_2);
        }
        if (value.getVocStatus() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVocStatus());
        }
        if (value.getName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getEmail());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPhoneNumber());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUserId());
        }
        if (value.getVolvoId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getVolvoId());
        }
        if (value.getModelDescription() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getModelDescription());
        }
      }
    };
    this.__updateAdapterOfProvisionInfoDomainModel = new EntityDeletionOrUpdateAdapter<ProvisionInfoDomainModel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There are 24 placeholders: 1 to 23 set the columns in the same order as the insert, and
        // 24 is the `vin` in the WHERE clause. UPDATE OR ABORT makes a constraint conflict fail
        // the statement.
        return "UPDATE OR ABORT `ProvisionInfoTable` SET `licenseNumber` = ?,`volvoLicenseNumber` = ?,`licenseNumberMandatory` = ?,`market` = ?,`model` = ?,`modelYear` = ?,`pinSent` = ?,`provisioningStatus` = ?,`vin` = ?,`imageUrl` = ?,`unit` = ?,`timeStamp` = ?,`mileage` = ?,`make` = ?,`vocType` = ?,`vocCapable` = ?,`vocStatus` = ?,`name` = ?,`email` = ?,`phoneNumber` = ?,`userId` = ?,`volvoId` = ?,`modelDescription` = ? WHERE `vin` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final ProvisionInfoDomainModel value) {
        if (value.getLicenseNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLicenseNumber());
        }
        if (value.getVolvoLicenseNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVolvoLicenseNumber());
        }
        final Integer _tmp;
        if (value.getLicenseNumberMandatory() == null) {
          _tmp = null;
        } else {
          _tmp = value.getLicenseNumberMandatory() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getMarket() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMarket());
        }
        if (value.getModel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getModel());
        }
        if (value.getModelYear() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getModelYear());
        }
        final Integer _tmp_1;
        if (value.getPinSent() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getPinSent() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        if (value.getProvisioningStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProvisioningStatus());
        }
        // vin is bound here as the new column value and again at position 24 as the match key,
        // both from the same model, so an update rewrites a row without changing its vin.
        if (value.getVin() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVin());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImageUrl());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUnit());
        }
        if (value.getTimeStamp() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTimeStamp());
        }
        if (value.getMileage() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getMileage());
        }
        if (value.getMake() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMake());
        }
        if (value.getVocType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getVocType());
        }
        final Integer _tmp_2;
        if (value.getVocCapable() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getVocCapable() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_2);
        }
        if (value.getVocStatus() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVocStatus());
        }
        if (value.getName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getEmail());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPhoneNumber());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUserId());
        }
        if (value.getVolvoId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getVolvoId());
        }
        if (value.getModelDescription() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getModelDescription());
        }
        // This is the WHERE key. If vin is null, `vin = NULL` is never true in SQL, so no row is
        // updated, even one whose vin is null.
        if (value.getVin() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getVin());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes every row. The lowercase name refers to the same table as the insert's
        // `ProvisionInfoTable`, because SQLite table names are case-insensitive.
        final String _query = "DELETE FROM provisioninfotable";
        return _query;
      }
    };
  }

  // Empty because every column maps to a String, Integer, Long or Boolean through the inline
  // conversions here, so no type converter class is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object clearAndInsert(final ProvisionInfoDomainModel provisionInfoDomainModel,
      final Continuation<? super Unit> continuation) {
    // Runs the interface's default clearAndInsert inside one suspending transaction. Whatever
    // statements it issues through this DAO either commit together or, if one throws, are all
    // rolled back.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ProvisionInfoDataSource.DefaultImpls.clearAndInsert(ProvisionInfoDao.this, provisionInfoDomainModel, __cont), continuation);
  }

  @Override
  public void clear() {
    // Room's guard against running this blocking call from a coroutine that belongs to a
    // suspending transaction on a thread that does not hold that transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    // Its own transaction makes the delete atomic; when called inside an outer transaction it
    // nests and takes effect only when the outer one commits.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs even if the delete throws, and then rolls back because
      // setTransactionSuccessful was skipped; the statement is released afterwards so the next
      // clear can reuse it.
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Object insert(final ProvisionInfoDomainModel provisionInfoDomainModel, final Continuation<? super Unit> continuation) {
    // The true flag runs the callable in a transaction on Room's transaction executor, and the
    // caller suspends until it finishes; replacing an existing row still counts as a successful
    // insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfProvisionInfoDomainModel.insert(provisionInfoDomainModel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertForId(final ProvisionInfoDomainModel provisionInfoDomainModel,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the row ID SQLite reports for the written row, or -1 if the insert did not
          // take place.
          final long _result = __insertionAdapterOfProvisionInfoDomainModel.insertAndReturnId(provisionInfoDomainModel);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // A blocking read of the first row. It returns null when the table is empty, and rows after the
  // first are never visited because the cursor only moves to the first position.
  @Override
  public ProvisionInfoDomainModel get() {
    // Selects the columns in the same order as the insert, so the cursor indexes below can be
    // fixed constants (licenseNumber 0 through modelDescription 22) instead of name lookups.
    final String _sql = "SELECT `provisioninfotable`.`licenseNumber` AS `licenseNumber`, `provisioninfotable`.`volvoLicenseNumber` AS `volvoLicenseNumber`, `provisioninfotable`.`licenseNumberMandatory` AS `licenseNumberMandatory`, `provisioninfotable`.`market` AS `market`, `provisioninfotable`.`model` AS `model`, `provisioninfotable`.`modelYear` AS `modelYear`, `provisioninfotable`.`pinSent` AS `pinSent`, `provisioninfotable`.`provisioningStatus` AS `provisioningStatus`, `provisioninfotable`.`vin` AS `vin`, `provisioninfotable`.`imageUrl` AS `imageUrl`, `provisioninfotable`.`unit` AS `unit`, `provisioninfotable`.`timeStamp` AS `timeStamp`, `provisioninfotable`.`mileage` AS `mileage`, `provisioninfotable`.`make` AS `make`, `provisioninfotable`.`vocType` AS `vocType`, `provisioninfotable`.`vocCapable` AS `vocCapable`, `provisioninfotable`.`vocStatus` AS `vocStatus`, `provisioninfotable`.`name` AS `name`, `provisioninfotable`.`email` AS `email`, `provisioninfotable`.`phoneNumber` AS `phoneNumber`, `provisioninfotable`.`userId` AS `userId`, `provisioninfotable`.`volvoId` AS `volvoId`, `provisioninfotable`.`modelDescription` AS `modelDescription` FROM provisioninfotable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The read runs inside a transaction and is marked successful even though nothing is written,
    // so endTransaction commits rather than rolls back.
    __db.beginTransaction();
    try {
      // false means the cursor is not copied into memory first; null means no cancellation signal
      // is passed.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfLicenseNumber = 0;
        final int _cursorIndexOfVolvoLicenseNumber = 1;
        final int _cursorIndexOfLicenseNumberMandatory = 2;
        final int _cursorIndexOfMarket = 3;
        final int _cursorIndexOfModel = 4;
        final int _cursorIndexOfModelYear = 5;
        final int _cursorIndexOfPinSent = 6;
        final int _cursorIndexOfProvisioningStatus = 7;
        final int _cursorIndexOfVin = 8;
        final int _cursorIndexOfImageUrl = 9;
        final int _cursorIndexOfUnit = 10;
        final int _cursorIndexOfTimeStamp = 11;
        final int _cursorIndexOfMileage = 12;
        final int _cursorIndexOfMake = 13;
        final int _cursorIndexOfVocType = 14;
        final int _cursorIndexOfVocCapable = 15;
        final int _cursorIndexOfVocStatus = 16;
        final int _cursorIndexOfName = 17;
        final int _cursorIndexOfEmail = 18;
        final int _cursorIndexOfPhoneNumber = 19;
        final int _cursorIndexOfUserId = 20;
        final int _cursorIndexOfVolvoId = 21;
        final int _cursorIndexOfModelDescription = 22;
        final ProvisionInfoDomainModel _result;
        // moveToFirst returns false on an empty result, which leads to the null return below.
        if(_cursor.moveToFirst()) {
          final String _tmpLicenseNumber;
          if (_cursor.isNull(_cursorIndexOfLicenseNumber)) {
            _tmpLicenseNumber = null;
          } else {
            _tmpLicenseNumber = _cursor.getString(_cursorIndexOfLicenseNumber);
          }
          final String _tmpVolvoLicenseNumber;
          if (_cursor.isNull(_cursorIndexOfVolvoLicenseNumber)) {
            _tmpVolvoLicenseNumber = null;
          } else {
            _tmpVolvoLicenseNumber = _cursor.getString(_cursorIndexOfVolvoLicenseNumber);
          }
          final Boolean _tmpLicenseNumberMandatory;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfLicenseNumberMandatory)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfLicenseNumberMandatory);
          }
          // Any non-zero stored value reads as true: 1 and 2 both give true, 0 gives false, and
          // NULL stays null.
          _tmpLicenseNumberMandatory = _tmp == null ? null : _tmp != 0;
          final String _tmpMarket;
          if (_cursor.isNull(_cursorIndexOfMarket)) {
            _tmpMarket = null;
          } else {
            _tmpMarket = _cursor.getString(_cursorIndexOfMarket);
          }
          final String _tmpModel;
          if (_cursor.isNull(_cursorIndexOfModel)) {
            _tmpModel = null;
          } else {
            _tmpModel = _cursor.getString(_cursorIndexOfModel);
          }
          final Integer _tmpModelYear;
          if (_cursor.isNull(_cursorIndexOfModelYear)) {
            _tmpModelYear = null;
          } else {
            _tmpModelYear = _cursor.getInt(_cursorIndexOfModelYear);
          }
          final Boolean _tmpPinSent;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfPinSent)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfPinSent);
          }
          _tmpPinSent = _tmp_1 == null ? null : _tmp_1 != 0;
          final String _tmpProvisioningStatus;
          if (_cursor.isNull(_cursorIndexOfProvisioningStatus)) {
            _tmpProvisioningStatus = null;
          } else {
            _tmpProvisioningStatus = _cursor.getString(_cursorIndexOfProvisioningStatus);
          }
          final String _tmpVin;
          if (_cursor.isNull(_cursorIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _cursor.getString(_cursorIndexOfVin);
          }
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final String _tmpUnit;
          if (_cursor.isNull(_cursorIndexOfUnit)) {
            _tmpUnit = null;
          } else {
            _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
          }
          final String _tmpTimeStamp;
          if (_cursor.isNull(_cursorIndexOfTimeStamp)) {
            _tmpTimeStamp = null;
          } else {
            _tmpTimeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
          }
          final Long _tmpMileage;
          if (_cursor.isNull(_cursorIndexOfMileage)) {
            _tmpMileage = null;
          } else {
            _tmpMileage = _cursor.getLong(_cursorIndexOfMileage);
          }
          final String _tmpMake;
          if (_cursor.isNull(_cursorIndexOfMake)) {
            _tmpMake = null;
          } else {
            _tmpMake = _cursor.getString(_cursorIndexOfMake);
          }
          final String _tmpVocType;
          if (_cursor.isNull(_cursorIndexOfVocType)) {
            _tmpVocType = null;
          } else {
            _tmpVocType = _cursor.getString(_cursorIndexOfVocType);
          }
          final Boolean _tmpVocCapable;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfVocCapable)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfVocCapable);
          }
          _tmpVocCapable = _tmp_2 == null ? null : _tmp_2 != 0;
          final String _tmpVocStatus;
          if (_cursor.isNull(_cursorIndexOfVocStatus)) {
            _tmpVocStatus = null;
          } else {
            _tmpVocStatus = _cursor.getString(_cursorIndexOfVocStatus);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpEmail;
          if (_cursor.isNull(_cursorIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          }
          final String _tmpPhoneNumber;
          if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
            _tmpPhoneNumber = null;
          } else {
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
          }
          final String _tmpUserId;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
          }
          final String _tmpVolvoId;
          if (_cursor.isNull(_cursorIndexOfVolvoId)) {
            _tmpVolvoId = null;
          } else {
            _tmpVolvoId = _cursor.getString(_cursorIndexOfVolvoId);
          }
          final String _tmpModelDescription;
          if (_cursor.isNull(_cursorIndexOfModelDescription)) {
            _tmpModelDescription = null;
          } else {
            _tmpModelDescription = _cursor.getString(_cursorIndexOfModelDescription);
          }
          // Arguments are passed by position in column order, so reordering the SELECT columns
          // means updating both the index constants above and this call.
          _result = new ProvisionInfoDomainModel(_tmpLicenseNumber,_tmpVolvoLicenseNumber,_tmpLicenseNumberMandatory,_tmpMarket,_tmpModel,_tmpModelYear,_tmpPinSent,_tmpProvisioningStatus,_tmpVin,_tmpImageUrl,_tmpUnit,_tmpTimeStamp,_tmpMileage,_tmpMake,_tmpVocType,_tmpVocCapable,_tmpVocStatus,_tmpName,_tmpEmail,_tmpPhoneNumber,_tmpUserId,_tmpVolvoId,_tmpModelDescription);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the query released on every path, including exceptions, before
        // the outer finally ends the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object update(final ProvisionInfoDomainModel provisionInfoDomainModel,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, and this method discards it, so an update
          // that matches no row finishes without error.
          __updateAdapterOfProvisionInfoDomainModel.handle(provisionInfoDomainModel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
