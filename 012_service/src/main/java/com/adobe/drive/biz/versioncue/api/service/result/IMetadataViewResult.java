/*
 * Metadata view entry with a position, a value, a path and localization strings.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

public interface IMetadataViewResult {
	int getPosition();
	String getValue();
	String getPath();
	String getLocalizeId();
	String getLocalizeDisplayValue();
}
