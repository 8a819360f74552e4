/*
 * Brings up one screen in a single Robolectric run, with native graphics so that drawing produces
 * real pixels. The backend class is reached only through reflection, so this compiles and runs
 * whether or not that class is on the classpath. After the activity is set up, the main looper is
 * idled in a loop so that queued replies are handled before the views are read and drawn.
 */
package cn.miteren.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: starts the backend stand-in when stubs/ has one, launches an activity
 * (-Dactivity=class name, else the manifest's launcher) with the string extras of
 * -Dextras=key=value,key=value on its Intent, lets its requests complete, prints the
 * visible texts and writes target/screen.png. Not part of the test run (its name is no *Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        try {
            // main is invoked statically with an empty argument array; the cast to Object stops
            // varargs from spreading the array into separate arguments.
            Class.forName("backend.BackendServer").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
            System.out.println("backend stand-in started");
        } catch (ClassNotFoundException e) {
            System.out.println("no backend stand-in in stubs/ yet");
        }
        // An empty activity property means the first launcher activity of the app's own package is
        // used.
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                System.out.println("the manifest declares no launcher activity yet");
                return;
            }
            name = found.get(0).activityInfo.name;
        }
        Intent intent = new Intent();
        // Each comma-separated pair splits at its first =, so a value may itself contain one, e.g.
        // a=b=c gives key a and value b=c. Entries without = are ignored, including the single
        // empty entry left when the property is unset.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        // asSubclass throws if the named class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        for (int i = 0; i < 30; i++) { // about three seconds for the requests to come back
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("launched " + name + "; visible texts:");
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The decor view is measured and laid out at exactly 480 by 800, so the drawing fills a
        // bitmap of the same fixed size whatever the window's own size is.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    /**
     * Visits only shown views, so a hidden view's whole subtree is skipped, and prints non-empty
     * TextView texts in depth-first order, indented by two spaces.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
