/*
 * Launches the app's own entry activity inside Robolectric and reports what it drew. start
 * resolves the package's MAIN/LAUNCHER intent and runs the activity through setup. It then prints
 * the SDK level and the resources, SQLite, graphics and looper modes in effect, walks the view
 * tree with dump, and writes a screenshot through Screenshots. Every output line carries the
 * [start] prefix so it can be picked out of the test log. The NATIVE graphics mode on the class is
 * what Screenshots needs to draw real pixels.
 */
package com.garteno.heartrate;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.ResourcesMode;
import org.robolectric.annotation.SQLiteMode;
import org.robolectric.config.ConfigurationRegistry;

/**
 * Not a test: a launcher. Its name matches none of surefire's default patterns
 * (Test*, *Test, *Tests, *TestCase), so plain `mvn test` skips it; run it with
 *   mvn -q test -Dtest=StartApp            (optionally -Dshot=some/file.png)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // getLaunchIntentForPackage gives null when no activity declares the MAIN action with the
        // LAUNCHER category.
        if (launch == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        // asSubclass throws ClassCastException if the manifest names a class that is not an
        // Activity.
        Class<? extends Activity> cls =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        // setup runs create, start, postCreate, resume and visible, so views have sizes before
        // dump and the screenshot read them; try-with-resources closes the controller afterwards.
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, launch).setup()) {
            Activity activity = c.get();
            System.out.println("[start] launched " + launch.getComponent().flattenToShortString()
                    + " in " + activity.getApplication().getClass().getName()
                    + " (sdk " + android.os.Build.VERSION.SDK_INT
                    + ", resources " + ConfigurationRegistry.get(ResourcesMode.Mode.class)
                    + ", sqlite " + ConfigurationRegistry.get(SQLiteMode.Mode.class)
                    + ", graphics " + ConfigurationRegistry.get(GraphicsMode.Mode.class)
                    + ", looper " + ConfigurationRegistry.get(LooperMode.Mode.class) + ")");
            dump(activity.getWindow().getDecorView(), "  ");
            // -Dshot overrides the output path; the default is relative to the working directory.
            File shot = new File(System.getProperty("shot", "target/start.png"));
            Screenshots.drawToPng(activity, shot);
            // length is read after writing, so it reports the PNG's size on disk.
            System.out.println("[start] screenshot " + shot.getAbsolutePath() + " (" + shot.length() + " bytes)");
        }
    }

    /**
     * getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for ids not
     * defined in resources, such as ones generated at runtime; the hex id is printed instead.
     */
    private static String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }

    /**
     * Coordinates are relative to the window, not the screen: a view just below a 63-pixel bar at
     * the left edge prints as "0,63".
     */
    private static String loc(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        return xy[0] + "," + xy[1];
    }

    private static void dump(View v, String indent) {
        // Views without an id get no #name; TextViews, including Buttons and EditTexts, add their
        // text in quotes.
        String id = v.getId() == View.NO_ID ? "" : " #" + safeName(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println("[start]" + indent + v.getClass().getSimpleName() + id + text
                + " " + v.getWidth() + "x" + v.getHeight() + " at " + loc(v));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Depth-first in child order, two more spaces of indent per level.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
