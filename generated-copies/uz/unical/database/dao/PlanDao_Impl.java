/*
 * Stores and reads pricing plans and their per-city prices in a Room database with two tables,
 * `plans` and `plan_city`, implementing PlanDao. The constructor builds the insert, delete and
 * update adapters and the shared statements once, all bound to the same database. Each write
 * method then runs one of these inside a transaction that commits only if no exception escapes.
 * Reads come in two forms: Flows that re-run their query when a watched table changes, and a
 * blocking single-row lookup. List-valued fields cross the table boundary as strings through one
 * PlanConverters instance. Three methods hand their work to PlanDao.DefaultImpls, passing this DAO
 * so those bodies can call back into it.
 */
package uz.unical.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import uz.unical.database.converters.PlanConverters;
import uz.unical.database.data.EntityPlan;
import uz.unical.database.data.EntityPlanCity;
import uz.unical.database.data.EntityPlanCityFull;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlanDao_Impl implements PlanDao {
  // Every adapter and statement below is bound to this database, and every transaction in this
  // class begins and ends on it.
  private final RoomDatabase __db;

  // Used by insert(). INSERT OR IGNORE means a row that hits a uniqueness conflict is skipped, and
  // the stored row keeps its old values.
  private final EntityInsertionAdapter<EntityPlan> __insertAdapterOfEntityPlan;

  // Used by insertAll(). It has the same columns and binding as the adapter above, but INSERT OR
  // REPLACE swaps a conflicting stored row for the new one instead of skipping it.
  private final EntityInsertionAdapter<EntityPlan> __insertionAdapterOfEntityPlan_1;

  // Used by insertCities(), with replace-on-conflict semantics like insertAll().
  private final EntityInsertionAdapter<EntityPlanCity> __insertionAdapterOfEntityPlanCity;

  // Deletes by id alone, so any other fields on the passed entity have no effect.
  private final EntityDeletionOrUpdateAdapter<EntityPlan> __deletionAdapterOfEntityPlan;

  // UPDATE OR IGNORE, so a row whose update would break a constraint is left unchanged and no
  // error is raised.
  private final EntityDeletionOrUpdateAdapter<EntityPlan> __updateAdapterOfEntityPlan;

  // The three shared statements are acquired and released around each call so that one compiled
  // statement is reused rather than rebuilt.
  private final SharedSQLiteStatement __preparedStmtOfMarkAllDeleted;

  private final SharedSQLiteStatement __preparedStmtOfClearPlan;

  private final SharedSQLiteStatement __preparedStmtOfClearPlanCity;

  // Converts the feature, by-time and by-km lists to and from the single string stored in their
  // column. It is used both when binding writes and when reading cursors.
  private final PlanConverters __planConverters = new PlanConverters();

  // Each anonymous adapter supplies its SQL through createQuery and binds entity fields by 1-based
  // position. Those positions must follow the column order written in the SQL text; reordering one
  // without the other stores values in the wrong columns.
  public PlanDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfEntityPlan = new EntityInsertionAdapter<EntityPlan>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `plans` (`id`,`name`,`image`,`additionalFeatures`,`deleted`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final EntityPlan entity) {
        // bindString is given only non-null values. A null string field is written as SQL NULL
        // through bindNull instead.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getImage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getImage());
        }
        // The whole feature list becomes one string. If the converter returns null, the column is
        // stored as NULL.
        final String _tmp = __planConverters.fromFeatureList(entity.getAdditionalFeatures());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        // SQLite has no boolean type, so the flag is stored as an integer: deleted = true binds 1,
        // false binds 0. getAll turns any non-zero value back into true.
        final int _tmp_1 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
      }
    };
    this.__insertionAdapterOfEntityPlan_1 = new EntityInsertionAdapter<EntityPlan>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the conflict clause differs from the first adapter; the bind body is identical and
        // must stay aligned with it.
        return "INSERT OR REPLACE INTO `plans` (`id`,`name`,`image`,`additionalFeatures`,`deleted`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final EntityPlan entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getImage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getImage());
        }
        final String _tmp = __planConverters.fromFeatureList(entity.getAdditionalFeatures());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final int _tmp_1 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
      }
    };
    this.__insertionAdapterOfEntityPlanCity = new EntityInsertionAdapter<EntityPlanCity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `plan_city` (`id`,`planId`,`cityId`,`freeWaitingTime`,`waitingPrice`,`freeStarterKm`,`starterPrice`,`perKmPrice`,`cityOuterPerKmPrice`,`cityOuterStarterPrice`,`starterPriceByTime`,`cityOuterStarterPriceByTime`,`perKmPriceByTime`,`cityOuterPerKmPriceByTime`,`priceByKm`,`cityOuterPriceByKm`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final EntityPlanCity entity) {
        // The three text keys can be null and are bound the same way as the plan's id and name.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getPlanId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPlanId());
        }
        if (entity.getCityId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCityId());
        }
        // The seven numeric fields are bound with bindDouble without a null check, in columns 4
        // through 10.
        statement.bindDouble(4, entity.getFreeWaitingTime());
        statement.bindDouble(5, entity.getWaitingPrice());
        statement.bindDouble(6, entity.getFreeStarterKm());
        statement.bindDouble(7, entity.getStarterPrice());
        statement.bindDouble(8, entity.getPerKmPrice());
        statement.bindDouble(9, entity.getCityOuterPerKmPrice());
        statement.bindDouble(10, entity.getCityOuterStarterPrice());
        // The four by-time lists and the two by-km lists each become one string, in columns 11 to
        // 16. A null converter result becomes SQL NULL.
        final String _tmp = __planConverters.fromByTimeList(entity.getStarterPriceByTime());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp);
        }
        final String _tmp_1 = __planConverters.fromByTimeList(entity.getCityOuterStarterPriceByTime());
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_1);
        }
        final String _tmp_2 = __planConverters.fromByTimeList(entity.getPerKmPriceByTime());
        if (_tmp_2 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_2);
        }
        final String _tmp_3 = __planConverters.fromByTimeList(entity.getCityOuterPerKmPriceByTime());
        if (_tmp_3 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_3);
        }
        final String _tmp_4 = __planConverters.fromByKmList(entity.getPriceByKm());
        if (_tmp_4 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_4);
        }
        final String _tmp_5 = __planConverters.fromByKmList(entity.getCityOuterPriceByKm());
        if (_tmp_5 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_5);
        }
      }
    };
    this.__deletionAdapterOfEntityPlan = new EntityDeletionOrUpdateAdapter<EntityPlan>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches on id only. If no row has that id, nothing is removed and no error is raised.
        return "DELETE FROM `plans` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final EntityPlan entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfEntityPlan = new EntityDeletionOrUpdateAdapter<EntityPlan>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The SET list rewrites all five columns, including id, while the WHERE clause finds the
        // row by the same id. The entity's id therefore selects the row and cannot be changed
        // through this statement.
        return "UPDATE OR IGNORE `plans` SET `id` = ?,`name` = ?,`image` = ?,`additionalFeatures` = ?,`deleted` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final EntityPlan entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getImage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getImage());
        }
        final String _tmp = __planConverters.fromFeatureList(entity.getAdditionalFeatures());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final int _tmp_1 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        // Parameter 6 is the WHERE key. It is bound from the same getId() as parameter 1, so for
        // id "p1" both placeholders carry "p1".
        if (entity.getId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getId());
        }
      }
    };
    this.__preparedStmtOfMarkAllDeleted = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A soft delete: every row keeps its data and only has its flag set to 1. getAll still
        // emits these rows, now with deleted = true.
        final String _query = "UPDATE plans SET deleted = 1";
        return _query;
      }
    };
    this.__preparedStmtOfClearPlan = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every plan row. plan_city rows are not touched here.
        final String _query = "DELETE FROM plans";
        return _query;
      }
    };
    this.__preparedStmtOfClearPlanCity = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every per-city price row, independent of the plans table.
        final String _query = "DELETE FROM plan_city";
        return _query;
      }
    };
  }

  @Override
  public long insert(final EntityPlan item) {
    // Room check that rejects this blocking call when it is made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the value from insertAndReturnId; the write is not committed until endTransaction
      // runs below.
      final long _result = __insertAdapterOfEntityPlan.insertAndReturnId(item);
      // Marking success before endTransaction is what commits the write. If the adapter throws,
      // this line is skipped and endTransaction in the finally block rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends EntityPlan> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any item rolls back the
      // items already written. An empty list commits a transaction that changes nothing.
      __insertionAdapterOfEntityPlan_1.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCities(final List<EntityPlanCity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing rule as insertAll, applied to plan_city rows.
      __insertionAdapterOfEntityPlanCity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EntityPlan item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports how many rows it removed, but that count is discarded here.
      __deletionAdapterOfEntityPlan.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EntityPlan item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the affected-row count is dropped, so a missing or ignored row is not
      // reported to the caller.
      __updateAdapterOfEntityPlan.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    // Unlike the other writers, this method has no assertNotSuspendingTransaction. It runs the
    // interface's default body inside its own transaction, so any DAO write that body makes opens
    // a nested transaction and commits only when this outer one ends successfully.
    __db.beginTransaction();
    try {
      PlanDao.DefaultImpls.clear(this);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markAllDeleted() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction, and its release sits in the outer
    // finally. It is therefore returned for reuse even if beginning or ending the transaction
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllDeleted.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows changed; the count is not used.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkAllDeleted.release(_stmt);
    }
  }

  @Override
  public void clearPlan() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, transaction and release nesting as markAllDeleted, applied to the plans table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearPlan.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearPlan.release(_stmt);
    }
  }

  @Override
  public void clearPlanCity() {
    __db.assertNotSuspendingTransaction();
    // Same pattern again, for plan_city.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearPlanCity.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearPlanCity.release(_stmt);
    }
  }

  @NonNull
  @Override
  public Flow<List<EntityPlan>> getAll() {
    final String _sql = "SELECT * FROM plans";
    // The query has no placeholders, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow watches only the `plans` table. Writes to plan_city do not make it emit, while any
    // write that invalidates `plans`, including markAllDeleted, re-runs call() and emits a fresh
    // list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"plans"}, new Callable<List<EntityPlan>>() {
      @NonNull
      @Override
      public List<EntityPlan> call() throws Exception {
        // Each run opens a new cursor on the shared statement. The finally block below closes it
        // after the rows are copied out.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The fixed SELECT * must contain every column, so getColumnIndexOrThrow fails fast
          // instead of defaulting, unlike the tolerant lookups in getPlanCities.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfAdditionalFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalFeatures");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          // Sized from the cursor's row count; an empty table gives an empty list rather than
          // null.
          final List<EntityPlan> _result = new ArrayList<EntityPlan>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EntityPlan _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            final List<EntityPlan.Feature> _tmpAdditionalFeatures;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAdditionalFeatures)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAdditionalFeatures);
            }
            // A NULL column reaches the converter as null, so how an absent feature list is
            // represented is left to PlanConverters.
            _tmpAdditionalFeatures = __planConverters.stringToFeatureList(_tmp);
            final boolean _tmpDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_1 != 0;
            _item = new EntityPlan(_tmpId,_tmpName,_tmpImage,_tmpAdditionalFeatures,_tmpDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same pooled query object is reused on every re-run of the Flow. It cannot be released
      // after a single call, so it is handed back only when this Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs a caller-built query, so any column may be missing from the result. getColumnIndex gives
  // -1 for a missing column, and each field then falls back: text and lists become null, and
  // numbers become 0.0. For example, a query selecting only `id` and `planId` yields rows whose
  // cityId and names are null, whose prices are all 0.0 and whose lists are all null. The Flow
  // re-runs when the `plans` or `plan_city` table is invalidated, as listed in the table array.
  @NonNull
  @Override
  public Flow<List<EntityPlanCityFull>> getPlanCities(@NonNull final SimpleSQLiteQuery query) {
    return CoroutinesRoom.createFlow(__db, false, new String[] {"plans", "plan_city"}, new Callable<List<EntityPlanCityFull>>() {
      @NonNull
      @Override
      public List<EntityPlanCityFull> call() throws Exception {
        // The caller's query runs exactly as given. Its WHERE clause, joins and column aliases
        // decide which rows and which of the names looked up below are present.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfPlanId = CursorUtil.getColumnIndex(_cursor, "planId");
          final int _cursorIndexOfPlanName = CursorUtil.getColumnIndex(_cursor, "planName");
          final int _cursorIndexOfPlanImage = CursorUtil.getColumnIndex(_cursor, "planImage");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndex(_cursor, "cityId");
          final int _cursorIndexOfFreeWaitingTime = CursorUtil.getColumnIndex(_cursor, "freeWaitingTime");
          final int _cursorIndexOfWaitingPrice = CursorUtil.getColumnIndex(_cursor, "waitingPrice");
          final int _cursorIndexOfFreeStarterKm = CursorUtil.getColumnIndex(_cursor, "freeStarterKm");
          final int _cursorIndexOfStarterPrice = CursorUtil.getColumnIndex(_cursor, "starterPrice");
          final int _cursorIndexOfPerKmPrice = CursorUtil.getColumnIndex(_cursor, "perKmPrice");
          final int _cursorIndexOfCityOuterPerKmPrice = CursorUtil.getColumnIndex(_cursor, "cityOuterPerKmPrice");
          final int _cursorIndexOfCityOuterStarterPrice = CursorUtil.getColumnIndex(_cursor, "cityOuterStarterPrice");
          final int _cursorIndexOfStarterPriceByTime = CursorUtil.getColumnIndex(_cursor, "starterPriceByTime");
          final int _cursorIndexOfCityOuterStarterPriceByTime = CursorUtil.getColumnIndex(_cursor, "cityOuterStarterPriceByTime");
          final int _cursorIndexOfPerKmPriceByTime = CursorUtil.getColumnIndex(_cursor, "perKmPriceByTime");
          final int _cursorIndexOfCityOuterPerKmPriceByTime = CursorUtil.getColumnIndex(_cursor, "cityOuterPerKmPriceByTime");
          final int _cursorIndexOfPriceByKm = CursorUtil.getColumnIndex(_cursor, "priceByKm");
          final int _cursorIndexOfCityOuterPriceByKm = CursorUtil.getColumnIndex(_cursor, "cityOuterPriceByKm");
          // One EntityPlanCityFull is built per cursor row, in the query's row order.
          final List<EntityPlanCityFull> _result = new ArrayList<EntityPlanCityFull>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EntityPlanCityFull _item;
            final String _tmpId;
            if (_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpPlanId;
            if (_cursorIndexOfPlanId == -1 || _cursor.isNull(_cursorIndexOfPlanId)) {
              _tmpPlanId = null;
            } else {
              _tmpPlanId = _cursor.getString(_cursorIndexOfPlanId);
            }
            final String _tmpPlanName;
            if (_cursorIndexOfPlanName == -1 || _cursor.isNull(_cursorIndexOfPlanName)) {
              _tmpPlanName = null;
            } else {
              _tmpPlanName = _cursor.getString(_cursorIndexOfPlanName);
            }
            final String _tmpPlanImage;
            if (_cursorIndexOfPlanImage == -1 || _cursor.isNull(_cursorIndexOfPlanImage)) {
              _tmpPlanImage = null;
            } else {
              _tmpPlanImage = _cursor.getString(_cursorIndexOfPlanImage);
            }
            final String _tmpCityId;
            if (_cursorIndexOfCityId == -1 || _cursor.isNull(_cursorIndexOfCityId)) {
              _tmpCityId = null;
            } else {
              _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
            }
            final double _tmpFreeWaitingTime;
            // Numeric columns are checked only for absence, not for NULL. A present NULL value is
            // read through getDouble instead of being mapped to a special value.
            if (_cursorIndexOfFreeWaitingTime == -1) {
              _tmpFreeWaitingTime = 0.0;
            } else {
              _tmpFreeWaitingTime = _cursor.getDouble(_cursorIndexOfFreeWaitingTime);
            }
            final double _tmpWaitingPrice;
            if (_cursorIndexOfWaitingPrice == -1) {
              _tmpWaitingPrice = 0.0;
            } else {
              _tmpWaitingPrice = _cursor.getDouble(_cursorIndexOfWaitingPrice);
            }
            final double _tmpFreeStarterKm;
            if (_cursorIndexOfFreeStarterKm == -1) {
              _tmpFreeStarterKm = 0.0;
            } else {
              _tmpFreeStarterKm = _cursor.getDouble(_cursorIndexOfFreeStarterKm);
            }
            final double _tmpStarterPrice;
            if (_cursorIndexOfStarterPrice == -1) {
              _tmpStarterPrice = 0.0;
            } else {
              _tmpStarterPrice = _cursor.getDouble(_cursorIndexOfStarterPrice);
            }
            final double _tmpPerKmPrice;
            if (_cursorIndexOfPerKmPrice == -1) {
              _tmpPerKmPrice = 0.0;
            } else {
              _tmpPerKmPrice = _cursor.getDouble(_cursorIndexOfPerKmPrice);
            }
            final double _tmpCityOuterPerKmPrice;
            if (_cursorIndexOfCityOuterPerKmPrice == -1) {
              _tmpCityOuterPerKmPrice = 0.0;
            } else {
              _tmpCityOuterPerKmPrice = _cursor.getDouble(_cursorIndexOfCityOuterPerKmPrice);
            }
            final double _tmpCityOuterStarterPrice;
            if (_cursorIndexOfCityOuterStarterPrice == -1) {
              _tmpCityOuterStarterPrice = 0.0;
            } else {
              _tmpCityOuterStarterPrice = _cursor.getDouble(_cursorIndexOfCityOuterStarterPrice);
            }
            final List<EntityPlanCity.ByTime> _tmpStarterPriceByTime;
            // A present list column that holds NULL still goes through the converter, which
            // receives null. The converter is skipped only when the column is absent from the
            // result.
            if (_cursorIndexOfStarterPriceByTime == -1) {
              _tmpStarterPriceByTime = null;
            } else {
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfStarterPriceByTime)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfStarterPriceByTime);
              }
              _tmpStarterPriceByTime = __planConverters.stringToByTimeList(_tmp);
            }
            final List<EntityPlanCity.ByTime> _tmpCityOuterStarterPriceByTime;
            if (_cursorIndexOfCityOuterStarterPriceByTime == -1) {
              _tmpCityOuterStarterPriceByTime = null;
            } else {
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfCityOuterStarterPriceByTime)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfCityOuterStarterPriceByTime);
              }
              _tmpCityOuterStarterPriceByTime = __planConverters.stringToByTimeList(_tmp_1);
            }
            final List<EntityPlanCity.ByTime> _tmpPerKmPriceByTime;
            if (_cursorIndexOfPerKmPriceByTime == -1) {
              _tmpPerKmPriceByTime = null;
            } else {
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfPerKmPriceByTime)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfPerKmPriceByTime);
              }
              _tmpPerKmPriceByTime = __planConverters.stringToByTimeList(_tmp_2);
            }
            final List<EntityPlanCity.ByTime> _tmpCityOuterPerKmPriceByTime;
            if (_cursorIndexOfCityOuterPerKmPriceByTime == -1) {
              _tmpCityOuterPerKmPriceByTime = null;
            } else {
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfCityOuterPerKmPriceByTime)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfCityOuterPerKmPriceByTime);
              }
              _tmpCityOuterPerKmPriceByTime = __planConverters.stringToByTimeList(_tmp_3);
            }
            final List<EntityPlanCity.ByKm> _tmpPriceByKm;
            if (_cursorIndexOfPriceByKm == -1) {
              _tmpPriceByKm = null;
            } else {
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfPriceByKm)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfPriceByKm);
              }
              _tmpPriceByKm = __planConverters.stringToByKmList(_tmp_4);
            }
            final List<EntityPlanCity.ByKm> _tmpCityOuterPriceByKm;
            if (_cursorIndexOfCityOuterPriceByKm == -1) {
              _tmpCityOuterPriceByKm = null;
            } else {
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfCityOuterPriceByKm)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfCityOuterPriceByKm);
              }
              _tmpCityOuterPriceByKm = __planConverters.stringToByKmList(_tmp_5);
            }
            // The argument order must match EntityPlanCityFull's constructor. Swapping two
            // adjacent doubles such as starterPrice and perKmPrice would compile and silently
            // exchange the prices.
            _item = new EntityPlanCityFull(_tmpId,_tmpPlanId,_tmpPlanName,_tmpPlanImage,_tmpCityId,_tmpFreeWaitingTime,_tmpWaitingPrice,_tmpFreeStarterKm,_tmpStarterPrice,_tmpPerKmPrice,_tmpCityOuterPerKmPrice,_tmpCityOuterStarterPrice,_tmpStarterPriceByTime,_tmpCityOuterStarterPriceByTime,_tmpPerKmPriceByTime,_tmpCityOuterPerKmPriceByTime,_tmpPriceByKm,_tmpCityOuterPriceByKm);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Blocking lookup, unlike the Flow readers. Only the first row of the result is read; any
  // further rows are ignored.
  @Override
  public EntityPlanCity getPlanCity(@NonNull final SimpleSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final EntityPlanCity _result;
      // moveToFirst is false for an empty result, so no match yields null even though the return
      // type is not marked nullable.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_uzUnicalDatabaseDataEntityPlanCity(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Flow<List<EntityPlanCityFull>> getPlanCities(final String cityId) {
    // The interface's default body receives this DAO, so it can call other methods here, such as
    // the query-based getPlanCities.
    return PlanDao.DefaultImpls.getPlanCities(this, cityId);
  }

  @Override
  public EntityPlanCity getPlanCity(final String planId, final String cityId) {
    // Delegates in the same way; the default body decides how planId and cityId reach the query.
    return PlanDao.DefaultImpls.getPlanCity(this, planId, cityId);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // This DAO asks Room for no type converters; it creates its own PlanConverters instance in the
    // field above.
    return Collections.emptyList();
  }

  // Maps the row the cursor is already positioned on; the helper never moves the cursor, so the
  // caller must position it first. Columns are looked up by name on each call, because the
  // caller's query may leave any of them out.
  private EntityPlanCity __entityCursorConverter_uzUnicalDatabaseDataEntityPlanCity(
      @NonNull final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
    final int _cursorIndexOfPlanId = CursorUtil.getColumnIndex(cursor, "planId");
    final int _cursorIndexOfCityId = CursorUtil.getColumnIndex(cursor, "cityId");
    final int _cursorIndexOfFreeWaitingTime = CursorUtil.getColumnIndex(cursor, "freeWaitingTime");
    final int _cursorIndexOfWaitingPrice = CursorUtil.getColumnIndex(cursor, "waitingPrice");
    final int _cursorIndexOfFreeStarterKm = CursorUtil.getColumnIndex(cursor, "freeStarterKm");
    final int _cursorIndexOfStarterPrice = CursorUtil.getColumnIndex(cursor, "starterPrice");
    final int _cursorIndexOfPerKmPrice = CursorUtil.getColumnIndex(cursor, "perKmPrice");
    final int _cursorIndexOfCityOuterPerKmPrice = CursorUtil.getColumnIndex(cursor, "cityOuterPerKmPrice");
    final int _cursorIndexOfCityOuterStarterPrice = CursorUtil.getColumnIndex(cursor, "cityOuterStarterPrice");
    final int _cursorIndexOfStarterPriceByTime = CursorUtil.getColumnIndex(cursor, "starterPriceByTime");
    final int _cursorIndexOfCityOuterStarterPriceByTime = CursorUtil.getColumnIndex(cursor, "cityOuterStarterPriceByTime");
    final int _cursorIndexOfPerKmPriceByTime = CursorUtil.getColumnIndex(cursor, "perKmPriceByTime");
    final int _cursorIndexOfCityOuterPerKmPriceByTime = CursorUtil.getColumnIndex(cursor, "cityOuterPerKmPriceByTime");
    final int _cursorIndexOfPriceByKm = CursorUtil.getColumnIndex(cursor, "priceByKm");
    final int _cursorIndexOfCityOuterPriceByKm = CursorUtil.getColumnIndex(cursor, "cityOuterPriceByKm");
    final EntityPlanCity _entity;
    final String _tmpId;
    // A missing id column and a NULL id both give null, exactly as in getPlanCities.
    if (_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    final String _tmpPlanId;
    if (_cursorIndexOfPlanId == -1 || cursor.isNull(_cursorIndexOfPlanId)) {
      _tmpPlanId = null;
    } else {
      _tmpPlanId = cursor.getString(_cursorIndexOfPlanId);
    }
    final String _tmpCityId;
    if (_cursorIndexOfCityId == -1 || cursor.isNull(_cursorIndexOfCityId)) {
      _tmpCityId = null;
    } else {
      _tmpCityId = cursor.getString(_cursorIndexOfCityId);
    }
    final double _tmpFreeWaitingTime;
    // A missing numeric column falls back to 0.0. For example, a query that selects only `id` and
    // `planId` produces an entity whose seven prices are all 0.0.
    if (_cursorIndexOfFreeWaitingTime == -1) {
      _tmpFreeWaitingTime = 0.0;
    } else {
      _tmpFreeWaitingTime = cursor.getDouble(_cursorIndexOfFreeWaitingTime);
    }
    final double _tmpWaitingPrice;
    if (_cursorIndexOfWaitingPrice == -1) {
      _tmpWaitingPrice = 0.0;
    } else {
      _tmpWaitingPrice = cursor.getDouble(_cursorIndexOfWaitingPrice);
    }
    final double _tmpFreeStarterKm;
    if (_cursorIndexOfFreeStarterKm == -1) {
      _tmpFreeStarterKm = 0.0;
    } else {
      _tmpFreeStarterKm = cursor.getDouble(_cursorIndexOfFreeStarterKm);
    }
    final double _tmpStarterPrice;
    if (_cursorIndexOfStarterPrice == -1) {
      _tmpStarterPrice = 0.0;
    } else {
      _tmpStarterPrice = cursor.getDouble(_cursorIndexOfStarterPrice);
    }
    final double _tmpPerKmPrice;
    if (_cursorIndexOfPerKmPrice == -1) {
      _tmpPerKmPrice = 0.0;
    } else {
      _tmpPerKmPrice = cursor.getDouble(_cursorIndexOfPerKmPrice);
    }
    final double _tmpCityOuterPerKmPrice;
    if (_cursorIndexOfCityOuterPerKmPrice == -1) {
      _tmpCityOuterPerKmPrice = 0.0;
    } else {
      _tmpCityOuterPerKmPrice = cursor.getDouble(_cursorIndexOfCityOuterPerKmPrice);
    }
    final double _tmpCityOuterStarterPrice;
    if (_cursorIndexOfCityOuterStarterPrice == -1) {
      _tmpCityOuterStarterPrice = 0.0;
    } else {
      _tmpCityOuterStarterPrice = cursor.getDouble(_cursorIndexOfCityOuterStarterPrice);
    }
    final List<EntityPlanCity.ByTime> _tmpStarterPriceByTime;
    // A missing list column gives null without calling the converter, while a present NULL is
    // passed to the converter as null, matching getPlanCities.
    if (_cursorIndexOfStarterPriceByTime == -1) {
      _tmpStarterPriceByTime = null;
    } else {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfStarterPriceByTime)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfStarterPriceByTime);
      }
      _tmpStarterPriceByTime = __planConverters.stringToByTimeList(_tmp);
    }
    final List<EntityPlanCity.ByTime> _tmpCityOuterStarterPriceByTime;
    if (_cursorIndexOfCityOuterStarterPriceByTime == -1) {
      _tmpCityOuterStarterPriceByTime = null;
    } else {
      final String _tmp_1;
      if (cursor.isNull(_cursorIndexOfCityOuterStarterPriceByTime)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(_cursorIndexOfCityOuterStarterPriceByTime);
      }
      _tmpCityOuterStarterPriceByTime = __planConverters.stringToByTimeList(_tmp_1);
    }
    final List<EntityPlanCity.ByTime> _tmpPerKmPriceByTime;
    if (_cursorIndexOfPerKmPriceByTime == -1) {
      _tmpPerKmPriceByTime = null;
    } else {
      final String _tmp_2;
      if (cursor.isNull(_cursorIndexOfPerKmPriceByTime)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = cursor.getString(_cursorIndexOfPerKmPriceByTime);
      }
      _tmpPerKmPriceByTime = __planConverters.stringToByTimeList(_tmp_2);
    }
    final List<EntityPlanCity.ByTime> _tmpCityOuterPerKmPriceByTime;
    if (_cursorIndexOfCityOuterPerKmPriceByTime == -1) {
      _tmpCityOuterPerKmPriceByTime = null;
    } else {
      final String _tmp_3;
      if (cursor.isNull(_cursorIndexOfCityOuterPerKmPriceByTime)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(_cursorIndexOfCityOuterPerKmPriceByTime);
      }
      _tmpCityOuterPerKmPriceByTime = __planConverters.stringToByTimeList(_tmp_3);
    }
    final List<EntityPlanCity.ByKm> _tmpPriceByKm;
    if (_cursorIndexOfPriceByKm == -1) {
      _tmpPriceByKm = null;
    } else {
      final String _tmp_4;
      if (cursor.isNull(_cursorIndexOfPriceByKm)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getString(_cursorIndexOfPriceByKm);
      }
      _tmpPriceByKm = __planConverters.stringToByKmList(_tmp_4);
    }
    final List<EntityPlanCity.ByKm> _tmpCityOuterPriceByKm;
    if (_cursorIndexOfCityOuterPriceByKm == -1) {
      _tmpCityOuterPriceByKm = null;
    } else {
      final String _tmp_5;
      if (cursor.isNull(_cursorIndexOfCityOuterPriceByKm)) {
        _tmp_5 = null;
      } else {
        _tmp_5 = cursor.getString(_cursorIndexOfCityOuterPriceByKm);
      }
      _tmpCityOuterPriceByKm = __planConverters.stringToByKmList(_tmp_5);
    }
    // The argument order must match EntityPlanCity's constructor and the column order that the
    // plan_city insert adapter binds.
    _entity = new EntityPlanCity(_tmpId,_tmpPlanId,_tmpCityId,_tmpFreeWaitingTime,_tmpWaitingPrice,_tmpFreeStarterKm,_tmpStarterPrice,_tmpPerKmPrice,_tmpCityOuterPerKmPrice,_tmpCityOuterStarterPrice,_tmpStarterPriceByTime,_tmpCityOuterStarterPriceByTime,_tmpPerKmPriceByTime,_tmpCityOuterPerKmPriceByTime,_tmpPriceByKm,_tmpCityOuterPriceByKm);
    return _entity;
  }
}
