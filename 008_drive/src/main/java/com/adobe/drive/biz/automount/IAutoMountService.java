package com.adobe.drive.biz.automount;

/**
 * Simple service allowing to automount the servers marked for automount at agent startup.
 */
public interface IAutoMountService {

    /**
     * Launches the automount of servers.
     */
    void autoMount();
}
