/*
 * A list row for a media entry, never clickable or loading, described by title, icon resource,
 * type and package name. Each constructor sets only some of these and leaves the rest at Java
 * defaults (0, null, false).
 */
package english.karaoke.model;

public class MediaItem extends ListItem {

    public int iconRes;
    public String title;
    public String packageName;

    public int type;
    public boolean selected;

    public MediaItem(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public MediaItem(String title, int iconRes, int type) {
        this.title = title;
        this.iconRes = iconRes;
        this.type = type;
        packageName = null;
    }

    public MediaItem(int type) {
        this.type = type;
    }


    /**
     * Package name and title
     */
    public MediaItem(String packageName, String title) {
        // type stays 0 here, while the other three constructors set it.
        this.packageName = packageName;
        this.title = title;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}
