package com.obraro.flashlight.libs.formaters;

import android.app.Activity;
import android.content.Context;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

//it is an implementation for phone number editext, it will internal the formate
// for display phone number in US format e.g (555) 555-5555

public class PhoneNumberFormater extends PhoneNumberFormattingTextWatcher
{
    private EditText editTxtPhoneNumber;
    /**
     * Counts the characters after the cursor, so the cursor keeps its place relative to the end
     * after reformatting.
     */
    private int cursorComplement;
    Activity activity;
    private boolean backspacingFlag = false;
    private boolean editedFlag = false;
    private int afterAction = 0;  //  0 = nothing, 1 = click a button, 2 = close the keyboard
    private Button afterActionButton;

    public PhoneNumberFormater(Activity activity)
    {
        this.activity = activity;
    }

    public void setEditTxtPhoneNumber(EditText editTxtPhoneNumber)
    {
        this.editTxtPhoneNumber = editTxtPhoneNumber;
    }

    // 0 = nothing, 1 = click a button, 2 = close the keyboard
    public void setAfterAction(int afterAction)
    {
        this.afterAction = afterAction;
    }

    public void setAfterActionButton(Button afterActionButton)
    {
        this.afterActionButton = afterActionButton;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
    {
        // Assumes setEditTxtPhoneNumber was called first; the field is read here.
        cursorComplement = charSequence.length() - editTxtPhoneNumber.getSelectionStart();
        // remember whether characters are being deleted so they are not reformatted
        if (count > after)
        {
            backspacingFlag = true;
        }
        else
        {
            backspacingFlag = false;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        String userInput = editable.toString().replaceAll("[^\\d]", "");

        // setText below fires afterTextChanged again; the flag skips that nested call, after
        // action included, and is cleared there.
        if (editedFlag == false)
        {

            // If there are at least 6 digits then format the full number
            if (userInput.length() >= 6 && backspacingFlag == false)
            {
                // Mark this as edited
                editedFlag = true;
                // Digits beyond 10 are kept after the dash, e.g. "12345678901" gives "(123)
                // 456-78901".
                String phone = "(" + userInput.substring(0, 3) + ") " + userInput.substring(3, 6) + "-" + userInput.substring(6);

                // Set its text
                editTxtPhoneNumber.setText(phone);
                // setSelection throws if the text is now shorter than cursorComplement.
                editTxtPhoneNumber.setSelection(editTxtPhoneNumber.getText().length() - cursorComplement);
            }
            // If it is the 3rd digit forat the number a bit
            else if (userInput.length() >= 3 && backspacingFlag == false)
            {
                editedFlag = true;
                // e.g. "1234" gives "(123) 4"; exactly 3 digits gives "(123) ".
                String phone = "(" + userInput.substring(0, 3) + ") " + userInput.substring(3);

                editTxtPhoneNumber.setText(phone);
                editTxtPhoneNumber.setSelection(editTxtPhoneNumber.getText().length() - cursorComplement);
            }
        }
        else
        {
            editedFlag = false;
            return;
        }

        // 0 = nothing, 1 = click a button, 2 = close the keyboard
        if (afterAction == 1)
        {
            // 14 is the length of a full "(555) 555-5555".
            if (editTxtPhoneNumber.getText().toString().trim().length() == 14)
            {
                // afterActionButton must be set when afterAction is 1, otherwise this throws.
                afterActionButton.performClick();
            }
        }
        else if (afterAction == 2)
        {
            if (editTxtPhoneNumber.getText().toString().trim().length() == 14)
            {
                // Clearing focus before hiding keeps the keyboard from showing again for this
                // field.
                editTxtPhoneNumber.clearFocus();
                InputMethodManager in = (InputMethodManager) this.activity.getSystemService(
                                                Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(editTxtPhoneNumber.getWindowToken(), 0);
            }
        }
    }
}
