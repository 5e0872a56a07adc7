/*
 * Asset result extended with a remote id, a server id, a user and info text.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

public interface IProjectResult extends IAssetResult {
	String getRemoteId();
	int getServerId();
	String getUser();
	String getInfoText();
}
