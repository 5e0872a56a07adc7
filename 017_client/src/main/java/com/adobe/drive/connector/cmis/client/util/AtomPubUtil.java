/*
 * Static helpers for the Atom client. They flatten XML elements into maps from name to text, parse
 * numbers and strings leniently, append URL-encoded query parameters and log messages and HTTP
 * responses at trace level. The trace helpers do nothing unless TRACE logging is on.
 */
package com.adobe.drive.connector.cmis.client.util;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.abdera.model.Element;
import org.apache.abdera.protocol.client.ClientResponse;

public class AtomPubUtil {

    private static final Logger LOGGER = Logger.getLogger(AtomPubUtil.class);

    
    /**
     * Collects only leaf children. Keys are local names, so repeated elements, or elements sharing
     * a local name across namespaces, overwrite each other and the last one wins; blank text
     * leaves the element out.
     */
    public static Map<String, String> getSimpleElements(Element parent) {
        Map<String, String> result = new HashMap<String, String>();
        for (Element element : parent.getElements()) {
            if (element.getElements().size() == 0) {
                String value = AtomPubUtil.parseString(element.getText());
                if (value != null)
                    result.put(element.getQName().getLocalPart(), value);
            }
        }
        
        return result;
    }
    
    /**
     * Works like getSimpleElements, but also keeps a nested defaultValue element in the CMIS core
     * namespace, stored under defaultValue with the untrimmed text of its first value child.
     */
    public static Map<String, String> getTypeDefinitionElements(Element parent) {
        Map<String, String> result = new HashMap<String, String>();
        for (Element element : parent.getElements()) {
            if (element.getElements().size() == 0) {
                String value = AtomPubUtil.parseString(element.getText());
                if (value != null) {
                    result.put(element.getQName().getLocalPart(), value);
                }
            } else {
                // The namespace must match exactly, so a defaultValue in any other namespace is
                // ignored.
                QName defaultValueQName = new QName("http://docs.oasis-open.org/ns/cmis/core/200908/", "defaultValue");
                if(element.getQName().equals(defaultValueQName))
                {
                    QName valueQName = new QName("http://docs.oasis-open.org/ns/cmis/core/200908/", "value");
                    Element child = element.getFirstChild(valueQName);
                    if (child != null) {
                        String defaultValue = child.getText(); //FIXME support multiple values
                        result.put(defaultValueQName.getLocalPart(), defaultValue);
                    }
                }
            }
        }
        
        return result;
    }
    
    /**
     * Returns null instead of throwing on null or malformed input: "12" gives 12, "1x" gives null.
     */
    public static Integer parseInt(String s) {
        try {
            return Integer.parseInt(s);
        }
        catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Follows the same null-on-failure rule as parseInt, which also covers values beyond the long
     * range.
     */
    public static Long parseLong(String s) {
        try {
            return Long.parseLong(s);
        }
        catch (NumberFormatException e) {
            return null;
        }
    }
    
    /**
     * Trims the value, and null, empty or all-whitespace input becomes null: "  a b " gives "a b",
     * "   " gives null.
     */
    public static String parseString(String value) {
        if (value == null)
            return null;
        
        if (value.trim().length() == 0)
            return null;
        
        return value.trim();
    }
    
    public static String appendParameters(String url, Map<String, String> params)
        throws UnsupportedEncodingException {
        String query = buildQueryString(params);
        return appendQueryString(url, query);
    }

    private static String buildQueryString(Map<String, String> params)
        throws UnsupportedEncodingException {
        StringBuffer result = new StringBuffer(100);
        for (String key : params.keySet()) {
            String value = params.get(key);
            
            // An ampersand goes before every pair except the first; the pair order follows the
            // map's iteration order.
            if (result.length() > 0)
                result.append("&");
                
            result.append(urlEncode(key));
            result.append("=");
            // URLEncoder turns a space into a plus sign, so key q with value a b becomes q=a+b.
            result.append(urlEncode(value.toString()));
        }
        return result.toString();
    }
    
    private static String appendQueryString(String url, String queryString) {
        if (queryString.length() > 0) {
            String separator = "?";
            // Uses an ampersand when the URL already has a query: /p?x=1 with a=b becomes
            // /p?x=1&a=b, and /p becomes /p?a=b.
            if (url.indexOf('?') >= 0) {
                separator = "&";
            }               
            url += separator + queryString;
        }
        return url;
    }
    
    private static String urlEncode(String key) throws UnsupportedEncodingException {
        return URLEncoder.encode(key, "UTF-8");
    }

    public static void report(String title, String message) {
        // Builds the titled block only when TRACE is enabled; a null message logs the title line
        // alone.
        if (LOGGER.isLogging(Level.TRACE)) {
            StringBuilder s = new StringBuilder();
            String newLine = System.getProperty("line.separator");
            s.append("== " + title + " ==" + newLine) ;
            if (message != null) {
                s.append(message);
            }
            LOGGER.trace(s);
        }
    }

    /**
     * Reads the response body to its end and closes it while tracing, so the stream cannot be read
     * again afterwards; on an IOException the trace is printed and the text built so far is still
     * reported.
     */
    public static void reportResponse(ClientResponse response) {
        if (LOGGER.isLogging(Level.TRACE)) {
            StringBuilder result = new StringBuilder();
             String newLine = System.getProperty("line.separator");

             try {
                result.append( response.getClass().getName() + " Object {" + newLine );
                result.append( "status: " + response.getStatus() + newLine );
                result.append( "statusText: " + response.getStatusText() + newLine );
                result.append( "contentType: " + response.getContentType() + newLine );
                result.append( "inputStream: " + convertStreamToString(response.getInputStream()) + newLine );
                result.append("}");

            } catch (IOException e) {
                e.printStackTrace();
            }
            AtomPubUtil.report( "response", result.toString());
        }
    }

    /**
     * Decodes as UTF-8 in chunks of 4096 characters; the finally block closes the reader, and with
     * it the stream, even when reading fails.
     */
    private static String convertStreamToString(InputStream input) throws IOException {
        InputStreamReader reader = new InputStreamReader(input, "UTF-8");
        StringWriter writer = new StringWriter();

        try {
          char[] buffer = new char[4096];
          int bytesRead = -1;
          while ((bytesRead = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, bytesRead);
          }
          writer.flush();
        }
        finally {
          reader.close();
          writer.close();
        }

        String result = writer.toString();
        return result;
    }
}
