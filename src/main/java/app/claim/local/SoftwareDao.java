/*
 * Keeps software entries in the `SoftwareTable` SQLite table through Room, mapping each
 * SoftwareDomainModel to six columns. insert and clear wrap their writes in their own
 * transactions. update runs the interface's default clearAndInsert in one suspending transaction.
 * getAllFlow exposes the table as a Flow that queries again whenever Room sees `softwaretable`
 * change, so each write leads to a fresh full list.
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

import com.galrebex.vida.core.domain.claimdomain.SoftwareDomainModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class SoftwareDao implements SoftwareDataSource {
  /**
   * Database shared by every statement here; all transactions begin and end on it.
   */
  private final RoomDatabase __db;

  /**
   * Used by insert for each element of a list; a row that collides on a unique or primary key is
   * replaced instead of failing.
   */
  private final EntityInsertionAdapter<SoftwareDomainModel> __insertionAdapterOfSoftwareDomainModel;

  private final EntityDeletionOrUpdateAdapter<SoftwareDomainModel> __updateAdapterOfSoftwareDomainModel;

  /**
   * Shared delete-all statement; clear pairs each acquire with a release so the compiled statement
   * can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public SoftwareDao(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSoftwareDomainModel = new EntityInsertionAdapter<SoftwareDomainModel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholders follow the column order: description 1, product number 2, size 3, download
        // type 4, load time 5, vin 6.
        return "INSERT OR REPLACE INTO `SoftwareTable` (`softwareProductDescription`,`softwareProductNumber`,`softwareSize`,`downloadType`,`loadTimeInMilliSeconds`,`vin`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final SoftwareDomainModel value) {
        if (value.getSoftwareProductDescription() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSoftwareProductDescription());
        }
        if (value.getSoftwareProductNumber() == null) {
          stmt.bindNull(2);
        } else {
          // The Integer product number widens to a long for binding; getAllFlow reads it back with
          // getInt.
          stmt.bindLong(2, value.getSoftwareProductNumber());
        }
        if (value.getSoftwareSize() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSoftwareSize());
        }
        if (value.getDownloadType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDownloadType());
        }
        if (value.getLoadTimeInMilliSeconds() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getLoadTimeInMilliSeconds());
        }
        if (value.getVin() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVin());
        }
      }
    };
    this.__updateAdapterOfSoftwareDomainModel = new EntityDeletionOrUpdateAdapter<SoftwareDomainModel>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There are seven placeholders: 1 to 6 set the columns and 7 is the `vin` being matched. A
        // null vin matches no row, since `vin = NULL` is never true in SQL.
        return "UPDATE OR ABORT `SoftwareTable` SET `softwareProductDescription` = ?,`softwareProductNumber` = ?,`softwareSize` = ?,`downloadType` = ?,`loadTimeInMilliSeconds` = ?,`vin` = ? WHERE `vin` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final SoftwareDomainModel value) {
        if (value.getSoftwareProductDescription() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSoftwareProductDescription());
        }
        if (value.getSoftwareProductNumber() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSoftwareProductNumber());
        }
        if (value.getSoftwareSize() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSoftwareSize());
        }
        if (value.getDownloadType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDownloadType());
        }
        if (value.getLoadTimeInMilliSeconds() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getLoadTimeInMilliSeconds());
        }
        if (value.getVin() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVin());
        }
        // vin is bound twice, as the new value and as the match key, so a matched row keeps its
        // vin.
        if (value.getVin() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVin());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM softwaretable";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column maps to a String, Integer or Long directly, so no type converter
    // class is needed.
    return Collections.emptyList();
  }

  @Override
  public Object update(final List<SoftwareDomainModel> list, final Continuation<? super Unit> continuation) {
    // Runs the interface's default clearAndInsert inside one suspending transaction, so the
    // statements it issues through this DAO succeed or roll back as one unit.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SoftwareDataSource.DefaultImpls.clearAndInsert(SoftwareDao.this, list, __cont), continuation);
  }

  @Override
  public void clear() {
    // Room's guard against making this blocking call from a suspending transaction's coroutine on
    // a thread that does not hold that transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls back;
      // the statement is released afterwards for reuse.
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Object insert(final List<SoftwareDomainModel> list, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is written inside one transaction, so an exception on any element also
          // rolls back the elements written before it.
          __insertionAdapterOfSoftwareDomainModel.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<SoftwareDomainModel>> getAllFlow() {
    final String _sql = "SELECT `softwaretable`.`softwareProductDescription` AS `softwareProductDescription`, `softwaretable`.`softwareProductNumber` AS `softwareProductNumber`, `softwaretable`.`softwareSize` AS `softwareSize`, `softwaretable`.`downloadType` AS `downloadType`, `softwaretable`.`loadTimeInMilliSeconds` AS `loadTimeInMilliSeconds`, `softwaretable`.`vin` AS `vin` FROM softwaretable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means each query runs outside a transaction; the table-name array decides which writes
    // cause a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"softwaretable"}, new Callable<List<SoftwareDomainModel>>() {
      @Override
      public List<SoftwareDomainModel> call() throws Exception {
        // Runs once per emission and reuses the same acquired statement each time, which is why it
        // is released only in finalize.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSoftwareProductDescription = 0;
          final int _cursorIndexOfSoftwareProductNumber = 1;
          final int _cursorIndexOfSoftwareSize = 2;
          final int _cursorIndexOfDownloadType = 3;
          final int _cursorIndexOfLoadTimeInMilliSeconds = 4;
          final int _cursorIndexOfVin = 5;
          // The capacity is the row count, so the list never resizes; an empty table gives an
          // empty list, not null.
          final List<SoftwareDomainModel> _result = new ArrayList<SoftwareDomainModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SoftwareDomainModel _item;
            final String _tmpSoftwareProductDescription;
            if (_cursor.isNull(_cursorIndexOfSoftwareProductDescription)) {
              _tmpSoftwareProductDescription = null;
            } else {
              _tmpSoftwareProductDescription = _cursor.getString(_cursorIndexOfSoftwareProductDescription);
            }
            final Integer _tmpSoftwareProductNumber;
            if (_cursor.isNull(_cursorIndexOfSoftwareProductNumber)) {
              _tmpSoftwareProductNumber = null;
            } else {
              _tmpSoftwareProductNumber = _cursor.getInt(_cursorIndexOfSoftwareProductNumber);
            }
            final Long _tmpSoftwareSize;
            if (_cursor.isNull(_cursorIndexOfSoftwareSize)) {
              _tmpSoftwareSize = null;
            } else {
              _tmpSoftwareSize = _cursor.getLong(_cursorIndexOfSoftwareSize);
            }
            final String _tmpDownloadType;
            if (_cursor.isNull(_cursorIndexOfDownloadType)) {
              _tmpDownloadType = null;
            } else {
              _tmpDownloadType = _cursor.getString(_cursorIndexOfDownloadType);
            }
            final Long _tmpLoadTimeInMilliSeconds;
            if (_cursor.isNull(_cursorIndexOfLoadTimeInMilliSeconds)) {
              _tmpLoadTimeInMilliSeconds = null;
            } else {
              _tmpLoadTimeInMilliSeconds = _cursor.getLong(_cursorIndexOfLoadTimeInMilliSeconds);
            }
            final String _tmpVin;
            if (_cursor.isNull(_cursorIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _cursor.getString(_cursorIndexOfVin);
            }
            _item = new SoftwareDomainModel(_tmpSoftwareProductDescription,_tmpSoftwareProductNumber,_tmpSoftwareSize,_tmpDownloadType,_tmpLoadTimeInMilliSeconds,_tmpVin);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Each run closes its own cursor, while the shared statement stays open for the next
          // emission.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the statement only when the callable is garbage-collected, because every re-run
        // of the Flow needs it.
        _statement.release();
      }
    });
  }
}
