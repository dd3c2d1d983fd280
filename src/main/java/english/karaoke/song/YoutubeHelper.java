/*
 * Runs a YouTube Data API search off the main thread. searchVideos builds the search address from
 * the encoded text and the app's API key, get fetches the body over HTTP, and parseVideos turns
 * the items into Video objects; the list or the exception is then posted to the main thread
 * through the application's handler. getThumbnailUrl stands apart, building an image address from
 * a watch link's v parameter.
 */
package english.karaoke.song;

import android.net.Uri;

import com.funny.karaoke.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import english.karaoke.model.Video;
import generalUtils.settings.ServerSettings;
import generalUtils.ui.MyApplication;
import generalUtils.util.ResultCallback;

/**
 * YouTube search through the YouTube Data API (its address is ServerSettings.youtubeApi).
 */
public class YoutubeHelper {

    /**
     * Searches videos for text on a worker thread; the callback gets the videos (possibly none) or
     * the error on the main thread.
     */
    public static void searchVideos(final String text, final ResultCallback<ArrayList<Video>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // type=video keeps channels and playlists out, so every item should carry
                    // id.videoId; maxResults=10 caps the answer at ten videos. URLEncoder makes
                    // spaces and accented letters in the text safe for the query string.
                    final ArrayList<Video> videos = parseVideos(get(ServerSettings.youtubeApi + "/search?part=snippet&type=video&maxResults=10&q="
                            + URLEncoder.encode(text, "UTF-8") + "&key=" + MyApplication.getInstance().getString(R.string.youtube_key)));
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(videos);
                        }
                    });
                } catch (final Exception e) {
                    // Any failure, whether network, a non-200 status or a malformed answer, ends
                    // here and reaches the callback as onFailure, never as onSuccess.
                    e.printStackTrace();
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static String get(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(20000);
        try {
            // A non-200 status becomes an exception such as "HTTP 403" for the caller's onFailure;
            // the error body is never read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) out.write(buffer, 0, count);
            // Bytes are gathered first and decoded once as UTF-8, so a multi-byte character split
            // across two 4096-byte reads stays whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads the items of a search answer: id.videoId and snippet.title.
     */
    static ArrayList<Video> parseVideos(String json) throws Exception {
        ArrayList<Video> videos = new ArrayList<>();
        JSONArray items = new JSONObject(json).getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            // getJSONObject and getString throw when id.videoId or snippet.title is missing, so
            // one malformed item fails the whole search instead of being skipped.
            videos.add(new Video(item.getJSONObject("id").getString("videoId"),
                    item.getJSONObject("snippet").getString("title")));
        }
        return videos;
    }

    /**
     * The thumbnail of the video in a watch address, e.g. ".../watch?v=abc" gives
     * ".../vi/abc/default.jpg" on the YouTube image server.
     */
    public static String getThumbnailUrl(String watchUrl) {
        return ServerSettings.youtubeImages + "/vi/" + Uri.parse(watchUrl).getQueryParameter("v") + "/default.jpg";
    }
}
