package com.solbelor.logger;

/**
 * if the tag Class is set show implements the tag<br/>
 * so you can filter using simple class name like: [GameActivity]:<br/>
 * be sure the class name is unique:)
 * 
 */
public abstract class AbstractLogger implements Logger {
    @Override
    public void error(Class<?> tagClass, Object... args) {
        if (isErrorEnabled()) {
            this.errorImpl(tagClass, args);
        }
    }

    public void error(Class<?> tagClass, Throwable e) {
        if (isErrorEnabled()) {
            this.errorImpl(tagClass, e);
        }
    }

    @Override
    public void info(Class<?> tagClass, Object... args) {
        if (isInfoEnabled()) {
            this.infoImpl(tagClass, args);
        }
    }

    @Override
    public void info(Class<?> tagClass, Throwable e) {
        if (isInfoEnabled()) {
            this.infoImpl(tagClass, e);
        }
    }

    public boolean isErrorEnabled() {
        return true;
    }

    public boolean isInfoEnabled() {
        return false;
    }

    // ------------------------------------------------
    public String getTagString(Class<?> tagClass) {
        // use class name to combine a tagName
        // example: [GameSurface]
        return "[" + tagClass.getSimpleName() + "]" + ":";
    }

    /**
     * print log like: tagClass:msg1 msg2 msg3...
     */
    public String getFormattedMsg(Class<?> tagClass, Object... args) {
        String result = "";
        if (args.length == 1) {
            result = getTagString(tagClass) + args[0];
        }
        else {
            StringBuilder sb = new StringBuilder();
            sb.append(getTagString(tagClass));
            for (Object arg : args) {
                sb.append(arg).append(' ');
            }
            result = sb.toString();
        }
        return result;
    }

    protected abstract void errorImpl(Class<?> tagClass, Object... args);

    protected abstract void errorImpl(Class<?> tagClass, Throwable e);

    protected abstract void infoImpl(Class<?> tagClass, Object... args);

    protected abstract void infoImpl(Class<?> tagClass, Throwable e);

}
