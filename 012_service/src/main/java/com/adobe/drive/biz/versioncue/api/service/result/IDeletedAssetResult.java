/*
 * Slim asset result holding only the id, type, deleted flag and path.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

import com.adobe.csi.utils.Path;

public interface IDeletedAssetResult extends IServiceCallResult {
	int getId();
	
	int getType();
    
	boolean isDeleted();
	
	Path getPath();
}
