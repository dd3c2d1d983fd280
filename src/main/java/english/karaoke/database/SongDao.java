/*
 * Reads songs from the Songs table of the shared database and maps each row to a Song through
 * readSong. Each list query starts its own thread, opens the lazily created shared instance,
 * collects every cursor row, closes the cursor and posts the list to MyApplication's handler. As a
 * result, callback.onSuccess runs on that handler's thread and not on the worker. getSongById
 * instead runs on the caller's thread and returns its result directly. Every query that builds
 * Songs selects the same six columns in the order readSong reads them by index.
 */
package english.karaoke.database;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import english.karaoke.model.Song;
import english.karaoke.model.Video;
import english.karaoke.song.SongCipher;

import generalUtils.util.ResultCallback;
import generalUtils.util.TextNormalizer;
import generalUtils.ui.MyApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SongDao extends DatabaseAccessor {

    /**
     * Created on the first getInstance() call with MyApplication's context; every static query
     * reaches the database through this one instance, so they all share its database field.
     */
    public static SongDao instance;
    public static SongDao getInstance() {
        if (instance == null) instance = new SongDao(MyApplication.getContext());
        return instance;
    }

    /**
     * Gson type token for ArrayList<Video>; it captures the generic element type, which a plain
     * class literal cannot carry, for deserializing a JSON list.
     */
    public static final Type videoListType = new TypeToken<ArrayList<Video>>() {
    }.getType();

    public SongDao(Context context) {
        super(context);
    }

    /**
     * Pages through songs of one language, most played first; limit 20 with offset 40, for
     * instance, returns rows 41 to 60 of that order.
     */
    public static void getSongsByLanguage(final int limit, final int offset, final String language, final ResultCallback<ArrayList<Song>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getInstance().open();
                // A null or "vn" language also takes rows whose languge is NULL; any other value,
                // such as "fr", falls into the 'en' branch.
                String condition = language == null || language.equals("vn") ? "languge = 'vn' OR languge IS NULL" : "languge = 'en'";
                String query = "SELECT _id, songName, singer, luotThu, lyricSummary, videoId FROM Songs WHERE " + condition + "  ORDER BY luotThu DESC LIMIT " + limit + " OFFSET " + offset;
                Cursor cursor = getInstance().database.rawQuery(query, null);
                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // adds nothing and the callback gets an empty list.
                cursor.moveToFirst();
                final ArrayList<Song> songs = new ArrayList<>();
                while (!cursor.isAfterLast()) {
                    songs.add(readSong(cursor));
                    cursor.moveToNext();
                }
                cursor.close();
                // Posting hands the finished list to the handler's thread so the callback does not
                // run on this worker thread.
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
     * Unlike the other queries, the category id is bound as a selection argument, so quotes in it
     * need no escaping.
     */
    public static void getSongsByCategory(final String categoryId, final int limit, final int offset, final ResultCallback<ArrayList<Song>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getInstance().open();
                String query = "SELECT _id, songName, singer, luotThu, lyricSummary, videoId FROM Songs WHERE categoryIds LIKE ?  ORDER BY luotThu DESC LIMIT " + limit + " OFFSET " + offset;
                // categoryIds lists the ids between commas (",101,104,"), so categoryId "1" hits
                // ",1," alone and not "12".
                Cursor cursor = getInstance().database.rawQuery(query, new String[]{"%," + categoryId + ",%"});
                cursor.moveToFirst();

                final ArrayList<Song> songs = new ArrayList<>();
                while (!cursor.isAfterLast()) {
                    songs.add(readSong(cursor));
                    cursor.moveToNext();
                }
                cursor.close();
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(songs);
                    }
                });
            }
        }).start();
    }

    public static void searchSongsBySinger(final String singer, final int limit, final int offset, final ResultCallback<ArrayList<Song>> callback) {
        // Normalization runs on the caller's thread before the worker starts, giving text to
        // compare with the singerAscii column.
        final String normalized = TextNormalizer.normalizeSearchText(singer);
        new Thread(new Runnable() {
            @Override
            public void run() {
                getInstance().open();
                // Doubling each single quote keeps the keyword inside the SQL literal: O'Neil is
                // written as 'O''Neil' and does not end the literal early.
                String query = "SELECT _id, songName, singer, luotThu, lyricSummary, videoId FROM Songs WHERE singerAscii LIKE '%" + normalized.replace("'", "''") + "%'  ORDER BY luotThu DESC LIMIT " + limit + " OFFSET " + offset;
                Cursor cursor = getInstance().database.rawQuery(query, null);
                cursor.moveToFirst();

                final ArrayList<Song> songs = new ArrayList<>();
                while (!cursor.isAfterLast()) {
                    songs.add(readSong(cursor));
                    cursor.moveToNext();
                }
                cursor.close();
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
     * Returns singer names matching the keyword anywhere in singerAscii, paged by limit and
     * offset.
     */
    public static void getSingerNames(final String singer, final int limit, final int offset, final ResultCallback<ArrayList<String>> callback) {
        final String normalized = TextNormalizer.normalizeSearchText(singer);
        new Thread(new Runnable() {
            @Override
            public void run() {
                getInstance().open();
                String query;
                // The raw singer, not the normalized text, decides the branch: null or "" lists
                // every singer with no WHERE clause.
                if (TextUtils.isEmpty(singer)) {
                    // GROUP BY singerAscii folds names that share one singerAscii value into a
                    // single entry.
                    query = "SELECT singer FROM Songs GROUP BY singerAscii ORDER BY luotThu DESC LIMIT " + limit + " OFFSET " + offset;
                } else {
                    query = "SELECT singer FROM Songs " +
                    " WHERE singerAscii LIKE '%" + normalized.replace("'", "''") + "%'" +
                    " GROUP BY singerAscii ORDER BY luotThu DESC LIMIT " + limit + " OFFSET " + offset;
                }
                Cursor cursor = getInstance().database.rawQuery(query, null);
                cursor.moveToFirst();

                final ArrayList<String> singerNames = new ArrayList<>();
                while (!cursor.isAfterLast()) {
                    singerNames.add(cursor.getString(0));
                    cursor.moveToNext();
                }
                cursor.close();
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(singerNames);
                    }
                });
            }
        }).start();
    }

    /**
     * Searches by song name, or by singer when the normalized keyword starts with '*', returning
     * at most 100 rows with no paging.
     */
    public static void searchSongs(final String keyword, final ResultCallback<ArrayList<Song>> callback) {
        final String normalized = TextNormalizer.normalizeSearchText(keyword);
        if (normalized.startsWith("*")) {
            // A leading '*' searches by singer instead of song name
            final String singerKeyword = normalized.substring(1);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getInstance().open();
                    String query = "SELECT _id, songName, singer, luotThu, lyricSummary, videoId FROM Songs WHERE singerAscii LIKE '%" + singerKeyword.replace("'", "''") + "%'  ORDER BY luotThu DESC LIMIT 100";
                    Cursor cursor = getInstance().database.rawQuery(query, null);
                    cursor.moveToFirst();

                    final ArrayList<Song> songs = new ArrayList<>();
                    while (!cursor.isAfterLast()) {
                        songs.add(readSong(cursor));
                        cursor.moveToNext();
                    }
                    cursor.close();
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(songs);
                        }
                    });
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getInstance().open();
                    // This branch has the same cap of 100 rows, but matches the keyword against
                    // songNameAscii.
                    String query = "SELECT _id, songName, singer, luotThu, lyricSummary, videoId FROM Songs WHERE songNameAscii LIKE '%" + normalized.replace("'", "''") + "%'  ORDER BY luotThu DESC LIMIT " + 100;
                    Cursor cursor = getInstance().database.rawQuery(query, null);
                    cursor.moveToFirst();

                    final ArrayList<Song> songs = new ArrayList<>();
                    while (!cursor.isAfterLast()) {
                        songs.add(readSong(cursor));
                        cursor.moveToNext();
                    }
                    cursor.close();
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(songs);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Looks one song up on the caller's thread and returns null when the id is not an integer or
     * no row has it.
     */
    public static Song getSongById(String songId) {
        Song song = null;
        try {
            // The parse result is discarded; it only proves songId is an integer before it is
            // pasted into the SQL, so "12" passes while "12a", " 12" or null return null.
            Integer.parseInt(songId);
        } catch (NumberFormatException e) {
            return song;
        }
        getInstance().open();
        String query = "SELECT _id, songName, singer, luotThu, lyricSummary, videoId FROM Songs WHERE _id = " + songId;
        Cursor cursor = getInstance().database.rawQuery(query, null);
        cursor.moveToFirst();

        // Only the first row is read; with no match song stays null, and the cursor is closed on
        // both paths.
        if (!cursor.isAfterLast()) {
            song = readSong(cursor);
            cursor.close();
        } else {
            cursor.close();
        }
        return song;
    }

    /**
     * Reads columns by position, so the SELECT must list _id, songName, singer, luotThu,
     * lyricSummary and videoId in that order; a reordered query would fill the wrong fields.
     */
    public static Song readSong(Cursor cursor) {
        Song song = new Song();
        song.songId = cursor.getInt(0);
        song.songName = getStringColumn(cursor, 1, false);
        song.singer = getStringColumn(cursor, 2, false);
        // A NULL luotThu becomes a play count of 0 through getIntColumn.
        song.playCount = getIntColumn(cursor, 3);
        song.lyricSummary = getStringColumn(cursor, 4, false);
        song.videoId = getStringColumn(cursor, 5, false);
        return song;
    }

    /**
     * decrypt is false at every call here; when true, a failed decrypt yields null after
     * logging.
     */
    private static String getStringColumn(Cursor cursor, int index, boolean decrypt) {
        String result = null;
        // A SQL NULL gives a null string without calling getString or the cipher.
        if (!cursor.isNull(index)) {
            if (!decrypt) {
                result = cursor.getString(index);
            } else {
                try {
                    result = SongCipher.decrypt(cursor.getString(index));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Maps SQL NULL to 0, so a missing count and a count of zero look the same to callers.
     */
    private static int getIntColumn(Cursor cursor, int index) {
        return !cursor.isNull(index) ? cursor.getInt(index) : 0;
    }

}
