/*
 * A plain list row holding one string, which RowText displays.
 */
package english.karaoke.model;

public class TextItem extends ListItem {
    public String text;

    public TextItem(String text) {
        this.text = text;
    }
}
