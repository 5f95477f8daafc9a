/*
 * Tests the three key-value stores: the in-memory Registry singleton, and the Settings and
 * sharedPreferences singletons, each of which needs setContext before reading or writing. Absent
 * keys return "-1" from Registry and the caller's default from the other two.
 */
package com.obraro.flashlight.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void registryKeepsTheLastValueAndMarksAbsentKeys() {
        Registry registry = Registry.getInstance();
        registry.addItem("mode", "torch");
        assertEquals("torch", registry.getItem("mode"));
        // A second addItem under the same key replaces the first value.
        registry.addItem("mode", "sos");
        assertEquals("sos", registry.getItem("mode"));
        // "-1" marks a missing key, while a key stored with null returns null, so the two cases
        // can be told apart.
        assertEquals("-1", registry.getItem("absent"));
        registry.addItem("empty", null);
        assertNull(registry.getItem("empty"));
    }

    @Test
    public void settingsKeepStringsAndIntsUntilDeleted() {
        Settings settings = Settings.getInstance();
        // The context must be set before any write or read.
        settings.setContext(context);
        settings.writeString("mode", "sos");
        settings.writeInt("count", 3);
        assertEquals("sos", settings.getString("mode", "none"));
        assertEquals(3, settings.getInt("count", 0));
        assertEquals("none", settings.getString("absent", "none"));
        assertEquals(7, settings.getInt("absent", 7));

        assertTrue(settings.exist("mode"));
        // After deleteKey, exist reports false and reads fall back to the default.
        settings.deleteKey("mode");
        assertFalse(settings.exist("mode"));
        assertEquals("none", settings.getString("mode", "none"));
    }

    @Test
    public void sharedPreferencesKeepStrings() {
        sharedPreferences preferences = sharedPreferences.getInstance();
        preferences.setContext(context);
        preferences.writeString("mode", "torch");
        assertEquals("torch", preferences.getString("mode", "none"));
        assertEquals("none", preferences.getString("absent", "none"));
    }
}
