package app.main.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/** Reads and adds entries of the record store. */
@Dao
public interface RecordDao {
    @Query("SELECT * FROM RecordEntity")
    List<RecordEntity> getAll();

    @Insert
    void insert(RecordEntity entity);
}
