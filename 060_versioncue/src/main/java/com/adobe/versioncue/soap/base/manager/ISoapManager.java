package com.adobe.versioncue.soap.base.manager;

/**
 * Marker interface of a soap manager.
 */
public interface ISoapManager {
}
