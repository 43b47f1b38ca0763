package com.solbelor.util;

import java.io.File;

public class IOUtil {

    /**
     * Makes the folder that holds the given file, if it is missing.
     */
    public static void ensureDirExists(File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists())
            dir.mkdirs();
    }

}
