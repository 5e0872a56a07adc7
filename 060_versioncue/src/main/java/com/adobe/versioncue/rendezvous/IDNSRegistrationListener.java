/*
 * Callbacks about a local service's registration: completion, a name conflict, or an inherited
 * error.
 */
package com.adobe.versioncue.rendezvous;

public interface IDNSRegistrationListener extends IDNSErrorListener
{
  public abstract void dnsRegistrationComplete(IDNSLocalService inService);
  public abstract void dnsNameConflict(IDNSLocalService inService);
}
