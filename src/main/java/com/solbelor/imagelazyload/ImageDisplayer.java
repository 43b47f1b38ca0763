/*
 * Hides a progress spinner and puts an image into a view; as a Runnable it is meant to be posted
 * to the UI thread once loading ends.
 */
package com.solbelor.imagelazyload;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class ImageDisplayer implements Runnable {
    protected ImageView _view;

    protected Drawable _drawable;

    protected Drawable _defaultImage;

    protected ProgressBar _progress;

    public ImageDisplayer(ImageView view, Drawable drawable, Drawable image_default, ProgressBar progress) {
        _view = view;
        _drawable = drawable;
        _defaultImage = image_default;
        _progress = progress;
    }

    @Override
    public void run() {
        _progress.setVisibility(View.GONE);
        // A null drawable means nothing was loaded, so the default image is shown.
        if (_drawable != null)
            _view.setImageDrawable(_drawable);
        else
            _view.setImageDrawable(_defaultImage);
    }
}
