package english.karaoke;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import com.funny.karaoke.R;

import english.karaoke.ui.home.ActivityHome;

/**
 * The README's start: opens the launcher activity under Robolectric with the stub server, prints
 * the texts on screen and saves a screenshot after each command read from standard input
 * (tap TEXT, search TEXT, back, wait SECONDS).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    private int shot;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppDriver.useStubServer();
        AppDriver.installMicrophone();
        AppDriver app = new AppDriver();
        app.start(ActivityHome.class, new Intent(Intent.ACTION_MAIN));
        show(app);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
            try {
                if (line.startsWith("tap ")) app.tap(arg);
                else if (line.startsWith("search ")) search(app, arg);
                else if (line.equals("back")) app.back();
                else if (line.startsWith("wait ")) app.waitFor((long) (Double.parseDouble(arg) * 1000));
                else System.out.println("commands: tap TEXT, search TEXT, back, wait SECONDS");
                app.animate(400); // what slides (the drawer) moves as it is drawn
            } catch (Throwable t) {
                System.out.println("! " + t);
            }
            show(app);
        }
    }

    private static void search(AppDriver app, String text) {
        MenuItem item = app.findView(Toolbar.class).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        app.settle();
        ((SearchView) item.getActionView()).setQuery(text, true);
        app.settle();
    }

    private void show(AppDriver app) throws Exception {
        File file = new File("target/screens/screen" + (++shot) + ".png");
        AppDriver.screenshot(file);
        System.out.println("---- " + (app.current == null ? "(app closed)" : app.current.getClass().getSimpleName()) + " [" + file + "]");
        System.out.print(AppDriver.screenText());
        System.out.println("----");
    }
}
