/*
 * Keeps the current user record in a Room table. Single-row writes bind the five user fields into
 * INSERT OR REPLACE through an insertion adapter, either discarding or returning the new rowid.
 * clear empties the table with a shared DELETE statement. clearAndInsert runs the data source's
 * default body under one withTransaction, so that body's writes land together or not at all. An
 * update adapter and a delete-by-cdsid statement, each keyed on cdsid, are prepared here as well.
 */
package app.claim.local;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrebex.vida.core.model.databasemodel.UserModel;

import app.converter.LocalDateConverter;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDaoImpl implements UserDataSource {
  private final RoomDatabase __db;

  private final LocalDateConverter __localDateConverter = new LocalDateConverter();

  private final EntityInsertionAdapter<UserModel> __insertionAdapterOfUserModel;

  private final EntityDeletionOrUpdateAdapter<UserModel> __updateAdapterOfUserModel;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCdsid;

  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Positions 1 to 5 follow the column list, and a null field binds SQL NULL rather than an
    // empty string. OR REPLACE lets a new row displace one that clashes on a uniqueness constraint
    // instead of failing.
    this.__insertionAdapterOfUserModel = new EntityInsertionAdapter<UserModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `User` (`cdsid`,`country`,`email`,`firstName`,`lastName`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UserModel value) {
        if (value.getCdsid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCdsid());
        }
        if (value.getCountry() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getCountry());
        }
        if (value.getEmail() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getEmail());
        }
        if (value.getFirstName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getFirstName());
        }
        if (value.getLastName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getLastName());
        }
      }
    };
    // UPDATE OR ABORT stops the statement and undoes its own changes if it breaks a constraint.
    // Placeholder 6 feeds the WHERE clause, and bind fills it with the same cdsid as placeholder
    // 1. This adapter therefore rewrites the row whose cdsid matches and never changes a row's
    // cdsid. A null cdsid matches no row, because = NULL is never true.
    this.__updateAdapterOfUserModel = new EntityDeletionOrUpdateAdapter<UserModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `User` SET `cdsid` = ?,`country` = ?,`email` = ?,`firstName` = ?,`lastName` = ? WHERE `cdsid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UserModel value) {
        if (value.getCdsid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCdsid());
        }
        if (value.getCountry() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getCountry());
        }
        if (value.getEmail() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getEmail());
        }
        if (value.getFirstName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getFirstName());
        }
        if (value.getLastName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getLastName());
        }
        if (value.getCdsid() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getCdsid());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM user";
      }
    };
    // One placeholder, the cdsid to delete, which whoever acquires the statement must bind before
    // executing it.
    this.__preparedStmtOfDeleteByCdsid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM user WHERE cdsid = ?";
      }
    };
  }
  
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void clear() {
    // Blocking call. Room throws here when it is reached from a coroutine context inherited from a
    // suspending transaction while off that transaction's thread.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement is returned even if the delete throws.
      // endTransaction without the success mark rolls the delete back.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Runs the interface's default clear-and-insert inside a single transaction.
  @Override
  public Object clearAndInsert(final UserModel user, final Continuation<? super Unit> continuation) {
    // If the default body throws, withTransaction rolls back, so nothing that body has written up
    // to that point is committed.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> UserDataSource.DefaultImpls.clearAndInsert(UserDaoImpl.this, user, __cont), continuation);
  }

  @Override
  public Object insert(final UserModel user, final Continuation<? super Unit> continuation) {
    // The true flag runs the Callable on Room's transaction executor, and the result reaches the
    // suspended caller through the continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserModel.insert(user);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertForId(final UserModel user, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId yields the SQLite rowid of the written row. After a REPLACE, that is
          // the rowid of the replacement row.
          long _result = __insertionAdapterOfUserModel.insertAndReturnId(user);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
