package generalUtils.ui.adapter.base.rows.recycler.click;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Remembers the adapter position each row holder (a row view's tag) was last bound to.
 */
public class RowTagFactory {
    private static final Map<Object, Integer> positions = new WeakHashMap<Object, Integer>();

    public void setPosition(Object tag, int position) {
        if (tag != null) positions.put(tag, position);
    }

    /**
     * Null when the tag was never bound.
     */
    public static Integer getPosition(Object tag) {
        return tag == null ? null : positions.get(tag);
    }
}
