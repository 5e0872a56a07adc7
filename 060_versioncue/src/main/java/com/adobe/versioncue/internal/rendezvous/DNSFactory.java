package com.adobe.versioncue.internal.rendezvous;

import com.adobe.versioncue.rendezvous.IDNSBrowser;
import com.adobe.versioncue.rendezvous.IDNSBrowserListener;
import com.adobe.versioncue.rendezvous.IDNSErrorListener;
import com.adobe.versioncue.rendezvous.IDNSFactory;
import com.adobe.versioncue.rendezvous.IDNSLocalService;
import com.adobe.versioncue.rendezvous.IDNSObject;
import com.adobe.versioncue.rendezvous.IDNSRemoteService;

import java.io.IOException;
import java.util.Map;

public final class DNSFactory implements IDNSFactory
{
    /**
     * The name of the C library to load.
     */
    private static final String MDNS_LIBRARY = "VCRendezvous";

  /**
   * Always assume that advertised services were published in this domain.
   */
  static final String MDNS_DEFAULT_DOMAIN = "local.";

  private static final String ERR_PREFIX = "mDNS error: ";
  private static final String ERR_UNKOWN_DESC = "unknown error code ";
  private static final String ERR_MEM_FREE_DESC = "MemFree";
  private static final String[] ERR_DESC =
  {
    "Unknown Error",
    "No Such Name Error",
    "No Memory Error",
    "Bad Parameter Error",
    "Bad Reference Error",
    "Bad State Error",
    "Bad Flags Error",
    "Unsupported",
    "Not Initialized Error",
    "No Cache",
    "Already Registered",
    "Name Conflict",
    "Invalid",
  };

  /**
   * The one static instance of our class.
   */
  private static DNSFactory instance = null;

  /**
   * Thread-safe instance creation. This is a static method because the class
   * needs to load a native library before being instantiated.
   */
  public static synchronized IDNSFactory getInstance() throws RuntimeException
  {
    if (null == instance)
    {
      // If loading the library throws, instance stays null and the next call tries again.
      instance = new DNSFactory();
    }
    return instance;
  }

  private DNSFactory()
  {
    // The library must load before globalInit, which is one of its native methods.
    System.loadLibrary(MDNS_LIBRARY); // will throw UnsatisfiedLinkError if this doesn't work
    globalInit(); // initialize DNSService global
  }

  public IDNSBrowser createServiceBrowser(IDNSBrowserListener listener)
  {
    return new DNSBrowser(listener);
  }

  public IDNSRemoteService createRemoteService(String type, String domain, String name)
  {
    return new DNSRemoteService(type, domain, name);
  }

  public IDNSLocalService createLocalService (String type, String domain, String name, int port, String txt) throws IOException
  {
    return new DNSLocalService(type, domain, name, port, txt);
  }

    public IDNSLocalService createLocalService(String type, String domain, String name, int port,  Map txtProperties)
            throws IOException
    {
        // A null or empty map becomes an empty TXT string.
        return createLocalService(type, domain, name, port, DNSUtils.composeTXTRecord(txtProperties));
    }

  /**
   * Utility method to report the given error type.
   */
  static void reportError(IDNSErrorListener listener, IDNSObject sender, int errorCode)
  {
    // first creates the error message and then calls the listener
    if (listener == null)
    {
      // With no listener, the error is dropped and no message is built.
      return;
    }

    String errMsg;
    // This code falls outside the contiguous range below, so it is mapped on its own.
    if (-65792 == errorCode)
    {
      errMsg = ERR_MEM_FREE_DESC;
    }
    else if (errorCode <= -65537 && errorCode >= -65549)
    {
      // error codes count down from -65537, matching the order of ERR_DESC
      int errorIdx = (0 - errorCode) - 65537;
      // -65537 gives index 0 ("Unknown Error"), -65548 gives 11 ("Name Conflict") and -65549 gives
      // 12 ("Invalid"); the 13 codes match the 13 entries.
      errMsg = ERR_DESC[errorIdx];
    }
    else
    {
      // For example, -1 yields "mDNS error: unknown error code <-1>".
      errMsg = new StringBuffer().append(ERR_UNKOWN_DESC).append('<').append(errorCode).append('>').toString();
    }
    listener.dnsError(sender, new StringBuffer().append(ERR_PREFIX).append(errMsg).toString(), errorCode);
  }

  private static native void globalInit();
 
  public String toString()
  {
    StringBuffer b = new StringBuffer();
    b.append('[');
    b.append(getClass().getName());
    b.append(']');
    return b.toString();
  }
}
