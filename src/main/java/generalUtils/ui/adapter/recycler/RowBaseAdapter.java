/*
 * A ListView adapter that hands each row's creation and binding to a row setter chosen by the
 * item's row type. The map from row type to setter is built once, on first use. Every bound view's
 * tag is recorded against its position in a RowTagFactory. The click listener shared through
 * RowActionCallback walks up from a clicked view to that tag to find the row, then calls its
 * setter's onRowClick with the item and the action id.
 */
package generalUtils.ui.adapter.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.TreeMap;

import generalUtils.ui.adapter.base.rows.recycler.click.RowActionCallback;
import generalUtils.ui.adapter.base.rows.recycler.click.RowTagFactory;

/**
 * ListView adapter over row setters: each item's row type picks the setter that creates and binds
 * its row. Row types must be unique and below getViewTypeCount.
 */
public abstract class RowBaseAdapter<E, S extends RowSetter<E, Object>> extends BaseAdapter {
    private final Context context;
    /**
     * Null until getSetter first runs; after that it is the fixed map from row type to setter.
     */
    private TreeMap<Integer, S> setters;
    private final RowTagFactory tagFactory = new RowTagFactory();
    private final RowActionCallback clickHelper = new RowActionCallback(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = RowActionCallback.getPosition(v);
            // The row's position comes from the nearest recorded tag above v, and the action id
            // from v's own tag.
            getSetter(getItemViewType(position)).onRowClick(v, getItem(position), RowActionCallback.getIndex(v));
        }
    });

    public RowBaseAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    abstract RowSetter<?, ?>[] getRowSetters();

    public abstract int getRowType(E item);

    @Override
    public abstract E getItem(int position);

    private S getSetter(int rowType) {
        if (setters == null) {
            setters = new TreeMap<Integer, S>();
            for (RowSetter<?, ?> setter : getRowSetters()) {
                // Keyed by each setter's row type; when two setters share a type, the later one
                // replaces the earlier.
                setters.put(setter.getRowType(), (S) setter);
            }
        }
        return setters.get(rowType);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is simply its position.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // getSetter(0) is called only to build the map. The count is the highest row type + 1, so
        // types 0 and 2 give 3, and at least one setter must exist for lastKey to return.
        getSetter(0);
        return setters.lastKey() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return getRowType(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        S setter = getSetter(getItemViewType(position));
        View view = convertView;
        if (view == null) {
            // Only a new view gets a holder and the click helper; a recycled view keeps both from
            // when it was created, through its tag.
            RowHolder<Object> rowHolder = setter.createViewHolder(parent);
            view = rowHolder.getView();
            setter.attachClickHelper(rowHolder.getTag(), clickHelper);
            view.setTag(rowHolder.getTag());
        }
        // Recorded on every bind because a recycled view moves to new positions; clicks read this
        // value back.
        tagFactory.setPosition(view.getTag(), position);
        setter.bindView(getItem(position), view.getTag(), position);
        return view;
    }
}
