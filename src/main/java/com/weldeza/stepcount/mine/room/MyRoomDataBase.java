package com.weldeza.stepcount.mine.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.main.db.RecordDao;
import app.main.db.RecordEntity;

/** The app's Room database of the record store; one instance per process. */
@Database(entities = {RecordEntity.class}, version = 1, exportSchema = false)
public abstract class MyRoomDataBase extends RoomDatabase {
    private static volatile MyRoomDataBase instance;

    public abstract RecordDao getDao();

    public static MyRoomDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (MyRoomDataBase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), MyRoomDataBase.class, "records.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
