/*
 * Creates, opens and checks the one Product table through a RoomOpenHelper, tracks that table for
 * change notifications, and hands out one shared ProductDaoImpl. createOpenHelper connects the
 * delegate's create, drop, open, migrate and validate hooks to a SupportSQLiteOpenHelper made by
 * the configuration's factory. onOpen stores the opened database and starts the invalidation
 * tracker before user callbacks run. clearAllTables empties Product inside a transaction, then
 * checkpoints and vacuums. productDao builds the DAO lazily, once, under a lock on this instance.
 */
package com.calrelia.mens_clothing.data.config;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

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
  // Volatile so a ProductDaoImpl built under the lock in productDao is fully visible to threads
  // that read this field without locking.
  private volatile ProductDao _productDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(1) declares schema version 1. The first string after the delegate must equal the
    // identity hash that createAllTables writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id_store and isFavorite are NOT NULL, and every other column except id may hold NULL.
        // This text must stay in step with the expected columns built in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Product` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `price` TEXT, `old_price` TEXT, `discount` TEXT, `rating` REAL, `rating_count` TEXT, `picture_list_url` TEXT, `product_url` TEXT, `id_store` INTEGER NOT NULL, `store` TEXT, `isFavorite` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Product_product_url` ON `Product` (`product_url`)");
        // room_master_table keeps a single row with id 42. Its identity_hash is compared with the
        // hash passed to RoomOpenHelper to confirm that the file matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd79bdeb481a4a1014d70c61e2a391d98')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only Product is dropped. room_master_table stays, and the create step overwrites its row
        // with INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `Product`");
        // mCallbacks may be null, so each callback loop is guarded.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the tracker is initialised before any user onOpen callback runs. A
        // callback that queries or observes therefore already finds a working database and
        // tracker.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // FTS sync triggers are dropped before a migration. This schema declares no FTS tables, as
        // the empty shadow table map in createInvalidationTracker shows, and onPostMigrate has
        // nothing to restore.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // In each expected column the boolean marks NOT NULL and the next number is the
        // primary-key position. That position is 1 only for id.
        final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(12);
        _columnsProduct.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsProduct.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsProduct.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
        _columnsProduct.put("old_price", new TableInfo.Column("old_price", "TEXT", false, 0, null, 1));
        _columnsProduct.put("discount", new TableInfo.Column("discount", "TEXT", false, 0, null, 1));
        _columnsProduct.put("rating", new TableInfo.Column("rating", "REAL", false, 0, null, 1));
        _columnsProduct.put("rating_count", new TableInfo.Column("rating_count", "TEXT", false, 0, null, 1));
        _columnsProduct.put("picture_list_url", new TableInfo.Column("picture_list_url", "TEXT", false, 0, null, 1));
        _columnsProduct.put("product_url", new TableInfo.Column("product_url", "TEXT", false, 0, null, 1));
        _columnsProduct.put("id_store", new TableInfo.Column("id_store", "INTEGER", true, 0, null, 1));
        _columnsProduct.put("store", new TableInfo.Column("store", "TEXT", false, 0, null, 1));
        _columnsProduct.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(1);
        _indicesProduct.add(new TableInfo.Index("index_Product_product_url", true, Arrays.asList("product_url")));
        final TableInfo _infoProduct = new TableInfo("Product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        // TableInfo.read builds the same kind of description from the live file. Any difference in
        // columns, types, nullability or the unique product_url index fails validation, and the
        // message prints the expected and found descriptions.
        final TableInfo _existingProduct = TableInfo.read(_db, "Product");
        if (!_infoProduct.equals(_existingProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "Product(com.calrelia.mens_clothing.data.model.Product).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d79bdeb481a4a1014d70c61e2a391d98", "7a1f85d845c8735499008ad44e85c8b1");
    // The helper uses the configuration's own file name, with the RoomOpenHelper as its callback,
    // so the delegate above drives creation, opening and migration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only Product is tracked, so observers hear about writes to that table alone. There are no
    // shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Product");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProductDao.class, ProductDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, so run this on a worker thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deletes every row, favorites included, unlike ProductDao.deleteAll, which keeps favorites.
      _db.execSQL("DELETE FROM `Product`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint is forced. VACUUM runs only if no outer
      // transaction is still open, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ProductDao productDao() {
    // Once the DAO exists, this path returns it without locking. The second null check under the
    // lock stops two racing threads from each building a DAO.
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
