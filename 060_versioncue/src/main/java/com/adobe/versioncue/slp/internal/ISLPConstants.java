package com.adobe.versioncue.slp.internal;

/**
 * Collection of useful constants.
 */
public interface ISLPConstants {

	/** The supported SLP version. */
	public int SLP_VERSION = 2;

	/** The default multicast address for SLP's IPv4. */
	public String SLP_ADDRESS = "239.255.255.253"; //NON-NLS-1$

	/** The default SLP port. */
	public int SLP_PORT = 427;

	/** The minimum TTL for SLP messages. */
	public int SLP_TTL = 255;

	/** The MTU used, e.g. the maximum message length. */
	public int SLP_MTU = 1400;

	/** The mandatory service url for SLP, specifying an SLP service agent. */
	public String SLP_SERVICE_SA = "service:service-agent"; //NON-NLS-1$	

	/** The mandatory service url for SLP, specifying an SLP directory agent. */
	public String SLP_SERVICE_DA = "service:directory-agent"; //NON-NLS-1$	

	/** The default language. */
	public String SLP_DEFAULT_LANGUAGE = "en"; //NON-NLS-1$

	/** The default service lifetime is three hours (this should be equivalent to SLP_CONFIG_DA_BEAT). */
	public int SLP_SERVICE_LIFETIME = 3 * 60 * 60 * 1000;

	/** The character encoding to use for SLP messages. */
	public String SLP_ENCODING = "UTF-8"; //NON-NLS-1$

	//**********************************************************
	//*** SLP protocol constants

	/** First message type. */
	public int TYPE_FIRST = 1;

	/**
	 * Equals TYPE_SA_ADVERT and the length of TYPE_NAMES; change them together.
	 */
	public int TYPE_LAST = 11;

	/** Service Request */
	public int TYPE_SRV_RQST = 1;

	/** Service Reply */
	public int TYPE_SRV_RPLY = 2;

	/** Service Registration */
	public int TYPE_SRV_REG = 3;

	/** Service Deregister */
	public int TYPE_SRV_DEREG = 4;

	/** Service Acknowledge */
	public int TYPE_SRV_ACK = 5;

	/** Attribute Request */
	public int TYPE_ATTR_RQST = 6;

	/** Attribute Reply */
	public int TYPE_ATTR_RPLY = 7;

	/** DA Advertisement */
	public int TYPE_DA_ADVERT = 8;

	/** Service Type Request */
	public int TYPE_SRV_TYPE_RQST = 9;

	/** Service Type Reply */
	public int TYPE_SRV_TYPE_RPLY = 10;

	/** SA Advertisement */
	public int TYPE_SA_ADVERT = 11;

	/**
	 * Indexed by message type minus one: type 1 maps to "Service Request" and type 11, TYPE_LAST,
	 * to "SA Advertisement".
	 */
	public String[] TYPE_NAMES = { "Service Request", "Service Reply", "Service Registration", "Service Deregister", "Service Acknowledge", "Attribute Request", "Attribute Reply", "DA Advertisement", "Service Type Request", "Service Type Reply", "SA Advertisement" };
	/**
	 * Label for a type outside TYPE_FIRST..TYPE_LAST.
	 */
	public String TYPE_NA = "N/A";

	/** First error code. */
	public int ERROR_FIRST = 0;

	/**
	 * Equals ERROR_REFRESH_REJECTED, the highest error code defined.
	 */
	public int ERROR_LAST = 15;

	/** Language not supported by directory agent. */
	public int ERROR_LANGUAGE_NOT_SUPPORTED = 1;

	/** Message is invalid due to parsing problems. */
	public int ERROR_PARSE_ERROR = 2;

	/** Invalid registration for a service. */
	public int ERROR_INVALID_REGISTRATION = 3;

	/** Scope not supported by directory agent. */
	public int ERROR_SCOPE_NOT_SUPPORTED = 4;

	/** Authentication is of an unknown type. */
	public int ERROR_AUTHENTICATION_UNKNOWN = 5;

	/** Authentication is absent in a request that requires it. */
	public int ERROR_AUTHENTICATION_ABSENT = 6;

	/** Authentication failed for a request. */
	public int ERROR_AUTHENTICATION_FAILED = 7;

	/** Version is not supported by directory agent. */
	public int ERROR_VER_NOT_SUPPORTED = 9;

	/** Internal error occured on directory agent. */
	public int ERROR_INTERNAL_ERROR = 10;

	/** DA is busy. */
	public int ERROR_DA_BUSY_NOW = 11;

	/** Unsupported option. */
	public int ERROR_OPTION_NOT_UNDERSTOOD = 12;

	/** De-registration is not possible because of a failed update. */
	public int ERROR_INVALID_UPDATE = 13;

	/** Message type not supported. */
	public int ERROR_MSG_NOT_SUPPORTED = 14;

	/** Refresh rejected because service has not been registered. */
	public int ERROR_REFRESH_REJECTED = 15;

	/** First mandatory extension index. */
	public int EXT_MANDATORY_FIRST = 0x4000;

	/** Last mandatory extension index. */
	public int EXT_MANDATORY_LAST = 0x7FFF;

	//**********************************************************
	//*** SLP config constants

	public int CONFIG_MC_MAX = 15000;

	/**
	 * Millisecond values, like the other config constants.
	 */
	public int CONFIG_START_WAIT = 3000;

	public int CONFIG_RETRY = 2000;

	/**
	 * Retries stop growing at the same 15000 ms ceiling as multicast waits.
	 */
	public int CONFIG_RETRY_MAX = CONFIG_MC_MAX;

	/**
	 * Tied to the service lifetime of 3 * 60 * 60 * 1000 = 10,800,000 ms, which is three hours.
	 */
	public int CONFIG_DA_BEAT = SLP_SERVICE_LIFETIME;

	/**
	 * 10,800,000 / 12 = 900,000 ms, so directory agents are searched for every 15 minutes.
	 */
	public int CONFIG_DA_FIND = CONFIG_DA_BEAT / 12;

	public int CONFIG_REG_PASSIVE_MIN = 1000;

	public int CONFIG_REG_PASSIVE_MAX = 3000;

	public int CONFIG_REG_ACTIVE_MIN = 1000;

	public int CONFIG_REG_ACTIVE_MAX = 3000;

	/**
	 * 5 * 60 * 1000 = 300,000 ms, five minutes.
	 */
	public int CONFIG_CLOSE_CONN = 5 * 60 * 1000;
}
