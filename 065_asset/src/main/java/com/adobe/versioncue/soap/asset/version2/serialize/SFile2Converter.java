/*
 * Converts a file model object into an SFile2, leaving the conversion itself to
 * SVersionedAsset2Converter. It overrides createCategoryBasic so the basic category becomes an
 * SCategoryBasicFile2 carrying file data: content size, version modification date and MIME type.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.asset.isobject.version2.ISCategoryBasic2;
import com.adobe.versioncue.soap.asset.utils.facade.version2.IAssetFacade2;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;

/**
 * Converter for {@link com.adobe.versioncue.model.asset.IFile}
 *
 */
public class SFile2Converter extends SVersionedAsset2Converter implements ISoapConverter
{


	public Object convert(Object toConv, IStatus status, IConverterRequestContainer requestContainer) throws BauhausException
    {
        return convert(toConv, new SFile2(), status, requestContainer);
    }

	public Object convert( Object toConv, SFile2 objectToSerialize, IStatus status, IConverterRequestContainer requestContainer ) throws BauhausException
	{
		super.convert(toConv, objectToSerialize, status, requestContainer);

		return objectToSerialize;
	}
	
	/**
	 * Ignores the passed objectToSerialize and has the superclass fill a new SCategoryBasicFile2
	 * instead; the casts below depend on it being that type.
	 */
	protected ISCategoryBasic2 createCategoryBasic(IAssetFacade2 facade, ISCategoryBasic2 objectToSerialize, IConverterRequestContainer requestContainer) throws BauhausException
	{
	   
		objectToSerialize = super.createCategoryBasic(facade, new SCategoryBasicFile2(), requestContainer);
		
		// The facade's content size becomes the category's length field.
		long length = facade.getContentSize();

		// Uses the version's modification date; it is set after the superclass call, so it
		// replaces any moddate set there.
		objectToSerialize.setModdate( facade.getVersionModificationDate() );

		((SCategoryBasicFile2)objectToSerialize).setLength(length);

        String mType = facade.getMimeType();
		
		((SCategoryBasicFile2)objectToSerialize).setMimetype(mType);
				
		return objectToSerialize;
	}
	
}
