/*
 * Supplies the song for the play screen from the launching intent and marks it as recent. If the
 * song carries no video lists, it downloads the song's JSON from the data server into the cache
 * directory. It then decrypts and parses the singer and karaoke link lists, copies the lyric, and
 * only then calls back so the base activity can set up the player. Songs that already have a video
 * list skip the download. Any failure shows the error dialog, which ends the activity.
 */
package english.karaoke.ui.playVideo;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import com.google.gson.Gson;

import english.karaoke.database.SongDao;
import english.karaoke.model.Song;
import english.karaoke.song.SongCipher;
import english.karaoke.song.SongIdStore;

import generalUtils.settings.ServerSettings;
import generalUtils.util.FileUtils;
import generalUtils.util.Downloader;
import generalUtils.util.ResultCallback;
import generalUtils.util.StringCallback;

public class ActivityPlayVideo extends BaseActivityPlayVideo {

    /**
     * The song must be put under "SONG" here, because loadSong reads it back with that key and
     * dereferences it immediately.
     */
    public static void start(Context context, Song song) {
        Intent intent = new Intent(context, ActivityPlayVideo.class);
        intent.putExtra("SONG", song);
        context.startActivity(intent);
    }

    @Override
    protected void loadSong(final ResultCallback callback) {
        // This replaces the empty Song the base created in onCreate. If the extra is missing, song
        // is null and getKey throws.
        song = getIntent().getParcelableExtra("SONG");
        SongIdStore.getRecent().addSong(song.getKey());
        if (song.listVideo == null) {
            // The song is fetched by songId. The callback receives the result string, which
            // onResult treats as a local file path to read.
            Downloader.downloadFile(this, ServerSettings.dataServer + "/data/resource/karaoke/songs/" + song.songId
                    , getCacheDir().getAbsolutePath(), true, DateUtils.DAY_IN_MILLIS, new StringCallback() {
                        @Override
                        public void onResult(String result) {
                            try {
                                String json = FileUtils.readFile(result);
                                Gson gson = new Gson();
                                Song s = gson.fromJson(json, Song.class);
                                // The downloaded record holds its link lists as encrypted JSON
                                // strings. Each is decrypted, then parsed into a list with
                                // SongDao.videoListType. Only these lists and the lyric are copied
                                // onto the intent's song; its other fields are kept.
                                song.listVideo = gson.fromJson(SongCipher.decrypt(s.linkVideo), SongDao.videoListType);
                                song.listKaraoke = gson.fromJson(SongCipher.decrypt(s.linkKaraoke), SongDao.videoListType);
                                song.lyric = s.lyric;
                                // Success is signalled only after all three fields are set. A
                                // read, decrypt or parse failure skips this line, so setup never
                                // runs.
                                callback.onSuccess(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showError();
                            }
                        }

                        @Override
                        public void onPartialResult(String result) {
                            // A partial result counts as a failure and closes the screen through
                            // the error dialog.
                            showError();
                        }
                    });
        } else {
            // The song already has its videos, so the base can continue at once, without any
            // network call.
            callback.onSuccess(null);
        }

    }

}
