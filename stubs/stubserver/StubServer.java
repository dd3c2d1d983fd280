// Stand-in for the app's data server, icon server and the YouTube search API, none of which can be had here.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Runs a loopback HTTP server, started once by start(), that answers GET requests with song
 * details, a zipped maso.db, promo and ad JSON, generated one-colour PNGs, and a YouTube-style
 * video search over the songs' videos plus a few extra videos.
 */
public class StubServer {

    private static final String DATA = "/data/resource/karaoke/";
    private static final String MY_ADS = "[{\"id\":\"com.example.singalong\",\"title\":\"Sing Along Lite\"},"
            + "{\"id\":\"com.example.pianopal\",\"title\":\"Piano Pal\"},"
            + "{\"id\":\"com.example.wordgarden\",\"title\":\"Word Garden\"}]";
    private static final String TIENG_ANH = "[{\"id\":\"com.example.englishdaily\",\"title\":\"English Daily Talk\"},"
            + "{\"id\":\"com.funny.karaoke\",\"title\":\"Karaoke\"},"
            + "{\"id\":\"com.example.phrasebook\",\"title\":\"Phrase Book Trainer\"}]";
    // Videos that belong to no song, searchable next to the songs' videos: {videoId, title}.
    private static final String[][] EXTRA_VIDEOS = {
            {"xK3vq_Lm9Tz", "Karaoke Party Medley - Ruby Carter and Friends"},
            {"Qa7-Wn2pLcE", "Đêm Nhạc Karaoke Tổng Hợp"},
            {"hT5nR0y-Ub8", "Acoustic Covers Live Session - Hoàng Minh Khang"},
    };

    private static volatile String baseUrl;
    private static final Map<Integer, byte[]> songDetails = new HashMap<>();
    private static final List<String[]> videos = new ArrayList<>();
    private static byte[] masoZip;

    /** Starts the server once on 127.0.0.1 with an ephemeral port; returns its base URL. */
    public static synchronized String start() {
        if (baseUrl != null) return baseUrl;
        try {
            JsonArray songs = JsonParser.parseString(new String(resource("songs.json"), StandardCharsets.UTF_8)).getAsJsonArray();
            for (JsonElement e : songs) {
                JsonObject song = e.getAsJsonObject();
                JsonObject detail = new JsonObject();
                detail.addProperty("_id", song.get("_id").getAsInt());
                detail.addProperty("lyric", song.get("lyric").getAsString());
                for (String list : new String[]{"linkVideo", "linkKaraoke"}) {
                    JsonArray items = song.getAsJsonArray(list);
                    detail.addProperty(list, Base64.getEncoder().encodeToString(items.toString().getBytes(StandardCharsets.UTF_8)));
                    for (JsonElement v : items) {
                        videos.add(new String[]{v.getAsJsonObject().get("videoId").getAsString(), v.getAsJsonObject().get("title").getAsString()});
                    }
                }
                songDetails.put(song.get("_id").getAsInt(), detail.toString().getBytes(StandardCharsets.UTF_8));
            }
            videos.addAll(Arrays.asList(EXTRA_VIDEOS));
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                out.putNextEntry(new ZipEntry("maso.db"));
                out.write(resource("maso.db"));
                out.closeEntry();
            }
            masoZip = zip.toByteArray();

            final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", StubServer::handle);
            // The dispatcher thread takes its daemon flag from the thread that starts the server.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return baseUrl;
    }

