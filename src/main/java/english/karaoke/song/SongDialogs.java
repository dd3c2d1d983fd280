package english.karaoke.song;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.funny.karaoke.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;

import english.karaoke.model.Song;
import english.karaoke.model.SongRecorder;
import english.karaoke.ui.home.FgViewLyrics;
import generalUtils.StoragePaths;
import generalUtils.settings.ServerSettings;
import generalUtils.ui.containers.ActivityContainerBackActionbar;
import generalUtils.ui.dialogs.DialogBuilder;
import generalUtils.util.AppUtils;
import generalUtils.util.Downloader;
import generalUtils.util.FileUtils;
import generalUtils.util.StringCallback;

public class SongDialogs {

    /**
     * How recording works; onOk runs when the user agrees.
     */
    public static void showTutorialDialog(Activity activity, MaterialDialog.SingleButtonCallback onOk) {
        DialogBuilder.create(activity).title(R.string.record).content(R.string.tuto_record)
                .positiveText(R.string.OK).onPositive(onOk).show();
    }

    /**
     * Opens the song's whole lyric in FgViewLyrics. A song from a list has only its summary, so the
     * lyric is read from the song detail on the data server first (cached a day, as the play
     * screen does).
     */
    public static void showSongLyrics(final Song song, final Context context) {
        if (!TextUtils.isEmpty(song.lyric)) {
            Bundle args = new Bundle();
            args.putString("LYRIC", song.lyric);
            ActivityContainerBackActionbar.launch((Activity) context, args, song.songName, FgViewLyrics.class);
            return;
        }
        Downloader.downloadFile(context, ServerSettings.dataServer + "/data/resource/karaoke/songs/" + song.songId,
                context.getCacheDir().getAbsolutePath(), true, DateUtils.DAY_IN_MILLIS, new StringCallback() {
                    @Override
                    public void onResult(String result) {
                        Song detail;
                        try {
                            detail = new Gson().fromJson(FileUtils.readFile(result), Song.class);
                        } catch (JsonSyntaxException e) { // e.g. a cached server error page
                            AppUtils.showToastRes(R.string.has_error);
                            return;
                        }
                        if (detail == null || TextUtils.isEmpty(detail.lyric)) {
                            AppUtils.showToastRes(R.string.song_no_lyric);
                        } else {
                            song.lyric = detail.lyric;
                            showSongLyrics(song, context);
                        }
                    }

                    @Override
                    public void onPartialResult(String result) {
                        AppUtils.showToastRes(R.string.has_error);
                    }
                });
    }

    /**
     * Moves the take at filePath into the recorded directory under a new name, stores its row and
     * says so.
     */
    public static void saveRecording(Activity activity, SongRecorder recorder, String filePath) {
        StoragePaths.ensureDirectories();
        String name = "record_" + System.currentTimeMillis() + ".wav";
        File target = new File(StoragePaths.getRecordedDirectory() + name);
        if (!new File(filePath).renameTo(target)
                && !FileUtils.copyFiles(new File(filePath), target.getParentFile(), name)) {
            AppUtils.showToastRes(R.string.has_error);
            return;
        }
        recorder.pathFileRecord = name;
        recorder.save();
        AppUtils.showToastRes(R.string.record_saved);
    }
}
