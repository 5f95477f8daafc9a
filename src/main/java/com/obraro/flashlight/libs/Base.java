/*
 * Provides shared Android helpers through one lazily created instance: a network check,
 * full-screen setup, exit dialogs, a seconds clock, pixel and dp conversion based on the screen's
 * horizontal dpi, and a recursive search for views by tag. Each of the three dialog methods sends
 * its confirm button to exitApp, so confirming any of them closes the activity stack and stops the
 * process.
 */
package com.obraro.flashlight.libs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

public class Base
{
    private static Base instance;
    public static Base getInstance()
    {
        if (instance == null) instance = new Base();
        return instance;
    }

    public boolean isOnline(Context context)
    {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, so the null check makes that
        // case return false instead of throwing.
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) return true;
        else return false;
    }

    public void makeFullScreen(Activity activity)
    {
        // requestWindowFeature must run before the activity's content view is set, or Android
        // throws, so call this early in onCreate.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * message and yesbutton are string resource ids, turned into text with getString.
     */
    public void displayExitMessage(final Activity activity, int message, int yesbutton)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setMessage(activity.getString(message));
        // Not cancelable, so back or a tap outside can't close it; the button is the only way out,
        // and it exits the app.
        alert.setCancelable(false);
        alert.setPositiveButton(activity.getString(yesbutton), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                Base.this.exitApp(activity);
            }
        });
        alert.show();
    }

    /**
     * Same dialog as displayExitMessage, but the message is given as text instead of a string
     * resource id.
     */
    public void displayExitMessageWithText(final Activity activity, String message, int yesbutton)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setMessage(message);
        alert.setCancelable(false);
        alert.setPositiveButton(activity.getString(yesbutton), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                Base.this.exitApp(activity);
            }
        });
        alert.show();
    }
    public long getUnixTime()
    {
        // Whole seconds since the epoch; integer division drops the milliseconds, e.g. 1700 ms
        // gives 1.
        return System.currentTimeMillis() / 1000L;
    }

    public void exitApp(Activity activity)
    {
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity; System.exit then ends the process, so code after a call to exitApp doesn't
        // run.
        activity.finishAffinity();
        System.exit(0);
    }

    public void showExitBox(final Activity activity, int message, int yesbutton, int cancelbutton)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setMessage(activity.getString(message));
        alert.setCancelable(false);
        alert.setPositiveButton(activity.getString(yesbutton), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                Base.this.exitApp(activity);
            }
        });
        // The empty handler still closes the dialog, because a dialog button dismisses it after
        // its listener runs, and the app stays as it was.
        alert.setNegativeButton(activity.getString(cancelbutton), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // do nothing
            }
        });
        alert.show();
    }

    public int pxToDp(int px, Context context)
    {
        // xdpi is a float, so the division is done in floating point: 320 px at xdpi 320 gives 320
        // / (320 / 160) = 160 dp, and Math.round turns it back into an int.
        int dp = Math.round(px / (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }

    /**
     * The inverse of pxToDp; e.g. 160 dp at xdpi 320 gives 320 px.
     */
    public int dpToPx(int dp, Context context)
    {
        int px = Math.round(dp * (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Walks the tree depth first and adds a group's matching descendants before the group itself,
     * so a tagged group G that holds a tagged child C gives [C, G]. The tag of root itself is
     * never tested, and a null tag matches nothing.
     */
    public static ArrayList<View> getViewsByTag(ViewGroup root, String tag)
    {
        ArrayList<View> views = new ArrayList<View>();
        int childCount = root.getChildCount();

        for (int i = 0; i < childCount; i++)
        {
            final View child = root.getChildAt(i);

            if (child instanceof ViewGroup)
            {
                views.addAll(getViewsByTag((ViewGroup) child, tag));
            }
            final Object tagObj = child.getTag();
            if (tagObj != null && tagObj.equals(tag)) views.add(child);
        }

        return views;
    }
}
