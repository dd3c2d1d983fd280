/*
 * Runs the app's home activity under Robolectric as an interactive session driven by commands read
 * from standard input. `main` runs the single test through `JUnitCore` and exits with 0 on success
 * or 1 otherwise. The test applies the driver-wide settings, starts the activity, and maps each
 * command line to one driver call. After each command it prints the new toasts, the intents sent
 * to other apps, the current activity with its screen text, and it saves a numbered screenshot. A
 * failing command is printed and the loop goes on, so one bad line never ends the session.
 */
package english.karaoke;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import com.funny.karaoke.R;

import english.karaoke.ui.home.ActivityHome;

/**
 * The README's start: opens the launcher activity under Robolectric with the stub server, prints
 * the texts on screen and saves a screenshot after each command read from standard input
 * (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * shot numbers the screenshots from 1; toasts and otherApps count what was already reported,
     * so each show prints only what was added since the last one.
     */
    private int shot, toasts, otherApps;

    public static void main(String[] args) {
        // Running the class through JUnitCore applies its RobolectricTestRunner, so the session
        // can start from a plain main; each failure's trace goes to standard error.
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The static driver settings are applied before the driver is created and the home
        // activity is launched.
        AppDriver.useStubServer();
        AppDriver.installMicrophone();
        AppDriver.installMediaSource();
        AppDriver.drawFrames(true);
        AppDriver app = new AppDriver();
        app.start(ActivityHome.class, new Intent(Intent.ACTION_MAIN));
        show(app);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The loop ends at end of input, and blank lines are skipped without a screen dump.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            // arg is everything after the first space, so "slide #bar 50" gives "#bar 50", and a
            // command with no space gives "".
            String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
            try {
                // "tap #" must be tested before "tap " because both prefixes match an id tap;
                // substring(1) drops the '#'.
                if (line.startsWith("tap #")) app.tap(byId(app, arg.substring(1)));
                else if (line.startsWith("tap ")) app.tap(arg);
                else if (line.equals("search") || line.startsWith("search ")) search(app, arg);
                else if (line.startsWith("type ")) app.type(arg);
                else if (line.equals("back")) app.back();
                else if (line.equals("scroll")) app.scroll(true);
                else if (line.equals("pull")) app.scroll(false);
                else if (line.startsWith("slide #")) {
                    // For "slide #bar 50" the id is the text between '#' and the last space
                    // ("bar"); with a max of 200, 50 * 200 / 100 gives progress 100, and
                    // multiplying first keeps integer division from losing the fraction.
                    SeekBar bar = (SeekBar) byId(app, arg.substring(1, arg.lastIndexOf(' ')));
                    app.slide(bar, Integer.parseInt(arg.substring(arg.lastIndexOf(' ') + 1)) * bar.getMax() / 100);
                } else if (line.startsWith("wait ")) app.waitFor((long) (Double.parseDouble(arg) * 1000));
                else System.out.println("commands: tap TEXT, tap #ID, tap #ID @ ROW TEXT, search [TEXT], type TEXT, back, scroll, pull, slide #ID 0-100, wait SECONDS");
                app.animate(400); // what slides (the drawer) moves as it is drawn
            } catch (Throwable t) {
                // Any Throwable, including the AssertionError from byId or a NumberFormatException
                // from slide or wait, is printed after "! " and the screen is still shown below.
                System.out.println("! " + t);
            }
            show(app);
        }
    }

    /** The shown view for "ID" or "ID @ ROW TEXT", waited for while the app works. */
    private static View byId(AppDriver app, String arg) {
        // A limit of 2 keeps any later " @ " inside the row text; with no " @ " the row argument
        // passed to findById is null.
        String[] parts = arg.split(" @ ", 2);
        View[] view = new View[1];
        // The one-element array lets the lambda keep the view it found; if until returns while it
        // is still null, the error below names the id.
        app.until(() -> (view[0] = app.findById(parts[0].trim(), parts.length > 1 ? parts[1].trim() : null)) != null);
        if (view[0] == null) throw new AssertionError("Not on screen: #" + arg);
        return view[0];
    }

    private static void search(AppDriver app, String text) {
        // The search action item is expanded first and the app settles before the query is set
        // with submit true; a bare "search" only opens the field.
        MenuItem item = app.findView(Toolbar.class).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        app.settle();
        if (!text.isEmpty()) ((SearchView) item.getActionView()).setQuery(text, true);
        app.settle();
    }

    private void show(AppDriver app) throws Exception {
        // Only the latest toast's text is printed, even if several were shown since the last call.
        if (ShadowToast.shownToastCount() > toasts) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
        for (; otherApps < app.otherApps.size(); otherApps++) {
            Intent intent = app.otherApps.get(otherApps);
            System.out.println("other app: " + intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData()));
        }
        // The pre-increment makes the first file screen1.png, under target/screens relative to the
        // working directory.
        File file = new File("target/screens/screen" + (++shot) + ".png");
        AppDriver.screenshot(file);
        // A null current activity is reported as "(app closed)".
        System.out.println("---- " + (app.current == null ? "(app closed)" : app.current.getClass().getSimpleName()) + " [" + file + "]");
        System.out.print(AppDriver.screenText());
        System.out.println("----");
    }
}
