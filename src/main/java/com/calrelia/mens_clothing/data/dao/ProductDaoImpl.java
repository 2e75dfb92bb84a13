/*
 * Maps Product objects to and from the Product table, using fixed SQL held in adapters and shared
 * statements that the constructor builds once and every call reuses. Writes bind Product getters
 * into prepared statements. Reads take a pooled RoomSQLiteQuery, run it through DBUtil.query, copy
 * each cursor row into a new Product through its setters, and then close the cursor and release
 * the query in finally. Favorites live in the same table as other products and differ only by
 * isFavorite, so each insert and delete method treats that flag in its own way.
 */
package com.calrelia.mens_clothing.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calrelia.mens_clothing.data.model.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every write runs assertNotSuspendingTransaction(), then beginTransaction(), then the statement
 * inside try. setTransactionSuccessful() is reached only when the statement did not throw, and
 * endTransaction() always runs in finally. Keep that order when adding methods.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductDaoImpl implements ProductDao {
  // The database that every adapter and statement below is tied to. Its transaction calls wrap
  // each write.
  private final RoomDatabase __db;

  // Bulk insert adapter using INSERT OR IGNORE. A row whose id or product_url clashes with a
  // stored row is skipped, and the stored row, including its isFavorite value, stays as it was.
  private final EntityInsertionAdapter<Product> __insertionAdapterOfProduct;

  // Same columns and binding as the adapter above, but with INSERT OR REPLACE. A clashing row is
  // deleted and the new one is written in its place.
  private final EntityInsertionAdapter<Product> __insertionAdapterOfProductReplace;

  // Deletes by primary key only; the other fields of the passed Product are never bound.
  private final EntityDeletionOrUpdateAdapter<Product> __deletionAdapterOfProduct;

  // Reusable UPDATE that clears isFavorite for one product_url instead of removing the row.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFavoriteProduct;

  // Reusable DELETE that removes only rows whose isFavorite is 0 and leaves favorites in place.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // All five statement holders are built here with fixed SQL. A change to the columns must be made
  // in every query string, every bind method and every cursor-mapping block below.
  public ProductDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id,
        // while any nonzero id is stored as given. For example, a new Product with id 0 gets a
        // fresh id, and one with id 7 is written as row 7 or skipped if row 7 exists.
        return "INSERT OR IGNORE INTO `Product` (`id`,`name`,`price`,`old_price`,`discount`,`rating`,`rating_count`,`picture_list_url`,`product_url`,`id_store`,`store`,`isFavorite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Product entity) {
        // Placeholders are numbered 1 to 12 in the column order of createQuery. id, id_store and
        // isFavorite are bound as longs with no null check, matching their NOT NULL columns.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getPrice() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPrice());
        }
        if (entity.getOldPrice() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOldPrice());
        }
        if (entity.getDiscount() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDiscount());
        }
        if (entity.getRating() == null) {
          statement.bindNull(6);
        } else {
          // The rating is bound as a double. The readers below bring it back with getFloat.
          statement.bindDouble(6, entity.getRating());
        }
        if (entity.getRatingCount() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getRatingCount());
        }
        if (entity.getPictureListUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPictureListUrl());
        }
        if (entity.getProductUrl() == null) {
          statement.bindNull(9);
        } else {
          // A null product_url is stored as NULL. SQLite's unique index lets many rows hold NULL,
          // so such rows never clash on that index.
          statement.bindString(9, entity.getProductUrl());
        }
        statement.bindLong(10, entity.getIdStore());
        if (entity.getStore() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getStore());
        }
        statement.bindLong(12, entity.getIsFavorite());
      }
    };
    this.__insertionAdapterOfProductReplace = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // REPLACE removes any row that conflicts on id or on the unique product_url before
        // inserting. For example, saving a favorite with id 0 whose product_url already exists
        // deletes that row and inserts a new one with a new, higher id and the bound isFavorite
        // value.
        return "INSERT OR REPLACE INTO `Product` (`id`,`name`,`price`,`old_price`,`discount`,`rating`,`rating_count`,`picture_list_url`,`product_url`,`id_store`,`store`,`isFavorite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Product entity) {
        // Binding is identical to the IGNORE adapter, and the two bind methods must stay in the
        // same placeholder order as their shared column list.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getPrice() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPrice());
        }
        if (entity.getOldPrice() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOldPrice());
        }
        if (entity.getDiscount() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDiscount());
        }
        if (entity.getRating() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getRating());
        }
        if (entity.getRatingCount() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getRatingCount());
        }
        if (entity.getPictureListUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPictureListUrl());
        }
        if (entity.getProductUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getProductUrl());
        }
        statement.bindLong(10, entity.getIdStore());
        if (entity.getStore() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getStore());
        }
        statement.bindLong(12, entity.getIsFavorite());
      }
    };
    this.__deletionAdapterOfProduct = new EntityDeletionOrUpdateAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so a Product whose id does not match any stored row deletes nothing
        // and raises no error.
        return "DELETE FROM `Product` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Product entity) {
        // Only placeholder 1 is bound, from getId.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteFavoriteProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null productUrl binds NULL. Because product_url = NULL is never true in SQL, that call
        // changes no row.
        final String _query = "UPDATE product SET isFavorite = 0 WHERE product_url = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // isFavorite is compared with 0, so a row holding any nonzero value survives.
        // getFavoriteProducts, however, lists only rows whose value is exactly 1.
        final String _query = "DELETE FROM product where isFavorite = 0";
        return _query;
      }
    };
  }

  // AppDatabase_Impl reads this to learn that the DAO needs no type converters; every column maps
  // to a plain string, number or null.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts the whole list in one transaction, so if a statement throws, none of the list is
  // committed. Clashes are skipped silently because of OR IGNORE. An empty list just opens and
  // commits an empty transaction.
  @Override
  public void insertAllProducts(List<Product> products) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter prepares its statement and binds and runs it once for each element, in list
      // order.
      __insertionAdapterOfProduct.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes one product with REPLACE semantics. The stored isFavorite is whatever getIsFavorite
  // returns, so the caller sets that flag on the Product before calling.
  @Override
  public void insertFavoriteProduct(Product product) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Goes through the REPLACE adapter, unlike insertAllProducts, so an existing row with the
      // same id or product_url is overwritten rather than kept.
      __insertionAdapterOfProductReplace.insert(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose id equals product.getId(), inside its own transaction.
  @Override
  public void delete(Product product) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns a count of deleted rows, which is discarded here because the interface
      // returns void.
      __deletionAdapterOfProduct.handle(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows whose isFavorite was set to 0. That is 1 when a stored row has the
  // given product_url, and 0 when none does or productUrl is null. The row stays in the table, so
  // a later deleteAll removes it with the other non-favorites.
  @Override
  public int deleteFavoriteProduct(String productUrl) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before beginTransaction() and released in finally after
    // endTransaction(), so it is handed back even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavoriteProduct.acquire();
    int _argIndex = 1;
    if (productUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, productUrl);
    }
    __db.beginTransaction();
    try {
      // If the update throws, setTransactionSuccessful is skipped. The finally block then ends the
      // transaction without committing, and the exception propagates instead of a count.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFavoriteProduct.release(_stmt);
    }
  }

  // Clears every non-favorite row with one statement and returns no count. For example, with five
  // products of which two are favorites, three rows go and getCountProducts then gives 2.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The changed-row count that executeUpdateDelete returns is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns every row, favorites included, with no ORDER BY, so order is whatever SQLite produces.
  // An empty table gives an empty list, never null.
  @Override
  public List<Product> getAll() {
    final String _sql = "SELECT * FROM product";
    // The query object comes from Room's pool with zero bind arguments. It goes back through
    // release in finally, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name and reused for each row. A missing column
      // throws here before any Product is built, so SELECT * must keep returning all twelve
      // columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfOldPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "old_price");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfRatingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_count");
      final int _cursorIndexOfPictureListUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_list_url");
      final int _cursorIndexOfProductUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "product_url");
      final int _cursorIndexOfIdStore = CursorUtil.getColumnIndexOrThrow(_cursor, "id_store");
      final int _cursorIndexOfStore = CursorUtil.getColumnIndexOrThrow(_cursor, "store");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      // The list is sized from the cursor's row count so it does not have to regrow.
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Product _item;
        _item = new Product();
        final int _tmpId;
        // id, id_store and isFavorite are read straight with getInt because their columns are NOT
        // NULL. Every other column is checked with isNull first, so a NULL becomes a Java null.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final String _tmpOldPrice;
        if (_cursor.isNull(_cursorIndexOfOldPrice)) {
          _tmpOldPrice = null;
        } else {
          _tmpOldPrice = _cursor.getString(_cursorIndexOfOldPrice);
        }
        _item.setOldPrice(_tmpOldPrice);
        final String _tmpDiscount;
        if (_cursor.isNull(_cursorIndexOfDiscount)) {
          _tmpDiscount = null;
        } else {
          _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount);
        }
        _item.setDiscount(_tmpDiscount);
        final Float _tmpRating;
        // Without the isNull check, getFloat would turn a NULL rating into 0. The REAL value is
        // narrowed to a float, so a stored 4.7 comes back as the float nearest 4.7.
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _tmpRating = null;
        } else {
          _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        }
        _item.setRating(_tmpRating);
        final String _tmpRatingCount;
        if (_cursor.isNull(_cursorIndexOfRatingCount)) {
          _tmpRatingCount = null;
        } else {
          _tmpRatingCount = _cursor.getString(_cursorIndexOfRatingCount);
        }
        _item.setRatingCount(_tmpRatingCount);
        final String _tmpPictureListUrl;
        if (_cursor.isNull(_cursorIndexOfPictureListUrl)) {
          _tmpPictureListUrl = null;
        } else {
          _tmpPictureListUrl = _cursor.getString(_cursorIndexOfPictureListUrl);
        }
        _item.setPictureListUrl(_tmpPictureListUrl);
        final String _tmpProductUrl;
        if (_cursor.isNull(_cursorIndexOfProductUrl)) {
          _tmpProductUrl = null;
        } else {
          _tmpProductUrl = _cursor.getString(_cursorIndexOfProductUrl);
        }
        _item.setProductUrl(_tmpProductUrl);
        final int _tmpIdStore;
        _tmpIdStore = _cursor.getInt(_cursorIndexOfIdStore);
        _item.setIdStore(_tmpIdStore);
        final String _tmpStore;
        if (_cursor.isNull(_cursorIndexOfStore)) {
          _tmpStore = null;
        } else {
          _tmpStore = _cursor.getString(_cursorIndexOfStore);
        }
        _item.setStore(_tmpStore);
        final int _tmpIsFavorite;
        _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        _item.setIsFavorite(_tmpIsFavorite);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCountProducts() {
    // count(*) counts every row, favorites included, and always yields one row holding the total.
    final String _sql = "SELECT count(*) FROM product";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The 0 fallback covers a cursor with no row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Product getRandomProduct() {
    // ORDER BY RANDOM() orders the whole table before LIMIT 1 keeps the first row, so each call
    // visits every row. Favorites can be picked too.
    final String _sql = "SELECT * FROM product ORDER BY RANDOM() LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfOldPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "old_price");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfRatingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_count");
      final int _cursorIndexOfPictureListUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_list_url");
      final int _cursorIndexOfProductUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "product_url");
      final int _cursorIndexOfIdStore = CursorUtil.getColumnIndexOrThrow(_cursor, "id_store");
      final int _cursorIndexOfStore = CursorUtil.getColumnIndexOrThrow(_cursor, "store");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final Product _result;
      // An empty table yields no row, and the method then returns null rather than throwing, so
      // callers must check for null.
      if (_cursor.moveToFirst()) {
        _result = new Product();
        final int _tmpId;
        // Mapping matches getAll field for field, with the same NOT NULL and isNull rules.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        _result.setPrice(_tmpPrice);
        final String _tmpOldPrice;
        if (_cursor.isNull(_cursorIndexOfOldPrice)) {
          _tmpOldPrice = null;
        } else {
          _tmpOldPrice = _cursor.getString(_cursorIndexOfOldPrice);
        }
        _result.setOldPrice(_tmpOldPrice);
        final String _tmpDiscount;
        if (_cursor.isNull(_cursorIndexOfDiscount)) {
          _tmpDiscount = null;
        } else {
          _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount);
        }
        _result.setDiscount(_tmpDiscount);
        final Float _tmpRating;
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _tmpRating = null;
        } else {
          _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        }
        _result.setRating(_tmpRating);
        final String _tmpRatingCount;
        if (_cursor.isNull(_cursorIndexOfRatingCount)) {
          _tmpRatingCount = null;
        } else {
          _tmpRatingCount = _cursor.getString(_cursorIndexOfRatingCount);
        }
        _result.setRatingCount(_tmpRatingCount);
        final String _tmpPictureListUrl;
        if (_cursor.isNull(_cursorIndexOfPictureListUrl)) {
          _tmpPictureListUrl = null;
        } else {
          _tmpPictureListUrl = _cursor.getString(_cursorIndexOfPictureListUrl);
        }
        _result.setPictureListUrl(_tmpPictureListUrl);
        final String _tmpProductUrl;
        if (_cursor.isNull(_cursorIndexOfProductUrl)) {
          _tmpProductUrl = null;
        } else {
          _tmpProductUrl = _cursor.getString(_cursorIndexOfProductUrl);
        }
        _result.setProductUrl(_tmpProductUrl);
        final int _tmpIdStore;
        _tmpIdStore = _cursor.getInt(_cursorIndexOfIdStore);
        _result.setIdStore(_tmpIdStore);
        final String _tmpStore;
        if (_cursor.isNull(_cursorIndexOfStore)) {
          _tmpStore = null;
        } else {
          _tmpStore = _cursor.getString(_cursorIndexOfStore);
        }
        _result.setStore(_tmpStore);
        final int _tmpIsFavorite;
        _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        _result.setIsFavorite(_tmpIsFavorite);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Product> getRandomProducts(int limit) {
    // The limit is bound as a parameter. A value of 0 returns an empty list, a value above the row
    // count returns every row in random order, and a negative value makes SQLite apply no limit.
    final String _sql = "SELECT * FROM product ORDER BY RANDOM() LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder has index 1, and the int limit is widened to a long for binding.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfOldPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "old_price");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfRatingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_count");
      final int _cursorIndexOfPictureListUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_list_url");
      final int _cursorIndexOfProductUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "product_url");
      final int _cursorIndexOfIdStore = CursorUtil.getColumnIndexOrThrow(_cursor, "id_store");
      final int _cursorIndexOfStore = CursorUtil.getColumnIndexOrThrow(_cursor, "store");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      // Each call can return the rows in a different order, and a row never appears twice within
      // one result.
      while (_cursor.moveToNext()) {
        final Product _item;
        _item = new Product();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final String _tmpOldPrice;
        if (_cursor.isNull(_cursorIndexOfOldPrice)) {
          _tmpOldPrice = null;
        } else {
          _tmpOldPrice = _cursor.getString(_cursorIndexOfOldPrice);
        }
        _item.setOldPrice(_tmpOldPrice);
        final String _tmpDiscount;
        if (_cursor.isNull(_cursorIndexOfDiscount)) {
          _tmpDiscount = null;
        } else {
          _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount);
        }
        _item.setDiscount(_tmpDiscount);
        final Float _tmpRating;
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _tmpRating = null;
        } else {
          _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        }
        _item.setRating(_tmpRating);
        final String _tmpRatingCount;
        if (_cursor.isNull(_cursorIndexOfRatingCount)) {
          _tmpRatingCount = null;
        } else {
          _tmpRatingCount = _cursor.getString(_cursorIndexOfRatingCount);
        }
        _item.setRatingCount(_tmpRatingCount);
        final String _tmpPictureListUrl;
        if (_cursor.isNull(_cursorIndexOfPictureListUrl)) {
          _tmpPictureListUrl = null;
        } else {
          _tmpPictureListUrl = _cursor.getString(_cursorIndexOfPictureListUrl);
        }
        _item.setPictureListUrl(_tmpPictureListUrl);
        final String _tmpProductUrl;
        if (_cursor.isNull(_cursorIndexOfProductUrl)) {
          _tmpProductUrl = null;
        } else {
          _tmpProductUrl = _cursor.getString(_cursorIndexOfProductUrl);
        }
        _item.setProductUrl(_tmpProductUrl);
        final int _tmpIdStore;
        _tmpIdStore = _cursor.getInt(_cursorIndexOfIdStore);
        _item.setIdStore(_tmpIdStore);
        final String _tmpStore;
        if (_cursor.isNull(_cursorIndexOfStore)) {
          _tmpStore = null;
        } else {
          _tmpStore = _cursor.getString(_cursorIndexOfStore);
        }
        _item.setStore(_tmpStore);
        final int _tmpIsFavorite;
        _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        _item.setIsFavorite(_tmpIsFavorite);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Product> getFavoriteProducts() {
    // Lists only rows with isFavorite exactly 1, highest id first. For example, favorites with ids
    // 3, 9 and 5 come back as 9, 5, 3. Saving id 3's product again through insertFavoriteProduct
    // with id 0 gives it a new highest id and moves it to the front.
    final String _sql = "SELECT * FROM product where isFavorite = 1 order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfOldPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "old_price");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfRatingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_count");
      final int _cursorIndexOfPictureListUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_list_url");
      final int _cursorIndexOfProductUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "product_url");
      final int _cursorIndexOfIdStore = CursorUtil.getColumnIndexOrThrow(_cursor, "id_store");
      final int _cursorIndexOfStore = CursorUtil.getColumnIndexOrThrow(_cursor, "store");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      // An empty result is an empty list, never null, as in the other list readers.
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Product _item;
        _item = new Product();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final String _tmpOldPrice;
        if (_cursor.isNull(_cursorIndexOfOldPrice)) {
          _tmpOldPrice = null;
        } else {
          _tmpOldPrice = _cursor.getString(_cursorIndexOfOldPrice);
        }
        _item.setOldPrice(_tmpOldPrice);
        final String _tmpDiscount;
        if (_cursor.isNull(_cursorIndexOfDiscount)) {
          _tmpDiscount = null;
        } else {
          _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount);
        }
        _item.setDiscount(_tmpDiscount);
        final Float _tmpRating;
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _tmpRating = null;
        } else {
          _tmpRating = _cursor.getFloat(_cursorIndexOfRating);
        }
        _item.setRating(_tmpRating);
        final String _tmpRatingCount;
        if (_cursor.isNull(_cursorIndexOfRatingCount)) {
          _tmpRatingCount = null;
        } else {
          _tmpRatingCount = _cursor.getString(_cursorIndexOfRatingCount);
        }
        _item.setRatingCount(_tmpRatingCount);
        final String _tmpPictureListUrl;
        if (_cursor.isNull(_cursorIndexOfPictureListUrl)) {
          _tmpPictureListUrl = null;
        } else {
          _tmpPictureListUrl = _cursor.getString(_cursorIndexOfPictureListUrl);
        }
        _item.setPictureListUrl(_tmpPictureListUrl);
        final String _tmpProductUrl;
        if (_cursor.isNull(_cursorIndexOfProductUrl)) {
          _tmpProductUrl = null;
        } else {
          _tmpProductUrl = _cursor.getString(_cursorIndexOfProductUrl);
        }
        _item.setProductUrl(_tmpProductUrl);
        final int _tmpIdStore;
        _tmpIdStore = _cursor.getInt(_cursorIndexOfIdStore);
        _item.setIdStore(_tmpIdStore);
        final String _tmpStore;
        if (_cursor.isNull(_cursorIndexOfStore)) {
          _tmpStore = null;
        } else {
          _tmpStore = _cursor.getString(_cursorIndexOfStore);
        }
        _item.setStore(_tmpStore);
        final int _tmpIsFavorite;
        _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
        _item.setIsFavorite(_tmpIsFavorite);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both steps run in finally, so an exception while mapping a row still closes the cursor and
      // returns the query to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
