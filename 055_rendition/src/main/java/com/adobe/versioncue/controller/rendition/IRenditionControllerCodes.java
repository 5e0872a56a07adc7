package com.adobe.versioncue.controller.rendition;

/**
 * All codes that are returned by the IRenditionController interface.
 * 
 */
public interface IRenditionControllerCodes {

	/**
	 * All status codes that are used for IStatus.
	 */
	public static interface OK {
		/**
		 * OK Log and localisation.
		 */
		final static int CODE = 0;
		/**
		 * Status code 0 pairs with localisation id "ok". The function-right strings below appear
		 * again as literals in RenditionControllerCall, so change both places together.
		 */
		final static String LOC_ID = "ok";
	}

	/**
	 * Functions rights that are checked by the access control.
	 */
	interface FunctionRight {
		/**
		 * (fs) Function right required to create a rendition of an asset
		 * version.
		 */
		String CREATE_RENDITION = "createRendition";
	}

	/**
	 * All location id's for functions rights that are checked by the access
	 * control mechanism.
	 */
	interface LocFunctionName {
		/**
		 * (fr)(loc) localisation id of the function right.
		 */
		final static String CREATE_RENDITION = "fktname_create_rendition";
	}
}
