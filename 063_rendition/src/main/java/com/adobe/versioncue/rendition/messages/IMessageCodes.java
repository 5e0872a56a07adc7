/*
 * Defines message constants, pairing a string identifier with a numeric error code.
 */
package com.adobe.versioncue.rendition.messages;

public interface IMessageCodes {

	interface NoProcessorFound {
		public final String LOC_ID = "no_processor_found";
		public final int ERR_CODE = 1800;
	}

}
