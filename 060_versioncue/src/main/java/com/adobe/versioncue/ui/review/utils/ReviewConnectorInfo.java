/*
 * Reads the connector version from the connector.version key of the review resource bundle, and
 * returns <unknown> when ReviewUtil cannot load the bundle.
 */
package com.adobe.versioncue.ui.review.utils;

import com.adobe.review.exception.ReviewException;
import com.adobe.review.util.ReviewUtil;

import java.util.ResourceBundle;

public class ReviewConnectorInfo {

	public String getVersionString() {
		String versionStr;
		try {
			ResourceBundle resourceBundle = ReviewUtil.getResourceBundle((String) null);
			versionStr = resourceBundle.getString("connector.version");
 		} catch (ReviewException e) {
			versionStr = "<unknown>";
		}
		return versionStr;
	}
	
}
