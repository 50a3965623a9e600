/*
 * Stores error records in ErrorTable through Room, mapping each row to an ErrorTable object with
 * four nullable strings and a nullable integer status. insert writes a list through a prepared
 * INSERT OR REPLACE inside a transaction on Room's coroutine executor, and clear deletes every row
 * on the calling thread. getAllFlow rebuilds the whole list each time the table changes. update
 * forwards to clearAndInsert, which runs the interface's default clearAndInsert body inside one
 * suspending transaction.
 */
package app.claim.local;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrebex.vida.core.model.databasemodel.ErrorTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room access to `ErrorTable`. getAllFlow is a Flow that re-runs whenever ErrorTable changes.
 * clear blocks and must not run inside a suspending transaction.
 */
public final class ErrorDaoImpl implements ErrorDataSource {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<ErrorTable> insertAdapter;

  private final SharedSQLiteStatement deleteStatement;

  public ErrorDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<ErrorTable>(database) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with a stored row on a key deletes the stored row
        // first, so the new values win, nulls included.
        return "INSERT OR REPLACE INTO `ErrorTable` (`cdsid`,`errorCode`,`message`,`service`,`status`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ErrorTable entity) {
        // Parameters 1 to 5 follow the INSERT column order; null fields are bound as SQL NULL
        // instead of being passed to bindString or bindLong.
        if (entity.getCdsid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCdsid());
        }
        if (entity.getErrorCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getErrorCode());
        }
        if (entity.getMessage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMessage());
        }
        if (entity.getService() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getService());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(5);
        } else {
          // status is widened to long for bindLong, and a null status stays NULL instead of
          // becoming 0.
          statement.bindLong(5, entity.getStatus());
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ErrorTable";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    // The delete runs in its own transaction: a failure skips setTransactionSuccessful, and
    // endTransaction then rolls it back.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The statement is released after the transaction ends, even on failure, so the shared
      // statement can be reused by the next clear.
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public Object insert(final List<ErrorTable> errors,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // All rows from one call commit together or not at all; an empty list commits nothing.
        database.beginTransaction();
        try {
          insertAdapter.insert(errors);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<ErrorTable>> getAllFlow() {
    final String _sql = "SELECT `ErrorTable`.`cdsid` AS `cdsid`, `ErrorTable`.`errorCode` AS `errorCode`, `ErrorTable`.`message` AS `message`, `ErrorTable`.`service` AS `service`, `ErrorTable`.`status` AS `status` FROM ErrorTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means each run is a single SELECT with no transaction around it; the Flow re-runs call
    // whenever ErrorTable is written.
    return CoroutinesRoom.createFlow(database, false, new String[] {"ErrorTable"}, new Callable<List<ErrorTable>>() {
      @Override
      public List<ErrorTable> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The fixed indices 0 to 4 follow the order of the aliased SELECT list and must change
          // if that list is reordered.
          final int _cursorIndexOfCdsid = 0;
          final int _cursorIndexOfErrorCode = 1;
          final int _cursorIndexOfMessage = 2;
          final int _cursorIndexOfService = 3;
          final int _cursorIndexOfStatus = 4;
          // An empty table yields an empty list, never null.
          final List<ErrorTable> _result = new ArrayList<ErrorTable>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ErrorTable _item;
            final String _tmpCdsid;
            if (_cursor.isNull(_cursorIndexOfCdsid)) {
              _tmpCdsid = null;
            } else {
              _tmpCdsid = _cursor.getString(_cursorIndexOfCdsid);
            }
            final String _tmpErrorCode;
            if (_cursor.isNull(_cursorIndexOfErrorCode)) {
              _tmpErrorCode = null;
            } else {
              _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
            }
            final String _tmpMessage;
            if (_cursor.isNull(_cursorIndexOfMessage)) {
              _tmpMessage = null;
            } else {
              _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            }
            final String _tmpService;
            if (_cursor.isNull(_cursorIndexOfService)) {
              _tmpService = null;
            } else {
              _tmpService = _cursor.getString(_cursorIndexOfService);
            }
            final Integer _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            _item = new ErrorTable(_tmpCdsid,_tmpErrorCode,_tmpMessage,_tmpService,_tmpStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object stays acquired for the life of this Callable and is released only when
        // the Callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public Object update(final List<ErrorTable> items,
      final Continuation<? super Unit> $completion) {
    // Replaces the whole table: the transactional clear-and-insert below.
    return clearAndInsert(items, $completion);
  }

  @Override
  public Object clearAndInsert(final List<ErrorTable> items,
      final Continuation<? super Unit> $completion) {
    // Runs the interface's default clearAndInsert with this DAO as receiver inside one suspending
    // transaction, so a failure in any step rolls all of them back.
    return RoomDatabaseKt.withTransaction(database, (__cont) -> ErrorDataSource.DefaultImpls.clearAndInsert(ErrorDaoImpl.this, items, __cont), $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column is a string or an integer.
    return Collections.emptyList();
  }
}
