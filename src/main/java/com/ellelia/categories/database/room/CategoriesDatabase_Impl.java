/*
 * Implements the categories database around a single product_categories table. createOpenHelper
 * wraps a schema-version-1 delegate, which creates, drops, opens and validates that table, in a
 * RoomOpenHelper and hands it to the configured SQLite helper factory. Callbacks registered on the
 * base class run after the schema is created and after each open. The invalidation tracker watches
 * only this table, and categoryDao lazily creates a single DAO per database object.
 */
package com.ellelia.categories.database.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class CategoriesDatabase_Impl extends CategoriesDatabase {
  /**
   * volatile is what makes the unlocked read in categoryDao see a fully built DAO once another
   * thread has published it.
   */
  private volatile CategoryDao categoriesDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 1 is the schema version. The identity hash stored into room_master_table below must equal
    // the string passed after this delegate.
    final SupportSQLiteOpenHelper.Callback _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The key is the pair (category_id, language_id). The self-reference requires a parent to
        // exist in the same language. A null parent_id skips the check, so such rows are roots. ON
        // DELETE CASCADE removes children with their parent, but only while foreign keys are
        // enabled.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product_categories` (`category_id` TEXT NOT NULL, `language_id` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `doi` TEXT NOT NULL, `level` INTEGER NOT NULL, `parent_id` TEXT, `created_at` INTEGER NOT NULL, `sort_index` INTEGER NOT NULL, PRIMARY KEY(`category_id`, `language_id`), FOREIGN KEY(`parent_id`, `language_id`) REFERENCES `product_categories`(`category_id`, `language_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 and INSERT OR REPLACE keep exactly one identity row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6a368520d39b389e71dbbba9397f3587\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `product_categories`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The callback list is checked for null before use; when present, each callback's onCreate
        // runs in list order.
        if (CategoriesDatabase_Impl.this.mCallbacks != null) {
          int _size = CategoriesDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            CategoriesDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the tracker and the callbacks run, so they can already use
        // it.
        CategoriesDatabase_Impl.this.mDatabase = _db;
        // SQLite leaves foreign key enforcement off for each new connection, so it is switched on
        // at every open for the cascade and parent checks to apply.
        _db.execSQL("PRAGMA foreign_keys = ON");
        CategoriesDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (CategoriesDatabase_Impl.this.mCallbacks != null) {
          int _size = CategoriesDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            CategoriesDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The expected schema. The last Column argument is the primary-key position: 1 and 2 for
        // the key pair, 0 for columns outside the key.
        final HashMap<String, TableInfo.Column> _columnsProductCategories = new HashMap<String, TableInfo.Column>(9);
        _columnsProductCategories.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 1));
        _columnsProductCategories.put("language_id", new TableInfo.Column("language_id", "TEXT", true, 2));
        _columnsProductCategories.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsProductCategories.put("url", new TableInfo.Column("url", "TEXT", true, 0));
        _columnsProductCategories.put("doi", new TableInfo.Column("doi", "TEXT", true, 0));
        _columnsProductCategories.put("level", new TableInfo.Column("level", "INTEGER", true, 0));
        _columnsProductCategories.put("parent_id", new TableInfo.Column("parent_id", "TEXT", false, 0));
        _columnsProductCategories.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
        _columnsProductCategories.put("sort_index", new TableInfo.Column("sort_index", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductCategories = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, on-delete CASCADE, on-update NO ACTION, the
        // local columns and the referenced columns, matching the CREATE statement above.
        _foreignKeysProductCategories.add(new TableInfo.ForeignKey("product_categories", "CASCADE", "NO ACTION",Arrays.asList("parent_id", "language_id"),Arrays.asList("category_id", "language_id")));
        final HashSet<TableInfo.Index> _indicesProductCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductCategories = new TableInfo("product_categories", _columnsProductCategories, _foreignKeysProductCategories, _indicesProductCategories);
        final TableInfo _existingProductCategories = TableInfo.read(_db, "product_categories");
        // Any difference from the schema read back throws, so opening fails instead of running on
        // a table whose migration left it different.
        if (! _infoProductCategories.equals(_existingProductCategories)) {
          throw new IllegalStateException("Migration didn't properly handle product_categories(com.ellelia.categories.database.room.ProductCategory).\n"
                  + " Expected:\n" + _infoProductCategories + "\n"
                  + " Found:\n" + _existingProductCategories);
        }
      }
    }, "6a368520d39b389e71dbbba9397f3587");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openHelper)
        .build();
    // Only builds the helper; the database itself is opened later, which is when the delegate's
    // callbacks run.
    final SupportSQLiteOpenHelper _db = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _db;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Writes to the tables listed here notify the tracker's observers.
    return new InvalidationTracker(this, "product_categories");
  }

  @Override
  public CategoryDao categoryDao() {
    // A fast path without locking once the DAO exists.
    if (categoriesDao != null) {
      return categoriesDao;
    } else {
      synchronized(this) {
        // The second check inside the lock stops two racing threads from each creating a DAO.
        if(categoriesDao == null) {
          categoriesDao = new CategoryDao_Impl(this);
        }
        return categoriesDao;
      }
    }
  }
}
