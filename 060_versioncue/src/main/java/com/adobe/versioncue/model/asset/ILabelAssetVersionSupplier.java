package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;

/**
 * Strategy object to help the label factory.
 * The factory must be extensible by supplying a supplier instance.
 * 
 *  
 */
public interface ILabelAssetVersionSupplier
{
	/**
	 * 
	 * @return the project to use when searching for assets.
	 */
	public IProject getProject() throws ModelException;
	
	/**
	 * Enables the supplier to add the elements to the new label.
	 * 
	 * @param context the context to use for any model or core access.
	 * @param newLabel the newly created but not persistent label instance ( at that time this instance exists only in memory). 
	 * @throws ModelException to cause a roll back of any other database updates. Note the dummy instance may not exist later than the creation call.  
	 */
	public void fillLabel(IProcessContext context, ILabel newLabel) throws ModelException;
}
