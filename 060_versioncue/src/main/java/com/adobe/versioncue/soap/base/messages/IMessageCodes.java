package com.adobe.versioncue.soap.base.messages;

/**
 * Localisation ids paired with numeric result codes. Each nested interface groups the LOC_ID and
 * code(s) of one outcome.
 */
public interface IMessageCodes {
	/**
	 * Default message, used as checkin message if user didn't set
	 * other.
	 * 
	 * @value String
	 * {@link com.adobe.versioncue.soap.base.messages.IMessageCodes#DEFAULT_CHECKIN_COMMENT}
	 */
	public static final String DEFAULT_CHECKIN_COMMENT = "default_checkin_commment";

	public interface OK {
		public static final String LOC_ID = "ok";
		/**
		 * Zero marks success. All the other groups here use nonzero codes.
		 */
		public static final int CODE = 0;
	}	
	
	public interface MultiError {
		public static final String LOC_ID = "multi_error";
		public static final int CODE = 50;
	}

	public interface InvalidParameters {
		public static final String LOC_ID = "invalid_parameters";
		public static final int CODE = 60;
	}

	public interface IllegalURLFormat {
		public static final String LOC_ID = "illegal_url_format";
		/**
		 * This group names its constant ERR_CODE, not CODE like the other groups, so code
		 * referring to CODE will not find it.
		 */
		public static final int ERR_CODE = 108;
	}	

	/**
	 * Issues with the URL. Focuses on the Core related part, like illegal
	 * formatting or the URL is set to "null".
	 */
	public interface InvalidURL {
		public final static String LOC_ID = "invalid_url";
		public static final int CODE = 1401;
	}

	/**
	 * Tried to do an operation which should be only performed called in local
	 * mode.
	 */
	public interface LocalModeViolation {
		public static final String LOC_ID = "localmode_violation";
		public static final int CODE = 1415;
	}

	/**
	 * Asset (435) or its parent (436) could not be found.
	 */
	public interface AssetNotFound {
		public static final String LOC_ID = "asset_not_found";
		public static final int CODE_ASSET = 435;
		public static final int CODE_PARENT = 436;
	}
}
