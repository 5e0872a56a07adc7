package com.adobe.versioncue.boot;

/**
 * Marker interface that indicates that a component can and should be activated
 * as part of the VersionCue application startup.
 */
public interface IStartup 
{
  // marker interface
}
