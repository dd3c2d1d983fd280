package english.karaoke.song;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Decodes the video lists of the song-detail protocol: Base64 of the UTF-8 JSON text.
 */
public class SongCipher {
    /**
     * Throws IllegalArgumentException for text that is not Base64.
     */
    public static String decrypt(String encoded) {
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
