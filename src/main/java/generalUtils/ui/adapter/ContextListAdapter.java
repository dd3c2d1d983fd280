package generalUtils.ui.adapter;

import android.content.Context;

import generalUtils.ui.adapter.recycler.RowListAdapter;
import generalUtils.ui.adapter.recycler.TypedRowSetter;

/**
 * Base for row adapters that need only a context. Subclasses supply the setters.
 */
public abstract class ContextListAdapter<T> extends RowListAdapter<T> {

    public ContextListAdapter(Context context) {
        super(context);
    }

    /**
     * Create {@link TypedRowSetter} for this adapter, it will have a set of all types which are used in datalist
     */
    @Override
    protected abstract TypedRowSetter<?, ?>[] createRowSetters();
}
