/*
 * Flattens XMP metadata into a map of string values keyed by property path plus a fixed prefix. A
 * single pass over the XMP iterator stores simple properties directly and registers array nodes.
 * It collects simple items whose parent path is a registered array, and skips qualifiers. A second
 * pass joins each non-empty array's items with semicolons under the array's own path. Parse or
 * iteration errors are logged, and whatever was gathered up to that point is returned.
 */
package com.adobe.drive.connector.adep.util;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.model.property.XMP;
import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPIterator;
import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;
import com.adobe.xmp.properties.XMPPropertyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class XMPUtil {

  static final String VERSION_PROPERTIES_PREFIX = "com.adobe.versioncue.xmp://";

  static final Logger log = Logger.getLogger(XMPUtil.class);


  /**
   * If the packet text fails to parse, this logs the error and returns an empty map.
   */
  public static Map<String, Object> convertToVersionProperties( final XMP xmp ) {

    Map<String, Object> properties = new HashMap<String, Object>();

    try {
      final XMPMeta xmpMeta = XMPMetaFactory.parseFromString(xmp.getContent());

      return convertToVersionProperties(xmpMeta);

    } catch ( XMPException e ) {
      log.error(e.getMessage(), e );
    }

    return properties;
  }

  public static Map<String, Object> convertToVersionProperties( final XMPMeta xmpMeta ) {

    Map<String, Object> properties = new HashMap<String, Object>();

    try {

      Map<String, List<XMPPropertyInfo>> arrayMap = new HashMap<String, List<XMPPropertyInfo>>();

      final XMPIterator iter = xmpMeta.iterator();
      while (iter.hasNext()) {

        final XMPPropertyInfo prop = (XMPPropertyInfo) iter.next();

        if (prop.getOptions().isQualifier() || prop.getOptions().isSimple() ) {

          // An item is collected only if its array node was already seen earlier in the iteration;
          // otherwise it is stored as a plain property.
          if (isArrayMember(arrayMap, prop.getPath())) {

            if( prop.getOptions().isQualifier() ) {
              if( log.isLogging(Level.DEBUG)) {
                log.debug("Qualifier detected (noop): " + prop.toString());
              }

            } else {
              if( prop.getOriValue() != null ) {

                String p = prop.getPath();
                // Strips the trailing index, so dc:subject[2] becomes dc:subject, the key under
                // which the array was registered.
                p = p.substring(0, p.lastIndexOf("["));
                arrayMap.get(p).add(prop);
              }
            }

          } else {

            if( prop.getOptions().isQualifier() ) {

              if( log.isLogging(Level.DEBUG)) {
                log.debug("Qualifier detected (noop): " + prop.toString());
              }
            } else {
              if( prop.getOriValue() != null ) {
                properties.put(normalizePath(prop.getPath()), String.valueOf(prop.getValue()));
              }
            }
          }

        } else if (prop.getOptions().isArray() ) {
          arrayMap.put(prop.getPath(), new ArrayList<XMPPropertyInfo>());

        } else if (prop.getOptions().isStruct() ) {
          // NOOP (the "simple" elements at a level below are used instead)

        }
      }

      for (Map.Entry<String, List<XMPPropertyInfo>> entry : arrayMap.entrySet()) {

        // Arrays whose items all had null raw values produce no entry at all.
        if (entry.getValue() != null && entry.getValue().size() > 0 ) {

          ArrayList<String> sForm = new ArrayList<String>();
          for (XMPPropertyInfo info : entry.getValue()) {

            sForm.add(String.valueOf(info.getValue()));
          }

          // For example, items a and b become "a;b"; separators inside item values are left
          // unescaped.
          String ar = StringUtils.join(sForm.toArray(new String[sForm.size()]), ";");

          properties.put(normalizePath(entry.getKey()), ar);
        }

      }

    } catch ( XMPException e ) {
      log.error(e.getMessage(), e );
    }

    if( log.isLogging(Level.DEBUG)) {
      log.debug( "properties: " + properties );
    }

    return properties;
  }

  private static boolean isArrayMember(Map<String, List<XMPPropertyInfo>> arrayMap, String path) {

    // Needs a bracket after the first character, so paths without one, or starting with one, never
    // count as array members.
    if ( null != path && path.lastIndexOf("[") > 0 ) {

      String parentPath = path.substring(0, path.lastIndexOf("["));

      return arrayMap.containsKey(parentPath);

    }
    return false;
  }

  private static String normalizePath(String path) {

    return XMPUtil.VERSION_PROPERTIES_PREFIX + path;
  }


}
