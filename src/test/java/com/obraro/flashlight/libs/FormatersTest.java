/*
 * Tests the two text watchers on a shared EditText. The credit-card watcher groups digits by four,
 * and the phone watcher formats ten digits and, when full, either clicks a button or drops focus
 * depending on afterAction. The type helper inserts one character at a time at the cursor, so the
 * watcher reformats after every keystroke just as it would with a keyboard.
 */
package com.obraro.flashlight.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obraro.flashlight.libs.formaters.CreditCardFormater;
import com.obraro.flashlight.libs.formaters.PhoneNumberFormater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormatersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final EditText field = new EditText(activity);
    private final Button button = new Button(activity);
    private int clicks;

    /** Types each character at the cursor, as a keyboard does. */
    private void type(String digits) {
        for (char digit : digits.toCharArray()) {
            // Inserting at the current selection start, rather than appending, follows the cursor
            // wherever the watcher's reformatting has left it.
            field.getText().insert(field.getSelectionStart(), String.valueOf(digit));
        }
    }

    /**
     * Puts the button and the field in a layout set as the activity's content, so the field can
     * gain and lose focus. Going by the tests, afterAction 1 clicks the button and 2 clears focus.
     */
    private void phoneFormater(int afterAction) {
        LinearLayout layout = new LinearLayout(activity);
        layout.addView(button);
        layout.addView(field);
        activity.setContentView(layout);
        button.setOnClickListener(view -> clicks++);
        PhoneNumberFormater formater = new PhoneNumberFormater(activity);
        formater.setEditTxtPhoneNumber(field);
        formater.setAfterAction(afterAction);
        formater.setAfterActionButton(button);
        field.addTextChangedListener(formater);
    }

    @Test
    public void creditCardDigitsAreGroupedByFour() {
        CreditCardFormater formater = new CreditCardFormater();
        formater.setEditTextPaymentOptionCcNumber(field);
        field.addTextChangedListener(formater);
        type("1234567890");
        assertEquals("1234 5678 90", field.getText().toString());
        // A non-digit is dropped, leaving the text unchanged.
        type(".");
        assertEquals("1234 5678 90", field.getText().toString());
        // Eighteen digits have been typed in total, but only sixteen are kept, in four groups.
        type("12345678");
        assertEquals("1234 5678 9012 3456", field.getText().toString());
    }

    @Test
    public void fullPhoneNumberIsFormattedAndClicksTheButtonOnce() {
        phoneFormater(1);
        // Nine digits are formatted but do not yet trigger the after-action; the tenth digit does,
        // and it clicks exactly once.
        type("555123456");
        assertEquals("(555) 123-456", field.getText().toString());
        assertEquals(0, clicks);
        type("7");
        assertEquals("(555) 123-4567", field.getText().toString());
        assertEquals(1, clicks);
    }

    @Test
    public void fullPhoneNumberClearsTheFieldsFocus() {
        phoneFormater(2);
        // Focus must be held first, so the test can show that the tenth digit, and not any earlier
        // one, takes it away.
        assertTrue(field.requestFocus());
        type("555555555");
        assertTrue(field.hasFocus());
        type("5");
        assertEquals("(555) 555-5555", field.getText().toString());
        assertFalse(field.hasFocus());
        assertEquals(0, clicks);
    }
}
