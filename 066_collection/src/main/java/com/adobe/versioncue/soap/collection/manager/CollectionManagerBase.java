/*
 * Exposes the four collection operations (create, delete, add items and remove items) as entry
 * points. Each one builds a fresh manager call and hands it a single work item. Operations with
 * two arguments pack them into an Object[] that becomes the only element of the toProcess array,
 * while delete passes the collection itself. The matching call's executeItem unpacks the item in
 * the same order. Every method passes BASIC_FILTER, the byte 3 and a null last argument to
 * execute, and casts what it returns to SResult2.
 */
package com.adobe.versioncue.soap.collection.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.asset.version2.serialize.SAsset2;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager2;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;
import com.adobe.versioncue.soap.base.version2.serialize.SResult2;
import com.adobe.versioncue.soap.collection.manager.calls.AddCollectionItemsCall;
import com.adobe.versioncue.soap.collection.manager.calls.CreateCollectionCall;
import com.adobe.versioncue.soap.collection.manager.calls.DeleteCollectionCall;
import com.adobe.versioncue.soap.collection.manager.calls.RemoveCollectionItemsCall;
import com.adobe.versioncue.soap.collection.version2.serialize.SCollection2;
import com.adobe.versioncue.soap.collection.version2.serialize.SModifiableCollection2;

import org.eclipse.core.runtime.IProgressMonitor;

public class CollectionManagerBase
{
	public SResult2 createCollection(IProcessContext theContext, IProgressMonitor theProgressMonitor, String theName, SAsset2[] theSAssets)
	{
		final AbstractManagerCall managerCall = new CreateCollectionCall();
		final Object[] params = new Object[] { theName, theSAssets };
		// Wrapping params again keeps the name and the assets together as one item, matching
		// CreateCollectionCall's cast of its item to Object[] with the name at index 0 and the
		// assets at index 1.
		final Object[] toProcess = new Object[] { params };
		return (SResult2)managerCall.execute(theContext, theProgressMonitor, toProcess, AbstractSoapManager2.BASIC_FILTER, (byte) 3, null);
	}
	
	public SResult2 deleteCollection(IProcessContext theContext, IProgressMonitor theProgressMonitor, SCollection2 theSCollection)
	{
		final AbstractManagerCall managerCall = new DeleteCollectionCall();
		// Delete has only one argument, so the collection is the item itself, and
		// DeleteCollectionCall casts it straight to ISCollection2.
		final Object[] toProcess = new Object[] { theSCollection };
		return (SResult2)managerCall.execute(theContext, theProgressMonitor, toProcess, AbstractSoapManager2.BASIC_FILTER, (byte) 3, null);
	}
	
	public SResult2 addCollectionItems(IProcessContext theContext, IProgressMonitor theProgressMonitor, SModifiableCollection2 theSCollection, SAsset2[] theSAssets)
	{
		final AbstractManagerCall managerCall = new AddCollectionItemsCall();
		// Order matters here: AddCollectionItemsCall reads index 0 as the collection and index 1
		// as the asset array.
		final Object[] params = new Object[] { theSCollection, theSAssets };
		final Object[] toProcess = new Object[] { params };
		return (SResult2)managerCall.execute(theContext, theProgressMonitor, toProcess, AbstractSoapManager2.BASIC_FILTER, (byte) 3, null);
	}
	
	public SResult2 removeCollectionItems(IProcessContext theContext, IProgressMonitor theProgressMonitor, SModifiableCollection2 theSCollection, SAsset2[] theSAssets)
	{
		final AbstractManagerCall managerCall = new RemoveCollectionItemsCall();
		// Same layout as for add: the collection comes first and the assets second, as
		// RemoveCollectionItemsCall reads them.
		final Object[] params = new Object[] { theSCollection, theSAssets };
		final Object[] toProcess = new Object[] { params };
		return (SResult2)managerCall.execute(theContext, theProgressMonitor, toProcess, AbstractSoapManager2.BASIC_FILTER, (byte) 3, null);
	}
}
