package com.obraro.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSplashOpensMainActivityOnceAfterThreeSeconds() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();

        // After two seconds of looper time nothing may have been started yet.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The third second brings exactly one start, which the following assertNull confirms.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        // Building MainActivity from Splash's own intent runs its setup, which is what logs the
        // language property.
        Robolectric.buildActivity(MainActivity.class, main).setup();

        String property = "user property App_Lanaguage = " + Locale.getDefault().getDisplayLanguage();
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.equals(property)));
    }
}
