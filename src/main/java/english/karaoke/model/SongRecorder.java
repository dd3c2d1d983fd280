/*
 * An ActiveAndroid row describing one recording, also Parcelable so it can carry its attached
 * Song. pathFileRecord acts as the key, since both the volume update and the delete use it in
 * their WHERE clause. saveVolumes writes the two volume columns and then posts an AppEvent on the
 * default EventBus. deleteRecord removes the rows and optionally the file. getFilePath resolves to
 * a file under the recorded directory, or to SongRecordController's temporary file when there is
 * no path.
 */
package english.karaoke.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;

import de.greenrobot.event.EventBus;

import english.karaoke.ui.playVideo.SongRecordController;

import generalUtils.StoragePaths;
import generalUtils.event.AppEvent;
import generalUtils.util.FileUtils;
import generalUtils.util.Logger;

@Table(name = "SongRecorder", id = "_id")
public class SongRecorder extends Model implements Parcelable {
	
    public SongRecorder() {    }

	@Column(name = "songId")
	public int songId;

	@Column(name = "title")
	public String title;

	@Column(name = "videoId")
	public String videoId;

	@Column(name = "pathFileRecord")
	public String pathFileRecord;

	/**
	 * New recorders start with both volumes at 90.
	 */
	@Column(name = "singerVolume")
	public int singerVolume = 90;

	@Column(name = "backgroundMusicVolume")
	public int backgroundMusicVolume = 90;

	@Column(name = "isRecordedHeadphone")
	public boolean isRecordedHeadphone;

	// Kept only in memory
	public Song song;

	@Column(name = "typeOpen")
	public int typeOpen;

	/**
	 * Updates every row sharing this pathFileRecord, not only this model's id. The two integer
	 * volumes are concatenated into the SET clause, while the path goes in as a bound parameter.
	 */
	public void saveVolumes() {
        Logger.log("updateChangeToDatbase: backgroundMusicVolume: " + backgroundMusicVolume +
                ", singerVolume: " + singerVolume);
        new Update(SongRecorder.class).set("backgroundMusicVolume = " + backgroundMusicVolume + ", singerVolume = " + singerVolume)
                .where("pathFileRecord = ?", pathFileRecord).execute();

        // Posted only after the update has executed, carrying this recorder as payload.
        EventBus.getDefault().post(new AppEvent(7, this));
    }

	/**
	 * Does nothing, neither file nor rows, when pathFileRecord is null. When deleteFile is true,
	 * the file at getFilePath() is deleted before the rows.
	 */
	public void deleteRecord(boolean deleteFile) {
		if (pathFileRecord != null) {
			if (deleteFile) {
				FileUtils.deleteFile(getFilePath());
			}

			new Delete().from(SongRecorder.class)
					.where("pathFileRecord = ?", this.pathFileRecord)
					.execute();
		}
	}

	/**
	 * deleteRecord(false) removes the rows for this path but keeps the file, then song is cleared
	 * (it is no column) and save() is called on this model.
	 */
	public void unlinkSong() {
		deleteRecord(false);
		song = null;
		this.save();
	}

	/**
	 * The directory and pathFileRecord are joined with no separator, so any separator must come
	 * from getRecordedDirectory().
	 */
	public String getFilePath() {
		return pathFileRecord == null ? SongRecordController.getTempFilePath()
                : StoragePaths.getRecordedDirectory() + pathFileRecord;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.songId);
		dest.writeString(this.title);
		dest.writeString(this.videoId);
		dest.writeString(this.pathFileRecord);
		dest.writeInt(this.singerVolume);
		dest.writeInt(this.backgroundMusicVolume);
		dest.writeByte(isRecordedHeadphone ? (byte) 1 : (byte) 0);
		dest.writeInt(this.typeOpen);
		// song goes last and may be null.
		dest.writeParcelable(this.song, flags);
	}

	protected SongRecorder(Parcel in) {
		this.songId = in.readInt();
		this.title = in.readString();
		this.videoId = in.readString();
		this.pathFileRecord = in.readString();
		this.singerVolume = in.readInt();
		this.backgroundMusicVolume = in.readInt();
		isRecordedHeadphone = in.readByte() != 0;
		this.typeOpen = in.readInt();
		// Song's class loader is needed to find Song.CREATOR when reading the nested song.
		this.song = in.readParcelable(Song.class.getClassLoader());
	}

	public static final Parcelable.Creator<SongRecorder> CREATOR = new Parcelable.Creator<SongRecorder>() {
		@Override
		public SongRecorder createFromParcel(Parcel source) {
			return new SongRecorder(source);
		}

		@Override
		public SongRecorder[] newArray(int size) {
			return new SongRecorder[size];
		}
	};
}
