package com.adobe.versioncue.internal.rendezvous;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Collection of utility methods used by mDNS wrapper classes.
 */
final class DNSUtils
{

  private DNSUtils()
  {
    // private default constructor: prevent instance creation
  }

  /**
   * Composes a mDNS TXT record from the given TXT properties. A mDNS TXT record
   * is composed as key1[=value1]key2[=value2]. The individual properties are
   * each separated by a ASCII character 01.
   */
  static String composeTXTRecord(Map properties)
  {
    if (null == properties || properties.isEmpty())
    {
      return "";
    }
    StringBuffer buf = new StringBuffer(32);
    for (Iterator it = properties.entrySet().iterator(); it.hasNext();)
    {
      Map.Entry elem = (Map.Entry)it.next();
      if (buf.length() > 0)
      {
        // The separator goes only between entries, in the map's iteration order. For example,
        // {a=1, b=null} gives "a=1\01b".
        buf.append('\01');
      }
      buf.append(elem.getKey().toString());
      // A null value writes the key alone, which parseTXTRecord reads back as a null value.
      if (null != elem.getValue())
      {
        buf.append('=').append(elem.getValue().toString());
      }
    }
    return buf.toString();
  }

  
  /**
   * Parse a properties map from the given TXT record. Any properties that are
   * neither key-only nor key-value pairs are silently ignored.
   * Individual properties in the TXT record must be separated by ASCII 01.
   * <p>
   * Note that this is a simple parser. If key and value contain a '=' char both,
   * the record is not properly parsed.
   */
  static Map parseTXTRecord(String txtRecord)
  {
      Map result = new HashMap();
      if (null == txtRecord)
      {
          return result;
      }

      // StringTokenizer skips empty tokens, so repeated or trailing separators add nothing.
      StringTokenizer tok = new StringTokenizer(txtRecord, "\001");

      while (tok.hasMoreTokens())
      {
    	  String value = null;
          String key = tok.nextToken();
          int pos = key.indexOf('=');

          // A token that starts with '=' has an empty key and is skipped.
          if (pos == 0)
          {
        	  continue;
          }
          if (pos > 0)
          {
        	  // The split is at the first '=', so "k=a=b" gives key "k" and value "a=b".
        	  value = key.substring(pos + 1);
        	  key = key.substring(0, pos);
          }
          // A duplicate key overwrites the earlier value.
          result.put(key, value);
      }

      return result;
  }

}
