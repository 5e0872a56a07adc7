/*
 * Contract for an object that searches for services of a given type and domain and reports them to
 * its listener.
 */
package com.adobe.versioncue.rendezvous;

public interface IDNSBrowser extends IDNSObject
{
  public abstract void setListener(IDNSBrowserListener inListener);
  public abstract IDNSBrowserListener getListener();
  public abstract void searchForServices(String inType, String inDomain);
  public abstract void stop();
}
