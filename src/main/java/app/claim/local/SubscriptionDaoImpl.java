/*
 * Stores subscription rows in a Room database and hands them back as a live list. Writes bind each
 * model's five fields into an INSERT OR REPLACE statement through an insertion adapter, and a
 * shared DELETE statement empties the table. update passes its list to the data source's own
 * default body under one withTransaction, so everything that body writes commits or rolls back
 * together. Reads come from a Flow that Room re-queries whenever the subscriptions table changes,
 * rebuilding each row into a model.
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

import com.galrebex.vida.core.domain.claimdomain.SubscriptionDomainModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SubscriptionDaoImpl implements SubscriptionDataSource {
  // Database that owns the connection and the transactions; every statement and flow below runs
  // against it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SubscriptionDomainModel> __insertionAdapterOfSubscriptionDomainModel;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public SubscriptionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders are bound by 1-based position, so the bind order below must match the column
    // list in the query. OR REPLACE means a row that clashes on a uniqueness constraint is deleted
    // and the new one written, instead of the insert failing. `Subscriptions` here and
    // subscriptions elsewhere name the same table, since SQLite identifiers ignore case.
    this.__insertionAdapterOfSubscriptionDomainModel = new EntityInsertionAdapter<SubscriptionDomainModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Subscriptions` (`endDate`,`startDate`,`type`,`vin`,`isExpired`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SubscriptionDomainModel value) {
        if (value.getEndDate() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getEndDate());
        }
        if (value.getStartDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getStartDate());
        }
        if (value.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getType());
        }
        if (value.getVin() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getVin());
        }
        final Integer _tmp;
        // SQLite has no boolean type, so isExpired is stored as an integer: true becomes 1, false
        // becomes 0 and a null Boolean becomes NULL, which keeps three distinct states.
        _tmp = value.isExpired() == null ? null : (value.isExpired() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
      }
    };
    // Compiled once and handed out through acquire/release, so repeated clears reuse the statement
    // instead of recompiling it.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM subscriptions";
      }
    };
  }
  
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void clear() {
    // Blocking call. Room's assertion throws when this runs in a coroutine context inherited from
    // a suspending transaction but not on that transaction's thread.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement goes back even when the delete throws. If
      // setTransactionSuccessful never ran, endTransaction rolls the delete back.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Object insert(final List<SubscriptionDomainModel> subscriptions,
      final Continuation<? super Unit> continuation) {
    // The true flag makes Room run the Callable on its transaction executor. The Continuation
    // parameter and the Object return are how a Kotlin suspend function appears to Java.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows go in under one transaction, so a failure partway rolls back the whole list.
          // An empty list writes nothing and still commits.
          __insertionAdapterOfSubscriptionDomainModel.insert(subscriptions);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs the interface's default clear-and-insert inside a single transaction.
  @Override
  public Object update(final List<SubscriptionDomainModel> subscriptions,
      final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SubscriptionDataSource.DefaultImpls.clearAndInsert(SubscriptionDaoImpl.this, subscriptions, __cont), continuation);
  }

  @Override
  public Flow<List<SubscriptionDomainModel>> getAllFlow() {
    final String _sql = "SELECT `subscriptions`.`endDate` AS `endDate`, `subscriptions`.`startDate` AS `startDate`, `subscriptions`.`type` AS `type`, `subscriptions`.`vin` AS `vin`, `subscriptions`.`isExpired` AS `isExpired` FROM subscriptions";
    // Zero arguments to bind. The statement is kept for the whole life of the flow and is released
    // only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs the Callable and emits a fresh list each time the subscriptions table is
    // reported changed. The false flag leaves the query outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"subscriptions"}, new Callable<List<SubscriptionDomainModel>>() {
      @Override
      public List<SubscriptionDomainModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Fixed indexes work because the SELECT names the five columns explicitly and in this
          // order.
          final int _cursorIndexOfEndDate = 0;
          final int _cursorIndexOfStartDate = 1;
          final int _cursorIndexOfType = 2;
          final int _cursorIndexOfVin = 3;
          final int _cursorIndexOfIsExpired = 4;
          final List<SubscriptionDomainModel> _result = new ArrayList<SubscriptionDomainModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpVin;
            if (_cursor.isNull(_cursorIndexOfVin)) {
              _tmpVin = null;
            } else {
              _tmpVin = _cursor.getString(_cursorIndexOfVin);
            }
            final Boolean _tmpIsExpired;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsExpired)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsExpired);
            }
            // Any non-zero integer reads as true, so a stored 1 gives true and 0 gives false,
            // while NULL stays null.
            _tmpIsExpired = _tmp == null ? null : _tmp != 0;
            _result.add(new SubscriptionDomainModel(_tmpEndDate,_tmpStartDate,_tmpType,_tmpVin,_tmpIsExpired));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query runs many times while the flow lives, so the pooled statement can be returned
        // only once the Callable itself is garbage collected.
        _statement.release();
      }
    });
  }
}
