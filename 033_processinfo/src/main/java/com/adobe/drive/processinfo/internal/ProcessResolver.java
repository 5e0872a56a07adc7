package com.adobe.drive.processinfo.internal;

import com.adobe.drive.processinfo.IProcessResolver;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Singleton that loads the native library once and keeps a most-recently-requested cache of
 * ProcessInfo objects.
 */
public class ProcessResolver implements IProcessResolver {

    public static ProcessResolver getInstance() {
        return INSTANCE;
    }

    /**
     * Gets information about a process, given the pid
     *
     * @param pid the pid
     * @return the information for the process with the pid
     */
    public synchronized ProcessInfo getInfo(int pid) {
        // This instance serves only as a pid key. A cached entry, possibly already resolved,
        // replaces it.
        ProcessInfo info = new ProcessInfo(pid);
        Iterator<ProcessInfo> iter = cache.iterator();
        while (iter.hasNext()) {
            ProcessInfo next = iter.next();
            if (info.equals(next)) {
                info = next;
                iter.remove(); // we'll re-add it at the front
                break;
            }
        }
        // Moving the hit to the front and trimming from the tail keeps at most 32 entries, so the
        // least recently requested pid is evicted first.
        cache.addFirst(info);
        while (cache.size() > CACHE_SIZE) {
            cache.removeLast();
        }
        return info;
    }

    void resolve(ProcessInfo info) {
        // The native call fills slot 0 with the path and slot 1 with the bundle id. Any slot it
        // leaves unset stays null.
        String[] results = new String[2];
        GetProcessInfo(info.getPid(), results);
        info.setInfo(results[EXECUTABLE_PATH], results[BUNDLE_ID]);
    }

    // --------------------------------------------------------------------
    // native method
    // --------------------------------------------------------------------

    private native void GetProcessInfo(int pid, String[] results);

    // --------------------------------------------------------------------
    // private
    // --------------------------------------------------------------------

    private ProcessResolver() {
        // Runs during class initialization through INSTANCE, so if the library is missing, the
        // first use of this class fails with an error.
        System.loadLibrary("ProcessResolver");
    }

    private static final ProcessResolver INSTANCE = new ProcessResolver();

    // most recently requested entries first, trimmed to CACHE_SIZE
    private final LinkedList<ProcessInfo> cache = new LinkedList<ProcessInfo>();

    private static final int CACHE_SIZE = 32;

    private static final int EXECUTABLE_PATH = 0;

    private static final int BUNDLE_ID = 1;
}
