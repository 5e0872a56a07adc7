/*
 * Abstract base that stores a custom parameter for the parameter classes sharing it. It has no
 * setter, so the value is fixed after construction.
 */
package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

public abstract class ContainsCustomParameter implements
		IProviderCallParameter {

	private ICustomParameter customParameter;

	public ContainsCustomParameter(ICustomParameter customParameter) {
		this.customParameter = customParameter;
	}

	public ICustomParameter getCustomParameter() {
		return customParameter;
	}
}
