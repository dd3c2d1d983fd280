/*
 * A tab view combining an icon and a title, inflated from vtab_text_with_icon. All three
 * constructors inflate the layout and bind the two views through ButterKnife, so setData can be
 * called right after construction. setData fills both views from resource ids.
 */
package english.karaoke.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.funny.karaoke.R;

public class ViewTabTextWithIcon extends LinearLayout {
    @InjectView(R.id.imvIconTab)
    ImageView imvIconTab;
    @InjectView(R.id.tvTitleTab)
    TextView tvTitleTab;

    public ViewTabTextWithIcon(Context context) {
        super(context);
        initView(context, null);
    }

    public ViewTabTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ViewTabTextWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The attrs argument is passed through from the constructors but not read here.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.vtab_text_with_icon, this);
        ButterKnife.inject(this);
    }

    /**
     * Both arguments are resource ids: a drawable for the icon and a string for the title, not
     * literal values.
     */
    public void setData(int iconRes, int titleRes){
        imvIconTab.setImageResource(iconRes);
        tvTitleTab.setText(titleRes);
    }
}
