/*
 * Robolectric tests of app start. They cover the ad configuration and SDK start done by the
 * application itself, the splash screen's timed hand-off to the menu, and the menu's two buttons.
 * startToMenu and next are helpers the other test classes share to reach a screen as a user would.
 * The flow is to build the launcher screen, advance the paused main looper, then build whichever
 * screen was last started from its recorded intent.
 */
package com.welbelor.papaya.imagelive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welbelor.papaya.imagelive.activity.CameraActivity;
import com.welbelor.papaya.imagelive.activity.MainActivity;
import com.welbelor.papaya.imagelive.activity.MakeGifActivity;
import com.welbelor.papaya.imagelive.activity.MenusActivity;

import lib.ads.core.AdConfig;
import lib.ads.core.AdFormat;
import lib.ads.core.AdInitializer;
import lib.boot.core.SdkInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Starts the app at its launcher, waits out the splash and opens the menu, printing each.
     */
    public static MenusActivity startToMenu() {
        // setup runs create, start and resume, so the splash has already posted its delayed
        // hand-off.
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cast assumes the splash's first content child is a TextView.
        System.out.println(RuntimeEnvironment.getApplication().getClass().getSimpleName() + " started; "
                + "MainActivity shows " + ((TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getText());
        // The main looper is paused, so delayed posts run only when idleFor advances the clock;
        // 1500 ms reaches the splash's delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The splash finishes itself when it starts the menu.
        assertTrue(splash.isFinishing());
        // Robolectric only records the intent; the menu is built from it here.
        MenusActivity menu = next(splash, MenusActivity.class).get();
        System.out.println("after 1500 ms MenusActivity shows: "
                + ((Button) menu.findViewById(R.id.menu_camera)).getText() + " | "
                + ((Button) menu.findViewById(R.id.menu_make_gif)).getText());
        return menu;
    }

    /**
     * Builds the activity that from started last; it must be of the given class.
     */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        // Reading the next started intent removes it, so a second call for the same start gets
        // null and fails on getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Built with the recorded intent, so its extras reach BaseActivity.extras.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    @Test
    public void appStartHandsBothAdConfigsOnThenStartsTheSdk() {
        // No activity is built: starting the application alone filled these configs.
        assertEquals(2, AdInitializer.configs.size());
        AdConfig facebook = AdInitializer.configs.get(0);
        assertEquals(AdFormat.FACEBOOK, facebook.format);
        assertEquals(25, facebook.interval);
        assertEquals(Arrays.asList("YOUR_FB_PLACEMENT_ID_4", "YOUR_FB_PLACEMENT_ID_5", "YOUR_FB_PLACEMENT_ID_6"), facebook.primaryUnits);
        assertEquals(6, facebook.secondaryUnits.size());
        assertEquals("YOUR_FB_PLACEMENT_ID_1", facebook.tertiaryUnits.get(0));
        AdConfig admob = AdInitializer.configs.get(1);
        assertEquals(AdFormat.ADMOB, admob.format);
        assertEquals(5, admob.interval);
        // The second config's primary and secondary lists are equal in content.
        assertEquals(admob.primaryUnits, admob.secondaryUnits);
        assertEquals(3, admob.tertiaryUnits.size());
        assertTrue(SdkInitializer.started);
    }

    @Test
    public void splashOpensTheMenuAfter1500msButNotWhenClosedBefore() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 1400 ms is short of the delay, so nothing has started yet; the next 100 ms reaches
        // exactly 1500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        // Only checks the intent's class; the controller it returns is not used.
        next(splash, MenusActivity.class);

        // A splash closed before its delay must drop the pending hand-off, so advancing 1500 ms
        // afterwards starts nothing.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        closed.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(closed.get()).getNextStartedActivity());
    }

    @Test
    public void menuOpensTheRecorderAndTheGifMaker() {
        // Both buttons are clicked on one menu, and next reads each click's intent right after it,
        // since each read removes it.
        MenusActivity menu = startToMenu();
        menu.findViewById(R.id.menu_camera).performClick();
        next(menu, CameraActivity.class);
        menu.findViewById(R.id.menu_make_gif).performClick();
        next(menu, MakeGifActivity.class);
    }
}
