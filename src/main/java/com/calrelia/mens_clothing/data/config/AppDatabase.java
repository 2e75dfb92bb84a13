package com.calrelia.mens_clothing.data.config;

import androidx.room.RoomDatabase;

import com.calrelia.mens_clothing.data.dao.ProductDao;

/**
 * Abstract entry point; AppDatabase_Impl supplies the concrete getProductDao.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract ProductDao getProductDao();
}
