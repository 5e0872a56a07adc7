package com.adobe.versioncue.soap.linkmgnt.version2.serialize;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.soap.asset.version2.serialize.SAsset2;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.ISoapConverter;
import com.adobe.versioncue.soap.base.converter.internal.SoapConverterVersion2;
import com.adobe.versioncue.soap.linkmgnt.helper.LinkContainer;

import java.util.Arrays;

/**
 * Turns a LinkContainer into an SAsset2 whose clinks list holds the container's links, converting
 * both the asset and the link array with the shared version 2 converter.
 */
public class LinkContainer2Converter implements ISoapConverter {

	public Object convert(Object toConv, IStatus result, IConverterRequestContainer converterRequestContainer)
			throws BauhausException {

		final LinkContainer linkContainer = (LinkContainer) toConv;

		final IAsset asset = linkContainer.getAsset();
		ISoapConverter converter = SoapConverterVersion2.getInstance();
		
		final SAsset2 sAsset = (SAsset2) converter.convert(asset, result, converterRequestContainer);
		
		final ILink[] links = linkContainer.getLinks();
		
		Object[] objs = (Object []) converter.convert(links, result, converterRequestContainer);
		
		// The converter returns a plain Object array, so its elements are copied into a typed
		// SLink2 array; an element of another type makes arraycopy throw ArrayStoreException.
		SLink2 [] sLinks = new SLink2 [objs.length];
		System.arraycopy(objs, 0, sLinks, 0, objs.length);
		
		// Arrays.asList gives a fixed-size list backed by sLinks.
		sAsset.setClinks(Arrays.asList(sLinks));
				
		return sAsset;
	}

}
