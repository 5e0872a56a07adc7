package com.adobe.versioncue.slp.internal.msg;

/**
 * A service offered under a URL in one language (<code>*</code> for all). The service type is the
 * URL's part before <code>://</code>: <code>service:printer:lpr</code> for
 * <code>service:printer:lpr://host</code>, the scheme for other URLs (RFC 2609).
 */
public class SLPService implements Cloneable {

	private static final String SERVICE_PREFIX = "service:";

	private final String language;

	private final String url;

	public SLPService(String language, String url) {
		this.language = language;
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public String getLanguage() {
		return language;
	}

	public String getServiceType() {
		int idx = url.indexOf("://");
		return idx == -1 ? url : url.substring(0, idx);
	}

	/**
	 * The naming authority of the service type: the part after the first dot of its abstract name,
	 * or the empty string for IANA's.
	 */
	public String getNamingAuthority() {
		String name = getServiceType();
		if (name.regionMatches(true, 0, SERVICE_PREFIX, 0, SERVICE_PREFIX.length()))
			name = name.substring(SERVICE_PREFIX.length());
		int colon = name.indexOf(':');
		if (colon != -1)
			name = name.substring(0, colon);
		int dot = name.indexOf('.');
		return dot == -1 ? "" : name.substring(dot + 1);
	}

	/**
	 * Tells whether a request for the given type finds this service: the same type, the type with
	 * or without <code>service:</code>, or its abstract type.
	 */
	public boolean isServiceType(String type) {
		if (type == null)
			return false;
		String own = strip(getServiceType());
		String asked = strip(type);
		return own.equalsIgnoreCase(asked)
				|| (own.length() > asked.length() && own.regionMatches(true, 0, asked, 0, asked.length()) && own.charAt(asked.length()) == ':');
	}

	public boolean isLanguage(String lang) {
		return "*".equals(language) || language.equalsIgnoreCase(lang);
	}

	/**
	 * @param authority the naming authority asked for; <code>null</code> stands for all.
	 */
	public boolean isNamingAuthority(String authority) {
		return authority == null || authority.equalsIgnoreCase(getNamingAuthority());
	}

	private static String strip(String type) {
		return type.regionMatches(true, 0, SERVICE_PREFIX, 0, SERVICE_PREFIX.length()) ? type.substring(SERVICE_PREFIX.length()) : type;
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof SLPService))
			return false;
		SLPService other = (SLPService) obj;
		return url.equals(other.url) && language.equalsIgnoreCase(other.language);
	}

	public int hashCode() {
		return url.hashCode();
	}

	public String toString() {
		return url + " [" + language + ']';
	}
}
