/*
 * List screen that takes image-loader callbacks and posts each finished image to the UI thread.
 */
package com.solbelor.imagelazyload;

import android.app.ListActivity;
import android.widget.ImageView;

public class ListImageActivity extends ListActivity implements ImageReceivedCallback {
    @Override
    public void onImageReceived(ImageDisplayer img) {
        runOnUiThread(img);
        return;
    }

    @Override
    public void onDownloading(ImageView view) {
        // The view's background is cleared while its image downloads.
        view.setBackgroundDrawable(null);
    }
}
