package generalUtils.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import generalUtils.ui.adapter.recycler.RowRecyclerAdapter;
import generalUtils.ui.adapter.recycler.RowSetter;
import generalUtils.ui.adapter.recycler.RowViewHolder;
import generalUtils.ui.adapter.recycler.TypedRowSetter;

import java.util.List;

public abstract class ItemListAdapter<E> extends RowRecyclerAdapter<E, RowSetter<E, Object>> {
    public AdapterView.OnItemClickListener itemClickListener;

    /**
     * Create {@link TypedRowSetter} for this adapter, it will have a set of all types which are used in datalist
     */
    protected abstract TypedRowSetter<?, ?>[] createRowSetters();

    @Override
    public E getItem(int position){
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 rather than failing when the list is null.
        return items != null ? items.size() : 0;
    }

    /**
     * Should delegate to {@link #createRowSetters()}
     */
    @Override
    public RowSetter<?, ?>[] createSetters() {
        return createRowSetters();
    }

    /**
     * Should add a single item and notify when notify is true
     */
    public void addItem(E item, boolean notify) {
        items.add(item);
        if (notify) notifyDataSetChanged();
    }

    public void insertItem(E item, int position, boolean notify) {
        // The position must be in 0..size, or List.add throws IndexOutOfBoundsException.
        items.add(position, item);
        if (notify) notifyDataSetChanged();
    }

    /**
     * Should add given list of items to end of existing list
     *
     * @param items
     */
    public void addItems(List<E> items) {
        // A null or empty list adds nothing but still notifies.
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list: changes made through it are not notified.
     */
    public List<E> getItems() {
        return items;
    }

    /**
     * Should clear existing datalist and replace it with given list and notify data changed to update view
     *
     * @param items
     */
    public void replaceItems(List<E> items) {
        this.items.clear();
        addItems(items);
    }

    /**
     * Remove an item from the list
     *
     * @param position
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Should clear the list and notify to update view
     */
    public void clear() {
        // replaceItems ignores the null argument after clearing, so this empties the list and
        // notifies.
        replaceItems(null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindRow((RowViewHolder) viewHolder, position);
    }

    @Override
    public void bindRow(RowViewHolder viewHolder, final int position) {
        super.bindRow(viewHolder,position);
        if (itemClickListener!=null){
            // The position is captured at bind time. Every mutator here calls
            // notifyDataSetChanged, so rows rebind with current positions.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // There is no AdapterView here, so parent is null and the position doubles as
                    // the id.
                    itemClickListener.onItemClick(null,viewHolder.itemView,position,position);
                }
            });
        }
    }
}
