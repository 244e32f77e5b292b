package com.ellelia.categories.database.room;

import android.arch.b.b.h;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class CategoriesDatabase_Impl extends CategoriesDatabase {
  private volatile CategoryDao categoriesDao;

  @Override
  protected android.arch.b.a.c_2 b(android.arch.b.b.a_2 config) {
    final h _openHelper = new h(config, new h.a_2(4) {
      @Override
      public void b(android.arch.b.a.b_2 _db) {
        _db.c("CREATE TABLE IF NOT EXISTS `product_categories` (`category_id` TEXT NOT NULL, `language_id` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `doi` TEXT NOT NULL, `level` INTEGER NOT NULL, `parent_id` TEXT, `created_at` INTEGER NOT NULL, `sort_index` INTEGER NOT NULL, PRIMARY KEY(`category_id`, `language_id`), FOREIGN KEY(`parent_id`, `language_id`) REFERENCES `product_categories`(`category_id`, `language_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6a368520d39b389e71dbbba9397f3587\")");
      }

      @Override
      public void a(android.arch.b.a.b_2 _db) {
        _db.c("DROP TABLE IF EXISTS `product_categories`");
      }

      @Override
      protected void d(android.arch.b.a.b_2 _db) {
        if (CategoriesDatabase_Impl.this.b != null) {
          int _size = CategoriesDatabase_Impl.this.b.size();
          for (int _i = 0; _i < _size; _i++) {
            CategoriesDatabase_Impl.this.b.get(_i).a(_db);
          }
        }
      }

      @Override
      public void c(android.arch.b.a.b_2 _db) {
        CategoriesDatabase_Impl.this.a = _db;
        _db.c("PRAGMA foreign_keys = ON");
        CategoriesDatabase_Impl.this.a(_db);
        if (CategoriesDatabase_Impl.this.b != null) {
          int _size = CategoriesDatabase_Impl.this.b.size();
          for (int _i = 0; _i < _size; _i++) {
            CategoriesDatabase_Impl.this.b.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void e(android.arch.b.a.b_2 _db) {
        final HashMap<String, android.arch.b.b.b.a_2.a_3> _columnsProductCategories = new HashMap<String, android.arch.b.b.b.a_2.a_3>(9);
        _columnsProductCategories.put("category_id", new android.arch.b.b.b.a_2.a_3("category_id", "TEXT", true, 1));
        _columnsProductCategories.put("language_id", new android.arch.b.b.b.a_2.a_3("language_id", "TEXT", true, 2));
        _columnsProductCategories.put("name", new android.arch.b.b.b.a_2.a_3("name", "TEXT", true, 0));
        _columnsProductCategories.put("url", new android.arch.b.b.b.a_2.a_3("url", "TEXT", true, 0));
        _columnsProductCategories.put("doi", new android.arch.b.b.b.a_2.a_3("doi", "TEXT", true, 0));
        _columnsProductCategories.put("level", new android.arch.b.b.b.a_2.a_3("level", "INTEGER", true, 0));
        _columnsProductCategories.put("parent_id", new android.arch.b.b.b.a_2.a_3("parent_id", "TEXT", false, 0));
        _columnsProductCategories.put("created_at", new android.arch.b.b.b.a_2.a_3("created_at", "INTEGER", true, 0));
        _columnsProductCategories.put("sort_index", new android.arch.b.b.b.a_2.a_3("sort_index", "INTEGER", true, 0));
        final HashSet<android.arch.b.b.b.a_2.b_2> _foreignKeysProductCategories = new HashSet<android.arch.b.b.b.a_2.b_2>(1);
        _foreignKeysProductCategories.add(new android.arch.b.b.b.a_2.b_2("product_categories", "CASCADE", "NO ACTION",Arrays.asList("parent_id", "language_id"),Arrays.asList("category_id", "language_id")));
        final HashSet<android.arch.b.b.b.a_2.d_2> _indicesProductCategories = new HashSet<android.arch.b.b.b.a_2.d_2>(0);
        final android.arch.b.b.b.a_2 _infoProductCategories = new android.arch.b.b.b.a_2("product_categories", _columnsProductCategories, _foreignKeysProductCategories, _indicesProductCategories);
        final android.arch.b.b.b.a_2 _existingProductCategories = android.arch.b.b.b.a_2.a(_db, "product_categories");
        if (! _infoProductCategories.equals(_existingProductCategories)) {
          throw new IllegalStateException("Migration didn't properly handle product_categories(com.ellelia.categories.database.room.CategoryDb).\n"
                  + " Expected:\n" + _infoProductCategories + "\n"
                  + " Found:\n" + _existingProductCategories);
        }
      }
    }, "6a368520d39b389e71dbbba9397f3587");
    final android.arch.b.a.c_2.b_2 _sqliteConfig = android.arch.b.a.c_2.b_2.a(config.b)
        .a(config.c)
        .a(_openHelper)
        .a();
    final android.arch.b.a.c_2 _db = config.a.a(_sqliteConfig);
    return _db;
  }

  @Override
  protected android.arch.b.b.d_2 c() {
    return new android.arch.b.b.d_2(this, "product_categories");
  }

  @Override
  public CategoryDao categoryDao() {
    if (categoriesDao != null) {
      return categoriesDao;
    } else {
      synchronized(this) {
        if(categoriesDao == null) {
          categoriesDao = new CategoryDao_Impl(this);
        }
        return categoriesDao;
      }
    }
  }
}
