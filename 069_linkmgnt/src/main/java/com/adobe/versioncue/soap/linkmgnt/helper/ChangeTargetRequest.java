package com.adobe.versioncue.soap.linkmgnt.helper;

import com.adobe.versioncue.controller.link.IChangeTargetRequest;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.internal.link.URILink;
import com.adobe.versioncue.model.link.ILink;

/**
 * Pairs a link with the asset it should point to next. Neither value is checked for null.
 */
public class ChangeTargetRequest implements IChangeTargetRequest
{

//	 ////////////////// Data Members //////////////////////
	/** The link. */
	private ILink link;

	/** The destination. */
	private IAsset destination;

//	 ////////////////// Constructors //////////////////////
	/**
	 * Constructor.
	 * @param link The link to be modified.
	 * @param destination The new destination of the link.
	 */
	public ChangeTargetRequest(ILink link, IAsset destination)
	{
		this.link = link;
		this.destination = destination;
	}

//	 ////////////////// IChangeTargetRequest Methods //////////////////////
	/**
	 * @see com.adobe.versioncue.controller.link.IChangeTargetRequest#getDestination()
	 */
	public IAsset getDestination()
	{
		return this.destination;
	}

	/**
	 * @see com.adobe.versioncue.controller.link.IChangeTargetRequest#getLink()
	 */
	public ILink getLink()
	{
		return this.link;
	}

	/**
	 * @see com.adobe.versioncue.controller.link.IChangeTargetRequest#postProcessURI(com.adobe.versioncue.core.utils.uri.URI)
	 */
	public URI postProcessURI(URI uri) throws ModelException
	{
		// If we have a file based link then replace only the path.
		if (this.link instanceof URILink)
		{
			// For a URILink the new URI is built from the link's stored URI, so only its path
			// changes.
			URI oldDest = URI.newInstance(((URILink) link).getUriInFile());

			// Preserve the file:// protocol.
			if (uri.isInternal())
			{
				// An internal URI contributes only its path. For example, a file URI keeps its
				// file scheme and gets the new path.
				return oldDest.replacePath(uri.getPath());
			} else
			{
				// Usr provided a new file.
				return uri;
			}
		} else
		{
			// Links that are not URILinks take the given URI unchanged.
			return uri;
		}
	}
}
