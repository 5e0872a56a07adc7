/*
 * Exposes a key string paired with a display string for it.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

public interface ILocalizedObject {
	
	public String getKey();
	
	public String getDisplayValue();

}
