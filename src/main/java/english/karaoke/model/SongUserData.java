/*
 * Keeps, per songId, the user's chosen singer and karaoke video ids and a flag, in an
 * ActiveAndroid table. The setters find the row by songId or create one, change one column and
 * save. The getters return null or false when no row exists. Every method ignores songId 0, the
 * value Song uses for songs known only by videoId.
 */
package english.karaoke.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * user can select video for each song
 */
@Table(name = "SongUserData", id = "_id")
public class SongUserData extends Model {

    @Column(name = "songId")
    public int songId;

    @Column(name = "videoIdSinger")
    public String videoIdSinger;

    @Column(name = "videoIdKaraoke")
    public String videoIdKaraoke;

    /**
     * The column is named isOpenVideoSigner while the field is isOpenVideoSinger, so raw queries
     * must use the column name.
     */
    @Column(name = "isOpenVideoSigner")
    public boolean isOpenVideoSinger;

    /**
     * Only the column chosen by isKaraoke changes; the other id on an existing row is kept, and a
     * null videoId is stored as given.
     */
    public static void setVideoId(int songId, String videoId, boolean isKaraoke) {
        if (songId != 0) {
            SongUserData saved = findBySongId(songId);
            if (saved == null) {
                saved = new SongUserData();
                saved.songId = songId;
            }

            if (isKaraoke) {
                saved.videoIdKaraoke = videoId;
            } else {
                saved.videoIdSinger = videoId;
            }

            saved.save();
        }
    }

    public static void setOpenVideoSinger(int songId, boolean isOpenVideoSinger) {
        if (songId != 0) {
            SongUserData saved = findBySongId(songId);
            if (saved == null) {
                saved = new SongUserData();
                saved.songId = songId;
            }

            saved.isOpenVideoSinger = isOpenVideoSinger;
            saved.save();
        }
    }

    /**
     * executeSingle yields one matching row or null; if several rows share a songId, only one is
     * used.
     */
    public static SongUserData findBySongId(int songId) {
        return new Select().from(SongUserData.class)
                .where("songId = ?", songId)
                .executeSingle();
    }

    public static String getVideoId(int songId, boolean isKaraoke) {
        String videoId = null;
        if (songId != 0) {
            SongUserData saved = findBySongId(songId);

            if (saved != null) {
                videoId = isKaraoke ? saved.videoIdKaraoke : saved.videoIdSinger;
            }
        }

        return videoId;
    }

    /**
     * Returns false both when no row exists and when songId is 0.
     */
    public static boolean isOpenVideoSinger(int songId) {
        boolean isOpenVideoSinger = false;

        if (songId != 0) {
            SongUserData saved = findBySongId(songId);
            if (saved != null) {
                isOpenVideoSinger = saved.isOpenVideoSinger;
            }
        }

        return isOpenVideoSinger;
    }
}
