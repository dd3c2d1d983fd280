package english.karaoke.model;

/**
 * Header-style entry; type selects how it is shown.
 */
public class MediaItem extends ListItem {

    public int count;
    public String title;
    public String subtitle;

    public int type;
    public boolean expanded;

    public MediaItem(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public MediaItem(String title, int count, int type) {
        this.title = title;
        this.count = count;
        this.type = type;
        subtitle = null;
    }

    public MediaItem(int type) {
        this.type = type;
    }


    /**
     * Category and Title
     */
    public MediaItem(String subtitle, String title) {
        this.subtitle = subtitle;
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
