/*
 * Tests MainActivity's torch switch, SOS signal, camera-permission flow, missing-flash errors and
 * ad banner under Robolectric. Each test first calls start, which sets up the flash feature, the
 * permission grant, camera "0" and a torch callback, then builds the activity. The tests click
 * btnSwitch and btnSOS, or feed permission results in directly, and check the torch mode, the
 * switch icon, toasts and permission requests. Every torch change lands in torch and torchTimes at
 * the same index, so the SOS test can measure each pulse and gap from the recorded times.
 */
package com.obraro.flashlight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The same one-element array is used to grant the permission and to compare against what the
     * activity requests.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private final Application app = RuntimeEnvironment.getApplication();
    private final CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
    /** Each torch change as it happens: true for on, false for off, with its time in ms. */
    private final List<Boolean> torch = new ArrayList<>();
    /**
     * Kept in step with torch: entry i holds the time of torch change i, so the difference between
     * two entries gives a duration.
     */
    private final List<Long> torchTimes = new ArrayList<>();

    /**
     * The flash feature, the permission and the camera are set before buildActivity, so they are
     * in place when setup() runs the activity's lifecycle.
     */
    private MainActivity start(boolean flash, boolean granted) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        if (granted) shadowOf(app).grantPermissions(CAMERA);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        cameras.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                torch.add(enabled);
                // nanoTime is divided down to milliseconds, so 1,500,000,000 ns is recorded as
                // 1500. Only differences between entries are used, so nanoTime's arbitrary origin
                // does not matter.
                torchTimes.add(System.nanoTime() / 1000000);
            }
        }, null);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper, as the UI thread would, until the SOS thread has posted its end. */
    private static void waitForSos(MainActivity activity) throws InterruptedException {
        View sos = activity.findViewById(R.id.btnSOS);
        // Gives up after 200 tries of 50 ms, about ten seconds. The loop ends quietly either way,
        // so the caller's later assertions decide whether the signal really finished.
        for (int tries = 0; tries < 200 && !sos.isEnabled(); tries++) {
            Thread.sleep(50);
            // Runs the tasks posted to the main looper, so the work the SOS thread hands to the UI
            // actually executes.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int icon(MainActivity activity) {
        ImageView button = activity.findViewById(R.id.btnSwitch);
        // Reads the drawable resource id the image was loaded from, so callers can compare it with
        // R.drawable.flashlight_on or flashlight_off.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchTurnsTorchOnThenOff() {
        MainActivity activity = start(true, true);
        activity.findViewById(R.id.btnSwitch).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.flashlight_on, icon(activity));

        activity.findViewById(R.id.btnSwitch).performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.flashlight_off, icon(activity));
    }

    @Test
    public void withoutPermissionEachButtonAsksAndTheResultRunsOrRefuses() throws InterruptedException {
        MainActivity activity = start(true, false);
        activity.findViewById(R.id.btnSwitch).performClick();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The switch asks with request code 2 and SOS with 3, and the test later sends these same
        // codes back to onRequestPermissionsResult.
        assertEquals(2, request.requestCode);
        assertArrayEquals(CAMERA, request.requestedPermissions);
        activity.findViewById(R.id.btnSOS).performClick();
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Neither click may touch the torch before the permission is granted.
        assertTrue(torch.isEmpty());

        // Granting code 2 turns the torch on exactly once, leaving torch as [true].
        activity.onRequestPermissionsResult(2, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of(true), torch);
        // Granting code 3 starts the SOS signal, which ends with the finished toast.
        activity.onRequestPermissionsResult(3, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        waitForSos(activity);
        assertEquals(app.getString(R.string.sos_finished), ShadowToast.getTextOfLatestToast());

        String refused = app.getString(R.string.error_camera_permission_dennied);
        activity.onRequestPermissionsResult(2, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        // An empty result array is treated as a refusal: it shows exactly one more toast, with the
        // refusal text.
        activity.onRequestPermissionsResult(3, CAMERA, new int[0]);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutFlashBothButtonsShowAnErrorAndLeaveTheTorch() {
        MainActivity activity = start(false, true);
        String error = app.getString(R.string.error_no_flashlight);
        activity.findViewById(R.id.btnSwitch).performClick();
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        // Clears the first toast so the next check cannot pass on the switch's error alone.
        ShadowToast.reset();
        activity.findViewById(R.id.btnSOS).performClick();
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertTrue(torch.isEmpty());
    }

    @Test
    public void sosSignalsThreeShortThreeLongThreeShortPulses() throws InterruptedException {
        MainActivity activity = start(true, true);
        activity.findViewById(R.id.btnSOS).performClick();
        // The screen stays live while the signal runs, and the switch is refused.
        assertFalse(activity.findViewById(R.id.btnSOS).isEnabled());
        assertEquals(R.drawable.flashlight_on, icon(activity));
        assertEquals(app.getString(R.string.sos_started), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btnSwitch).performClick();
        assertEquals(app.getString(R.string.sos_active), ShadowToast.getTextOfLatestToast());
        waitForSos(activity);

        // Nine pulses, each recorded as an on change followed by an off change, give 18 entries.
        assertEquals(18, torch.size());
        for (int pulse = 0; pulse < 9; pulse++) {
            assertTrue(torch.get(2 * pulse));
            assertFalse(torch.get(2 * pulse + 1));
            // A pulse's length runs from its on change to its off change, and 450 ms separates
            // short from long: pulses 3 to 5 must be long and all others short.
            long length = torchTimes.get(2 * pulse + 1) - torchTimes.get(2 * pulse);
            boolean isLong = pulse >= 3 && pulse < 6;
            assertEquals("pulse " + pulse + " lasted " + length + " ms", isLong, length > 450);
            if (pulse == 0) continue;
            // The gap runs from the previous pulse's off change to this pulse's on change. Only
            // gaps before pulses 3 and 6 (pulse % 3 == 0) may be long, so pulse 4's gap must stay
            // under 450 ms.
            long gap = torchTimes.get(2 * pulse) - torchTimes.get(2 * pulse - 1);
            assertEquals("gap before pulse " + pulse + " lasted " + gap + " ms", pulse % 3 == 0, gap > 450);
        }
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.flashlight_off, icon(activity));
        assertTrue(activity.findViewById(R.id.btnSOS).isEnabled());
        assertEquals(app.getString(R.string.sos_finished), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerIsAddedToItsContainer() {
        ViewGroup container = start(true, true).findViewById(R.id.adViewContainer);
        // The container must hold exactly one child, and it must be the banner view.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
    }
}
