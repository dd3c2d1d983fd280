/*
 * Renders the loading-more footer from row_loading_more for any ListItem. The row shows no item
 * data, so its holder is empty and binding does nothing.
 */
package english.karaoke.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.funny.karaoke.R;

import english.karaoke.model.ListItem;

import generalUtils.ui.adapter.RowSetterBase;

public class LoadingRow extends RowSetterBase<ListItem, LoadingRow.LoadingViewHolder> {

    public LoadingRow(Context context, int rowType) {
        super(context, rowType);
    }

    @Override
    protected View inflateRow(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.row_loading_more, parent, false);
    }

    @Override
    protected LoadingViewHolder createHolder(View v) {
        return new LoadingViewHolder();
    }

    /**
     * Nothing to bind, because the layout alone is the whole row.
     */
    @Override
    public void bindView(ListItem item, LoadingViewHolder holder, int position) {}

    protected static class LoadingViewHolder {}
}
