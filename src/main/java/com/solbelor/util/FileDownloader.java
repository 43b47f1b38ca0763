/*
 * Copies a URL's content into a local file, creating the parent folder first and skipping the
 * download when the file exists and overwrite is false.
 */
package com.solbelor.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class FileDownloader {

    /**
     * Downloads url into fileName, making its folder. An existing file is kept unless overwrite is true.
     */
    public static void downloadFile(String url, String fileName, boolean overwrite) throws IOException {
        File file = new File(fileName);
        if (file.exists() && !overwrite)
            return;
        IOUtil.ensureDirExists(file);
        InputStream in = new URL(url).openStream();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1)
                    out.write(buf, 0, n);
            }
            catch (IOException e) {
                // Removes the partial file on a read or write failure, so a later call without
                // overwrite does not keep a truncated copy as if it were complete.
                file.delete();
                throw e;
            }
            finally {
                out.close();
            }
        }
        finally {
            in.close();
        }
    }

}
