package com.adobe.drive.processinfo;

import com.adobe.drive.model.context.IProcessInfo;

/**
 * Strategy used by ProcessManager to turn a pid into process details.
 */
public interface IProcessResolver {


    /**
     * Gets information about a process, given the pid
     *
     * @param pid the pid
     * @return the information for the process with the pid,
     *         or null if there is no such pid
     */
    IProcessInfo getInfo(int pid);
}
