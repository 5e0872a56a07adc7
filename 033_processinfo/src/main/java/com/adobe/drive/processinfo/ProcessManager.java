package com.adobe.drive.processinfo;

import com.adobe.drive.model.context.IProcessInfo;
import com.adobe.drive.processinfo.internal.ProcessResolver;

/**
 * {@code ProcessManager} allows resolving a 
 * running process given the pid to the file
 * and bundleId of the process.
 * There is a concept of a resolver, which actually
 * does the resolution.  There is a default resolver,
 * which you can set to something different.
 * Resolution is done lazily.
 */
public final class ProcessManager {

    /**
     * Defaults to the native-backed singleton. The field is neither volatile nor synchronized, so
     * replace it before other threads call getInfo.
     */
    private static IProcessResolver resolver =
            ProcessResolver.getInstance();

    /**
     * Gets information about a process, given the pid
     *
     * @param pid the pid
     * @return the information for the process with the pid,
     *         or null if there is no such pid
     */
    public static IProcessInfo getInfo(int pid) {
        // Delegates to whichever resolver is current at call time.
        return resolver.getInfo(pid);
    }

    /**
     * Gets the process resolver. 
     *
     * @return the process resolver
     */
    public static IProcessResolver getProcessResolver() { return resolver; }

    /**
     * Sets the process resolver. In general, the default resolver
     * instance is acceptable, but it's also OK to replace it with
     * another resolver.
     * <p/>
     * The setter will assert that the previous resolver is not null.
     *
     * @param newResolver the resolver to use from now on
     */
    public static void setProcessResolver(IProcessResolver newResolver) {
        // Only the outgoing resolver is checked; newResolver is stored as given, even if null.
        assert resolver != null : "resolver != null";
        resolver = newResolver;
    }
}
