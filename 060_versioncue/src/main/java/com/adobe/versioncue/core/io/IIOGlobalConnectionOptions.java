/*
 * Settings shared across connections: FTP and HTTP proxy host and port, plus a set of file
 * extensions used for ASCII transfers.
 */
package com.adobe.versioncue.core.io;

import java.util.Set;

/**
 *
 * IIOGlobalConnectionOptions
 * 
 * Purpose:
 *
 * Various options for the Transfer ... such as FTP Host
 * 
 */
public interface IIOGlobalConnectionOptions
{
  public String getFTPProxyURL();
  
  public int getFTPProxyPort();

  public Set/*<String>*/ getAsciiTransferExtensions();

  public String getHTTPProxyURL();

  public int getHTTPProxyPort();

  public void setFTPProxyURL(String newURL);
  
  public void setFTPProxyPort(int port);

  public void setAsciiTransferExtensions(Set ambiguousFileTypes);
  
  public void setHTTPProxyURL(String proxyURLString);

  public void setHTTPProxyPort(int proxyPort);
}
