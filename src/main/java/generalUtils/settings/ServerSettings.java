package generalUtils.settings;

/**
 * Addresses of the servers the app talks to. Each defaults to the address the app was written
 * for; a run or test on another machine points them elsewhere (e.g. at a local stub server).
 */
public class ServerSettings {
    /** Song details, the ma so database and the promo lists. */
    public static String dataServer = "http://203.0.113.10";
    /** Icons of recommended apps. */
    public static String iconServer = "http://203.0.113.22";
    /** YouTube Data API v3. */
    public static String youtubeApi = "https://www.googleapis.com/youtube/v3";
    /** YouTube video thumbnails. */
    public static String youtubeImages = "https://img.youtube.com";
}
