/*
 * Creates the three kinds of service object: remote services to resolve, local services to
 * register, and browsers bound to a listener. It also holds integer error constants, a contiguous
 * run from -65537 down to -65549, plus the separate MEM_FREE value.
 */
package com.adobe.versioncue.rendezvous;

import java.io.IOException;
import java.util.Map;

public interface IDNSFactory
{
  //DNS Errors
  public static final int UNKNOWN_ERR = -65537;
  public static final int NO_SUCH_NAME_ERR = -65538;
  public static final int NO_MEMORY_ERR = -65539;
  public static final int BAD_PARAM_ERR = -65540;
  public static final int BAD_REFERENCE_ERR = -65541;
  public static final int BAD_STATE_ERR = -65542;
  public static final int BAD_FLAGS_ERR = -65543;
  public static final int UNSUPPORTED_ERR = -65544;
  public static final int NOT_INITIALIZED_ERR = -65545;
  public static final int NO_CACHE = -65546;
  public static final int ALREADY_REGISTERED = -65547;
  public static final int NAME_CONFLICT = -65548;
  public static final int INVALID = -65549;

  /**
   * Lies outside the contiguous run of error codes above.
   */
  public static final int MEM_FREE = -65792;

  public abstract IDNSRemoteService createRemoteService(String inName, String inType, String inDomain);
  /**
   * The two overloads differ only in how TXT data is given, as one string or as a map, and both
   * may throw IOException.
   */
  public abstract IDNSLocalService createLocalService(String inName, String inType, String inDomain, int inPort, String inTXT) throws IOException;
  public abstract IDNSLocalService createLocalService(String inName, String inType, String inDomain, int inPort, Map inTXTProperties) throws IOException;
  public abstract IDNSBrowser createServiceBrowser(IDNSBrowserListener inListener);
}
