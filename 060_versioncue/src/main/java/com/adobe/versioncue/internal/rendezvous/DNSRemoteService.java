package com.adobe.versioncue.internal.rendezvous;

import com.adobe.versioncue.rendezvous.IDNSRemoteService;
import com.adobe.versioncue.rendezvous.IDNSResolutionListener;
import com.adobe.versioncue.rendezvous.IDNSService;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

/**
 * A class encapsulating a Bonjour service. It can be used to resolve a Bonjour
 * service.
 *
 */
class DNSRemoteService extends DNSService implements IDNSRemoteService
{
  private IDNSResolutionListener listener;

  DNSRemoteService(String type, String domain, String name)
  {
    super(type, domain, name);
  }

  public synchronized void setListener(IDNSResolutionListener listener)
    {
        if (listener == null)
        {
            throw new IllegalArgumentException("Listener must not be null");
        }
        this.listener = listener;
    }

  public synchronized IDNSResolutionListener getListener()
  {
    return listener;
  }

  public synchronized void resolve()
  {
    ByteBuffer context = getNativeData();
    String t = getType();
    String d = getDomain();
    String n = getName();

    // The default domain is substituted only for the native call, and the stored domain stays
    // null.
    initResolve(context, t, (d != null) ? d : DNSFactory.MDNS_DEFAULT_DOMAIN, n);
  }

  // initiate the ResolveService request with native calls & store unpacked data
  private native void initResolve(ByteBuffer nativeData, String type, String domain, String name);


  /**
   * Callback from native code to listener for reporting resolution
   */
  private void reportAddress(byte[] addr, int port, String txt)
  {
      // The TXT is stored before the listener check, so getTxt reflects the latest resolution even
      // with no listener.
      super.setTxt(txt);
    IDNSResolutionListener l = getListener();
    // A 4-byte address is IPv4. Any other address is reported only if the listener opts in, and
    // the null check must come first.
    if (l != null && (addr.length == 4 || l.dnsReportIP6Addresses()))
    {
      try
      {
        // getByAddress accepts only 4- or 16-byte arrays, and any other length is dropped
        // silently.
        InetAddress iaddr = InetAddress.getByAddress(addr);
        InetSocketAddress saddr = new InetSocketAddress(iaddr, port);
        // The raw txt is passed here, so it may be null even though getTxt returns "".
        l.dnsResolved(this, saddr, txt);
      }
      catch (UnknownHostException e)
      {
        // should never occur
      }
    }

  }


  private void reportError(int errorCode)
  {
    DNSFactory.reportError(getListener(), this, errorCode);
  }

  /**
   * Two remote services are equals of they have equal fields as compared by
   * {@link DNSService#equalsDNSService(com.adobe.versioncue.rendezvous.IDNSService)}.
   */
  public boolean equals(Object o)
  {
    // Only type, domain and name count, matching the fields that hashCode below uses.
    return (o != null && o instanceof IDNSRemoteService &&
      super.equalsDNSService((IDNSService) o));
  }

  public int hashCode()
  {
    int h = getDomain() != null ? getDomain().hashCode() : 0;
    h = 31 * h + getType().hashCode();
    h = 31 * h + getName().hashCode();
    return h;
  }
}
