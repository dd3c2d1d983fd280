package english.karaoke.ui.playVideo;

import android.content.Context;
import android.content.Intent;

import english.karaoke.database.SongDao;
import english.karaoke.model.Song;
import english.karaoke.song.SongCipher;

import generalUtils.util.FileUtils;
import generalUtils.util.Downloader;
import generalUtils.util.ResultCallback;
import generalUtils.util.StringCallback;

public class ActivityPlayVideo extends BaseActivityPlayVideo {

    public static void start(Context context, Song song) {
        Intent intent = new Intent(context, ActivityPlayVideo.class);
        intent.putExtra("SONG", song);
        context.startActivity(intent);
    }

    @Override
    protected void loadSong(final ResultCallback callback) {
        song = getIntent().getParcelableExtra("SONG");
        if (song.listVideo == null) {
            Downloader.downloadFile(this, "http://203.0.113.10/data/resource/karaoke/songs/" + song.songId
                    , getCacheDir().getAbsolutePath(), true, 86400000L, new StringCallback() {
                        @Override
                        public void onResult(String result) {
                            String json = FileUtils.readFile(result);
                            com.google.a.e ge = new com.google.a.e();
                            Song s = ge.a(json, Song.class);
                            try {
                                song.listVideo = ge.a(SongCipher.decrypt(s.linkVideo), SongDao.songListType);
                                song.listKaraoke = ge.a(SongCipher.decrypt(s.linkKaraoke), SongDao.songListType);
                                song.lyric = s.lyric;
                                callback.onSuccess(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showError();
                            }
                        }

                        @Override
                        public void onPartialResult(String result) {
                            showError();
                        }
                    });
        } else {
            callback.onSuccess(null);
        }

    }

}
