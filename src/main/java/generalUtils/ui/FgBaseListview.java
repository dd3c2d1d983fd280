/*
 * Fills a ListFragment once its activity exists: createAdapter builds the adapter, getItems
 * supplies its rows on the main thread, and the adapter is then attached.
 */
package generalUtils.ui;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

import java.util.ArrayList;

import generalUtils.ui.adapter.ContextListAdapter;

/**
 * ListFragment whose rows come from a row-setter adapter filled with getItems.
 */
public abstract class FgBaseListview<T> extends ListFragment {
    protected ContextListAdapter<T> adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new adapter is built on each onActivityCreated, so a recreated fragment gets fresh
        // rows.
        adapter = createAdapter();
        adapter.replaceItems(getItems());
        setListAdapter(adapter);
    }

    public abstract ArrayList<T> getItems();

    public abstract ContextListAdapter<T> createAdapter();
}
