/*
 * Opens allsong.db at version 1 through SQLiteOpenHelper, with one lazily created instance.
 * onCreate and onUpgrade are empty, so the Songs table that SongDao queries has to exist in the
 * file already.
 */
package english.karaoke.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SongDatabaseHelper extends SQLiteOpenHelper {

    private static SongDatabaseHelper instance = null;

    public static SongDatabaseHelper getInstance(Context context) {
        if (instance == null) instance = new SongDatabaseHelper(context);
        return instance;
    }

    public SongDatabaseHelper(Context context) {
        super(context, "allsong.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

}
