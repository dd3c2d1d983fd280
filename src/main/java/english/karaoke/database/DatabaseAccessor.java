/*
 * Base for data-access classes: it shares the SongDatabaseHelper instance and a database handle
 * that open() fills with a readable connection, including again after close(). Subclasses query
 * through the protected field.
 */
package english.karaoke.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseAccessor {

    protected SQLiteDatabase database;
    protected SongDatabaseHelper helper;

    public DatabaseAccessor(Context context) {
        helper = SongDatabaseHelper.getInstance(context);
    }

    public void open() {
        if (database == null || !database.isOpen()) {
            database = helper.getReadableDatabase();
        }
    }

    public void close() {
        try {
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
