/*
 * Describes a request for deleted items beneath a parent asset, down to a given depth, together
 * with a custom parameter. All three are set once by the constructor and read through the getters.
 */
package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

/**
* Get Deleted Parameter.
*/
public class GetDeletedParameter implements IProviderCallParameter
{
	private IAsset parent;
	private int depth;
	private ICustomParameter customParameter;

	/**
	* Constructs GetDeletedParameter.
	*/
	public GetDeletedParameter(IAsset parent, int depth,
			ICustomParameter customParameter)
	{
		this.parent = parent;
		this.depth = depth;
		this.customParameter = customParameter;
	}

	/**
	 * Unlike the sibling parameter classes, this one also requires customParameter alongside
	 * parent. depth has no range check, so zero or negative values reach the provider unchanged.
	 */
	public void validate() throws IllegalArgumentException
	{
		CallContract.checkNotNull(parent, "parent");
		CallContract.checkNotNull(customParameter, "custom parameter");
	}

	/**
	* @return the parent
	*/
	public IAsset getParent()
	{
		return parent;
	}

	/**
	* @return the depth
	*/
	public int getDepth()
	{
		return depth;
	}

	/**
	* @return the customParameter
	*/
	public ICustomParameter getCustomParameter()
	{
		return customParameter;
	}

}
