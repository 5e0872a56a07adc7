/*
 * A service found elsewhere that can be resolved to an address, with its listener receiving the
 * resolution callbacks.
 */
package com.adobe.versioncue.rendezvous;

public interface IDNSRemoteService extends IDNSService
{
  public abstract void setListener(IDNSResolutionListener inListener);
  public abstract IDNSResolutionListener getListener();
  public abstract void resolve();
  public abstract void stop();
}
