/*
 * Collects the thumbnail data for one asset version and creates the thumbnails when the list
 * element closes. begin pushes an empty list, to which child rules add ThumbnailInfo objects. end
 * pops the list and creates one thumbnail per entry on the IAssetVersion left beneath it on the
 * stack.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.restore.dataobjects.ThumbnailInfo;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.ThumbnailFactory;
import com.adobe.versioncue.model.asset.ThumbnailTypeEnum;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * Rule for creating a list for ThumbnailInfo objects
 */
public class CreateThumbnailListRule extends Rule {

	public void begin(String namespace, String trash, Attributes attributes) throws Exception {
		ArrayList thumbnailObjsList = new ArrayList();
		digester.push(thumbnailObjsList);
	}
	
	public void end(String namespace, String trash) throws Exception {
		ArrayList list = (ArrayList) digester.pop();
		// peek rather than pop keeps the version on the stack for the rule that pushed it.
		IAssetVersion assetVersion = (IAssetVersion) digester.peek();
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			ThumbnailInfo thumbnailInfo = (ThumbnailInfo)iter.next();
			ThumbnailFactory.createThumbnail(null, assetVersion, ThumbnailTypeEnum.valueOf(thumbnailInfo.getType()), 
							thumbnailInfo.getWidth(), thumbnailInfo.getHeight(), thumbnailInfo.getFormat(), thumbnailInfo.getData());
		}
	}

}
