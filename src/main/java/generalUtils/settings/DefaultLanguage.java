package generalUtils.settings;

/**
 * Default settings of the library.
 */
public class DefaultLanguage {
    /**
     * Where StoragePaths keeps the app's files: false keeps them in the app's cache directory.
     */
    public static boolean externalStorage = false;

    public static boolean useExternalStorage() {
        return externalStorage;
    }

    /**
     * Preference writes use apply (asynchronous) rather than commit.
     */
    public static boolean useApply() {
        return true;
    }
}
