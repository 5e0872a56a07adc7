/*
 * Holds the keys and numeric codes that the metadata calls use to build localized messages and
 * error statuses, and the names they use for function rights.
 */
package com.adobe.versioncue.controller.metadata;

public interface IMessageCodes {

    String INFO_FILE_CONTAINS_NO_METADATA = "info_file_contains_no_metadata";
    String ERROR_XMP_PARSING            = "error_xmp_parsing";
    String ERROR_PACKETSCANNER_NOT_SET  = "error_packetscanner_not_set";
    String ERROR_PACKETSCANNING_FAILED  = "error_packetscanning_failed";
    /**
     * SetMetadataCall localizes this key to get the comment of the changelist it opens.
     */
    String SETXMP_CHECKIN_COMMENT	    = "set_metadata_comment";
    
    /**
     * Each nested interface pairs a localization id with a numeric code from 1900 to 1905, and the
     * calls pass the two to createErrorStatus together.
     */
    interface SystemError {
        String LOC_ID = "system_error";
        int CODE = 1900;
    }

    interface ErrorMustBeAssetOrVersion {
        String LOC_ID = "error_must_be_asset_or_version";
        int CODE = 1901;
    }

    interface ErrorPacketEncodingNotSupported {
        String LOC_ID = "error_packet_encoding_not_supported";
        int CODE = 1902;
    }

    interface ErrorUpdateMainPacketFailed {
        String LOC_ID = "error_update_main_packet_failed";
        int CODE = 1903;
    }

    interface ErrorBadPacket {
		String LOC_ID = "error_bad_packet";
		int CODE = 1904;
	}
    
    interface ErrorFileNotFound {
        String LOC_ID = "error_file_not_found";
        int CODE = 1905;
    }       
    
    /**
     * The two interfaces below go together: each call passes its FunctionRight value and its
     * LocFunctionName key to the MetadataCall constructor.
     */
    interface LocFunctionName {
    	String GET_XMP_METADATA  = "fktname_getXMPMetadata";
        String SET_XMP_METADATA  = "fktname_setXMPMetadata";
        String QUERY_FULLTEXT   = "fktname_queryFulltext";
    }
    
    interface FunctionRight {
    	String GET_XMP_METADATA = "getXMPMetadata";
    	String SET_XMP_METADATA = "setXMPMetadata";
    	String QUERY_FULLTEXT 	= "queryFulltext";
    }
    
}
