/*
 * Reads and writes claim detail rows in the ClaimTable SQLite table through Room, mapping each row
 * to a ClaimDetailDomainModel with eleven nullable fields. Writes go through a prepared INSERT OR
 * REPLACE inside a transaction on Room's coroutine executor, while clear runs a reused DELETE
 * statement on the calling thread. getByClaimId and getAllFlow each bind their query once and pass
 * a Callable to a Flow, which re-runs it whenever the table is invalidated and rebuilds the models
 * from the cursor. update forwards to clearAndInsert, which runs the interface's default
 * clearAndInsert body inside one suspending transaction. Booleans are stored as 1, 0 or NULL, and
 * any non-zero value is read back as true.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galrebex.vida.core.domain.claimdomain.ClaimDetailDomainModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room access to `ClaimTable`. Reads are Flows that re-run their query whenever claimtable
 * changes. clear blocks and must not be called inside a suspending transaction.
 */
public final class ClaimDetailDaoImpl implements ClaimDetailDataSource {
  /**
   * The database that every adapter, shared statement and query in this class is bound to; the
   * transactions begun in each method are transactions on this instance.
   */
  private final RoomDatabase database;

  /**
   * A prepared insert reused for each entity passed in one insert call; its bind order must match
   * the column list in its createQuery.
   */
  private final EntityInsertionAdapter<ClaimDetailDomainModel> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<ClaimDetailDomainModel> updateAdapter;

  /**
   * A shared DELETE of every claim row; clear acquires it and releases it around each call so the
   * compiled statement can be reused instead of being prepared again.
   */
  private final SharedSQLiteStatement deleteStatement;

