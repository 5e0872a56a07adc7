/*
 * Holds the type, domain, name and TXT text of a Bonjour service, on top of the native buffer from
 * DNSBase. The constructor requires type and name, while domain may be null. getTxtProperties
 * parses the stored TXT through DNSUtils each time it is called. toString and hashCode both come
 * from getDescription. equalsDNSService compares domain, type and name null-safely and is meant
 * for subclasses' equals.
 */
package com.adobe.versioncue.internal.rendezvous;

import com.adobe.versioncue.rendezvous.IDNSService;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Represents a Bonjour mDNS service, just for type, domain, name information.
 * 
 *
 */
abstract class DNSService extends DNSBase implements IDNSService
{
    private String type;

    private String domain;
    private String name;
    private String txt;

    private static final String DEFAULT_DOMAIN_DESC = "DEFAULT_DOMAIN";

    protected DNSService(String type, String domain, String name)
    {
        if (type == null)
        {
            throw new IllegalArgumentException("type == null");
        }
        if (name == null)
        {
            throw new IllegalArgumentException("name == null");
        }
        this.type = type;
        // Domain may remain null; getDescription and equalsHelper both handle a null value.
        this.domain = domain;
        this.name = name;
    }

    private DNSService()
    {
        // This constructor is private and throws, so every instance must go through the checked
        // three-argument constructor.
        throw new RuntimeException("private DNSService() must not be used.");
    }

    /**
     * See {@link IDNSService#getType()}.
     */
    public String getType()
    {
        return type;
    }

    public String getDomain()
    {
        return domain;
    }

    public String getName()
    {
        return name;
    }

    public String getTxt()
    {
        return txt;
    }

    public Map getTxtProperties()
    {
        // Builds a new map on each call, and a txt that is still null gives an empty map.
        return DNSUtils.parseTXTRecord(txt);
    }

    protected void setTxt(String txt)
    {
        // Null is stored as an empty string, so once setTxt has run getTxt never returns null.
        this.txt = (txt != null ? txt : "");
    }

    public void stop()
    {
        release(getNativeData());
    }

    protected native int getNativeDataLength();

    protected native void release(ByteBuffer nativeData);

    protected String getDescription()
    {
        // Type and domain are joined with no separator, so name "a", type "_x._tcp." and domain
        // "local." give "a._x._tcp.local.".
        String dm = (null == domain ? (DEFAULT_DOMAIN_DESC) : domain);
        return new StringBuffer().append(name).append('.').append(type).append(dm).toString();
    }

    public String toString()
    {
        StringBuffer b = new StringBuffer();
        b.append('[').append(getClass().getName());
        b.append(' ').append(getDescription()).append(']');
        return b.toString();
    }

    public int hashCode()
    {
        // The hash covers name, type and domain but not txt, which is consistent with
        // equalsDNSService also ignoring txt.
        return getDescription().hashCode();
    }

    protected boolean equalsDNSService(IDNSService s)
    {
        return equalsHelper(getDomain(), s.getDomain())
                && equalsHelper(getType(), s.getType())
                && equalsHelper(getName(), s.getName());
    }

    /**
     * Compares the two strings and returns true if they are both null or equal.
     */
    private static boolean equalsHelper(String s1, String s2)
    {
        // For example, (null, null) gives true, (null, "local.") gives false and ("local.", null)
        // gives false.
        return (s1 != null ? s1.equals(s2) : s2 == null);
    }
}
