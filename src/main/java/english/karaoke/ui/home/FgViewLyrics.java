/*
 * Shows lyrics from the LYRIC argument, parsed as HTML, in a single TextView.
 */
package english.karaoke.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.funny.karaoke.R;

public class FgViewLyrics extends Fragment {

    @InjectView(R.id.tv) TextView tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with arguments that hold a LYRIC string, since getArguments
        // is read directly here.
        String lyrics = getArguments().getString("LYRIC");

        View view = inflater.inflate(R.layout.fg_view_lyric, container, false);
        ButterKnife.inject(this, view);

        tv.setText(Html.fromHtml(lyrics));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the binding when the view is destroyed, because the fragment can outlive its
        // view.
        ButterKnife.reset(this);
    }
}
