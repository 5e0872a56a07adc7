package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * Parameter for receiving a page of an allocated asset result set.
 * 
 * Note: Parameter contains id and index of wanted result set page and the size of the same.
 */
public final class GetResultSetPageParameter extends ContainsAssetParameter {

	/**
	 * Fields match the IResultSetPage keys ID, RQ_INDEX and RQ_SIZE. Values are stored unchecked,
	 * so negative or zero ones pass through as given.
	 */
	private final int id;
	private final int index;
	private final int size;
	
	public GetResultSetPageParameter(	AssetIdentity project,
										int id,
										int index,
										int size,
										ICustomParameter customParameter ) {
		super( project, customParameter );
		
		this.id		= id;
		this.index	= index;
		this.size	= size;
	}

	public int getId() {
		return id;
	}

	public int getIndex() {
		return index;
	}

	public int getSize() {
		return size;
	}	
}
