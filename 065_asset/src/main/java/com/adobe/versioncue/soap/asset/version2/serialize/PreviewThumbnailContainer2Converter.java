/*
 * Converts a PreviewThumbnailContainer into a version-2 SOAP asset that carries its preview
 * thumbnail. The container's version and its thumbnail each go through the shared version-2
 * converter, and the converted thumbnail is then set on the converted asset.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.asset.helper.PreviewThumbnailContainer;
import com.adobe.versioncue.soap.asset.isobject.ISThumbnail;
import com.adobe.versioncue.soap.asset.isobject.version2.ISVersionedAsset2;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion2;

/**
 * convert preview thumbnail object to soap version2 asset object
 *
 */
public class PreviewThumbnailContainer2Converter implements ISoapConverter
{
	public PreviewThumbnailContainer2Converter() 
	{
	}

	
	/**
	 * @see com.adobe.versioncue.soap.base.converter.ISoapConverter#convert(java.lang.Object, com.adobe.versioncue.core.IStatus, com.adobe.versioncue.soap.base.converter.IConverterRequestContainer)
	 */
	public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException 
	{
		// A toConv that is not a PreviewThumbnailContainer throws ClassCastException here; a null
		// one passes the cast and fails at getVersion.
		PreviewThumbnailContainer container = (PreviewThumbnailContainer) toConv;
		
		// asset structure (version, thumbnail)
		ISoapConverter converter = SoapConverterVersion2.getInstance();
		// The version is converted first because its result is the object that receives the
		// thumbnail; only this call passes the caller's status, while the thumbnail conversion
		// gets null.
		ISVersionedAsset2 versionedAsset2 = (ISVersionedAsset2) converter.convert(container.getVersion(), status, requestContainer);
		ISThumbnail thumbnail = (ISThumbnail) converter.convert(container.getThumbnail(), null, requestContainer);

		// set thumbnail object on the versionedasset
		versionedAsset2.setPrevthumbnail(thumbnail);
		
		// The result is the converted version object itself, now holding the thumbnail, not a new
		// wrapper.
		return versionedAsset2;
	}
}
