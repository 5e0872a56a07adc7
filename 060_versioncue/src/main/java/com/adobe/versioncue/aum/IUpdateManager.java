package com.adobe.versioncue.aum;

/**
 * AUM Interface.
 */
public interface IUpdateManager
{
    /**
    * @return true if updates are available.
    */
    boolean updatesAvailable();
}
