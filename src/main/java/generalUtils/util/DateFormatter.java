package generalUtils.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
    /**
     * A point in time, e.g. a file's last-modified millis, as "dd/MM/yyyy HH:mm".
     */
    public static String format(long timeMillis) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(new Date(timeMillis));
    }

    /**
     * A length in milliseconds as "mm:ss", e.g. 125000 gives "02:05".
     */
    public static String formatDuration(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
