package app.main.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One entry of the record store: the day it was added and its title. */
@Entity
public class RecordEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String time;
    public String title;

    public RecordEntity(String time, String title) {
        this.time = time;
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
