/*
 * Stores a video's title, id and search key in the ActiveAndroid table named Video.
 * findSongByVideoId turns a stored row into a minimal Song whose songId stays 0, so that Song's
 * equality and key fall back to videoId.
 */
package english.karaoke.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

@Table(name = "Video", id = "_id")
public class VideoSaved extends Model {

    @Column(name = "Title")
    public String title;

    @Column(name = "VideoId")
    public String videoId;

    @Column(name = "keySearch")
    public transient String keySearch;

    public VideoSaved(String title, String videoId, String keySearch) {
        this(title, videoId);

        this.keySearch = keySearch;
    }

    public VideoSaved(String title, String videoId) {
        this.title = title;
        this.videoId = videoId;
    }

    public VideoSaved() {}

    /**
     * Returns null when no row has this videoId; otherwise it fills only keySearch, songName from
     * title, and videoId.
     */
    public static Song findSongByVideoId(String videoId) {
        VideoSaved saved = new Select().from(VideoSaved.class)
                .where("VideoId = ?", videoId)
                .executeSingle();

        Song song = null;
        if (saved != null) {
            song = new Song();
            song.keySearch = saved.keySearch;
            song.songName = saved.title;
            song.videoId = saved.videoId;
        }

        return song;
    }
}
