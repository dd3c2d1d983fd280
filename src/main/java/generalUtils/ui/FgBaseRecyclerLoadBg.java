/*
 * Builds its own view in code: a large centered progress bar, a full-size RecyclerView and a
 * centered empty text, stacked in one FrameLayout. Creating the view calls reload, which runs
 * loadData on the shared executor and returns the list to the main thread. There the adapter is
 * created once, filled, and the progress bar is swapped for the list or the empty text. Subclasses
 * supply the data, the row type of each item, the row setters and the empty text; row clicks reach
 * onItemClick.
 */
package generalUtils.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import generalUtils.task.BackgroundTask;
import generalUtils.task.BackgroundTask2;
import generalUtils.task.TaskCallback;
import generalUtils.ui.adapter.ItemListAdapter;
import generalUtils.ui.adapter.recycler.TypedRowSetter;

/**
 * Support-library twin of BaseListFragment: loads its items with loadData on a worker thread and
 * shows them in a RecyclerView, or the text of getEmptyTextRes when there are none.
 */
public abstract class FgBaseRecyclerLoadBg<T> extends Fragment implements AdapterView.OnItemClickListener {
    protected RecyclerView recyclerView;
    protected ItemListAdapter<T> adapter;
    private ProgressBar progressBar;
    private TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Children are stacked in the order added, so the empty text lies over the list and the
        // list over the progress bar.
        FrameLayout frame = new FrameLayout(getActivity());
        progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleLarge);
        frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        frame.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyText = new TextView(getActivity());
        // getEmptyTextRes is asked once, while the view is built.
        emptyText.setText(getEmptyTextRes());
        // The text stays hidden until a load has finished with no items.
        emptyText.setVisibility(View.GONE);
        frame.addView(emptyText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Loading starts each time the view is created; the progress bar is already visible at
        // that point.
        reload();
        return frame;
    }

    /**
     * Loads the items again and replaces the shown list with them.
     */
    public void reload() {
        // showProgress is false, so BackgroundTask2 shows no dialog; the fragment's own progress
        // bar stands for the load.
        new BackgroundTask2(getActivity(), new TaskCallback() {
            ArrayList<T> items;

            @Override
            public boolean doInBackground(BackgroundTask2 task) throws Exception {
                // Runs on a worker thread; if loadData throws, the task's result is false and
                // items keeps whatever value it held before.
                items = loadData();
                return true;
            }

            @Override
            public void onPostExecute(boolean result, BackgroundTask task) throws Exception {
                // Dropped when the fragment was detached meanwhile.
                if (getActivity() == null) return;
                // Created on the first finished load only; later reloads refill the same adapter.
                if (adapter == null) {
                    adapter = new RowAdapter<T>(getActivity(), FgBaseRecyclerLoadBg.this);
                    recyclerView.setAdapter(adapter);
                }
                adapter.replaceItems(items);
                progressBar.setVisibility(View.GONE);
                // The empty text shows only when the adapter holds 0 items; otherwise the list
                // alone is visible.
                emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }, false).executeOnExecutor(BackgroundTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs on a worker thread.
     */
    public abstract ArrayList<T> loadData();

    protected abstract int getItemType(T item);

    protected abstract TypedRowSetter<?, ?>[] createRowSetters();

    protected abstract int getEmptyTextRes();

    /**
     * Does nothing by default; subclasses override it to react to row clicks.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Hands the adapter's row type and row setter questions to the owning fragment.
     */
    static class RowAdapter<T> extends ItemListAdapter<T> {
        final FgBaseRecyclerLoadBg<T> owner;

        RowAdapter(Context context, FgBaseRecyclerLoadBg<T> owner) {
            this.owner = owner;
            // The fragment is the adapter's item click listener, so row clicks end in its
            // onItemClick.
            itemClickListener = owner;
            initialize(context);
        }

        @Override
        public int getRowType(T item) {
            return owner.getItemType(item);
        }

        @Override
        protected TypedRowSetter<?, ?>[] createRowSetters() {
            return owner.createRowSetters();
        }
    }
}
