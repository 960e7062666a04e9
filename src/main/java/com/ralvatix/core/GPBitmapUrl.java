/*
 * Loads a bitmap over HTTP and either shows it in an ImageView or returns it directly.
 * setBitmapFromURL stores the URL as the view's tag and starts a task. doInBackground reads that
 * tag, downloads and decodes the image, and onPostExecute sets the bitmap on the view on the main
 * thread. getBitmapFromURL does the same download synchronously on the calling thread.
 */
package com.ralvatix.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class GPBitmapUrl extends AsyncTask<ImageView, Void, Bitmap> {

	ImageView mImageview = null;
	
	@Override
	protected Bitmap doInBackground(ImageView... views) {
		return downloadImageFromUrl(views[0]);
	}
	
    @Override
    protected void onPostExecute(Bitmap result) {

    	if( mImageview != null )
    	{
    		mImageview.setImageBitmap(result);
    	}
    }
	
	private Bitmap downloadImageFromUrl(ImageView imageview) {
		
		Bitmap bm = null;
		
		if( imageview == null )
			return bm;
		
		// Kept in a field because onPostExecute receives only the bitmap and needs to know which
		// view to update; it stays null when no view was passed, so nothing is set.
		mImageview = imageview;
		
		try {
        	String url = (String) mImageview.getTag();
        	
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (IOException e) {
        }
        return bm;
    }
	
	public static void setBitmapFromURL( ImageView imgview, String url ) 
	{
		imgview.setTag(url);		
		new GPBitmapUrl().execute(imgview);		
	}
	
    public static Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            URLConnection connection = url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
