/*
 * Holds one video's id and title plus a selected flag, and moves it between Android components as
 * a Parcelable: writeToParcel writes the three fields and the Parcel constructor, reached through
 * CREATOR, reads them back.
 */
package english.karaoke.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One YouTube video of a song. selected marks the one playing in the video list.
 */
public class Video implements Parcelable {
    public String videoId;
    public String title;
    public boolean selected;

    public Video() {
    }

    public Video(String videoId, String title) {
        this.videoId = videoId;
        this.title = title;
    }

    /**
     * Reads in exactly the order writeToParcel writes (videoId, title, selected); changing one
     * side alone would shift every field read after it.
     */
    protected Video(Parcel in) {
        videoId = in.readString();
        title = in.readString();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(title);
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
