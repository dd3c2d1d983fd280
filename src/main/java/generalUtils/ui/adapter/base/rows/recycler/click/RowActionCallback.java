package generalUtils.ui.adapter.base.rows.recycler.click;

import android.view.View;
import android.view.ViewParent;

import com.funny.karaoke.R;

/**
 * Given to row setters so that views inside a row report clicks with an action id. The adapter's
 * listener finds the row's position and the action id again with getPosition and getIndex.
 */
public class RowActionCallback {
    private final View.OnClickListener listener;

    public RowActionCallback(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void bindActionView(View view, int actionId) {
        view.setTag(R.id.row_action_id, actionId);
        view.setOnClickListener(listener);
    }

    /**
     * The action id bound to view, 0 if none.
     */
    public static int getIndex(View view) {
        Object actionId = view.getTag(R.id.row_action_id);
        return actionId instanceof Integer ? (Integer) actionId : 0;
    }

    /**
     * The position of the row holding view: the nearest view up the tree whose tag was bound to a
     * position. -1 if none.
     */
    public static int getPosition(View view) {
        View current = view;
        while (current != null) {
            Integer position = RowTagFactory.getPosition(current.getTag());
            if (position != null) return position;
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return -1;
    }
}
