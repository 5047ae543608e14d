package com.weldeza.stepcount.mine.room;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.main.db.RecordEntity;

@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {
    @Test
    public void keepsEntriesWithTheirDay() {
        MyRoomDataBase db = MyRoomDataBase.getInstance(RuntimeEnvironment.getApplication());
        db.getDao().insert(new RecordEntity("2026-12-18", "first"));
        db.getDao().insert(new RecordEntity("2026-12-19", "second"));

        List<RecordEntity> all = db.getDao().getAll();
        assertEquals(2, all.size());
        assertEquals("2026-12-19", all.get(1).getTime());
        assertEquals("second", all.get(1).getTitle());
    }
}
