/*
 * Binds ViewTabTextWithIcon's icon and title fields to the views with those ids in its layout, and
 * reset clears both references. Both lookups are required, and the description string names the
 * field for the failure message.
 */
package english.karaoke.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.funny.karaoke.R;

public class ViewTabTextWithIcon$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ViewTabTextWithIcon target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.imvIconTab, "field 'imvIconTab'");
        //noinspection ConstantConditions
        target.imvIconTab = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tvTitleTab, "field 'tvTitleTab'");
        //noinspection ConstantConditions
        target.tvTitleTab = (TextView) view;
    }
    
    public static void reset(ViewTabTextWithIcon target)
    {
        target.imvIconTab = null;
        target.tvTitleTab = null;
    }
}
