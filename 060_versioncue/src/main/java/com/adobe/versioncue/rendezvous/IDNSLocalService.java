/*
 * A service advertised on a port, whose listener receives registration-complete and name-conflict
 * callbacks; register reports its outcome as a boolean.
 */
package com.adobe.versioncue.rendezvous;

public interface IDNSLocalService extends IDNSService
{
  public abstract void setListener(IDNSRegistrationListener inListener);
  public abstract IDNSRegistrationListener getListener();
  public abstract int getPort();
  public abstract boolean register();
  public abstract void stop();
}
