/*
 * Shared error callback inherited by the browser, registration and resolution listeners.
 */
package com.adobe.versioncue.rendezvous;

public interface IDNSErrorListener
{
  public abstract void dnsError(IDNSObject inObject, String inMsg, int inErr);
}
