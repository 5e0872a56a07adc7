/*
 * Declares an id accessor and a hook that receives a prefetched provider object.
 */
package com.adobe.versioncue.soap.base.facade;

public interface IModelObjectFacade
{
	public Integer getId();
    public void attachPrefetchedObject(Object provider);
}
