/*
 * A list row and Parcelable model whose fields Gson fills from JSON keys named by @SerializedName.
 * Video choice goes through SongUserData: getKaraokeVideo prefers the in-memory selectedVideoId,
 * then the id saved for songId, then the first list entry, while getSingerVideo skips the
 * in-memory step. A songId of 0 marks a song known only by videoId, and getKey, equals and
 * hashCode fall back to videoId for it. writeToParcel and the Parcel constructor must keep the
 * same field order, and the transient fields are not parcelled.
 */
package english.karaoke.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import english.karaoke.song.YoutubeHelper;

public class Song extends ListItem implements Parcelable {

    @SerializedName("_id")
    public int songId;

    @SerializedName("songName")
    public String songName;

    @SerializedName("singer")
    public String singer;

    @SerializedName("lyricSummary")
    public String lyricSummary;

    @SerializedName("lyric")
    public String lyric;

    @SerializedName("linkVideo")
    public String linkVideo;

    @SerializedName("linkKaraoke")
    public String linkKaraoke;

    @SerializedName("luotThu")
    public int playCount;

    @SerializedName("isFavorite")
    public boolean isFavorite;

    @SerializedName("songNameAscii")
    public String songNameAscii;

    @SerializedName("singerAscii")
    public String singerAscii;

    @SerializedName("listVideo")
    public ArrayList<Video> listVideo;

    @SerializedName("listKaraoke")
    public ArrayList<Video> listKaraoke;

    @SerializedName("videoId")
    public String videoId;

    @SerializedName("code")
    public int code;

    @SerializedName("vol")
    public int volume;

    @SerializedName("brand_id")
    public int brandId;

    public String keySearch;

    /**
     * Transient, so Gson skips it by default, and writeToParcel never writes it, so an in-memory
     * selection is lost once the song crosses a Parcel.
     */
    public transient String selectedVideoId;

    public transient boolean isLoaded;

    /**
     * Example: songId 42 gives "42"; songId 0 gives videoId itself, which is null if videoId is
     * null.
     */
    public String getKey() {
        return songId == 0 ? videoId: songId + "";
    }

    /**
     * The thumbnail that YoutubeHelper.getThumbnailUrl derives from the watch URL of videoId.
     */
    public String getThumbnailUrl() {
        return YoutubeHelper.getThumbnailUrl("https://www.youtube.com/watch?v=" + videoId);
    }

    /**
     * Return first Video if user has not choosen
     */
    public Video getKaraokeVideo() {
        // Stays null only when listKaraoke is null or empty.
        Video v = null;
        if (listKaraoke != null && listKaraoke.size() > 0) {
            // Read before knowing whether it is needed; for songId 0 SongUserData returns null
            // without a query.
            String savedVideoId = SongUserData.getVideoId(songId, true);
            // First choice is a selection made in memory on this instance.
            if (selectedVideoId != null) {
                for (Video video : listKaraoke) {
                    if (selectedVideoId.equals(video.videoId)) {
                        v = video;
                        break;
                    }
                }
            }

            // Second choice is the id stored per songId by SongUserData.setVideoId.
            if (v == null) {
                v = findVideoById(listKaraoke, savedVideoId);
            }

            // Last resort is the first entry, so a stale or missing saved id still yields a video.
            if (v == null) {
                v = listKaraoke.get(0);
            }
        }

        return v;
    }

    /**
     * Works like getKaraokeVideo but reads the saved singer id and has no in-memory step. Returns
     * null only when listVideo is null or empty.
     */
    public Video getSingerVideo() {
        Video v = null;
        if (listVideo != null && listVideo.size() > 0) {
            String savedVideoId = SongUserData.getVideoId(songId, false);
            v = findVideoById(listVideo, savedVideoId);
            if (v == null) {
                v = listVideo.get(0);
            }
        }

        return v;
    }

    /**
     * Linear scan that returns the first Video whose videoId matches. Returns null when videoId or
     * list is null or nothing matches.
     */
    private Video findVideoById(ArrayList<Video> list, String videoId) {
        Video v = null;
        if (videoId != null && list != null) {
            for (Video video : list) {
                if (videoId.equals(video.videoId)) {
                    v = video;
                    break;
                }
            }
        }

        return v;
    }

    /**
     * Equality is by songId; songs with songId 0 (found on YouTube) also compare their videoIds.
     */
    @Override
    public boolean equals(Object o) {

        // Example: two songs with songId 5 are equal whatever their videoIds; two with songId 0
        // are equal only if TextUtils.equals holds for their videoIds, which counts two nulls as
        // equal.
        if (o instanceof Song) {
            return ((Song) o).songId == songId && (songId != 0 || TextUtils.equals(((Song) o).videoId, videoId));
        }

        // A non-Song falls back to ListItem's equals, which is Object identity.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a nonzero songId hashes to itself, and songId 0 hashes to the
        // videoId hash, or to 0 when videoId is null.
        return songId != 0 || videoId == null ? songId : videoId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.songId);
        dest.writeString(this.songName);
        dest.writeString(this.singer);
        dest.writeString(this.lyricSummary);
        dest.writeString(this.lyric);
        dest.writeString(this.linkVideo);
        dest.writeString(this.linkKaraoke);
        dest.writeInt(this.playCount);
        dest.writeByte(isFavorite ? (byte) 1 : (byte) 0);
        dest.writeString(this.songNameAscii);
        dest.writeString(this.singerAscii);
        dest.writeTypedList(listVideo);
        dest.writeTypedList(listKaraoke);
        dest.writeString(this.videoId);
        dest.writeInt(this.code);
        dest.writeInt(this.volume);
        dest.writeInt(this.brandId);
        dest.writeString(this.keySearch);
    }

    public Song() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing the order on one side shifts every
     * later field.
     */
    protected Song(Parcel in) {
        this.songId = in.readInt();
        this.songName = in.readString();
        this.singer = in.readString();
        this.lyricSummary = in.readString();
        this.lyric = in.readString();
        this.linkVideo = in.readString();
        this.linkKaraoke = in.readString();
        this.playCount = in.readInt();
        isFavorite = in.readByte() != 0;
        this.songNameAscii = in.readString();
        this.singerAscii = in.readString();
        this.listVideo = in.createTypedArrayList(Video.CREATOR);
        this.listKaraoke = in.createTypedArrayList(Video.CREATOR);
        this.videoId = in.readString();
        this.code = in.readInt();
        this.volume = in.readInt();
        this.brandId = in.readInt();
        this.keySearch = in.readString();
    }

    /**
     * Android calls this, as does SongRecorder's readParcelable, to rebuild a Song from a Parcel.
     */
    public static final Parcelable.Creator<Song> CREATOR = new Parcelable.Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel source) {
            return new Song(source);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
