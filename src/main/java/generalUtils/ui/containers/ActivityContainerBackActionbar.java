package generalUtils.ui.containers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.funny.karaoke.R;

import generalUtils.ui.GeneralActivity;

/**
 * Shows one fragment under an action bar with a title and a back arrow.
 */
public class ActivityContainerBackActionbar extends GeneralActivity {

    /**
     * Opens fragmentClass, created with args (may be null), under the given title.
     */
    public static void launch(Activity activity, Bundle args, String title, Class<? extends Fragment> fragmentClass) {
        Intent intent = new Intent(activity, ActivityContainerBackActionbar.class);
        intent.putExtra("ARGS", args);
        intent.putExtra("TITLE", title);
        intent.putExtra("FRAGMENT", fragmentClass.getName());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        setTitle(getIntent().getStringExtra("TITLE"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra("FRAGMENT"),
                    getIntent().getBundleExtra("ARGS"));
            getSupportFragmentManager().beginTransaction().replace(R.id.layoutContainer, fragment).commit();
        }
    }
}
