/*
 * Plain RecyclerView holder; the adapter keeps each row's setter holder in the view tag.
 */
package generalUtils.ui.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RowViewHolder extends RecyclerView.ViewHolder {

    public RowViewHolder(View itemView) {
        super(itemView);
    }
}
