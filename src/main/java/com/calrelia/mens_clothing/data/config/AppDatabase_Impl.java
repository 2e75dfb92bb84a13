package com.calrelia.mens_clothing.data.config;

import a1.g_2;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import com.calrelia.mens_clothing.data.dao.ProductDao;
import com.calrelia.mens_clothing.data.dao.ProductDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so a ProductDaoImpl built under the lock in getProductDao is fully visible to threads
  // that read this field without locking.
  private volatile ProductDao _productDao;

  @Override
  protected b1.c_2 h(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(b1.b_2 _db) {
        // id_store and isFavorite are NOT NULL, and every other column except id may hold NULL.
        // This text must stay in step with the expected columns built in g.
        _db.x("CREATE TABLE IF NOT EXISTS `Product` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `price` TEXT, `old_price` TEXT, `discount` TEXT, `rating` REAL, `rating_count` TEXT, `picture_list_url` TEXT, `product_url` TEXT, `id_store` INTEGER NOT NULL, `store` TEXT, `isFavorite` INTEGER NOT NULL)");
        // Unique on product_url, so two rows can't share a URL. SQLite still lets several rows
        // keep a NULL URL.
        _db.x("CREATE UNIQUE INDEX IF NOT EXISTS `index_Product_product_url` ON `Product` (`product_url`)");
        _db.x("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This literal equals the first string passed to RoomOpenHelper below; keep the two
        // identical.
        _db.x("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd79bdeb481a4a1014d70c61e2a391d98')");
      }

      @Override
      public void b(b1.b_2 _db) {
        _db.x("DROP TABLE IF EXISTS `Product`");
        // h may be null, so each callback loop is guarded.
        if (AppDatabase_Impl.this.h != null) {
          final int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(b1.b_2 _db) {
        if (AppDatabase_Impl.this.h != null) {
          final int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(b1.b_2 _db) {
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.t(_db);
        if (AppDatabase_Impl.this.h != null) {
          final int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(b1.b_2 _db) {
      }

      @Override
      public void f(b1.b_2 _db) {
        a1.c_2.a(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(b1.b_2 _db) {
        // Each entry must agree with the matching column in the CREATE TABLE above. Any difference
        // makes the comparison below fail.
        final HashMap<String, g_2.a_2> _columnsProduct = new HashMap<String, g_2.a_2>(12);
        _columnsProduct.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsProduct.put("name", new g_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsProduct.put("price", new g_2.a_2("price", "TEXT", false, 0, null, 1));
        _columnsProduct.put("old_price", new g_2.a_2("old_price", "TEXT", false, 0, null, 1));
        _columnsProduct.put("discount", new g_2.a_2("discount", "TEXT", false, 0, null, 1));
        _columnsProduct.put("rating", new g_2.a_2("rating", "REAL", false, 0, null, 1));
        _columnsProduct.put("rating_count", new g_2.a_2("rating_count", "TEXT", false, 0, null, 1));
        _columnsProduct.put("picture_list_url", new g_2.a_2("picture_list_url", "TEXT", false, 0, null, 1));
        _columnsProduct.put("product_url", new g_2.a_2("product_url", "TEXT", false, 0, null, 1));
        _columnsProduct.put("id_store", new g_2.a_2("id_store", "INTEGER", true, 0, null, 1));
        _columnsProduct.put("store", new g_2.a_2("store", "TEXT", false, 0, null, 1));
        _columnsProduct.put("isFavorite", new g_2.a_2("isFavorite", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysProduct = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesProduct = new HashSet<g_2.d_2>(1);
        _indicesProduct.add(new g_2.d_2("index_Product_product_url", true, Arrays.asList("product_url")));
        final g_2 _infoProduct = new g_2("Product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        final g_2 _existingProduct = g_2.a(_db, "Product");
        // A mismatch in any column or in the index yields a failed result whose message holds both
        // the expected and the found table description.
        if (!_infoProduct.equals(_existingProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "Product(com.calrelia.mens_clothing.data.model.Product).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d79bdeb481a4a1014d70c61e2a391d98", "7a1f85d845c8735499008ad44e85c8b1");
    final b1.c_2.b_2 _sqliteConfig = b1.c_2.b_2.a(config.b)
        .c(config.c)
        .b(_openCallback)
        .a();
    final b1.c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only Product is tracked; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Product");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> n() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProductDao.class, ProductDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ProductDao getProductDao() {
    // Double-checked: the unlocked read is the fast path, and the second check under the lock
    // stops two threads from each building a ProductDaoImpl.
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDaoImpl(this);
        }
        return _productDao;
      }
    }
  }
}
