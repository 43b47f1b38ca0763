package com.solbelor.rpc.logger;

public class LoggerFactory {
	public static Logger logger = new SystemOutLogger(); 
	
	public static void setLogger(Logger newLogger){
		logger = newLogger;
	}
}
