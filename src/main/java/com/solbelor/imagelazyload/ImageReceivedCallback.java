/*
 * Callbacks a loader uses to report a finished image and a download start.
 */
package com.solbelor.imagelazyload;

import android.widget.ImageView;

public interface ImageReceivedCallback {
	public void onImageReceived(ImageDisplayer img);

	public void onDownloading(ImageView view);
}
