/*
 * Keeps a card-number field grouped in blocks of four digits as the user types. Unless the field
 * is empty or already grouped, onTextChanged strips non-digits and rebuilds the groups. It then
 * sets the text and moves the cursor to the end. setEditTextPaymentOptionCcNumber must be called
 * before any text changes.
 */
package com.obraro.flashlight.libs.formaters;

import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.widget.EditText;

import java.util.regex.Pattern;

public class CreditCardFormater extends PhoneNumberFormattingTextWatcher
{
    private EditText editTextPaymentOptionCcNumber;

    private final String space = " ";
    /**
     * Up to three four-digit groups, each followed by one space, then 1 to 4 digits: "1234 56"
     * matches, but "123456" and "1234 " don't.
     */
    private final Pattern pattern = Pattern.compile("^(\\d{4} {1}){0,3}\\d{1,4}$");

    public CreditCardFormater()
    {
        super();
    }

    public void setEditTextPaymentOptionCcNumber(EditText editTextPaymentOptionCcNumber)
    {
        this.editTextPaymentOptionCcNumber = editTextPaymentOptionCcNumber;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count)
    {
        String temp = this.editTextPaymentOptionCcNumber.getText().toString();

        // setText below fires onTextChanged again; the regrouped text matches the pattern, so that
        // nested call returns here instead of looping.
        if (temp.isEmpty() || pattern.matcher(temp).matches())
        {
            return;
        }


        temp = temp.trim();
        String acumulador = "";
        // Keeps the first 16 digits only, as the pattern takes, then regroups them by fours; the
        // last group gets no trailing space.
        String digits = temp.replaceAll("[^\\d]", "");
        if (digits.length() > 16) digits = digits.substring(0, 16);
        for (int index = 0; index < digits.length(); index += 4)
        {
            if ((index + 4) < digits.length())
                acumulador += digits.substring(index, index + 4) + space;
            else
                acumulador += digits.substring(index);
        }
        this.editTextPaymentOptionCcNumber.setText(acumulador);
        this.editTextPaymentOptionCcNumber.setSelection(
                this.editTextPaymentOptionCcNumber.getText().toString().length());
    }

    /**
     * These empty overrides replace the parent watcher's handlers, so its phone-number formatting
     * never touches the field.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
    {
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }
}
