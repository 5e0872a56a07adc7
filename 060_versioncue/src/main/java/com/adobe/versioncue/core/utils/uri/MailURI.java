package com.adobe.versioncue.core.utils.uri;

/**
 * A <code>mailto:</code> URI: its part after the scheme is a mail address
 * (or a list of them), it has no path.
 */
public class MailURI extends URI
{
    private final String mailAddress;

    MailURI (String scheme, String mailAddress, String query, String fragment)
    {
        super(scheme, null, null, null, query, fragment);
        this.mailAddress = mailAddress == null ? "" : mailAddress;
    }

    public String getMailAddress ()
    {
        return mailAddress;
    }

    public int getType ()
    {
        return TYPE_MAIL;
    }

    protected String getSchemeSpecificPart ()
    {
        return mailAddress;
    }

    protected URI copy (String newQuery, String newFragment)
    {
        return new MailURI(getScheme(), mailAddress, newQuery, newFragment);
    }
}
