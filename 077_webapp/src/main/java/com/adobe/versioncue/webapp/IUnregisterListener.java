/*
 * Callback contract with a single no-argument unregister notification.
 */
package com.adobe.versioncue.webapp;

public interface IUnregisterListener
{
   void unregister();
}
