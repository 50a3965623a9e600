/*
 * Caches vehicle records in a Room table, matched for updates by vin and filtered on reads by the
 * userId column. One converter turns LocalDate values into text on the way in and back on the way
 * out. The insertion and update adapters bind all eleven fields in the same column order. Writes
 * are a suspend insert that returns the rowid, a blocking update that rewrites the row matching
 * vin, and a blocking deleteOutdated that drops rows by last-visit date. Reads come from a Flow
 * filtered on the user id, which Room re-queries whenever the table changes.
 */
package app.claim.local;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrebex.vida.core.model.databasemodel.VehichleInfo;

import app.converter.LocalDateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.datetime.LocalDate;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleInfoDaoImpl implements VehicleInfoDataSource {
  private final RoomDatabase __db;

  // A single converter instance is shared by both adapters and the flow mapper, so dates are
  // written and read back in one text form.
  private final LocalDateConverter __localDateConverter = new LocalDateConverter();

  private final EntityInsertionAdapter<VehichleInfo> __insertionAdapterOfVehichleInfo;

  private final EntityDeletionOrUpdateAdapter<VehichleInfo> __updateAdapterOfVehichleInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOutdated;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByVin;

  public VehicleInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Eleven placeholders are bound in column order. The model's cdsid field is written to the
    // userId column at position 8, which the flow query later filters on. OR REPLACE overwrites a
    // row that clashes on a uniqueness constraint instead of failing.
    this.__insertionAdapterOfVehichleInfo = new EntityInsertionAdapter<VehichleInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `VehicleInfo` (`imageUrl`,`lasteVisited`,`licenseNumber`,`marker`,`model`,`modelYear`,`expireDate`,`userId`,`licensePlate`,`make`,`vin`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VehichleInfo value) {
        if (value.getImageUrl() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getImageUrl());
        }
        // Dates are passed through LocalDateConverter and stored as text; when serialize returns null
        // the column gets NULL. Such rows are never removed by the outdated-entry cleanup, because
        // a comparison with NULL is never true.
        final String _tmp;
        _tmp = __localDateConverter.serialize(value.getLasteVisited());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        if (value.getLicenseNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getLicenseNumber());
        }
        if (value.getMarker() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getMarker());
        }
        if (value.getModel() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getModel());
        }
        if (value.getModelYear() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getModelYear());
        }
        final String _tmp_1;
        // expireDate goes through the same converter, so whatever serialize returns for it, null
        // included, is what gets stored.
        _tmp_1 = __localDateConverter.serialize(value.getExpireDate());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        if (value.getCdsid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getCdsid());
        }
        if (value.getLicensePlate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getLicensePlate());
        }
        if (value.getMake() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getMake());
        }
        if (value.getVin() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getVin());
        }
      }
    };
    // Binds the same eleven values, then vin again at position 12 for the WHERE clause. The row is
    // found by its vin, and that vin is written back unchanged. OR ABORT stops the statement and
    // undoes its own changes on a constraint violation.
    this.__updateAdapterOfVehichleInfo = new EntityDeletionOrUpdateAdapter<VehichleInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `VehicleInfo` SET `imageUrl` = ?,`lasteVisited` = ?,`licenseNumber` = ?,`marker` = ?,`model` = ?,`modelYear` = ?,`expireDate` = ?,`userId` = ?,`licensePlate` = ?,`make` = ?,`vin` = ? WHERE `vin` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, VehichleInfo value) {
        if (value.getImageUrl() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getImageUrl());
        }
        final String _tmp;
        _tmp = __localDateConverter.serialize(value.getLasteVisited());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        if (value.getLicenseNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getLicenseNumber());
        }
        if (value.getMarker() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getMarker());
        }
        if (value.getModel() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getModel());
        }
        if (value.getModelYear() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getModelYear());
        }
        final String _tmp_1;
        _tmp_1 = __localDateConverter.serialize(value.getExpireDate());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        if (value.getCdsid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getCdsid());
        }
        if (value.getLicensePlate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getLicensePlate());
        }
        if (value.getMake() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getMake());
        }
        if (value.getVin() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getVin());
        }
        // Placeholder 12 is the WHERE key. A null vin binds NULL, and vin = NULL matches nothing,
        // so no row is updated.
        if (value.getVin() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getVin());
        }
      }
    };
    // Compiled once and reused through acquire/release. It takes no arguments because SQLite
    // computes the cutoff when the statement runs.
    this.__preparedStmtOfDeleteOutdated = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // date('now','-10 day') yields the UTC calendar date ten days back as YYYY-MM-DD text with
        // no time part. The stored lasteVisited text, in whatever form LocalDateConverter.serialize
        // writes it, is compared against that string, so that form decides which rows count as
        // outdated.
        return "DELETE FROM vehicleinfo WHERE lasteVisited <= date('now','-10 day')";
      }
    };
    this.__preparedStmtOfDeleteByVin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One placeholder for the vin. Binding null there deletes nothing, since vin = NULL is
        // never true.
        return "DELETE FROM vehicleinfo WHERE vin = ?";
      }
    };
  }
  
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Removes only the entries last visited ten or more days ago.
  @Override
  public void deleteOutdated() {
    // Blocking call. Room throws if this runs in a coroutine context inherited from a suspending
    // transaction while not on that transaction's thread.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOutdated.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so callers learn nothing about how many entries were
      // removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement returns to Room even when the delete throws.
      __preparedStmtOfDeleteOutdated.release(_stmt);
    }
  }

  @Override
  public Object insert(final VehichleInfo vehicleInfo, final Continuation<? super Long> continuation) {
    // Runs on Room's transaction executor. The Continuation and Object return are the Java view of
    // a Kotlin suspend function whose result is a Long.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the SQLite rowid of the written row. With OR REPLACE a clash removes the old
          // row first, so the id can differ from the one that was replaced.
          long _result = __insertionAdapterOfVehichleInfo.insertAndReturnId(vehicleInfo);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void update(final VehichleInfo vehicle) {
    // Unlike insert, this is a plain blocking call on the caller's thread. Room's beginTransaction
    // rejects the main thread unless main-thread queries were allowed when the database was built.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows changed, and that count is dropped here. A vin with no
      // matching row is therefore a silent no-op rather than an error.
      __updateAdapterOfVehichleInfo.handle(vehicle);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<VehichleInfo>> getVehicleInfoFlow(final String cdsid) {
    // LIKE makes % and _ inside cdsid act as wildcards, and SQLite's default LIKE ignores ASCII case,
    // so "ABC" also matches "abc". A null cdsid binds NULL and matches no row.
    final String _sql = "SELECT * FROM vehicleinfo WHERE userId LIKE ?";
    // One argument slot. It is bound once here, before the flow exists, and the same bound
    // statement serves every re-run of the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cdsid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cdsid);
    }
    // Room re-runs the Callable and emits a new list whenever vehicleinfo is reported changed,
    // including by deleteOutdated, insert and update above. The false flag leaves the query
    // outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"vehicleinfo"}, new Callable<List<VehichleInfo>>() {
      @Override
      public List<VehichleInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * leaves the column order to the table definition, so each index is looked up
          // by name. A missing column throws IllegalArgumentException instead of reading the wrong
          // field.
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfLasteVisited = CursorUtil.getColumnIndexOrThrow(_cursor, "lasteVisited");
          final int _cursorIndexOfLicenseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseNumber");
          final int _cursorIndexOfMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "marker");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfModelYear = CursorUtil.getColumnIndexOrThrow(_cursor, "modelYear");
          final int _cursorIndexOfExpireDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDate");
          // The userId column is read back into the model's cdsid slot, mirroring position 8 of
          // the adapters.
          final int _cursorIndexOfCdsid = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "licensePlate");
          final int _cursorIndexOfMake = CursorUtil.getColumnIndexOrThrow(_cursor, "make");
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
          // Presized to the row count. When nothing matches, the result is an empty list, not
          // null.
          final List<VehichleInfo> _result = new ArrayList<VehichleInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VehichleInfo _item;
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLasteVisited)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLasteVisited);
            }
            final LocalDate _tmpLasteVisited;
            // The text goes back through the same converter that wrote it, so a NULL column
            // reaches deserialize as null.
            _tmpLasteVisited = __localDateConverter.deserialize(_tmp);
            final String _tmpLicenseNumber;
            if (_cursor.isNull(_cursorIndexOfLicenseNumber)) {
              _tmpLicenseNumber = null;
            } else {
              _tmpLicenseNumber = _cursor.getString(_cursorIndexOfLicenseNumber);
            }
            final String _tmpMarker;
            if (_cursor.isNull(_cursorIndexOfMarker)) {
              _tmpMarker = null;
            } else {
              _tmpMarker = _cursor.getString(_cursorIndexOfMarker);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final String _tmpModelYear;
            if (_cursor.isNull(_cursorIndexOfModelYear)) {
              _tmpModelYear = null;
            } else {
              _tmpModelYear = _cursor.getString(_cursorIndexOfModelYear);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExpireDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfExpireDate);
            }
            final LocalDate _tmpExpireDate;
            _tmpExpireDate = __localDateConverter.deserialize(_tmp_1);
            final String _tmpCdsid;
            if (_cursor.isNull(_cursorIndexOfCdsid)) {
              _tmpCdsid = null;
            } else {
              _tmpCdsid = _cursor.getString(_cursorIndexOfCdsid);
            }
            final String _tmpLicensePlate;
            if (_cursor.isNull(_cursorIndexOfLicensePlate)) {
              _tmpLicensePlate = null;
            } else {
              _tmpLicensePlate = _cursor.getString(_cursorIndexOfLicensePlate);
            }
            final String _tmpMake;
            if (_cursor.isNull(_cursorIndexOfMake)) {
              _tmpMake = null;
            } else {
              _tmpMake = _cursor.getString(_cursorIndexOfMake);
            }
            final String _tmpVin;
            if (_cursor.isNull(_cursorIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _cursor.getString(_cursorIndexOfVin);
            }
            // Arguments follow the VehichleInfo constructor's parameter order, which matches the
            // adapters' column order here.
            _item = new VehichleInfo(_tmpImageUrl,_tmpLasteVisited,_tmpLicenseNumber,_tmpMarker,_tmpModel,_tmpModelYear,_tmpExpireDate,_tmpCdsid,_tmpLicensePlate,_tmpMake,_tmpVin);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the Callable is garbage collected, because the flow may run the bound
        // query again at any point before then.
        _statement.release();
      }
    });
  }
}
