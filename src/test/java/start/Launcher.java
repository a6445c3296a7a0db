/*
 * Turns a single JUnit test into an interactive session that does by hand what Android's system
 * would do for the app. Commands change views or state, then settle advances the main looper in
 * small steps and calls follow, which drains Robolectric's queues of started activities and
 * services and turns them into lifecycle calls on the controllers kept in stack and services. The
 * screen is read through the private view list of WindowManagerGlobal, narrowed to the current
 * activity's windows, then printed or drawn into a PNG. The stack, the requests map and the
 * knownBinds counter are shared state that open, follow and startActivity must keep in step.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.peldator.hlonglangvpn.loading.LoadingTextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the host's part for the app under Robolectric. It starts the stand-in API server,
 * launches the manifest's launcher activity, follows the activities and services the app starts and
 * the results it returns, answers the VPN permission request with OK, and reads commands (one a line)
 * from the file named by -Dcommands or from standard input:
 * tap ID [N] (the Nth view with that id), type ID TEXT, back, wait MS, screen, shot FILE.png,
 * events (what the stand-in API server received), server stop|start, home (the user leaves the app),
 * start (the user taps the app's icon), network off|on, referrer TEXT (the install referrer the store
 * hands over). It prints the screen after each command, with the toasts shown since the previous
 * command and the app's notifications.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    /**
     * VpnService.prepare is made to return an intent naming this class, and startActivity
     * recognises it and answers OK instead of opening anything.
     */
    private static final String VPN_DIALOG = "com.android.vpndialogs.ConfirmDialog";

    /**
     * The back stack, with the top activity at the head through push, peek and pop; each
     * controller drives its activity's lifecycle.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Every service this class has created; a later start of the same class reuses the instance,
     * and all of them are destroyed when the input ends.
     */
    private final List<Service> services = new ArrayList<>();
    /**
     * The number of bind connections Robolectric had recorded at the previous follow, used to tell
     * new binds apart from real starts.
     */
    private int knownBinds;
    /**
     * Index into the application's list of shown toasts up to which they have already been
     * printed.
     */
    private int toastsSeen;
    /**
     * True between home and start, so home pauses and stops only once and start restarts only a
     * stopped activity.
     */
    private boolean away;
    /**
     * The original network, captured on the first network command so that "on" can bring it back.
     */
    private android.net.NetworkInfo network;
    private Application app;

    /**
     * Lets the class run as a plain program; the exit code is 0 only if the test passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        stubserver.StubApiServer.start();
        app = RuntimeEnvironment.getApplication();
        // Until the request is answered, prepare returns the dialog intent, just as it does on a
        // device without permission.
        ShadowVpnService.setPrepareResult(new Intent().setClassName("com.android.vpndialogs", VPN_DIALOG));
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle(300);
        printScreen();
        String file = System.getProperty("commands");
        // A missing or empty commands property means commands come from standard input.
        BufferedReader in = new BufferedReader(file == null || file.isEmpty()
                ? new InputStreamReader(System.in) : new FileReader(file));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped without being echoed.
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                command(line);
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            printScreen();
        }
        // Services are destroyed when the input ends so their timers and foreground state stop
        // before the server goes down.
        for (Service s : services) s.onDestroy();
        stubserver.StubApiServer.stop();
    }

    private void command(String line) throws Exception {
        // A limit of 3 keeps spaces in the last part: "type suggest_problem It drops" gives the id
        // suggest_problem and the text "It drops".
        String[] parts = line.split("\\s+", 3);
        switch (parts[0]) {
            case "tap":
                View target = find(parts[1], parts.length > 2 ? Integer.parseInt(parts[2].trim()) : 1);
                if (target == null) throw new IllegalArgumentException("no visible view " + parts[1]);
                tap(target);
                settle(100);
                break;
            case "type":
                View field = find(parts[1], 1);
                if (!(field instanceof TextView)) throw new IllegalArgumentException("no text view " + parts[1]);
                ((TextView) field).setText(parts.length > 2 ? parts[2] : "");
                settle(50);
                break;
            case "back":
                View top = topWindow();
                Activity current = current();
                // When the top window is not the activity's own decor, for example a dialog, the
                // key events go to that window so it handles Back; otherwise the activity gets
                // onBackPressed.
                if (current != null && top != null && top != current.getWindow().getDecorView()) {
                    top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                } else if (current != null) {
                    current.onBackPressed();
                }
                settle(100);
                break;
            case "wait":
                settle(Long.parseLong(parts[1]));
                break;
            case "screen":
                break;
            case "events":
                for (String event : stubserver.StubApiServer.events()) System.out.println("  event: " + event);
                break;
            case "server":
                // Any word other than stop starts the server.
                if ("stop".equals(parts[1])) stubserver.StubApiServer.stop();
                else stubserver.StubApiServer.start();
                System.out.println("(stand-in API server " + (stubserver.StubApiServer.isRunning() ? "running)" : "stopped)"));
                break;
            case "home":
                // Pauses and stops only while the app is in front, so a second home does nothing.
                if (!stack.isEmpty() && !away) stack.peek().pause().stop();
                away = true;
                settle(100);
                break;
            case "start":
                // After the app has closed this relaunches from the launcher intent; otherwise the
                // top activity is restarted only if home stopped it.
                if (stack.isEmpty()) open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
                else if (away) stack.peek().restart().resume();
                away = false;
                settle(100);
                break;
            case "network":
                ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Captured once, so a second "off" does not overwrite the stored network with
                // null.
                if (network == null) network = cm.getActiveNetworkInfo();
                shadowOf(cm).setActiveNetworkInfo("off".equals(parts[1]) ? null : network);
                break;
            case "referrer":
                // Everything after the word, trimmed, so the referrer may contain spaces.
                referrer.ServiceConnectionState.installReferrer = line.substring("referrer".length()).trim();
                break;
            case "shot":
                shot(parts[1]);
                break;
            default:
                throw new IllegalArgumentException("unknown command " + parts[0]);
        }
    }

    /** Clicks a view as a finger would: a row of a list goes to its list as an item click. */
    private void tap(View target) {
        // Walks up from the target; reaching a view with its own click listener ends the walk and
        // the target itself is clicked, while reaching a row of an AdapterView first sends an item
        // click with the row's position and id.
        for (View v = target; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.hasOnClickListeners()) break;
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        target.performClick();
    }

    // ---- the host's part -------------------------------------------------------------------

    private Activity current() {
        // Null once every activity has finished.
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private void open(Intent intent) {
        // The caller is paused before the new activity is set up and stopped only after it, so the
        // two overlap the way they do on a device.
        ActivityController<? extends Activity> caller = stack.peek();
        if (caller != null) caller.pause();
        ActivityController<? extends Activity> controller;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            controller = Robolectric.buildActivity(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        stack.push(controller);
        // Printed before setup, so the message comes ahead of anything the activity prints while
        // it is created.
        System.out.println("(activity opened: " + controller.get().getClass().getSimpleName() + ")");
        controller.setup();
        if (caller != null) caller.stop();
    }

    /** Runs the main looper for ms of app time, letting background threads work as long. */
    private void settle(long ms) throws InterruptedException {
        // The loop includes both ends, so settle(100) runs 6 steps of 20 ms and settle(0) still
        // runs one; each step advances the looper and also sleeps for real so worker threads keep
        // pace.
        long step = 20;
        for (long t = 0; t <= ms; t += step) {
            follow();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            Thread.sleep(step);
        }
        // Catches anything started during the last step.
        follow();
    }

    /** Follows started activities and services, results, finished activities. */
    private void follow() {
        // Repeats until a pass changes nothing, since starting one activity or service may start
        // another.
        boolean changed = true;
        while (changed) {
            changed = false;
            shadowOf(Looper.getMainLooper()).idle();
            ShadowApplication shadowApp = shadowOf(app);
            // Robolectric also lists a bindService() intent as started: a bind only connects.
            int binds = shadowApp.getBoundServiceConnections().size() + shadowApp.getUnboundServiceConnections().size();
            List<Intent> startedServices = new ArrayList<>();
            Intent service;
            while ((service = shadowApp.getNextStartedService()) != null) startedServices.add(service);
            // The last (binds − knownBinds) intents are skipped as binds: with 3 queued and binds
            // grown from 1 to 2, only the first 2 are started.
            for (int i = 0; i < startedServices.size() - Math.max(0, binds - knownBinds); i++) {
                startService(startedServices.get(i));
                changed = true;
            }
            knownBinds = binds;
            List<Object[]> forResult = new ArrayList<>();
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                ShadowActivity.IntentForResult next;
                // Drains each activity's for-result queue; entries with a negative request code
                // are skipped here and handled from the application's queue below.
                while ((next = shadowOf(c.get()).getNextStartedActivityForResult()) != null) {
                    if (next.requestCode >= 0) forResult.add(new Object[] {c.get(), next.intent, next.requestCode});
                }
            }
            List<Intent> plain = new ArrayList<>();
            Intent started;
            while ((started = shadowApp.getNextStartedActivity()) != null) plain.add(started);
            // Each for-result start is also in the application's queue, so one copy matching by
            // filterEquals is removed from it so that it is not opened a second time.
            for (Object[] r : forResult) {
                for (int i = 0; i < plain.size(); i++) {
                    if (plain.get(i).filterEquals((Intent) r[1])) {
                        plain.remove(i);
                        break;
                    }
                }
                startActivity((Activity) r[0], (Intent) r[1], (Integer) r[2]);
                changed = true;
            }
            for (Intent intent : plain) {
                startActivity(null, intent, -1);
                changed = true;
            }
            // Loops over a copy because finished activities are removed from the stack during the
            // loop.
            for (ActivityController<? extends Activity> below : new ArrayList<>(stack)) {
                // A finishing activity under the top one is already stopped: it is only destroyed.
                if (below != stack.peek() && below.get().isFinishing()) {
                    stack.remove(below);
                    below.destroy();
                    changed = true;
                }
            }
            // A finishing top activity is paused, its result goes to the activity below if it was
            // opened for one, that activity resumes, and only then is the finished one stopped and
            // destroyed.
            if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                ShadowActivity sd = shadowOf(done.get());
                done.pause();
                if (!stack.isEmpty()) {
                    Activity previous = stack.peek().get();
                    // Removing the entry makes sure a result is delivered only once.
                    Integer request = requests.remove(done.get());
                    if (request != null) {
                        shadowOf(previous).receiveResult(done.getIntent(), sd.getResultCode(), sd.getResultIntent());
                    }
                    stack.peek().restart().resume();
                }
                done.stop().destroy();
                if (stack.isEmpty()) {
                    System.out.println("(the app has closed)");
                }
                changed = true;
            }
        }
    }

    /**
     * Maps an activity opened for a result to its request code; startActivity adds entries and
     * follow removes them when the activity finishes.
     */
    private final java.util.Map<Activity, Integer> requests = new java.util.HashMap<>();

    private void startActivity(Activity caller, Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        // Clears the prepare result so the next prepare returns null as if permission were
        // granted, then replies RESULT_OK to the caller without opening anything.
        if (component != null && VPN_DIALOG.equals(component.getClassName())) {
            System.out.println("(VPN permission asked: answered OK)");
            ShadowVpnService.setPrepareResult(null);
            if (caller != null) shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, null);
            return;
        }
        // Implicit intents and intents for other apps are only printed; a caller waiting for a
        // result gets RESULT_CANCELED.
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("(outside intent: " + intent + (intent.getExtras() != null ? " " + intent.getExtras() : "") + ")");
            if (caller != null && requestCode >= 0) shadowOf(caller).receiveResult(intent, Activity.RESULT_CANCELED, null);
            return;
        }
        // With CLEAR_TOP, activities above the first one of the target class are popped and
        // destroyed; if one is found it gets the intent through newIntent and resumes, and if not
        // the loop empties the stack and a new one is opened.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            while (!stack.isEmpty() && !stack.peek().get().getClass().getName().equals(component.getClassName())) {
                stack.pop().pause().stop().destroy();
            }
            if (!stack.isEmpty()) {
                stack.peek().newIntent(intent).start().resume();
                return;
            }
        }
        open(intent);
        // The request code is recorded against the activity open just pushed on top.
        if (caller != null && requestCode >= 0) requests.put(current(), requestCode);
    }

    private void startService(Intent intent) {
        try {
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            for (Service s : services) {
                if (s.getClass() == cls) {
                    // A running instance gets onStartCommand again, with a start id one more than
                    // the number of services, 2 when only one exists.
                    s.onStartCommand(intent, 0, services.size() + 1);
                    return;
                }
            }
            @SuppressWarnings("unchecked")
            Service s = Robolectric.buildService((Class<? extends Service>) cls, intent).create().startCommand(0, 1).get();
            services.add(s);
            // A non-null binder is registered for both the intent and the component, so later
            // bindService calls from the app connect to this same instance.
            android.os.IBinder binder = s.onBind(intent);
            if (binder != null) {
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, cls), intent.getComponent(), binder);
                shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), binder);
            }
            System.out.println("(service started: " + cls.getSimpleName() + ")");
        } catch (ClassNotFoundException e) {
            System.out.println("(unknown service " + intent + ")");
        }
    }

    // ---- reading the screen -----------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private List<View> windows() {
        try {
            // Reflection on the private mViews list gives every attached root view: activity
            // decors, dialogs and popups.
            Field f = WindowManagerGlobal.class.getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> views = new ArrayList<>((List<View>) f.get(WindowManagerGlobal.getInstance()));
            views.removeIf(v -> !v.isAttachedToWindow() || v.getVisibility() != View.VISIBLE);
            Activity current = current();
            if (current != null) {
                View decor = current.getWindow().getDecorView();
                // Drops windows whose context belongs to another activity and the decors of other
                // activities on the stack; views whose context has no activity are kept.
                views.removeIf(v -> v != decor && owner(v.getContext()) != null && owner(v.getContext()) != current
                        || isOtherActivityDecor(v, decor));
                // The current decor goes first, so the last view in the list is the top window
                // that find and back use.
                if (views.remove(decor)) views.add(0, decor);
            }
            return views;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity owner(android.content.Context context) {
        // Unwraps ContextWrappers until an Activity turns up; a base context that is not a wrapper
        // ends the search with null.
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private boolean isOtherActivityDecor(View v, View decor) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().getWindow().getDecorView() == v && v != decor) return true;
        }
        return false;
    }

    private View topWindow() {
        List<View> views = windows();
        return views.isEmpty() ? null : views.get(views.size() - 1);
    }

    /** The nth shown view with that id in the top window (rows of a list share their ids). */
    private View find(String idName, int nth) {
        // getIdentifier returns 0 for an unknown name, and then nothing is collected and null
        // comes back.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> found = new ArrayList<>();
        View top = topWindow();
        if (id != 0 && top != null) collect(top, id, found);
        // nth counts from 1; a value outside 1..found.size() gives null.
        return nth >= 1 && nth <= found.size() ? found.get(nth - 1) : null;
    }

    private void collect(View v, int id, List<View> found) {
        // A view that is not visible, along with everything under it, is never a match.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    private void printScreen() {
        Activity current = current();
        System.out.println("== screen: " + (current == null ? "(none)" : current.getClass().getName()));
        for (View window : windows()) {
            boolean decor = current != null && window == current.getWindow().getDecorView();
            System.out.println(decor ? "  [activity]" : "  [window " + window.getClass().getSimpleName() + "]");
            print(window, "    ");
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            // The toast text is read from the shadow's "text" field through reflection.
            String text = ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text");
            System.out.println("  [toast] \"" + String.valueOf(text).replace("\n", "\\n") + "\"");
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
            System.out.println("  [notification] " + (title != null ? "\"" + title + "\" " : "")
                    + "\"" + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
        }
    }

    private void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String name = null;
        // Looking up the name can throw for ids that are not resources; such views are then shown
        // by class name only.
        if (v.getId() != View.NO_ID) {
            try {
                name = v.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
                name = null;
            }
        }
        CharSequence text = v instanceof TextView ? ((TextView) v).getText()
                : v instanceof LoadingTextView ? ((LoadingTextView) v).text : null;
        // An empty field shows its hint, so blank inputs can still be told apart.
        if (v instanceof EditText && (text == null || text.length() == 0)) text = "(empty) hint=" + ((EditText) v).getHint();
        String state = v instanceof android.widget.CompoundButton ? (((android.widget.CompoundButton) v).isChecked() ? " [on]" : " [off]") : "";
        // Only views with a resource name or with text get a line, but children are always
        // visited, all at the same indent.
        if (name != null || (text != null && text.length() > 0)) {
            System.out.println(indent + (name != null ? "#" + name : v.getClass().getSimpleName())
                    + (text != null && text.length() > 0 ? " \"" + text.toString().replace("\n", "\\n") + "\"" : "") + state);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent);
        }
    }

    private void shot(String file) throws Exception {
        List<View> views = windows();
        Activity current = current();
        // The base is the activity's decor, or the first window when no activity is open.
        View base = current != null ? current.getWindow().getDecorView() : (views.isEmpty() ? null : views.get(0));
        // Falls back to 320 × 480 when the base is missing or not laid out yet.
        int w = base != null && base.getWidth() > 0 ? base.getWidth() : 320;
        int h = base != null && base.getHeight() > 0 ? base.getHeight() : 480;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View v : views) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            if (v != base) {
                // Each window above the base first dims what is already drawn, then is placed no
                // further up or left than centred: a 280-wide dialog on a 320-wide shot starts at
                // x ≥ 20.
                canvas.drawARGB(0x66, 0, 0, 0);
                at[0] = Math.max(at[0], (w - v.getWidth()) / 2);
                at[1] = Math.max(at[1], (h - v.getHeight()) / 2);
            }
            canvas.save();
            canvas.translate(at[0], at[1]);
            v.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The PNG is written with the file closed by try-with-resources even if compress
            // fails.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(saved " + file + ")");
    }
}
