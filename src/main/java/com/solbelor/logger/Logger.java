/*
 * Logging contract at error and info levels, taking a class as tag plus either message parts or a
 * throwable.
 */
package com.solbelor.logger;

public interface Logger {

    public abstract void error(Class<?> tagClass, Object... args);

    public abstract void error(Class<?> tagClass, Throwable e);

    public abstract void info(Class<?> tagClass, Object... args);

    public abstract void info(Class<?> tagClass, Throwable e);

}