  /**
   * Only builds the prepared statements against the given database; no SQL runs until a method is
   * called.
   */
  public ClaimDetailDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<ClaimDetailDomainModel>(database) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that clashes with a stored row on a key deletes that row
        // first, so re-inserting a stored id overwrites all eleven columns, nulls included.
        return "INSERT OR REPLACE INTO `ClaimTable` (`description`,`endDate`,`id`,`maintenanceClaim`,`mileageEnd`,`mileageStart`,`numberOfJobs`,`performed`,`startDate`,`timesAccepted`,`scannable`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ClaimDetailDomainModel entity) {
        // Parameters are 1-based and follow the INSERT column order; each nullable getter is
        // checked so a null field is bound as SQL NULL instead of being passed to bindString or
        // bindLong.
        if (entity.getDescription() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDescription());
        }
        if (entity.getEndDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEndDate());
        }
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getId());
        }
        // Boolean fields are stored as integers, with true as 1, false as 0 and null left as NULL,
        // which gives three distinct stored states.
        final Integer _tmp;
        final Boolean _tmpMaintenanceClaim = entity.getMaintenanceClaim();
        if (_tmpMaintenanceClaim == null) {
          _tmp = null;
        } else {
          _tmp = _tmpMaintenanceClaim ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        // Integer fields are widened to long for bindLong, and NULL is kept so that a missing
        // mileage is not stored as 0.
        if (entity.getMileageEnd() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getMileageEnd());
        }
        if (entity.getMileageStart() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getMileageStart());
        }
        if (entity.getNumberOfJobs() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getNumberOfJobs());
        }
        final Integer _tmp_1;
        final Boolean _tmpPerformed = entity.getPerformed();
        if (_tmpPerformed == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmpPerformed ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_1);
        }
        if (entity.getStartDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getStartDate());
        }
        if (entity.getTimesAccepted() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getTimesAccepted());
        }
        // scannable uses the same 1/0/NULL encoding and is bound last, as parameter 11.
        final Integer _tmp_2;
        final Boolean _tmpScannable = entity.getScannable();
        if (_tmpScannable == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _tmpScannable ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_2);
        }
      }
    };
    // A prepared UPDATE of all eleven columns plus a twelfth parameter for the WHERE clause; OR
    // ABORT makes a constraint failure undo that statement and raise an error.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ClaimDetailDomainModel>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ClaimTable` SET `description` = ?,`endDate` = ?,`id` = ?,`maintenanceClaim` = ?,`mileageEnd` = ?,`mileageStart` = ?,`numberOfJobs` = ?,`performed` = ?,`startDate` = ?,`timesAccepted` = ?,`scannable` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final ClaimDetailDomainModel entity) {
        if (entity.getDescription() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDescription());
        }
        if (entity.getEndDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEndDate());
        }
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getId());
        }
        final Integer _tmp;
        final Boolean _tmpMaintenanceClaim = entity.getMaintenanceClaim();
        if (_tmpMaintenanceClaim == null) {
          _tmp = null;
        } else {
          _tmp = _tmpMaintenanceClaim ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        if (entity.getMileageEnd() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getMileageEnd());
        }
        if (entity.getMileageStart() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getMileageStart());
        }
        if (entity.getNumberOfJobs() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getNumberOfJobs());
        }
        final Integer _tmp_1;
        final Boolean _tmpPerformed = entity.getPerformed();
        if (_tmpPerformed == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmpPerformed ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_1);
        }
        if (entity.getStartDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getStartDate());
        }
        if (entity.getTimesAccepted() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getTimesAccepted());
        }
        final Integer _tmp_2;
        final Boolean _tmpScannable = entity.getScannable();
        if (_tmpScannable == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _tmpScannable ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_2);
        }
        // Parameter 12 repeats the entity's id for WHERE, so the id column is set to the value it
        // already has; a model whose id is not stored matches no row, and a null id matches
        // nothing because id = NULL is never true.
        if (entity.getId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getId());
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM claimtable";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    // The delete runs in its own transaction: if executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back, so rows go all at once or
    // not at all.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The statement is released after the transaction ends, even when the delete failed, so it
      // returns to the shared slot and the next clear can reuse it.
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public Object insert(final List<ClaimDetailDomainModel> models,
      final Continuation<? super Unit> $completion) {
    // Passing true runs the Callable on Room's transaction executor and suspends the caller; the
    // Object return type is the suspend-function result, which may be the coroutine-suspended
    // marker instead of Unit.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole list goes in as one transaction, so if any row throws, no row from this call
        // is kept; an empty list commits nothing and still returns Unit.
        database.beginTransaction();
        try {
          insertAdapter.insert(models);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<ClaimDetailDomainModel> getByClaimId(final String id) {
    // The id is bound once here, when the Flow is built, and every re-run of the Callable reuses
    // that same binding.
    final String _sql = "SELECT * FROM claimtable WHERE id=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and since id=NULL is never true in SQL, the Flow then emits null on
    // every run.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // false means the read is not wrapped in a transaction; the table-name array is what the Flow
    // watches, and any write to that table triggers another run of call.
    return CoroutinesRoom.createFlow(database, false, new String[] {"claimtable"}, new Callable<ClaimDetailDomainModel>() {
      @Override
      public ClaimDetailDomainModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // SELECT * gives no fixed column order, so each index is looked up by name; if a column
          // is missing, the lookup throws before any row is read.
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMaintenanceClaim = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenanceClaim");
          final int _cursorIndexOfMileageEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageEnd");
          final int _cursorIndexOfMileageStart = CursorUtil.getColumnIndexOrThrow(_cursor, "mileageStart");
          final int _cursorIndexOfNumberOfJobs = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfJobs");
          final int _cursorIndexOfPerformed = CursorUtil.getColumnIndexOrThrow(_cursor, "performed");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfTimesAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "timesAccepted");
          final int _cursorIndexOfScannable = CursorUtil.getColumnIndexOrThrow(_cursor, "scannable");
          final ClaimDetailDomainModel _result;
          // Only the first matching row is mapped; when no row matches, the Flow emits null
          // instead of throwing.
          if (_cursor.moveToFirst()) {
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // Stored integers map back to Boolean: NULL gives null, 0 gives false, and any other
            // value, such as 2, gives true.
            final Boolean _tmpMaintenanceClaim;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfMaintenanceClaim)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfMaintenanceClaim);
            }
            if (_tmp == null) {
              _tmpMaintenanceClaim = null;
            } else {
              final int _tmp_1;
              _tmp_1 = _tmp;
              _tmpMaintenanceClaim = _tmp_1 != 0;
            }
            final Integer _tmpMileageEnd;
            if (_cursor.isNull(_cursorIndexOfMileageEnd)) {
              _tmpMileageEnd = null;
            } else {
              _tmpMileageEnd = _cursor.getInt(_cursorIndexOfMileageEnd);
            }
            final Integer _tmpMileageStart;
            if (_cursor.isNull(_cursorIndexOfMileageStart)) {
              _tmpMileageStart = null;
            } else {
              _tmpMileageStart = _cursor.getInt(_cursorIndexOfMileageStart);
            }
            final Integer _tmpNumberOfJobs;
            if (_cursor.isNull(_cursorIndexOfNumberOfJobs)) {
              _tmpNumberOfJobs = null;
            } else {
              _tmpNumberOfJobs = _cursor.getInt(_cursorIndexOfNumberOfJobs);
            }
            final Boolean _tmpPerformed;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPerformed)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfPerformed);
            }
            if (_tmp_2 == null) {
              _tmpPerformed = null;
            } else {
              final int _tmp_3;
              _tmp_3 = _tmp_2;
              _tmpPerformed = _tmp_3 != 0;
            }
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            final Integer _tmpTimesAccepted;
            if (_cursor.isNull(_cursorIndexOfTimesAccepted)) {
              _tmpTimesAccepted = null;
            } else {
              _tmpTimesAccepted = _cursor.getInt(_cursorIndexOfTimesAccepted);
            }
            final Boolean _tmpScannable;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfScannable)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfScannable);
            }
            if (_tmp_4 == null) {
              _tmpScannable = null;
            } else {
              final int _tmp_5;
              _tmp_5 = _tmp_4;
              _tmpScannable = _tmp_5 != 0;
            }
            // The constructor arguments are positional and must follow the model's parameter
            // order, which here is the same as the table's column order.
            _result = new ClaimDetailDomainModel(_tmpDescription,_tmpEndDate,_tmpId,_tmpMaintenanceClaim,_tmpMileageEnd,_tmpMileageStart,_tmpNumberOfJobs,_tmpPerformed,_tmpStartDate,_tmpTimesAccepted,_tmpScannable);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor in finally frees it even when a column read throws; the query
          // object stays acquired for later runs of the Flow.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is held for as long as this Callable lives and is released only when
        // the Callable is garbage-collected, not when a collector stops.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<ClaimDetailDomainModel>> getAllFlow() {
    // The columns are aliased explicitly, so their positions are fixed and the indices below can
    // be constants instead of name lookups.
    final String _sql = "SELECT `claimtable`.`description` AS `description`, `claimtable`.`endDate` AS `endDate`, `claimtable`.`id` AS `id`, `claimtable`.`maintenanceClaim` AS `maintenanceClaim`, `claimtable`.`mileageEnd` AS `mileageEnd`, `claimtable`.`mileageStart` AS `mileageStart`, `claimtable`.`numberOfJobs` AS `numberOfJobs`, `claimtable`.`performed` AS `performed`, `claimtable`.`startDate` AS `startDate`, `claimtable`.`timesAccepted` AS `timesAccepted`, `claimtable`.`scannable` AS `scannable` FROM claimtable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing true puts each run on Room's transaction path, which matches the explicit
    // transaction opened inside call.
    return CoroutinesRoom.createFlow(database, true, new String[] {"claimtable"}, new Callable<List<ClaimDetailDomainModel>>() {
      @Override
      public List<ClaimDetailDomainModel> call() throws Exception {
        // The read is wrapped in a transaction that is marked successful only after every row is
        // mapped; if mapping throws, the transaction ends without that mark.
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            // Indices 0 to 10 follow the order of the SELECT list; reordering that list without
            // updating these constants would read the wrong columns.
            final int _cursorIndexOfDescription = 0;
            final int _cursorIndexOfEndDate = 1;
            final int _cursorIndexOfId = 2;
            final int _cursorIndexOfMaintenanceClaim = 3;
            final int _cursorIndexOfMileageEnd = 4;
            final int _cursorIndexOfMileageStart = 5;
            final int _cursorIndexOfNumberOfJobs = 6;
            final int _cursorIndexOfPerformed = 7;
            final int _cursorIndexOfStartDate = 8;
            final int _cursorIndexOfTimesAccepted = 9;
            final int _cursorIndexOfScannable = 10;
            // The list is presized from getCount; an empty table yields an empty list, never null.
            final List<ClaimDetailDomainModel> _result = new ArrayList<ClaimDetailDomainModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ClaimDetailDomainModel _item;
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmpEndDate;
              if (_cursor.isNull(_cursorIndexOfEndDate)) {
                _tmpEndDate = null;
              } else {
                _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
              }
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final Boolean _tmpMaintenanceClaim;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfMaintenanceClaim)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfMaintenanceClaim);
              }
              if (_tmp == null) {
                _tmpMaintenanceClaim = null;
              } else {
                final int _tmp_1;
                _tmp_1 = _tmp;
                _tmpMaintenanceClaim = _tmp_1 != 0;
              }
              final Integer _tmpMileageEnd;
              if (_cursor.isNull(_cursorIndexOfMileageEnd)) {
                _tmpMileageEnd = null;
              } else {
                _tmpMileageEnd = _cursor.getInt(_cursorIndexOfMileageEnd);
              }
              final Integer _tmpMileageStart;
              if (_cursor.isNull(_cursorIndexOfMileageStart)) {
                _tmpMileageStart = null;
              } else {
                _tmpMileageStart = _cursor.getInt(_cursorIndexOfMileageStart);
              }
              final Integer _tmpNumberOfJobs;
              if (_cursor.isNull(_cursorIndexOfNumberOfJobs)) {
                _tmpNumberOfJobs = null;
              } else {
                _tmpNumberOfJobs = _cursor.getInt(_cursorIndexOfNumberOfJobs);
              }
              final Boolean _tmpPerformed;
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfPerformed)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfPerformed);
              }
              if (_tmp_2 == null) {
                _tmpPerformed = null;
              } else {
                final int _tmp_3;
                _tmp_3 = _tmp_2;
                _tmpPerformed = _tmp_3 != 0;
              }
              final String _tmpStartDate;
              if (_cursor.isNull(_cursorIndexOfStartDate)) {
                _tmpStartDate = null;
              } else {
                _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
              }
              final Integer _tmpTimesAccepted;
              if (_cursor.isNull(_cursorIndexOfTimesAccepted)) {
                _tmpTimesAccepted = null;
              } else {
                _tmpTimesAccepted = _cursor.getInt(_cursorIndexOfTimesAccepted);
              }
              final Boolean _tmpScannable;
              final Integer _tmp_4;
              if (_cursor.isNull(_cursorIndexOfScannable)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfScannable);
              }
              if (_tmp_4 == null) {
                _tmpScannable = null;
              } else {
                final int _tmp_5;
                _tmp_5 = _tmp_4;
                _tmpScannable = _tmp_5 != 0;
              }
              _item = new ClaimDetailDomainModel(_tmpDescription,_tmpEndDate,_tmpId,_tmpMaintenanceClaim,_tmpMileageEnd,_tmpMileageStart,_tmpNumberOfJobs,_tmpPerformed,_tmpStartDate,_tmpTimesAccepted,_tmpScannable);
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object update(final List<ClaimDetailDomainModel> items,
      final Continuation<? super Unit> $completion) {
    // Replaces the whole table: the transactional clear-and-insert below.
    return clearAndInsert(items, $completion);
  }

  @Override
  public Object clearAndInsert(final List<ClaimDetailDomainModel> items,
      final Continuation<? super Unit> $completion) {
    // Runs the interface's default clearAndInsert with this DAO as receiver inside one suspending
    // transaction, so its steps commit together or all roll back if any of them throws.
    return RoomDatabaseKt.withTransaction(database, (__cont) -> ClaimDetailDataSource.DefaultImpls.clearAndInsert(ClaimDetailDaoImpl.this, items, __cont), $completion);
  }

  /**
   * No type converters are needed: every column is a String or an integer, and the Boolean fields
   * are converted inline as 1/0.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
