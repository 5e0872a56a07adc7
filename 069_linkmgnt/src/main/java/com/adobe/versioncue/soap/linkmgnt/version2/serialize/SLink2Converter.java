/*
 * Builds an SLink2 from a model ILink. The inherited converter fills the status part first, then
 * the id, flags, type and date are copied directly. The source and destination assets are
 * converted to SAsset2 only when the request's filter list names them, and are otherwise left
 * null, so linked assets are serialized only on request.
 */
package com.adobe.versioncue.soap.linkmgnt.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.soap.asset.version2.serialize.SAsset2;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.AbstractSoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion2;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2Converter;

public class SLink2Converter extends SSerializableStatus2Converter implements ISoapConverter {

	public Object convert(Object toConv, IStatus result, IConverterRequestContainer converterRequestContainer)
			throws BauhausException {
		
		// Starts from a fresh SLink2; the four-argument overload fills it in.
		return convert(toConv, new SLink2(), result, converterRequestContainer);
	}

	public Object convert(Object toConv, SLink2 objectToSerialize, IStatus result, IConverterRequestContainer converterRequestContainer)
			throws BauhausException {
		
		final ILink theModelObject = (ILink) toConv;

		super.convert(toConv, objectToSerialize, result, converterRequestContainer);

		objectToSerialize.setId(theModelObject.getGlobalID());
		// The source asset is tied to the incominglinks filter entry and the destination to
		// outgoinglinks.
		objectToSerialize.setLnksrc(convertAsset("incominglinks", theModelObject.getSource(), converterRequestContainer));
		objectToSerialize.setLnkdest(convertAsset("outgoinglinks", theModelObject.getDestination(), converterRequestContainer));
		objectToSerialize.setIsbroken(theModelObject.isBroken());
		objectToSerialize.setType(theModelObject.getType());
		objectToSerialize.setModdate(theModelObject.getModificationDate());
		objectToSerialize.setIsrel(theModelObject.isRelative());
		
		return objectToSerialize;
	}


	/**
	 * Returns null unless the filter list contains filterEntry; otherwise converts the asset with
	 * the version 2 converter, passing a null status.
	 */
	private SAsset2 convertAsset(String filterEntry, final IAsset source, IConverterRequestContainer converterRequestContainer) throws BauhausException {
		
		SAsset2 asset = null;

		if (converterRequestContainer.containsFilterList(filterEntry)) {
			
			AbstractSoapConverter converter = SoapConverterVersion2.getInstance();

			asset = (SAsset2) converter.convert(source, null, converterRequestContainer);
		}

		return asset;
	}

}
