/*
 * Holds the process-wide Logger, a SystemOutLogger until setLogger replaces it.
 */
package com.solbelor.rpc.logger;

import com.solbelor.logger.Logger;

public class LoggerFactory {
	public static Logger logger = new SystemOutLogger(); 
	
	public static void setLogger(Logger newLogger){
		logger = newLogger;
	}
}
