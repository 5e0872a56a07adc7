/*
 * Pushes a new ThumbnailInfo when its element opens so that child rules can fill it, and pops it
 * at the close.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.restore.dataobjects.ThumbnailInfo;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * Rule for creating a ThumbnailInfo object 
 */
public class CreateThumbnailInfoRule extends Rule {

	public void begin(String namespace, String trash, Attributes attributes) throws Exception {
		digester.push(new ThumbnailInfo());
	}
	
	public void end(String namespace, String trash) throws Exception {
		// The popped object is dropped, so other rules must collect it before this element ends.
		digester.pop();
		super.end(namespace, trash);
	}

}
