/*
 * Downloads an image on a background thread, then, back on the UI thread, puts it into the
 * ImageView given at construction, unless the task was cancelled or decoding failed. Only the
 * first URL passed to execute is used.
 */
package com.obraro.flashlight.libs.asynctasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class DownLoadImageTask extends AsyncTask<String, Void, Bitmap>
{
    ImageView imageView;
    Bitmap image = null;
    boolean isActive;

    public DownLoadImageTask(ImageView imageView)
    {
        this.imageView = imageView;
        this.isActive = true;
    }

    @Override
    protected void onCancelled()
    {
        isActive = false;
    }

    @Override
    protected Bitmap doInBackground(String... urls)
    {
        String urldisplay = urls[0];
        try
        {
            InputStream in = new URL(urldisplay).openStream();
            // Returns null if the stream cannot be decoded.
            image = BitmapFactory.decodeStream(in);
            in.close();
        }
        catch (Exception e)
        {
            // Any failure, from a malformed URL to a network error, is printed and leaves image
            // null, so the view stays unchanged.
            e.printStackTrace();
        }
        return image;
    }

    @Override
    protected void onPostExecute(Bitmap result)
    {
        if (isActive && image != null) imageView.setImageBitmap(result);
    }
}
