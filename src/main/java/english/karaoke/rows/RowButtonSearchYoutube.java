/*
 * A row showing one button that starts a YouTube search with the home screen's current search
 * text. attachClickHelper registers the button under ACTION_SEARCH_YOUTUBE, and the callback later
 * passes that action to onRowClick. onRowClick reads searchText from ActivityHome and hands it to
 * ActivityPlayVideoSearchYoutube.startSearch. The bound Session item is never read.
 */
package english.karaoke.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.funny.karaoke.R;

import english.karaoke.model.Session;
import english.karaoke.ui.home.ActivityHome;
import english.karaoke.ui.playVideo.ActivityPlayVideoSearchYoutube;

import generalUtils.ui.adapter.RowSetterBase;
import generalUtils.ui.adapter.base.rows.recycler.click.RowActionCallback;

public class RowButtonSearchYoutube extends RowSetterBase<Session, RowButtonSearchYoutube.ViewHolder> {

    public RowButtonSearchYoutube(Context context, int rowType) {
        super(context, rowType);
    }

    @Override
    protected View inflateRow(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.row_button_search_youtube, parent, false);
    }

    @Override
    protected ViewHolder createHolder(View v) {
        return new ViewHolder(v);
    }

    /**
     * Empty, because the row displays no item data.
     */
    @Override
    public void bindView(Session item, ViewHolder holder, int id) {

    }

    /**
     * Action id passed to the callback and matched in onRowClick.
     */
    public static final int ACTION_SEARCH_YOUTUBE = 1;

    @Override
    public void attachClickHelper(ViewHolder holder, RowActionCallback callback) {
        callback.bindActionView(holder.btnSearchYoutube, ACTION_SEARCH_YOUTUBE);
    }

    @Override
    public void onRowClick(View view, Session item, int action) {
        switch (action) {
            case ACTION_SEARCH_YOUTUBE:
                // Outside ActivityHome the click is ignored, since the search text is read only
                // from that activity.
                if (context instanceof ActivityHome) {
                    String keySearch = ((ActivityHome) context).searchText;
                    ActivityPlayVideoSearchYoutube.startSearch(context, keySearch);
                }
                break;
        }
    }

    protected static class ViewHolder {

        @InjectView(R.id.btnSearchYoutube)
        Button btnSearchYoutube;

        ViewHolder(View v) {
            // Fills btnSearchYoutube once per inflated view, and later binds reuse it.
            ButterKnife.inject(this, v);
        }
    }
}
