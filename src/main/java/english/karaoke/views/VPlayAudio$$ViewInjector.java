/*
 * Binds VPlayAudio's six view fields to views found by id in its layout. It also attaches click
 * listeners that call the target's onClickBtnPlay and onClickImvLoopState. reset drops those view
 * references again.
 */
package english.karaoke.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.funny.karaoke.R;

public class VPlayAudio$$ViewInjector
{
    /**
     * Each lookup is required; the description string names the field and method that depend on
     * it, for the failure message.
     */
    public static void inject(ButterKnife.Finder finder, final VPlayAudio target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onClickBtnPlay'");
        //noinspection ConstantConditions
        target.btnPlay = (Button) view;
        // The listener captures the final target, so it invokes that widget's method whichever
        // view was clicked.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(
                    android.view.View p0)
            {
                target.onClickBtnPlay();
            }
        });
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        //noinspection ConstantConditions
        target.progressBar = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.tvCurrentTime, "field 'tvCurrentTime'");
        //noinspection ConstantConditions
        target.tvCurrentTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
        //noinspection ConstantConditions
        target.seekBar = (SeekBar) view;
        view = finder.findRequiredView(source, R.id.tvTotalTime, "field 'tvTotalTime'");
        //noinspection ConstantConditions
        target.tvTotalTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.imvLoopState, "field 'imvLoopState' and method 'onClickImvLoopState'");
        //noinspection ConstantConditions
        target.imvLoopState = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(
                    android.view.View p0)
            {
                target.onClickImvLoopState();
            }
        });
    }
    
    /**
     * Only the field references are cleared; the click listeners stay attached to the views.
     */
    public static void reset(VPlayAudio target)
    {
        target.btnPlay = null;
        target.progressBar = null;
        target.tvCurrentTime = null;
        target.seekBar = null;
        target.tvTotalTime = null;
        target.imvLoopState = null;
    }
}
