/*
 * Describes a process by its pid, filling in its executable path and bundle id lazily: each getter
 * first runs a single synchronized resolve through the ProcessResolver singleton. Equality and
 * hash code depend only on the pid.
 */
package com.adobe.drive.processinfo.internal;

import com.adobe.drive.model.context.IProcessInfo;

import java.io.File;

public class ProcessInfo implements IProcessInfo {

    private boolean didResolve;
    private final int pid;

    private File executablePath;
    private String bundleId;

    public ProcessInfo(final int pid) {
        this.pid = pid;
    }

    @Override
    public int getPid() {
        return pid;
    }

    public File getExecutablePath() {
        doResolve();
        return executablePath;
    }

    public String getBundleId() {
        doResolve();
        return bundleId;
    }

    @Override
    public boolean equals(final Object obj) {
        // Any IProcessInfo implementation with the same pid counts as equal; null fails the
        // instanceof check.
        if (!(obj instanceof IProcessInfo)) {
            return false;
        }
        final IProcessInfo other = (IProcessInfo) obj;
        if (pid == other.getPid()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return pid;
    }

    @Override
    public String toString() {
        // Reads the fields without resolving, so both show null until a getter has run.
        return "<" + pid + " - " + executablePath + " (" + bundleId + ")";
    }

    /**
     * Stores the resolved executable path and bundle id.
     */
    void setInfo(final String executablePath, final String bundleId) {
        // A null path stays null instead of becoming a File.
        this.executablePath = executablePath == null ? null : new File(executablePath);
        this.bundleId = bundleId;
    }

    /**
     * Resolves the information through the ProcessResolver, at most once.
     */
    private synchronized void doResolve() {
        if (!didResolve) {
            ProcessResolver.getInstance().resolve(this);
            // Set only after resolve returns, so if it throws, the next getter retries.
            didResolve = true;
        }
    }

}
