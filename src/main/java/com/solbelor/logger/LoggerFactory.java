/*
 * Holds one process-wide logger, writing to the console until setLogger replaces it.
 */
package com.solbelor.logger;

public class LoggerFactory {
    public static Logger logger = new SystemOutLogger();

    public static void setLogger(Logger l) {
        logger = l;
    }
}
