package com.adobe.versioncue.internal.rendezvous;

import com.adobe.versioncue.rendezvous.IDNSLocalService;
import com.adobe.versioncue.rendezvous.IDNSRegistrationListener;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;

/**
 * A class encapsulating a locally advertised Bonjour (a.k.a. Rendezvous) service.
 *
 */
class DNSLocalService extends DNSService implements IDNSLocalService
{
  private int port;
  private IDNSRegistrationListener listener;

  DNSLocalService(String type, String domain, String name, int port, String txt) throws IOException
  {
    // The host name is looked up only when name is null; a lookup failure surfaces as the declared
    // IOException.
    super(type, domain, name != null ? name : InetAddress.getLocalHost().getHostName())
    ;
      // A null txt is stored as "".
      setTxt(txt);
    this.port = port;
  }

  public synchronized void setListener(IDNSRegistrationListener listener)
    {
        if (listener == null)
        {
            throw new IllegalArgumentException("Listener must not be null");
        }
        this.listener = listener;
    }

  public synchronized IDNSRegistrationListener getListener()
  {
    return listener;
  }

  public int getPort()
  {
    return port;
  }

    /* (non-Javadoc)
   * @see IDNSLocalService#register()
   */
  public synchronized boolean register()
    {
        ByteBuffer context = getNativeData();
        String t = getType();
        String d = getDomain();
        String n = getName();
        String txt = getTxt();

        // The default domain is substituted only for the native call, and the stored domain stays
        // null for equals and hashCode.
        initRegister(context, t, (d != null) ? d : DNSFactory.MDNS_DEFAULT_DOMAIN, n, port, txt);

        // This always returns true; the outcome arrives later through the reportError callback.
        return true;
    }

  // initiate the DNSLocalService request with native calls & store unpacked data
  private native void initRegister(ByteBuffer nativeData, String type, String domain, String name, int port, String txt);


  /**
   * Callback from native code for reporting registration result to the given listener.
   */
  private void reportError(int errorCode)
  {
    IDNSRegistrationListener l = getListener();
    if (l != null)
    {
      // errorCode == 0 on success
      if (0 == errorCode)
      {
        l.dnsRegistrationComplete(this);
      }
      // if its a naming conflict, notify differently
      else if (-65548 == errorCode)
      {
        l.dnsNameConflict(this);
      }
      // otherwise, its an error
      else 
      {
        DNSFactory.reportError(getListener(), this, errorCode);
      }
    }
  }

  /**
   * Two local services are equals of they have equal fields as compared by
   * {@link DNSService#equalsDNSService(com.adobe.versioncue.rendezvous.IDNSService)} and
   * if they have the same port number.
   */
  public boolean equals(Object o)
  {
    if (o != null && o instanceof IDNSLocalService)
    {
      IDNSLocalService s = (IDNSLocalService) o;
      // Equality needs the same port as well as equal type, domain and name.
      return (port == s.getPort() && super.equalsDNSService(s));
    }
    else
    {
      return false;
    }
  }

  public int hashCode()
  {
    // The port is left out of the hash, which is still consistent with equals. A null domain
    // hashes as 0.
    int h = getDomain() != null ? getDomain().hashCode() : 0;
    h = 31 * h + getType().hashCode();
    h = 31 * h + getName().hashCode();
    return h;
  }
}
