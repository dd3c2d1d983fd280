/*
 * Inflates row_text and keeps its tvName view in a ButterKnife-injected holder. On each bind it
 * sets that view to the TextItem's text.
 */
package english.karaoke.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.funny.karaoke.R;

import english.karaoke.model.TextItem;

import generalUtils.ui.adapter.RowSetterBase;

public class RowText extends RowSetterBase<TextItem, RowText.ViewHolder> {

    public RowText(Context context, int rowType) {
        super(context, rowType);
    }

    @Override
    protected View inflateRow(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.row_text, parent, false);
    }

    @Override
    protected ViewHolder createHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(TextItem o, ViewHolder holder, int id) {
        // A null text shows as an empty TextView, since setText displays nothing for null.
        holder.tvName.setText(o.text);
    }

    protected static class ViewHolder {
        @InjectView(R.id.tvName)
        TextView tvName;

        ViewHolder(View v) {
            // Injection runs once per inflated view, and later binds reuse the stored tvName.
            ButterKnife.inject(this, v);
        }
    }
}
