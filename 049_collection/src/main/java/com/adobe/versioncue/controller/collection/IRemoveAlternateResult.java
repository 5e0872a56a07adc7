/*
 * Read-only view pairing an alternate collection with a boolean deletion flag, declared as
 * controller parameters.
 */
package com.adobe.versioncue.controller.collection;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.model.asset.collections.IAlternateCollection;

public interface IRemoveAlternateResult extends IControllerParams 
{
	public IAlternateCollection getCollection();
	public boolean isDeleted();
}
