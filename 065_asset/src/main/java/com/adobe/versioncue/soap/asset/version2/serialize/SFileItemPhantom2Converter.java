/*
 * Turns an internal FileItemPhantom into an SFileItemPhantom2. The SAsset2Converter fills the
 * inherited asset fields on the target object, then the phantom's lock is converted through the
 * shared version-2 converter and stored on the same object. The category basic hook is overridden
 * to produce nothing for phantoms.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.internal.asset.files.FileItemPhantom;
import com.adobe.versioncue.soap.asset.isobject.version2.ISCategoryBasic2;
import com.adobe.versioncue.soap.asset.utils.facade.version2.IAssetFacade2;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion2;

/**
 * SoapObjectConverter for converting an internal FileItemPhantom object into
 * a soap object. 
 */
public class SFileItemPhantom2Converter 
	extends SAsset2Converter 
	implements ISoapConverter
{	
	/**
	 * Empty constructor
	 */
	public SFileItemPhantom2Converter()
	{
		super();
	}
	
	/**
	 * This object is not used for FileItemPhantom SOAP objects.
	 * 
	 * @see com.adobe.versioncue.soap.asset.version2.serialize.SAsset2Converter#createCategoryBasic(com.adobe.versioncue.soap.asset.utils.facade.version2.IAssetFacade2, com.adobe.versioncue.soap.asset.isobject.version2.ISCategoryBasic2, com.adobe.versioncue.soap.base.converter.IConverterRequestContainer)
	 */
	protected ISCategoryBasic2 createCategoryBasic(IAssetFacade2 assetFacade,
			ISCategoryBasic2 categoryBasic, IConverterRequestContainer requestContainer)  throws BauhausException
	{
		// The arguments are not read; this hook yields no category basic object for phantom
		// assets.
		return null;
	}
	
	/**
	 * @see com.adobe.versioncue.soap.base.converter.ISoapConverter#convert(java.lang.Object, com.adobe.versioncue.core.IStatus, com.adobe.versioncue.soap.base.converter.IConverterRequestContainer)
	 */
	public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) 
		throws BauhausException
	{
		// Each call creates a fresh SFileItemPhantom2 and fills it through the four-argument
		// overload.
		return convert(toConv, new SFileItemPhantom2(), status, requestContainer);
	}
	
	/**
	 * Fills the given soap object from the FileItemPhantom, including its lock.
	 */
	public Object convert(Object toConv, SFileItemPhantom2 objectToSerialize, IStatus status, 
			IConverterRequestContainer requestContainer) 
		throws BauhausException
	{
		// The cast comes first, so any input that is not a FileItemPhantom throws
		// ClassCastException before any field is filled.
		FileItemPhantom theModelObject = (FileItemPhantom) toConv;

		// Fills the inherited asset fields on the same object that is passed in and later
		// returned.
		super.convert(toConv, objectToSerialize, status, requestContainer);
		
		ISoapConverter isConv = SoapConverterVersion2.getInstance();
		// Null is passed as the status, so lock conversion reports nothing into the caller's
		// status; the result must be an SLock2 or the cast throws.
		SLock2 theSLock = (SLock2) isConv.convert(theModelObject.getLock(), null, requestContainer);
		
		objectToSerialize.setLock(theSLock);
		
		return objectToSerialize;
	}
}
