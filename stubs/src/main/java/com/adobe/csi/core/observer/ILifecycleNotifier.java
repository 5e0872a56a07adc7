// Stand-in for the maker's infrastructure library (not served): a service the host asks before it shuts
// down and tells when it does.
package com.adobe.csi.core.observer;

public interface ILifecycleNotifier
{
    boolean canShutDownService();

    void serviceShutdown();
}
