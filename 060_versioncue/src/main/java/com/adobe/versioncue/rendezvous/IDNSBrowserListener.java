/*
 * Receives each service a browser finds or removes, along with the reporting browser, an
 * inMoreComing flag and the inherited error callback.
 */
package com.adobe.versioncue.rendezvous;

public interface IDNSBrowserListener extends IDNSErrorListener
{
  public abstract void dnsFoundService(IDNSBrowser inBrowser, IDNSRemoteService inService, boolean inMoreComing);
  public abstract void dnsRemovedService(IDNSBrowser inBrowser, IDNSRemoteService inService, boolean inMoreComing);
}
