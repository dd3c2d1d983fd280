package english.karaoke.model;

/**
 * Base for list rows. By default an item is neither loading nor clickable, and an update from a
 * matching item is ignored.
 */
public abstract class ListItem {
    public boolean isLoading() {
        return false;
    }

    public boolean isClickable() {
        return false;
    }

    public void update(ListItem other) {}
}
