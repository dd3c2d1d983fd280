package english.karaoke.song;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import generalUtils.util.Prefs;

/**
 * A list of song keys kept in the preferences under a prefix, newest first: the favourites, the
 * recent songs and the ma so favourites.
 */
public class SongIdStore {
    private static SongIdStore favorited;
    private static SongIdStore recent;
    private final String key;

    private SongIdStore(String prefix) {
        key = "SONG_IDS_" + prefix;
    }

    public static SongIdStore forPrefix(String prefix) {
        return new SongIdStore(prefix);
    }

    public static SongIdStore getFavorited() {
        if (favorited == null) favorited = forPrefix("favorite");
        return favorited;
    }

    /**
     * The songs opened in the play screen.
     */
    public static SongIdStore getRecent() {
        if (recent == null) recent = forPrefix("recent");
        return recent;
    }

    private ArrayList<String> load() {
        String saved = Prefs.getString(key, "");
        return TextUtils.isEmpty(saved) ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(saved.split(",")));
    }

    private void store(ArrayList<String> ids) {
        Prefs.saveString(key, TextUtils.join(",", ids));
    }

    public synchronized boolean containsSong(String id) {
        return load().contains(id);
    }

    /**
     * Puts id first; a song already listed moves to the front.
     */
    public synchronized void addSong(String id) {
        ArrayList<String> ids = load();
        ids.remove(id);
        ids.add(0, id);
        store(ids);
    }

    public synchronized void removeSong(String id) {
        ArrayList<String> ids = load();
        if (ids.remove(id)) store(ids);
    }

    /**
     * Page counts from 1: page 2 of size 20 is the 21st to 40th newest.
     */
    public synchronized ArrayList<String> getPage(int page, int pageSize) {
        ArrayList<String> ids = load();
        int from = Math.min((page - 1) * pageSize, ids.size());
        return new ArrayList<String>(ids.subList(from, Math.min(from + pageSize, ids.size())));
    }
}
