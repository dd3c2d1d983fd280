/*
 * Builds a song from a free-text search instead of stored data. A non-cancelable progress dialog
 * shows while two YouTube searches run one after the other. The plain term fills the singer list
 * and the term plus " karaoke" fills the karaoke list. The base activity's callback fires only
 * when the karaoke search returns at least one video. Otherwise, or on either failure, the dialog
 * is dismissed and the error dialog is shown.
 */
package english.karaoke.ui.playVideo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import english.karaoke.song.YoutubeHelper;
import english.karaoke.model.Video;

import generalUtils.util.ResultCallback;

import java.util.ArrayList;

public class ActivityPlayVideoSearchYoutube extends BaseActivityPlayVideo {

    /**
     * Opens the search screen with no preselected video, so VIDEO_ID is put as null.
     */
    public static void startSearch(Context context, String search) {
        startSearchWithVideo(context, search, null);
    }

    public static void startSearchWithVideo(Context context, String search, String videoId) {
        Intent intent = new Intent(context, ActivityPlayVideoSearchYoutube.class);
        intent.putExtra("SEARCH_KEY", search);
        intent.putExtra("VIDEO_ID", videoId);
        context.startActivity(intent);
    }

    ProgressDialog progressDialog;

    @Override
    protected void loadSong(final ResultCallback callback) {
        final String searchKey = getIntent().getStringExtra("SEARCH_KEY");
        // song here is the empty Song created by the base onCreate before loadSong is called. The
        // search key is kept on it so a favorited result can later be saved with it.
        song.keySearch = searchKey;
        song.selectedVideoId = getIntent().getStringExtra("VIDEO_ID");

        // Not cancelable, so the user cannot dismiss it while searches run. Every success and
        // failure path below calls dismissProgressDialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();

        YoutubeHelper.searchVideos(searchKey, new ResultCallback<ArrayList<Video>>() {
            @Override
            public void onSuccess(ArrayList<Video> singerVideos) {
                song.listVideo = singerVideos;
                // The karaoke search starts only after the singer search succeeds, so a
                // singer-search failure never triggers it.
                YoutubeHelper.searchVideos(searchKey + " karaoke", new ResultCallback<ArrayList<Video>>() {
                    @Override
                    public void onSuccess(ArrayList<Video> result) {
                        dismissProgressDialog();
                        song.listKaraoke = result;

                        // Only the karaoke results are checked here. The singer list is stored as
                        // returned, and an empty karaoke result is treated like a failure.
                        if (result == null || result.size() == 0) {
                            showError();
                        } else {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(Object error) {
                        dismissProgressDialog();
                        showError();
                    }
                });
            }

            @Override
            public void onFailure(Object error) {
                dismissProgressDialog();
                showError();
            }
        });
    }

    // Dismisses the loading dialog if it is still showing.
    private void dismissProgressDialog() {
        // Exceptions from dismiss are caught and logged, so a dismissal during teardown cannot
        // crash the callback.
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // The field is cleared only after a showing dialog is dismissed. A later call
                    // then finds null and does nothing.
                    progressDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
