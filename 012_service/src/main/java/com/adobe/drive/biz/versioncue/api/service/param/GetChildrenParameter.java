package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * global-reentrant
 */
public final class GetChildrenParameter
    extends ContainsAssetParameter
{

	/**
	 * Package-private and not final. It holds -1 when no process id is given.
	 */
	Integer processId;
	/**
     * Constructor which sets the Custom Parameters and Asset Identity
     * @param assetIdentity The asset identity to be used as the parent.
     * @param customParameter The custom parameters.
     */
	public GetChildrenParameter(AssetIdentity assetIdentity, ICustomParameter customParameter)
	{
		// No appName is passed, so getAppName() returns null.
		super(assetIdentity, customParameter);
		processId=-1;
	}
	
	 /**
     * Constructor which sets the parameters 
     * @param assetIdentity The asset identity to be used as the parent.
     * @param procId the process the getchildren request is associated with
     * @param customParameter The custom parameters.
     */
	public GetChildrenParameter(AssetIdentity assetIdentity, Integer procId, ICustomParameter customParameter){
		this(assetIdentity,customParameter);
		// This replaces the -1 default; a null procId is stored as null.
		processId=procId;
	}
	
	/**
	 * @return processId is getChildren Request id
	 */
	public Integer getProcessId(){
		return this.processId;
	}

}
