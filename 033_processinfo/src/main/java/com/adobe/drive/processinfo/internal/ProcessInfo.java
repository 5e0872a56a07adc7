package com.adobe.drive.processinfo.internal;

import com.adobe.drive.model.context.IProcessInfo;

import java.io.File;

/**
 * Equality and hash use only the pid. The executable path and bundle id are fetched natively on
 * first access and then kept.
 */
public class ProcessInfo implements IProcessInfo {


    /**
     * Creates the object for the process with the pid
     * @param pid the pid
     */
    public ProcessInfo(int pid) {
        this.pid = pid;
    }

    /**
     * Gets the pid
     * @return the pid
     */
    public int getPid() {
        return pid;
    }

    /**
     * Gets the full path of the executable, if there
     * is an associated one
     *
     * @return the full path of the executable, or null if none
     */
    public File getExecutablePath() {
        doResolve();
        return executablePath;
    }

    /**
     * Gets the bundle id of the process if it
     * is launched via a bundle
     *
     * @return the bundle id, or null if none
     */
    public String getBundleId() {
        doResolve();
        return bundleId;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        // Any IProcessInfo with the same pid is equal, so comparing never triggers the native
        // lookup.
        if (obj instanceof IProcessInfo) {
            // no need to resolve
            IProcessInfo info = (IProcessInfo)obj;
            result = pid == info.getPid();
        }
        return result;
    }

    @Override
    public int hashCode() {
        // no need to resolve
        return pid;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so both show null until a getter has resolved them.
        return "<" + pid + " - " + executablePath + " (" + bundleId + ")";
    }

    /**
     * A null path stays null rather than becoming a File.
     */
    void setInfo(String executablePath, String bundleId) {
        this.executablePath =
                executablePath == null ? null : new File(executablePath);
        this.bundleId = bundleId;
    }

    // --------------------------------------------------------------------
    // private
    // --------------------------------------------------------------------

    private synchronized void doResolve() {
        if (!didResolve) {
            // Runs under this object's lock, so concurrent getters share one native lookup. The
            // result is kept even when both values come back null.
            ProcessResolver.getInstance().resolve(this);
            didResolve = true;
        }
    }

    private final int pid;
    private File executablePath;
    private String bundleId;
    private boolean didResolve;
}
