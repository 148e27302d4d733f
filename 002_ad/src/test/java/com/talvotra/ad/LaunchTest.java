/*
 * Starts the app as the launcher would, under Robolectric with native graphics. It checks the
 * state VApplication leaves before any activity exists, then draws and lists the first screen. It
 * also checks that the page sits under a splash that Close removes. find is also used by other
 * tests to click views by their text.
 */
package com.talvotra.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvotra.sdk.WeAdSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

/** The app's start as Android makes it; writes the screen to a PNG (-Dlaunch.png=path) and prints its views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
    @Test
    public void launcherShowsPageUnderSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof VApplication);
        // The init flag is already set in the XMAPI preferences before any activity runs.
        assertTrue(app.getSharedPreferences("XMAPI", 0).getBoolean("init", false));
        assertNotNull(WeAdSDK.getConfig());

        // The package's own launch intent is used, exactly as the launcher would send it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        H5Web activity = Robolectric.buildActivity(H5Web.class, launch).setup().get();
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on setup and native
        // graphics having laid out the decor.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        Properties config = new Properties();
        config.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
        File png = new File(System.getProperty("launch.png",
                new File(config.getProperty("android_resource_apk")).getParent() + "/launch.png"));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
        print(decor, "");

        ViewGroup container = activity.findViewById(R.id.container);
        // The container's first child is the web view at start_url. The second is the splash,
        // which clicking Close removes.
        assertEquals(activity.getString(R.string.start_url), ((WebView) container.getChildAt(0)).getUrl());
        assertEquals(2, container.getChildCount());
        find(container, "Close").performClick();
        assertEquals(1, container.getChildCount());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text, returning null
     * when there is none. contentEquals compares any CharSequence, including a Spanned, character
     * by character.
     */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // For a view that is not a ViewGroup, the loop condition fails at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void print(View view, String indent) {
        // Web views print their URL, text views print their text in quotes, and other views print
        // only their class name.
        String detail = view instanceof WebView ? " url=" + ((WebView) view).getUrl()
                : view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getName() + detail);
        // Each level down the tree is indented by two more spaces.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