    /** Ad weights in percent per placement, as generalUtils.ads.AdConfig reads them. */
    private static final String ADS_CONFIG = "{\"banner\":{\"admob\":50,\"adflex\":50},"
            + "\"full_start\":{\"admob\":100},\"full_center\":{\"admob\":40,\"adflex\":60}}";

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name)) {
            if (in == null) throw new IOException("missing class-path resource stubserver/" + name);
            return in.readAllBytes();
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain", "not found");
            } else if (path.startsWith(DATA + "songs/")) {
                byte[] detail = null;
                try {
                    detail = songDetails.get(Integer.parseInt(path.substring(DATA.length() + 6)));
                } catch (NumberFormatException ignored) {
                }
                if (detail == null) send(ex, 404, "text/plain", "not found");
                else send(ex, 200, "application/json; charset=utf-8", detail);
            } else if (path.equals(DATA + "maso.db.zip")) {
                send(ex, 200, "application/zip", masoZip);
            } else if (path.equals(DATA + "promo/my_ads.json")) {
                send(ex, 200, "application/json; charset=utf-8", MY_ADS);
            } else if (path.equals(DATA + "promo/tieng_anh.json")) {
                send(ex, 200, "application/json; charset=utf-8", TIENG_ANH);
            } else if (path.equals(DATA + "ads_config.json")) {
                send(ex, 200, "application/json; charset=utf-8", ADS_CONFIG);
            } else if (path.startsWith("/icon/") && path.endsWith(".png") && path.length() > 10) {
                send(ex, 200, "image/png", png(path.substring(6, path.length() - 4)));
            } else if (path.startsWith("/vi/") && path.endsWith("/default.jpg")) {
                // Video thumbnails: a PNG of the video's own colour.
                send(ex, 200, "image/png", png(path.substring(4, path.length() - 12)));
            } else if (path.equals("/youtube/v3/search")) {
                // Unlike the YouTube Data API search endpoint, this one asks for no key or part
                // parameter and ignores every parameter but q and maxResults.
                search(ex);
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } finally {
            ex.close();
        }
    }

    /** Every word of q must be a word of the title, compared without case and accents. */
    private static void search(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String q = params.get("q");
        if (q == null) {
            send(ex, 400, "application/json; charset=utf-8", "{\"error\":{\"code\":400,\"message\":\"Required parameter: q\"}}");
            return;
        }
        // The YouTube Data API rejects a maxResults outside 0 to 50, but here any integer is taken
        // as the limit, and a value that does not parse leaves the limit at 5.
        int max = 5;
        try {
            if (params.containsKey("maxResults")) max = Integer.parseInt(params.get("maxResults"));
        } catch (NumberFormatException ignored) {
        }
        List<String> words = words(q);
        JsonArray items = new JsonArray();
        for (String[] video : videos) {
            if (items.size() >= max) break;
            // Matching is plain word containment over a fixed list, returned in list order, unlike
            // YouTube's ranked search.
            if (!new HashSet<>(words(video[1])).containsAll(words)) continue;
            JsonObject id = new JsonObject();
            id.addProperty("kind", "youtube#video");
            id.addProperty("videoId", video[0]);
            JsonObject thumb = new JsonObject();
            // Thumbnail URLs point at this server's generated one-colour 48x48 PNG rather than at
            // a YouTube image host.
            thumb.addProperty("url", baseUrl + "/icon/" + video[0] + ".png");
            JsonObject thumbnails = new JsonObject();
            thumbnails.add("default", thumb);
            JsonObject snippet = new JsonObject();
            snippet.addProperty("title", video[1]);
            snippet.add("thumbnails", thumbnails);
            JsonObject item = new JsonObject();
            item.add("id", id);
            item.add("snippet", snippet);
            items.add(item);
        }
        // The answer carries only kind and items, without the etag, pageInfo and page tokens that
        // a YouTube search response includes.
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", "youtube#searchListResponse");
        answer.add("items", items);
        send(ex, 200, "application/json; charset=utf-8", answer.toString());
    }

    private static List<String> words(String text) {
        String folded = Normalizer.normalize(text.toLowerCase(Locale.ROOT), Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").replace('đ', 'd');
        List<String> words = new ArrayList<>();
        for (String w : folded.split("[^\\p{L}\\p{N}]+")) {
            if (!w.isEmpty()) words.add(w);
        }
        return words;
    }

    /** A 48x48 PNG of one colour taken from the name's hash. */
    private static byte[] png(String name) throws IOException {
        int size = 48;
        int rgb = name.hashCode();
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, p = 0; y < size; y++) {
            raw[p++] = 0;
            for (int x = 0; x < size; x++) {
                raw[p++] = (byte) (rgb >> 16);
                raw[p++] = (byte) (rgb >> 8);
                raw[p++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(idat)) {
            out.write(raw);
        }
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(ihdr);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ihdr.toByteArray());
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }
}
