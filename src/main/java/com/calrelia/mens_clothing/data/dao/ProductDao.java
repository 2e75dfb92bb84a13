/*
 * Read and write operations on stored Product rows: listing, counting, random picks, favorites,
 * bulk and single inserts, and deletions by id, by URL or in bulk.
 */
package com.calrelia.mens_clothing.data.dao;

import com.calrelia.mens_clothing.data.model.Product;

import java.util.List;

public interface ProductDao {

    List<Product> getAll();

    int getCountProducts();

    Product getRandomProduct();

    List<Product> getRandomProducts(int limit);

    List<Product> getFavoriteProducts();

    void insertAllProducts(List<Product> products);

    void insertFavoriteProduct(Product product);

    int deleteFavoriteProduct(String productUrl);

    void delete(Product product);

    void deleteAll();
}
