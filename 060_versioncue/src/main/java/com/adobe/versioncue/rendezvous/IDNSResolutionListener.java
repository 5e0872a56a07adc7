/*
 * Receives a remote service's resolved socket address and TXT string, and answers whether IPv6
 * addresses are wanted.
 */
package com.adobe.versioncue.rendezvous;

import java.net.InetSocketAddress;

public interface IDNSResolutionListener extends IDNSErrorListener
{
  public abstract void dnsResolved(IDNSRemoteService inService, InetSocketAddress inSockAddr, String inTXT);
  public abstract boolean dnsReportIP6Addresses();
}
