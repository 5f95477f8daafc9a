/*
 * Tests the helpers of the Base singleton: full-screen flags on both activities, the network
 * check, the three non-cancelable dialogs, Unix time, px/dp conversion and recursive lookup of
 * views by tag. Every test calls the one instance that getInstance returns, and each sets up its
 * own activity, views or shadow state first.
 */
package com.obraro.flashlight.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obraro.flashlight.MainActivity;
import com.obraro.flashlight.R;
import com.obraro.flashlight.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseTest {

    /**
     * The singleton instance serves every test in the class.
     */
    private final Base base = Base.getInstance();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bothScreensAreFullScreen() {
        for (Activity activity : new Activity[]{Robolectric.buildActivity(Splash.class).setup().get(),
                Robolectric.buildActivity(MainActivity.class).setup().get()}) {
            int flags = activity.getWindow().getAttributes().flags;
            // Only the FLAG_FULLSCREEN bit is checked; other window flags may be set as well.
            assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Test
    public void isOnlineOnlyWithAnActiveConnectedNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is built as WiFi, available and connected. Only the connected state should
        // make isOnline true.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(base.isOnline(context));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(base.isOnline(context));
        // With no active network at all, isOnline must return false rather than fail.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(base.isOnline(context));
    }

    /**
     * Asserts that the newest dialog is showing, carries the given message and cannot be
     * cancelled, and returns it so the caller can check its buttons.
     */
    private static AlertDialog shownDialog(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        return dialog;
    }

    @Test
    public void dialogsShowTheirMessageAndButtonsAndCannotBeCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Existing string resources serve as arbitrary message and button texts; their meaning
        // plays no part here.
        String message = activity.getString(R.string.sos_active);
        String yes = activity.getString(R.string.sos_started);

        base.displayExitMessage(activity, R.string.sos_active, R.string.sos_started);
        assertEquals(yes, shownDialog(message).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // This variant takes the message as literal text instead of a resource id.
        base.displayExitMessageWithText(activity, "Bye", R.string.sos_started);
        assertEquals(yes, shownDialog("Bye").getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        base.showExitBox(activity, R.string.sos_active, R.string.sos_started, R.string.sos_finished);
        AlertDialog exitBox = shownDialog(message);
        assertEquals(yes, exitBox.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.sos_finished),
                exitBox.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The negative button must close the box without finishing the activity.
        exitBox.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the main-looper work so the dismissal has taken effect before isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(exitBox.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unixTimeIsInWholeSeconds() {
        // Taking whole seconds on both sides brackets the result. For example, 5,999 ms before and
        // 6,001 ms after allow 5 or 6.
        long before = System.currentTimeMillis() / 1000;
        long time = base.getUnixTime();
        assertTrue(before <= time && time <= System.currentTimeMillis() / 1000);
    }

    @Test
    public void pixelsAndDpConvertAtTheHorizontalDpi() {
        // With xdpi set to 320, the expected values fit a factor of 320 / 160 = 2: 320 px is 160
        // dp, and 160 dp is 320 px.
        context.getResources().getDisplayMetrics().xdpi = 320;
        assertEquals(160, base.pxToDp(320, context));
        assertEquals(320, base.dpToPx(160, context));
    }

    @Test
    public void viewsByTagAreFoundInNestedGroups() {
        LinearLayout root = new LinearLayout(context);
        View first = new View(context);
        first.setTag("light");
        FrameLayout group = new FrameLayout(context);
        group.setTag("light");
        View nested = new View(context);
        nested.setTag("light");
        View other = new View(context);
        other.setTag("dark");
        group.addView(nested);
        group.addView(other);
        root.addView(first);
        root.addView(group);
        root.addView(new View(context));

        // The expected order puts group after its own tagged child, so matches inside a group come
        // before the group itself. The "dark" view and the untagged view are left out.
        assertEquals(List.of(first, nested, group), Base.getViewsByTag(root, "light"));
    }
}
