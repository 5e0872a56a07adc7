/*
 * Wraps a rendition node and its owning asset, and reads each value from the node or its
 * jcr:content child on every call. Nothing is cached, so results reflect the repository at call
 * time, and lookup failures surface as RepositoryException.
 */
package com.adobe.drive.connector.adep.cqdam.core;

import javax.jcr.Node;
import javax.jcr.RepositoryException;
import javax.jcr.Value;

import org.apache.jackrabbit.JcrConstants;

import com.adobe.drive.connector.adep.cqdam.api.Asset;
import com.adobe.drive.connector.adep.cqdam.api.Rendition;

/**
 * A rendition of an asset: an nt:file node under the asset's renditions node.
 */
public class RenditionImpl implements Rendition {

	private final Node node;
	private final Asset asset;

	public RenditionImpl(Node node, Asset asset) {
		this.node = node;
		this.asset = asset;
	}

	public String getMimeType() throws RepositoryException {
		final Node content = node.getNode(JcrConstants.JCR_CONTENT);
		// Returns null when jcr:content has no jcr:mimeType. A missing jcr:content makes getNode
		// throw PathNotFoundException.
		return content.hasProperty(JcrConstants.JCR_MIMETYPE) ? content.getProperty(JcrConstants.JCR_MIMETYPE).getString() : null;
	}

	public String getName() throws RepositoryException {
		return node.getName();
	}

	public String getPath() throws RepositoryException {
		return node.getPath();
	}

	public long getSize() throws RepositoryException {
		// Length in bytes of the jcr:data binary, read from the property without opening its
		// stream.
		return node.getNode(JcrConstants.JCR_CONTENT).getProperty(JcrConstants.JCR_DATA).getLength();
	}

	public Value getData() throws RepositoryException {
		return node.getNode(JcrConstants.JCR_CONTENT).getProperty(JcrConstants.JCR_DATA).getValue();
	}

	public Asset getAsset() {
		// Returns the asset given at construction, not one looked up from the node.
		return asset;
	}
}
