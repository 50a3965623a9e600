/*
 * Keeps market rows in the Markets table through Room; each row is an AllowedMarkets object with a
 * nullable Boolean, a market and a vin. insert writes a list through a prepared INSERT OR REPLACE
 * inside a transaction on Room's coroutine executor, while clear and getAll run on the calling
 * thread. update forwards to clearAndInsert, which runs the interface's default clearAndInsert
 * body inside one suspending transaction. The Boolean is stored as 1, 0 or NULL, and any non-zero
 * value is read back as true.
 */
package app.claim.local;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrebex.vida.core.domain.claimdomain.AllowedMarkets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * getAll here is a blocking read that returns a List snapshot; nothing in this class is a Flow, so
 * later writes are not pushed to callers.
 */
public final class MarketsDaoImpl implements AllowedMarketsDataSource {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<AllowedMarkets> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<AllowedMarkets> updateAdapter;

  private final SharedSQLiteStatement deleteStatement;

  public MarketsDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<AllowedMarkets>(database) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a key with a stored row replaces it, so inserting
        // the same key twice leaves the later values.
        return "INSERT OR REPLACE INTO `Markets` (`registrationNumberRequired`,`market`,`vin`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AllowedMarkets entity) {
        // registrationNumberRequired is bound as 1, 0 or NULL, which keeps an unknown value apart
        // from false.
        final Integer _tmp;
        final Boolean _tmpRegistrationNumberRequired = entity.getRegistrationNumberRequired();
        if (_tmpRegistrationNumberRequired == null) {
          _tmp = null;
        } else {
          _tmp = _tmpRegistrationNumberRequired ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, _tmp);
        }
        if (entity.getMarket() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMarket());
        }
        if (entity.getVin() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVin());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<AllowedMarkets>(database) {
      @Override
      public String createQuery() {
        // Parameter 4 repeats the entity's vin for WHERE, so a vin that is not stored matches no
        // row, and a null vin matches nothing because vin = NULL is never true.
        return "UPDATE OR ABORT `Markets` SET `registrationNumberRequired` = ?,`market` = ?,`vin` = ? WHERE `vin` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AllowedMarkets entity) {
        final Integer _tmp;
        final Boolean _tmpRegistrationNumberRequired = entity.getRegistrationNumberRequired();
        if (_tmpRegistrationNumberRequired == null) {
          _tmp = null;
        } else {
          _tmp = _tmpRegistrationNumberRequired ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, _tmp);
        }
        if (entity.getMarket() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMarket());
        }
        if (entity.getVin() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVin());
        }
        if (entity.getVin() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getVin());
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // SQLite table names are not case-sensitive, so this lowercase name deletes from the same
        // Markets table that the adapters write to.
        final String _query = "DELETE FROM markets";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    // The delete runs in its own transaction; if it throws, setTransactionSuccessful is skipped
    // and endTransaction rolls it back.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public Object insert(final List<AllowedMarkets> markets,
      final Continuation<? super Unit> $completion) {
    // Passing true runs the insert on Room's transaction executor and suspends the caller until it
    // commits or throws.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        // The whole list is one transaction: one failing row discards every row from this call,
        // and an empty list commits nothing.
        try {
          insertAdapter.insert(markets);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final List<AllowedMarkets> markets,
      final Continuation<? super Unit> $completion) {
    // Replaces the whole table: the transactional clear-and-insert below.
    return clearAndInsert(markets, $completion);
  }

  @Override
  public Object clearAndInsert(final List<AllowedMarkets> markets,
      final Continuation<? super Unit> $completion) {
    // Runs the interface's default clearAndInsert with this DAO as receiver inside one suspending
    // transaction, so its steps commit together or roll back together.
    return RoomDatabaseKt.withTransaction(database, (__cont) -> AllowedMarketsDataSource.DefaultImpls.clearAndInsert(MarketsDaoImpl.this, markets, __cont), $completion);
  }

  @Override
  public List<AllowedMarkets> getAll() {
    final String _sql = "SELECT `markets`.`registrationNumberRequired` AS `registrationNumberRequired`, `markets`.`market` AS `market`, `markets`.`vin` AS `vin` FROM markets";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This read blocks the calling thread; Room throws here when the call comes from a coroutine
    // context inherited from a suspending transaction that this thread is not part of.
    database.assertNotSuspendingTransaction();
    // The read runs in its own transaction, which is marked successful only after every row has
    // been mapped.
    database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        // The fixed indices 0 to 2 follow the order of the aliased SELECT list.
        final int _cursorIndexOfRegistrationNumberRequired = 0;
        final int _cursorIndexOfMarket = 1;
        final int _cursorIndexOfVin = 2;
        final List<AllowedMarkets> _result = new ArrayList<AllowedMarkets>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final AllowedMarkets _item;
          final Boolean _tmpRegistrationNumberRequired;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfRegistrationNumberRequired)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfRegistrationNumberRequired);
          }
          if (_tmp == null) {
            _tmpRegistrationNumberRequired = null;
          } else {
            final int _tmp_1;
            _tmp_1 = _tmp;
            // NULL gives null, 0 gives false, and any other stored value, such as 2, gives true.
            _tmpRegistrationNumberRequired = _tmp_1 != 0;
          }
          final String _tmpMarket;
          if (_cursor.isNull(_cursorIndexOfMarket)) {
            _tmpMarket = null;
          } else {
            _tmpMarket = _cursor.getString(_cursorIndexOfMarket);
          }
          final String _tmpVin;
          if (_cursor.isNull(_cursorIndexOfVin)) {
            _tmpVin = null;
          } else {
            _tmpVin = _cursor.getString(_cursorIndexOfVin);
          }
          _item = new AllowedMarkets(_tmpRegistrationNumberRequired,_tmpMarket,_tmpVin);
          _result.add(_item);
        }
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // This query runs only once, so the statement is released right after its cursor is
        // closed, even when mapping throws.
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed: the Boolean is converted inline and the other columns are
    // strings.
    return Collections.emptyList();
  }
}
