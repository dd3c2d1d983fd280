package english.karaoke.database2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import english.karaoke.model.Song;
import generalUtils.ui.MyApplication;
import generalUtils.util.ResultCallback;
import generalUtils.util.TextNormalizer;

/**
 * The karaoke-code (ma so) database, maso.db: songs with their code, volume and machine brand.
 */
public class SongDao {
    private static final String COLUMNS = "SELECT _id, songName, singer, lyricSummary, code, vol, brand_id FROM Songs";
    private static SQLiteDatabase database;

    private static synchronized SQLiteDatabase open() {
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase(MyApplication.getInstance().getDatabasePath("maso.db").getPath(),
                    null, SQLiteDatabase.OPEN_READONLY);
        }
        return database;
    }

    /**
     * Searches one brand on a worker thread: a key of digits matches codes that start with it,
     * any other key matches song names (accents ignored). callback runs on the main thread.
     */
    public static void searchSongs(final String key, final int brandId, final ResultCallback<ArrayList<Song>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = key.trim();
                final ArrayList<Song> songs = text.matches("\\d+")
                        ? query(COLUMNS + " WHERE brand_id = ? AND CAST(code AS TEXT) LIKE ? ORDER BY code LIMIT 100",
                                String.valueOf(brandId), text + "%")
                        : query(COLUMNS + " WHERE brand_id = ? AND songNameAscii LIKE ? ORDER BY songNameAscii LIMIT 100",
                                String.valueOf(brandId), "%" + TextNormalizer.normalizeSearchText(text) + "%");
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(songs);
                    }
                });
            }
        }).start();
    }

    /**
     * Runs on the caller's thread; null when there is no such song.
     */
    public static Song findSongById(String songId) {
        ArrayList<Song> songs = query(COLUMNS + " WHERE _id = ?", songId);
        return songs.isEmpty() ? null : songs.get(0);
    }

    private static ArrayList<Song> query(String sql, String... args) {
        ArrayList<Song> songs = new ArrayList<>();
        Cursor cursor = open().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            Song song = new Song();
            song.songId = cursor.getInt(0);
            song.songName = cursor.getString(1);
            song.singer = cursor.getString(2);
            song.lyricSummary = cursor.getString(3);
            song.code = cursor.getInt(4);
            song.volume = cursor.getInt(5);
            song.brandId = cursor.getInt(6);
            songs.add(song);
        }
        cursor.close();
        return songs;
    }
}
