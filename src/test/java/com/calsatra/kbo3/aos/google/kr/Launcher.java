/*
 * One JUnit test drives the run. It picks the launch intent, starts the servers, sets the disk
 * figures and starts the activity through Host; then, for each script line, it acts, calls
 * Host.settle and has report print whatever is new. The seen fields make report incremental: the
 * counters index into lists that only grow, and the two lists remember dialogs and notifications
 * already printed. split, call and convert turn a script line into a reflective static call. At
 * the end screen draws the top activity into a PNG.
 */
package com.calsatra.kbo3.aos.google.kr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: launches the manifest's launcher activity (or -Dlauncher.activity=CLASS), then plays
 * Unity's part: each line of the file -Dlauncher.calls=FILE is a static call such as
 * "com.ralvatix.JavaPlugin.javaLogin 1000" ("@activity" is UnityPlayer.currentActivity; quote an
 * argument with spaces in "..." or, when it holds double quotes such as JSON, in '...'). A line
 * "@click TEXT" taps the view showing TEXT, as a player would; "@wait SECONDS" lets that much time
 * pass. It prints each UnitySendMessage, toast, dialog and notification and the top activity
 * with its visible texts, and saves target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    /**
     * Positions in Host.unityMessages and the shown-toast list; both lists only grow, so report
     * prints from these onward.
     */
    private int unitySeen;
    private int toastsSeen;
    /**
     * Remembered so each dialog and notification prints once, though the shown lists keep
     * returning old ones.
     */
    private final List<Dialog> dialogsSeen = new ArrayList<>();
    private final List<Notification> notificationsSeen = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent; it is null without a launcher activity, and getComponent
        // below then fails unless launcher.activity is set.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String activityName = System.getProperty("launcher.activity", "");
        if (!activityName.isEmpty()) {
            // setClassName with a context takes the app's own package, so CLASS must be the full
            // name of an activity in it.
            intent = new Intent().setClassName(app, activityName);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Servers and disk figures are set up before the first activity, whose creation may
        // already read them.
        startServers(app);
        registerDisks();
        System.out.println("[start] " + cls.getName());
        Host.start(cls, intent);
        // Lets start-up run until quiet for 1.5 s, so the first report shows the first screen.
        Host.settle();
        report();

        String calls = System.getProperty("launcher.calls", "");
        if (!calls.isEmpty()) {
            // Lines run in file order, and each one is followed by settle and report, so its
            // effects are printed before the next line runs.
            for (String line : Files.readAllLines(new File(calls).toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                List<String> words = split(line);
                // A trimmed, non-empty line always splits into at least one word, so words.get(0)
                // exists.
                if (words.get(0).equals("@click")) {
                    // The rest is joined with single spaces after split has removed quotes, so
                    // @click Sign in and @click "Sign in" both target the text Sign in.
                    click(String.join(" ", words.subList(1, words.size())));
                } else if (words.get(0).equals("@wait")) {
                    // @wait 2.5 gives 2500 ms, used as both quiet time and limit, so settle
                    // returns after about that long.
                    long ms = (long) (Double.parseDouble(words.get(1)) * 1000);
                    Host.settle(ms, ms);
                } else {
                    System.out.println("[call] " + line);
                    // Failures are printed rather than thrown, so one bad line does not stop the
                    // script.
                    try {
                        Object result = call(line);
                        if (result != null) {
                            System.out.println("[return] " + result);
                        }
                    } catch (Throwable e) {
                        // Method.invoke wraps what the called method throws in
                        // InvocationTargetException, so the cause is what gets printed.
                        Throwable cause = e.getCause() != null ? e.getCause() : e;
                        System.out.println("[throws] " + cause);
                    }
                }
                Host.settle();
                report();
            }
        }
        // The screenshot is taken once, after the last line.
        screen();
    }

    /** Starts the stand-in servers (stubs/standin) that the app's settings point at. */
    private static void startServers(Context app) {
        standin.LogServer.start(app);
        standin.UploadServer.start(app);
        standin.LorreRelServer.start(app);
        standin.RalvatixServer.start(app);
        standin.AppPermissionServer.start(app);
        standin.FacebookGraphServer.start(app);
    }

    /** Tells Robolectric's StatFs this machine's real figures for the volumes that DiskSpace reads. */
    private static void registerDisks() {
        // The working directory's volume supplies the figures.
        File disk = new File(".").getAbsoluteFile();
        // Byte counts become whole blocks; ShadowStatFs multiplies them back by BLOCK_SIZE, so
        // DiskSpace sees these bytes less the rounding.
        int blocks = (int) (disk.getTotalSpace() / ShadowStatFs.BLOCK_SIZE);
        int free = (int) (disk.getFreeSpace() / ShadowStatFs.BLOCK_SIZE);
        int available = (int) (disk.getUsableSpace() / ShadowStatFs.BLOCK_SIZE);
        // Both volumes get the same figures, so whichever one DiskSpace reads shows this disk.
        ShadowStatFs.registerStats(Environment.getRootDirectory(), blocks, free, available);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, free, available);
    }

    /**
     * Taps, as a player would, the visible, enabled view whose text or content description is
     * text: in the newest dialog still showing, else in the top activity.
     */
    private static void click(String text) {
        View root = null;
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest dialog first; the loop stops at the first one still showing, since that one is on
        // top.
        for (int i = dialogs.size() - 1; root == null && i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                root = dialogs.get(i).getWindow().getDecorView();
            }
        }
        // With no dialog showing, the top activity is searched; with neither, nothing is tapped.
        if (root == null && Host.top() != null) {
            root = Host.top().getWindow().getDecorView();
        }
        View view = root == null ? null : find(root, text);
        if (view == null) {
            System.out.println("[click] no view \"" + text + "\"");
            return;
        }
        System.out.println("[click] " + text);
        // the tap lands on the view, or on the clickable view around it
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // performClick runs the click handling directly, without touch events.
        view.performClick();
    }

    private static View find(View view, String text) {
        // A hidden or disabled view is skipped along with its children, so a match inside a
        // disabled container is not found.
        if (!view.isShown() || !view.isEnabled()) {
            return null;
        }
        // contentEquals compares the whole text exactly, case included; a TextView's text is
        // checked before its content description.
        if ((view instanceof TextView && text.contentEquals(((TextView) view).getText()))
                || (view.getContentDescription() != null && text.contentEquals(view.getContentDescription()))) {
            return view;
        }
        // Depth-first in child order, so the first match in layout order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Invokes a static method as Unity's CallStatic does: by name and argument count. */
    static Object call(String line) throws Exception {
        List<String> words = split(line);
        String target = words.get(0);
        // The last dot splits class from method, e.g. pkg.Cls.run gives class pkg.Cls and method
        // run; a nested class needs the $ form that Class.forName expects.
        int dot = target.lastIndexOf('.');
        Class<?> owner = Class.forName(target.substring(0, dot));
        String name = target.substring(dot + 1);
        List<String> args = words.subList(1, words.size());
        // getMethods lists public methods only, inherited ones included; overloads with the same
        // argument count are told apart by nothing but the order getMethods returns.
        for (Method method : owner.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.size()
                    && java.lang.reflect.Modifier.isStatic(method.getModifiers())) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = convert(args.get(i), types[i]);
                }
                return method.invoke(null, values);
            }
        }
        throw new NoSuchMethodException(target + " with " + args.size() + " arguments");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(String value, Class<?> type) {
        // @activity and null are checked before the type, so they fit any parameter; null into a
        // primitive parameter makes invoke throw IllegalArgumentException.
        if (value.equals("@activity")) {
            return UnityPlayer.currentActivity;
        }
        if (value.equals("null")) {
            return null;
        }
        // e.g. "1000" becomes 1000 for an int parameter; a malformed number throws
        // NumberFormatException, printed as the line's result.
        if (type == int.class || type == Integer.class) return Integer.parseInt(value);
        if (type == long.class || type == Long.class) return Long.parseLong(value);
        if (type == float.class || type == Float.class) return Float.parseFloat(value);
        if (type == double.class || type == Double.class) return Double.parseDouble(value);
        // parseBoolean gives true only for "true" in any case, false for anything else.
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(value);
        // Enum constants are given by exact name.
        if (type.isEnum()) return Enum.valueOf((Class<Enum>) type, value);
        if (type == byte[].class) return value.getBytes(StandardCharsets.UTF_8);
        // Every other type gets the string itself, which fits String and CharSequence parameters.
        return value;
    }

    private static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = null;
        // quote is 0 outside quotes, else the character that opened them; the other kind counts as
        // text inside, e.g. x.y "a b" 'say "hi"' gives x.y, a b and say "hi".
        char quote = 0;
        for (char c : line.toCharArray()) {
            // Opening a quote starts a word even if nothing follows, so "" gives an empty
            // argument; text on either side of quotes joins the same word.
            if ((c == '"' || c == '\'') && (quote == 0 || quote == c)) {
                quote = quote == 0 ? c : 0;
                if (word == null) word = new StringBuilder();
            } else if (Character.isWhitespace(c) && quote == 0) {
                // Whitespace outside quotes ends a word; runs of it produce no empty words.
                if (word != null) words.add(word.toString());
                word = null;
            } else {
                if (word == null) word = new StringBuilder();
                word.append(c);
            }
        }
        // The last word has no whitespace after it to end it.
        if (word != null) words.add(word.toString());
        return words;
    }

    private void report() {
        List<String> messages = Host.unityMessages();
        // Starts at the saved position and leaves it at the list size, so each message prints once
        // across calls.
        for (; unitySeen < messages.size(); unitySeen++) {
            System.out.println("[unity] " + messages.get(unitySeen));
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("[toast] " + toastText(toasts.get(toastsSeen)));
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialogsSeen.contains(dialog)) {
                dialogsSeen.add(dialog);
                StringBuilder texts = new StringBuilder();
                texts(dialog.getWindow().getDecorView(), texts);
                System.out.println("[dialog] " + texts.toString().trim());
            }
        }
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if (!notificationsSeen.contains(notification)) {
                notificationsSeen.add(notification);
                // A missing title or text prints as null.
                System.out.println("[notification] " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        // The screen line prints on every report, changed or not, so each step ends with what is
        // on screen.
        Activity top = Host.top();
        if (top != null) {
            StringBuilder texts = new StringBuilder();
            texts(top.getWindow().getDecorView(), texts);
            System.out.println("[screen] " + top.getClass().getName() + ": " + texts.toString().trim());
        }
    }

    private static Object toastText(Toast toast) {
        try {
            // Reads the shadow's private text field by reflection; on failure the exception itself
            // is printed in its place.
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return text.get(Shadow.extract(toast));
        } catch (ReflectiveOperationException e) {
            return e;
        }
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each non-empty text is quoted with a leading space, e.g. Hello and OK give  "Hello"
            // "OK", which callers trim.
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private static void screen() throws Exception {
        Activity top = Host.top();
        if (top == null) {
            return;
        }
        View root = top.getWindow().getDecorView();
        // A view not yet laid out has width or height 0, which createBitmap rejects; Math.max
        // turns that into a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode set on the class makes this draw real pixels.
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; if target is missing, FileOutputStream throws.
        File png = new File("target/launcher.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[png] " + png.getAbsolutePath());
    }
}
