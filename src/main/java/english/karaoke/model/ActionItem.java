/*
 * A list row holding a text label and a selected flag. Unlike the ListItem default, it is always
 * clickable and never loading.
 */
package english.karaoke.model;

public class ActionItem extends ListItem {

    public String label;
    public boolean selected = false;

    public ActionItem(String label) {
        this.label = label;
    }

    public ActionItem(String label, boolean selected) {
        this.label = label;
        this.selected = selected;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean isClickable() {
        return true;
    }
}
