package generalUtils.ui;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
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

import com.funny.karaoke.R;

import generalUtils.task.BackgroundTask;
import generalUtils.task.BackgroundTask2;
import generalUtils.task.TaskCallback;
import generalUtils.ui.adapter.ItemListAdapter;
import generalUtils.ui.adapter.recycler.TypedRowSetter;

import java.util.ArrayList;

/**
 * A {@link android.app.Fragment} that loads items on a worker thread and shows them in a RecyclerView.
 * <p/>
 * Subclasses can launch other UI activity when an item in the list is clicked.
 */
public abstract class BaseListFragment<T> extends Fragment implements AdapterView.OnItemClickListener{
    /**
     * Views are built in code, not inflated, so there is no layout file to keep in sync with these
     * fields.
     */
    protected RecyclerView recyclerView;
    protected ItemListAdapter<T> adapter;
    private FrameLayout container;//Container of list
    private ProgressBar progressBar;
    private TextView emptyTV;//Message of the last empty load

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = new FrameLayout(getActivity());
        progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleLarge);
        // FrameLayout stacks children in add order, so the spinner sits under the list, which
        // shows nothing until an adapter is set.
        this.container.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        recyclerView = new RecyclerView(getActivity());
        // layout the recycler view using layout manager
        recyclerView.setLayoutManager(createLayoutManager(recyclerView));
        this.container.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Subclass views are set up before loading starts. Every onCreateView call starts a fresh
        // load.
        setupViews();
        loadData();
        return this.container;
    }

    /**
     * Create layout manager for recycler view to handle displaying/scrolling of items
     * please override if you like to provide custom manager
     */
    protected LinearLayoutManager createLayoutManager(RecyclerView recyclerView) {
        return new LinearLayoutManager(recyclerView.getContext());
    }

    /**
     * Load data using worker thread
     */
    public void loadData() {
        // Each call starts a new task and, on completion, replaces the adapter instead of adding
        // to it.
        BackgroundTask2 task = new BackgroundTask2(MyApplication.getInstance(), new TaskCallback() {
            ArrayList<T> items;

            @Override
            public boolean doInBackground(BackgroundTask2 task) throws Exception {
                // Runs off the main thread, so loadItems must not touch views. A null result is
                // tolerated, since addItems skips null.
                items=loadItems();
                return true;
            }

            @Override
            public void onPostExecute(boolean result, BackgroundTask task) throws Exception {
                // A null activity means the fragment was detached during the load, so the result
                // is dropped.
                if(getActivity()!=null){
                    adapter = createAdapter();
                    adapter.addItems(items);
                    recyclerView.setAdapter(adapter);
                    progressBar.setVisibility(View.GONE);
                    // The empty message is added as a centred view over the list, in place of an
                    // earlier one.
                    container.removeView(emptyTV);
                    if (adapter.getItemCount()==0){
                        emptyTV=new TextView(getActivity());
                        container.addView(emptyTV,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                        emptyTV.setText(getEmptyMessageId());
                    }
                    onDataLoaded();
                }
            }
        }, false);
        task.executeOnExecutor(BackgroundTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Message id for showing for empty list
     */
    protected int getEmptyMessageId(){
        return R.string.Empty_list;
    }

    /**
     * Override this to setup other view like progressbar/textview etc
     */
    protected void setupViews() {
    }

    protected void onDataLoaded() {}

    /**
     * load items/data on worker thread
     */
    public abstract ArrayList<T> loadItems();

    /**
     * Return the correct rowType for this item so correct Row view will be created for it
     */
    protected abstract int getRowType(T item);

    /**
     * Adapter clicks arrive here with a null parent and an id equal to the position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Creates adapter that takes its row types and row setters from this fragment
     */
    private ItemListAdapter<T> createAdapter() {
        // The adapter is built only after the items arrive. Its row types and setters come from
        // this fragment.
        FragmentItemAdapter<T> adapter = new FragmentItemAdapter<T>(getActivity(), this);
        adapter.itemClickListener=this;
        return adapter;
    }

    /**
     * Return the {@link TypedRowSetter}s used for the rows
     */
    protected abstract TypedRowSetter<?,?>[] createRowSetters();

    /**
     * Forwards row typing and setter creation to the owning fragment.
     */
    static class FragmentItemAdapter<T> extends ItemListAdapter<T>{
        BaseListFragment owner;

        public FragmentItemAdapter(Context context,BaseListFragment owner){
            this.owner=owner;
            // Must follow the owner assignment: initialize calls createRowSetters, which reads
            // owner.
            initialize(context);
        }

        @Override
        public int getRowType(T item) {
            return owner.getRowType(item);
        }

        @Override
        protected TypedRowSetter<?, ?>[] createRowSetters() {
            return owner.createRowSetters();
        }
    }
}
