/*
 * Loads an image from a URL for an ImageView and keeps decoded drawables in a process-wide map
 * keyed by URL. Creating a receiver either answers at once from that map on the caller's thread,
 * or starts this thread to download and decode the image, optionally saving a copy to a cache
 * directory. Either way the callback gets an ImageDisplayer built from the view, drawable, default
 * drawable and progress bar.
 */
package com.solbelor.imagelazyload;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solbelor.logger.LoggerFactory;
import com.solbelor.util.FileDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageReceiver extends Thread {
    /**
     * Shared by every receiver and synchronized, because download threads write it while
     * constructors read it.
     */
    protected static Map<String, Drawable> DRAW_MAP = Collections.synchronizedMap(new HashMap<String, Drawable>());

    public static void clearMap() {
        DRAW_MAP.clear();
    }

    protected String _url;

    /**
     * Static, so each new receiver replaces the default drawable for all receivers still running.
     */
    protected static Drawable DEFAULT_DRAWABLE;

    protected String _cacheFilePath;

    protected ImageReceivedCallback _callback;

    protected ImageView _imageView;

    protected ProgressBar _progress;

    public ImageReceiver(String url, ImageReceivedCallback callback, ImageView imageView,
            Drawable imageDefault, ProgressBar progress, String cacheFilePath) {
        _url = url;
        _callback = callback;
        _imageView = imageView;
        _progress = progress;
        DEFAULT_DRAWABLE = imageDefault;
        _cacheFilePath = cacheFilePath;

        // A cache hit never starts the thread, so run executes only for URLs not yet in the map.
        if (DRAW_MAP.containsKey(_url)) {
            Drawable d = DRAW_MAP.get(_url);
            ImageDisplayer displayer = new ImageDisplayer(_imageView, d, DEFAULT_DRAWABLE,
                    _progress);
            _callback.onImageReceived(displayer);
        }
        else {
            LoggerFactory.logger.info(getClass(), "download", _url);
            _callback.onDownloading(_imageView);
            start();
        }
    }

    @Override
    public void run() {
        Drawable d = null;

        try {
            URL url = new URL(_url);
            InputStream is = (InputStream) url.getContent();
            d = Drawable.createFromStream(is, "src");
            // download to local:
            if (_cacheFilePath != null) {
                int startPosition = _url.lastIndexOf('/');
                String fileName = _url.substring(startPosition + 1, _url.length());
                fileName = _cacheFilePath + fileName;
                FileDownloader.downloadFile(_url, fileName, true);
            }
        }
        catch (MalformedURLException e) {
            LoggerFactory.logger.error(getClass(), e);

        }
        catch (IOException e) {
            LoggerFactory.logger.error(getClass(), e);

        }
        catch (NullPointerException e) {
            LoggerFactory.logger.error(getClass(), e);

        }
        finally {
            // Only a decoded drawable is cached; after a failure the callback still runs, on this
            // thread, with a null drawable.
            if (d != null)
                DRAW_MAP.put(_url, d);
            ImageDisplayer displayer = new ImageDisplayer(_imageView, d, DEFAULT_DRAWABLE, _progress);
            _callback.onImageReceived(displayer);
            LoggerFactory.logger.info(getClass(), "download finish,", _url);
        }
    }

}
