/*
 * Gives row setters a shared base: createViewHolder inflates a row through inflateRow, builds the
 * holder from that view with createHolder, and wraps both in a RowHolder. The row type, fixed at
 * construction, is this setter's registration key in RowRecyclerAdapter.
 */
package generalUtils.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import generalUtils.ui.adapter.base.rows.recycler.click.RowActionCallback;
import generalUtils.ui.adapter.recycler.RowHolder;
import generalUtils.ui.adapter.recycler.TypedRowSetter;

public abstract class RowSetterBase<T, V> implements TypedRowSetter<T, V> {
    /**
     * Provides basic functionality to Setters
     */
    protected Context context;
    protected LayoutInflater inflater;
    private int rowType=0;

    public RowSetterBase(Context context,int rowType) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.rowType=rowType;
    }

    @Override
    public RowHolder<V> createViewHolder(ViewGroup parent) {
        // Inflation comes first because createHolder takes its view references from the inflated
        // view.
        final View view = inflateRow(inflater, parent);
        V holder = createHolder(view);
        return new RowHolder<V>(view, holder);
    }

    /**
     * Called to inflate row view
     */
    protected abstract View inflateRow(LayoutInflater inflater, ViewGroup container);

    /**
     * Called to create view holder object and view references for inflated view
     */
    protected abstract V createHolder(View v);

    /**
     * Empty, so the adapter's click helper is not wired into this row unless a subclass overrides
     * it.
     */
    @Override
    public void attachClickHelper(V holder, RowActionCallback rowClickCaller) {
    }

    @Override
    public void onRowClick(View view, T item, int actionId) {
    }

    @Override
    public int getRowType() {
        return rowType;
    }
}
