package com.adobe.versioncue.controller.link;

import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.link.ILink;

public interface IChangeTargetRequest
{

	ILink getLink() throws ModelException;

	IAsset getDestination() throws ModelException;

	/**
	 * Receives a URI already rewritten to the new target and returns the URI to use.
	 */
	URI postProcessURI(URI uriWithNewTarget) throws ModelException;
}
