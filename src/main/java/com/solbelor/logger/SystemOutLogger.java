/*
 * Console logger: errors go to standard error and info to standard output, with text built by the
 * base class helpers.
 */
package com.solbelor.logger;

public class SystemOutLogger extends AbstractLogger {

    @Override
    public void errorImpl(Class<?> tagClass, Object... args) {
        String msg = getFormattedMsg(tagClass, args);
        System.err.println(msg);
    }

    @Override
    public void errorImpl(Class<?> tagClass, Throwable e) {
        String msg = getTagString(tagClass);
        // print rather than println, so the stack trace starts on the same line as the tag.
        System.err.print(msg);
        e.printStackTrace();
    }

    @Override
    public void infoImpl(Class<?> tagClass, Object... args) {
        String msg = getFormattedMsg(tagClass, args);
        System.out.println(msg);
    }

    @Override
    public void infoImpl(Class<?> tagClass, Throwable e) {
        String msg = getTagString(tagClass);
        System.out.print(msg);
        // The trace goes to standard output to follow the tag printed just before; the no-argument
        // call would send it to standard error.
        e.printStackTrace(System.out);
    }
}
