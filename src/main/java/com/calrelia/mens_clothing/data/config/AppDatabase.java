package com.calrelia.mens_clothing.data.config;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.calrelia.mens_clothing.data.dao.ProductDao;

/**
 * Abstract entry point; AppDatabase_Impl supplies the concrete productDao.
 */
public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase instance;

    public abstract ProductDao productDao();

    // The one place the database is built; screens query it on the main thread.
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "mens_clothing.db")
                            .allowMainThreadQueries().build();
                }
            }
        }
        return instance;
    }
}
