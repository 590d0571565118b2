package unnamed;

import androidx.room.PrimaryKey;

/**
 * Room row. An id of 0 lets Room generate the key on insert, and label defaults to the empty
 * string.
 */
public class RoomRecord {
    @PrimaryKey(autoGenerate = true)
    public long id;

    public String title;
    public String label ="";
    public int count;
}
