package english.karaoke;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import generalUtils.settings.ServerSettings;
import stubserver.StubServer;

/**
 * Plays the host's part for the launcher and the tests: points the app at the stub server, runs
 * the main looper while worker threads finish, follows started activities, reads and taps what
 * is on screen.
 */
public class AppDriver {
    public Activity current;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Windows of activities that another one covers. */
    private static final Set<View> covered = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    /**
     * What the app started in other apps (a store page, a share sheet), oldest first.
     */
    public final List<Intent> otherApps = new ArrayList<>();

    public static void useStubServer() throws Exception {
        String base = StubServer.start();
        ServerSettings.dataServer = base;
        ServerSettings.iconServer = base;
        ServerSettings.youtubeApi = base + "/youtube/v3";
        ServerSettings.youtubeImages = base;
        // Caches of the app that outlive one test's application.
        clear("english.karaoke.database.SongDao", "instance");
        clear("english.karaoke.database.SongDatabaseHelper", "instance");
        clear("english.karaoke.database2.SongDao", "database");
        clear("english.karaoke.song.SongIdStore", "favorited");
        clear("english.karaoke.song.SongIdStore", "recent");
        clear("generalUtils.ui.AdConfigProvider", "instance");
    }

    /**
     * The device's microphone: a quiet tone delivered in real time.
     */
    public static void installMicrophone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                int size = Math.min(sizeInBytes, 882) & ~1; // 10 ms of 44.1 kHz 16-bit mono
                for (int i = 0; i < size; i += 2) audioData[offsetInBytes + i + 1] = (byte) ((i / 2) % 100 < 50 ? 8 : -8);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    /**
     * The device's media player plays recordings: a file's duration comes from its WAV header
     * (data length / byte rate).
     */
    public static void installMediaSource() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try (RandomAccessFile file = new RandomAccessFile((String) ReflectionHelpers.getField(source, "dataSource"), "r")) {
                byte[] header = new byte[44];
                file.readFully(header);
                ByteBuffer wav = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                return new ShadowMediaPlayer.MediaInfo((int) (wav.getInt(40) * 1000L / wav.getInt(28)), 0);
            } catch (Exception e) {
                return null; // not a recording
            }
        });
    }

    private static void clear(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    public <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        T activity = open(activityClass, intent);
        settle();
        return activity;
    }

    private <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // the user touches the screen
        if (!stack.isEmpty()) covered.add(stack.get(stack.size() - 1).pause().stop().get().getWindow().getDecorView());
        if (intent != null) { // the new screen gets copies of the extras, as on a device
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            intent = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        stack.add(controller);
        current = controller.get();
        return controller.get();
    }

    /**
     * Runs the main looper for a while so that posted work and worker threads complete; opens the
     * activity the current one started, and goes back from finished ones.
     */
    public void settle() {
        for (int round = 0; round < 10; round++) {
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            if (!followStarted() && !dropFinished() && !followOrientation()) return;
        }
    }

    private boolean followStarted() {
        Intent next = current == null ? null : shadowOf(current).getNextStartedActivity();
        if (next == null) return false;
        try {
            if (next.getComponent() != null) {
                open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                return true;
            }
        } catch (ClassNotFoundException e) {
            // not one of the app's classes
        }
        otherApps.add(next); // another app's screen, e.g. the store page
        return followStarted();
    }

    /**
     * Turns the device as the current activity asks (landscape, else the natural portrait), when
     * that activity handles the orientation change itself.
     */
    private boolean followOrientation() {
        if (current == null) return false;
        int asked = current.getRequestedOrientation();
        boolean land = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || asked == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || asked == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
        boolean isLand = current.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        try {
            ActivityInfo info = current.getPackageManager().getActivityInfo(current.getComponentName(), 0);
            if (land == isLand || (info.configChanges & ActivityInfo.CONFIG_ORIENTATION) == 0) return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        Configuration turned = new Configuration(current.getResources().getConfiguration());
        turned.orientation = land ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        turned.screenWidthDp = current.getResources().getConfiguration().screenHeightDp;
        turned.screenHeightDp = current.getResources().getConfiguration().screenWidthDp;
        stack.get(stack.size() - 1).configurationChange(turned);
        return true;
    }

    private boolean dropFinished() {
        boolean dropped = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean top = i == stack.size() - 1;
                if (top) controller.pause().stop();
                controller.destroy();
                stack.remove(i);
                // restart() already starts the activity (onRestart, onStart).
                if (top && !stack.isEmpty()) covered.remove(stack.get(stack.size() - 1).restart().resume().get().getWindow().getDecorView());
                dropped = true;
            }
        }
        current = stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
        return dropped;
    }

    /**
     * The home key, then back into the app: the top screen stops and starts again.
     */
    public void leaveAndReturn() {
        stack.get(stack.size() - 1).pause().stop().restart().resume();
        settle();
    }

    /**
     * The back key, pressed and released, as a device sends it to the topmost window.
     */
    public void back() {
        List<View> roots = roots();
        View top = roots.get(roots.size() - 1);
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            top.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /**
     * Advances the clock (posted delayed work runs) and settles.
     */
    public void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /**
     * Draws the windows on each frame as a device does, so what moves only when drawn (a drawer
     * sliding, a view animation) moves with the clock. Turn it on before the screens open (the
     * test class needs GraphicsMode NATIVE) and off when done.
     */
    public static void drawFrames(boolean on) {
        ShadowView.setUseRealDrawTraversals(on);
        ShadowView.setUseRealViewAnimations(on);
    }

    /**
     * A finger drawn over view by dy pixels, down (positive) or up, in 10 steps of 16 ms; then
     * a second passes.
     */
    public void drag(View view, int dy) {
        drag(view, dy, 10);
    }

    /**
     * As drag, in the given number of 16 ms steps: the slower the finger, the less the view
     * glides on after it lifts.
     */
    public void drag(View view, int dy, int steps) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + (dy > 0 ? view.getHeight() / 4f : view.getHeight() * 3 / 4f);
        long start = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.dispatchTouchEvent(MotionEvent.obtain(start, start + 16 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / (float) steps, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(start, start + 16 * steps, MotionEvent.ACTION_UP, x, y + dy, 0));
        waitFor(1000);
    }

    /**
     * Drags the topmost shown list (the open drawer's, else the screen's) up by most of its height
     * at a calm pace (in 640 ms), so it glides on only a little; with up false, down (a pull to
     * refresh at the list's top).
     */
    public void scroll(boolean up) {
        List<View> roots = roots();
        View list = list(roots.get(roots.size() - 1));
        if (list == null) throw new AssertionError("No list on screen");
        drag(list, (up ? -1 : 1) * list.getHeight() * 9 / 10, 40);
    }

    private static View list(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return null;
        if (view instanceof DrawerLayout) {
            DrawerLayout drawer = (DrawerLayout) view;
            for (int i = 1; i < drawer.getChildCount(); i++) {
                if (drawer.isDrawerOpen(drawer.getChildAt(i))) return list(drawer.getChildAt(i));
            }
            return list(drawer.getChildAt(0));
        }
        if (view instanceof AbsListView || view instanceof RecyclerView || view instanceof ScrollView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Lets animations that advance as the window draws (a drawer sliding, a list flinging) run:
     * moves the clock one frame at a time and draws the shown windows, then settles.
     */
    public void animate(long millis) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            for (View root : roots()) root.draw(canvas);
        }
        settle();
    }

    public boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) settle();
        return condition.getAsBoolean();
    }

    /**
     * The root views of the shown windows, the last shown last (dialogs after their activity).
     */
    public static List<View> roots() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root.isShown() && !covered.contains(root)) roots.add(root);
        }
        // A dialog shown while its activity is created is added before the activity's window: move
        // each activity's window under its first dialog.
        for (int i = 0; i < roots.size(); i++) {
            WindowManager.LayoutParams window = (WindowManager.LayoutParams) roots.get(i).getLayoutParams();
            if (window.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) continue;
            for (int j = 0; j < i; j++) {
                if (((WindowManager.LayoutParams) roots.get(j).getLayoutParams()).token == window.token) {
                    roots.add(j, roots.remove(i));
                    break;
                }
            }
        }
        return roots;
    }

    /**
     * All texts shown, one a line.
     */
    public static String screenText() {
        StringBuilder text = new StringBuilder();
        for (View root : roots()) collectText(root, text);
        return text.toString();
    }

    /**
     * The texts shown inside one view, one a line.
     */
    public static String text(View view) {
        StringBuilder text = new StringBuilder();
        collectText(view, text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectText(group.getChildAt(i), out);
        }
    }

    /**
     * The shown TextView whose text is text (or contains it), searching the topmost window first.
     */
    public static TextView find(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            TextView found = find(roots.get(i), text, true);
            if (found == null) found = find(roots.get(i), text, false);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The shown TextView inside root whose text is text (or contains it), or null.
     */
    public static TextView find(View root, String text) {
        TextView found = find(root, text, true);
        return found != null ? found : find(root, text, false);
    }

    private static TextView find(View view, String text, boolean exact) {
        return (TextView) firstShown(view, v -> v instanceof TextView && (exact
                ? ((TextView) v).getText().toString().equalsIgnoreCase(text)
                : ((TextView) v).getText().toString().toLowerCase().contains(text.toLowerCase())));
    }

    /**
     * The first view of the given class in the current activity's window, or null.
     */
    public <T extends View> T findView(Class<T> type) {
        return find(current.getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Taps what shows text (or is described by it, e.g. the drawer button "Open menu"): a list
     * row through its list, else the nearest clickable view. Waits for it while the app works.
     */
    public void tap(String text) {
        View[] found = new View[1];
        until(() -> (found[0] = find(text)) != null || (found[0] = describedAs(text)) != null);
        if (found[0] == null) throw new AssertionError("Not on screen: " + text + "\n" + screenText());
        tap(found[0]);
    }

    private static View describedAs(String description) {
        ArrayList<View> found = new ArrayList<>();
        for (View root : roots()) root.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /**
     * Taps the view described as description, e.g. an icon button of the toolbar.
     */
    public void tapDescribed(String description) {
        View view = describedAs(description);
        if (view == null) throw new AssertionError("Nothing described as " + description);
        tap(view);
    }

    public void tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            if (v.isClickable() || v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
        }
        settle();
    }

    /**
     * The shown view with the resource id name, topmost window first; with rowText, the one in
     * the list row that shows that text.
     */
    public View findById(String name, String rowText) {
        int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
        if (rowText == null) {
            List<View> roots = roots();
            for (int i = roots.size() - 1; i >= 0; i--) {
                View found = byId(roots.get(i), id);
                if (found != null) return found;
            }
            return null;
        }
        View row = find(rowText);
        while (row != null && !(row.getParent() instanceof AdapterView || row.getParent() instanceof RecyclerView)) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        return row == null ? null : byId(row, id);
    }

    private static View byId(View view, int id) {
        return firstShown(view, v -> v.getId() == id);
    }

    /** The first shown view inside view (or view itself) that matches, depth first. */
    private static View firstShown(View view, Predicate<View> match) {
        if (!view.isShown()) return null;
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstShown(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Types text into the shown text field (the focused one, else the first), topmost window first.
     */
    public void type(String text) {
        List<View> roots = roots();
        EditText field = null;
        for (int i = roots.size() - 1; i >= 0 && field == null; i--) {
            View focused = roots.get(i).findFocus();
            field = (EditText) (focused instanceof EditText ? focused : firstShown(roots.get(i), v -> v instanceof EditText));
        }
        if (field == null) throw new AssertionError("No text field on screen");
        field.requestFocus();
        field.append(text);
        settle();
    }

    /**
     * Drags a slider to progress with a finger, so the change comes from the user.
     */
    public void slide(SeekBar bar, int progress) {
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * progress / (float) bar.getMax();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0));
        }
        settle();
    }

    /**
     * Saves a PNG of the current activity's window with dialogs drawn over it.
     */
    public static void screenshot(File file) throws Exception {
        List<View> roots = roots();
        if (roots.isEmpty()) return;
        int width = 1, height = 1; // the largest window's size, a dialog may come first
        for (View root : roots) {
            width = Math.max(width, root.getWidth());
            height = Math.max(height, root.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots) {
            int[] location = new int[2];
            root.getLocationOnScreen(location);
            canvas.save();
            canvas.translate(location[0], location[1]);
            root.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
