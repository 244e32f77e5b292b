/*
 * Builds the Room database that holds recent searches. createOpenHelper supplies the open-helper
 * callback that creates, drops, validates and opens the table. The invalidation tracker watches
 * that table, and getSuggestionDao hands out one DAO per database instance, built on first use.
 */
package com.ellelia.suggestions.database.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class RecentSearchSuggestionDatabase_Impl extends RecentSearchSuggestionDatabase {
  /**
   * Volatile so a DAO set under the lock in getSuggestionDao is seen fully built by threads that
   * read it without the lock.
   */
  private volatile RecentSearchSuggestionDao _recentSearchSuggestionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_search_suggestions` (`name` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema's identity hash. The same string is the last argument to
        // RoomOpenHelper, which compares the two when the database opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9b49c88baacbff4d795c0f55cb9bdea1\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped and room_master_table stays; createAllTables recreates
        // the entity table and overwrites the hash row.
        _db.execSQL("DROP TABLE IF EXISTS `recent_search_suggestions`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null, so callbacks run only when a list is present.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // On every open the database is kept and the invalidation tracker is set up on it before
        // any callback runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsRecentSearchSuggestions = new HashMap<String, TableInfo.Column>(2);
        // The Column arguments are name, type, not-null and primary-key position. name is NOT NULL
        // and the first key column; created_at is NOT NULL and, at 0, not a key column.
        _columnsRecentSearchSuggestions.put("name", new TableInfo.Column("name", "TEXT", true, 1));
        _columnsRecentSearchSuggestions.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearchSuggestions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentSearchSuggestions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentSearchSuggestions = new TableInfo("recent_search_suggestions", _columnsRecentSearchSuggestions, _foreignKeysRecentSearchSuggestions, _indicesRecentSearchSuggestions);
        final TableInfo _existingRecentSearchSuggestions = TableInfo.read(_db, "recent_search_suggestions");
        // Any difference from the table as read from the database throws with both descriptions,
        // for example a nullable created_at left by a migration.
        if (! _infoRecentSearchSuggestions.equals(_existingRecentSearchSuggestions)) {
          throw new IllegalStateException("Migration didn't properly handle recent_search_suggestions(com.ellelia.suggestions.database.room.RecentSearchSuggestion).\n"
                  + " Expected:\n" + _infoRecentSearchSuggestions + "\n"
                  + " Found:\n" + _existingRecentSearchSuggestions);
        }
      }
    }, "9b49c88baacbff4d795c0f55cb9bdea1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "recent_search_suggestions");
  }

  @Override
  public RecentSearchSuggestionDao getSuggestionDao() {
    // This is the fast path without locking; the second null check inside the lock stops two
    // threads from each building a DAO.
    if (_recentSearchSuggestionDao != null) {
      return _recentSearchSuggestionDao;
    } else {
      synchronized(this) {
        if(_recentSearchSuggestionDao == null) {
          _recentSearchSuggestionDao = new RecentSearchSuggestionDao_Impl(this);
        }
        return _recentSearchSuggestionDao;
      }
    }
  }
}
