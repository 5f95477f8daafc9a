package com.obraro.flashlight.libs.files;

import android.os.Environment;

// check if sd card is present or not
// @return true means sd card is present

public class isSDCardExist
{
    public boolean doIt()
    {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; MEDIA_MOUNTED_READ_ONLY returns false.
        if (Environment.MEDIA_MOUNTED.equals(state)) return true;
        else return false;
    }
}
