package com.adobe.drive.data.provider;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Helper class dispense and map data handles. Data handles can either map to database primary keys or hash keys of
 * objects. Are used to provide a unique handle that can serve as connection go various content providers.
 */
public class HandleHelper {
    /**
     * Holds every handle issued by create and not yet released. It is a concurrent set because
     * the lookups run without the lock that create, release and map hold.
     */
    private final Set<Integer> activeHandles = new CopyOnWriteArraySet<Integer>();
    private final Map<Integer, Integer> mappedHandles = new ConcurrentHashMap<Integer, Integer>();

    /**
     * Only create reads or writes this counter, so the monitor of create guards it.
     */
    private int nextHandle = 1;

    public HandleHelper() {
    }

    /**
     * Returns a brand new handle / connection id that is not being used already
     * 
     * @return the new handle
     */
    public synchronized int create() {
        int result = -1;

        // Skips values that are still active, so an active handle is never issued twice. Past
        // Integer.MAX_VALUE the counter wraps negative and is reset to 1, so issued handles are
        // always at least 1 and never collide with the -1 "not mapped" result.
        do {
            result = nextHandle++;
            if (result < 0) {
                result = 1;
                nextHandle = 1;
            }
        } while (this.activeHandles.contains(result));

        this.activeHandles.add(result);
        return result;
    }

    /**
     * Releases an active handle
     * 
     * @param handle
     *            the data handle to be released
     */
    public synchronized void release(int handle) {
        // Drops any mapping as well, so a reused handle does not inherit a stale mapping.
        this.activeHandles.remove(handle);
        this.mappedHandles.remove(handle);
    }

    /**
     * Maps an existing data handle to a different one.
     * 
     * This could be e.g. a handle provided by the client and an internal handle mapped to the actual resource
     * connection
     * 
     * @param fromHandle
     *            The handle to be mapped
     * @param toHandle
     *            The actual handle
     */
    public synchronized void map(int fromHandle, int toHandle) {
        // Requests for inactive handles are ignored without an error. Mapping an already mapped
        // handle overwrites its target.
        if (this.activeHandles.contains(fromHandle)) {
            this.mappedHandles.put(fromHandle, toHandle);
        }
    }

    /**
     * Unmaps a handle
     * 
     * @param fromHandle
     *            the handle to unmap
     * @return the previously mapped handle, or -1 if it was not mapped
     */
    public int unmap(int fromHandle) {
        Integer removed = this.mappedHandles.remove(fromHandle);
        return removed != null ? removed : -1;
    }

    /**
     * Checks if a given handle has been mapped to an internal one
     * 
     * @param fromHandle
     *            the handle to be checked.
     * @return a boolean indicating if the handle is already mapped to an internal record
     */
    public boolean isMapped(int fromHandle) {
        return this.mappedHandles.containsKey(fromHandle);
    }

    /**
     * Retrieves the actual connection id for a mapped handle.
     * 
     * This is perfectly legal also on non-mapped ones
     * 
     * @param fromHandle
     *            The handle to map from
     * @return the handle mapped from the passed one, or -1 if it is not mapped
     */
    public int get(int fromHandle) {
        Integer value = this.mappedHandles.get(fromHandle);

        // A handle mapped to -1 looks the same as an unmapped one.
        return value != null ? value : -1;
    }
}
