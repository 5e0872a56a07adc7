/*
 * Wraps a native mDNS browse request in Java. searchForServices checks and stores the type and
 * domain, then passes them to the native init together with the direct buffer inherited from
 * DNSBase. reportService and reportError turn native results into calls on the listener held here.
 * stop hands the buffer to release and clears the stored search parameters. Reads and writes of
 * the listener are synchronized.
 */
package com.adobe.versioncue.internal.rendezvous;

import com.adobe.versioncue.rendezvous.IDNSBrowser;
import com.adobe.versioncue.rendezvous.IDNSBrowserListener;
import com.adobe.versioncue.rendezvous.IDNSRemoteService;

import java.nio.ByteBuffer;

/**
 * Simple wrapper class around mDNS' Browse operation.
 */
class DNSBrowser extends DNSBase implements IDNSBrowser
{
  private IDNSBrowserListener listener;
  private String type;
  private String domain;


  DNSBrowser(IDNSBrowserListener listener)
  {
    setListener(listener);
  }

  public void searchForServices(String type, String domain)
  {
    if (type == null)
    {
      throw new IllegalArgumentException("type == null");
    }
    this.type = type;
    // A null domain falls back to the default mDNS domain, so init always receives a non-null
    // domain.
    this.domain = (domain == null ? DNSFactory.MDNS_DEFAULT_DOMAIN : domain);
    init(getNativeData(), this.type, this.domain);
  }

  public void stop()
  {
    // Releases the native buffer through the same hook that finalize uses, then clears the stored
    // search parameters.
    release(getNativeData());
    type = null;
    domain = null;
  }

  public synchronized void setListener(IDNSBrowserListener listener)
    {
        if (listener == null)
        {
            throw new IllegalArgumentException("listener must not be null");
        }
        this.listener = listener;
    }


  public synchronized IDNSBrowserListener getListener()
  {
    return listener;
  }

  protected native int getNativeDataLength();
  protected native void release(ByteBuffer nativeData);

  // initiate the DNSBrowser request with native calls & store unpacked data
  private synchronized native void init(ByteBuffer nativeData, String type, String domain);


  /** 
   * Callback from native code for reporting services to a Java listener object
   */
  private void reportService(String type, String domain, String name, boolean added, boolean more)
  {
    // The listener is read through the synchronized getter, so a change made by setListener on
    // another thread is seen here.
    IDNSBrowserListener l = getListener();
    if (l != null)
    {
      IDNSRemoteService service = new DNSRemoteService(type, domain, name);
      // The added flag chooses between the found and removed callbacks, and more is passed through
      // unchanged.
      if (added)
      {
        l.dnsFoundService(this, service, more);
      }
      else
      {
        l.dnsRemovedService(this, service, more);
      }
    }
  }

  /**
   * Callback from native code for reporting errors to a Java listener object.
   */
  private void reportError(int errorCode)
  {
    // DNSFactory builds the message and ignores a null listener, and the service classes use the
    // same routine.
    DNSFactory.reportError(getListener(), this, errorCode);
  }

  public String toString()
  {
    // The result names only the class, not the type or domain being browsed.
    StringBuffer b = new StringBuffer();
    b.append('[');
    b.append(getClass().getName());
    b.append(']');
    return b.toString();
  }
}
