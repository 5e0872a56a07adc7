package com.adobe.drive.data.persistence.api;

/**
 * The flush mode that the queries of the current thread use. Setting null restores the default,
 * {@link MODE#AUTO}.
 */
public final class FlushMode {
    public enum MODE {
        AUTO, COMMIT, ALWAYS, MANUAL
    }

    private static final ThreadLocal<MODE> MODE_OF_THREAD = new ThreadLocal<MODE>();

    private FlushMode() {
    }

    public static MODE getMode() {
        MODE mode = MODE_OF_THREAD.get();
        return (mode == null) ? MODE.AUTO : mode;
    }

    public static void setMode(MODE mode) {
        MODE_OF_THREAD.set(mode);
    }
}
