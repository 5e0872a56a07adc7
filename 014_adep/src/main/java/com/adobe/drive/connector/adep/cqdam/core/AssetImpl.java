/*
 * Wraps one JCR asset node and reads its path, dates, users, metadata properties, renditions and
 * XMP from fixed child paths under its jcr:content node. Path, name, dates, users, rendition names
 * and rendition objects are read from the node on first request and kept in fields, so later
 * changes to the node are not seen by the same instance once loaded. Metadata properties and XMP
 * are read fresh from the metadata node on every call, and the XMP is built from it by
 * SimpleXmpToJcrMetadataBuilder. Rendition objects are created by getRendition and receive this
 * asset as their owner.
 */
package com.adobe.drive.connector.adep.cqdam.core;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.api.Asset;
import com.adobe.drive.connector.adep.cqdam.api.Rendition;
import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;
import com.adobe.xmp.options.SerializeOptions;
import com.day.cq.dam.commons.metadata.SimpleXmpToJcrMetadataBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.PathNotFoundException;
import javax.jcr.Property;
import javax.jcr.PropertyIterator;
import javax.jcr.RepositoryException;
import javax.jcr.Value;

/**
 * Default asset implementation
 */
public class AssetImpl implements Asset {
	static final Logger log = Logger.getLogger(AssetImpl.class);

	/** relative paths below the asset node */
	private static final String RENDITION_NODE = "{http://www.jcp.org/jcr/1.0}content/renditions";
	private static final String METADATA_NODE = "{http://www.jcp.org/jcr/1.0}content/metadata";
	private static final String LASTMODIFIED_PROPERTY = "{http://www.jcp.org/jcr/1.0}content/{http://www.jcp.org/jcr/1.0}lastModified";
	/**
	 * getLastModifier resolves this relative to the original rendition node, not the asset node,
	 * so it reaches renditions/original/jcr:content/jcr:lastModifiedBy, the property the inherited
	 * updateAsset writes.
	 */
	private static final String LASTMODIFIER_PROPERTY = "{http://www.jcp.org/jcr/1.0}content/{http://www.jcp.org/jcr/1.0}lastModifiedBy";

	/** the JCR node behind this asset */
	private final Node node;

	/** renditions and renditionsNames are lazy loadings */
	private final List<String> renditionNames = new ArrayList();
	/**
	 * Keyed by rendition node name; getRendition fills it and nothing clears it, so each name maps
	 * to one RenditionImpl for the life of this asset.
	 */
	private final Map<String, Rendition> renditions = new HashMap();

	/** the xmp to jcr metadata builder */
	private SimpleXmpToJcrMetadataBuilder xmpToJcrBuilder;

	/** the asset canonical path */
	private String path;
	
	/** the asset jcr node name */
	private String name;

	/** the asset creation date */
	private long creationDate;

	/** the asset last modification date */
	private long modificationDate;

	/** the creator login credential */
	private String creator;

	/** the last modifier login credential */
	private String lastModifier;

	/**
	 * Constructor
	 * 
	 * @param node
	 */
	public AssetImpl(final Node node) {
		// A null node is rejected here so that every later accessor can use node without a null
		// check.
		if (null == node) {
			throw new IllegalArgumentException("Node must not be null");
		}
		this.node = node;
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.Asset#getPath()
	 */
	@Override
	public String getPath() throws RepositoryException {
		// The path is cached after the first read, so this instance keeps reporting the old path
		// if the node is later moved.
		if (path == null) {
			path = node.getPath();
		}
		return path;
	}
	
	@Override
	public String getName() throws RepositoryException {
		if (name == null) {
			name = node.getName();
		}
		return name;
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.Asset#getCreationDate()
	 */
	@Override
	public long getCreationDate() throws RepositoryException {
		// Zero doubles as the not-loaded marker, so when jcr:created is missing the warning is
		// logged and the repository is queried again on each call, still returning 0.
		if (creationDate == 0) {
			try {
				// getLong on a date property gives its epoch milliseconds through JCR value
				// conversion.
				creationDate = node.getProperty("{http://www.jcp.org/jcr/1.0}created").getLong();
			} catch (final PathNotFoundException e) {
				log.warn("Property: {http://www.jcp.org/jcr/1.0}created not set for asset: " + getPath());
			}
		}
		return creationDate;
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.Asset#getModificationDate()
	 */
	@Override
	public long getModificationDate() throws RepositoryException {
		// As with the creation date, a missing property leaves 0, which is retried and logged
		// again on every call.
		if (modificationDate == 0) {
			try {
				modificationDate = node.getProperty(LASTMODIFIED_PROPERTY).getLong();
			} catch (final PathNotFoundException e) {
				log.warn("Property: " + LASTMODIFIED_PROPERTY + " not set for asset: " + getPath());
			}
		}
		return modificationDate;
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.Asset#getCreator()
	 */
	@Override
	public String getCreator() throws RepositoryException {
		if (creator == null) {
			// Unlike the date getters, a missing jcr:createdBy is not caught, so its
			// PathNotFoundException reaches the caller.
			creator = node.getProperty("{http://www.jcp.org/jcr/1.0}createdBy").getString();
		}
		return creator;
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.Asset#getLastModifier()
	 */
	@Override
	public String getLastModifier() throws RepositoryException {
		if (lastModifier == null) {
			try {
				// A missing renditions or original node also raises PathNotFoundException and is
				// caught below, leaving lastModifier null so the next call tries again.
				final Node original = getRenditionsNode().getNode("original");
				lastModifier = original.getProperty(LASTMODIFIER_PROPERTY).getString();
			} catch (final PathNotFoundException e) {
				log.warn("Property: " + LASTMODIFIER_PROPERTY + " not set for asset: " + getPath());
			}
		}
		return lastModifier;
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.Asset#getMimeType()
	 */
	@Override
	public String getMimeType() throws RepositoryException {
		// Mime type, size and data all come from the rendition that getRendition returns for the
		// name original.
		final Rendition original = getOriginal();
		return (original != null) ? original.getMimeType() : null;
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.Asset#getSize()
	 */
	@Override
	public long getSize() throws RepositoryException {
		final Rendition original = getOriginal();
		return (original != null) ? original.getSize() : 0;
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.Asset#getData()
	 */
	@Override
	public Value getData() throws RepositoryException {
		final Rendition original = getOriginal();
		return (null != original) ? original.getData() : null;
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.Asset#hasProperties()
	 */
	@Override
	public boolean hasProperties() throws RepositoryException {
		// Metadata lookups are not cached: each call resolves jcr:content/metadata again, and
		// getNode throws PathNotFoundException if that node is absent.
		return getMetadataNode().hasProperties();
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.Asset#getPropertyNames()
	 */
	@Override
	public Collection<String> getPropertyNames() throws RepositoryException {
		final List<String> propertyNames = new ArrayList();
		PropertyIterator iter;

		iter = getMetadataNode().getProperties();
		while (iter.hasNext()) {
			propertyNames.add(iter.nextProperty().getName());
		}
		return propertyNames;
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.Asset#getProperty(java.lang.String)
	 */
	@Override
	public Property getProperty(final String name) throws RepositoryException {
		final Node metadata = getMetadataNode();
		// A property the metadata node lacks gives null here rather than an exception.
		return metadata.hasProperty(name) ? metadata.getProperty(name) : null;
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.Asset#hasRenditions()
	 */
	@Override
	public boolean hasRenditions() throws RepositoryException {
		return getRenditionsNode().hasNodes();
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.Asset#getRenditionNames()
	 */
	@Override
	public Collection<String> getRenditionNames() throws RepositoryException {
		// An empty list means not loaded, so an asset without renditions reads the renditions node
		// again on every call; once filled, the list is not refreshed.
		if (renditionNames.isEmpty()) {
			final NodeIterator nodes = getRenditionsNode().getNodes();
			while (nodes.hasNext()) {
				renditionNames.add(nodes.nextNode().getName());
			}
		}
		return renditionNames;
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.Asset#getRendition(java.lang.String)
	 */
	@Override
	public Rendition getRendition(final String name) throws RepositoryException {
		Rendition rendition = renditions.get(name);
		if (rendition == null) {
			// getNode throws PathNotFoundException for an unknown name, so nothing is cached for
			// it and the exception reaches the caller.
			final Node renditionNode = getRenditionsNode().getNode(name);
			rendition = new RenditionImpl(renditionNode, this);
			renditions.put(name, rendition);
		}
		return rendition;
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.Asset#getOriginal()
	 */
	@Override
	public Rendition getOriginal() throws RepositoryException {
		return getRendition("original");
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.Asset#getXMP()
	 */
	@Override
	public String getXMP() throws RepositoryException {
		try {
			// Serializes with default SerializeOptions; an XMPException is logged and null is
			// returned instead.
			return XMPMetaFactory.serializeToString(getXMPMeta(), new SerializeOptions());
		} catch (final XMPException e) {
			log.error(e.getMessage(), e);
		}

		return null;
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.Asset#getXMPMeta()
	 */
	@Override
	public XMPMeta getXMPMeta() throws RepositoryException {
		try {
			// Builds a new XMPMeta from the current metadata properties on each call; a conversion
			// failure is logged and gives null.
			return getXMPBuilder().getXmpFromJcr(getMetadataNode());
		} catch (final XMPException e) {
			log.error(e.getMessage(), e);
		}

		return null;
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.Asset#getNode()
	 */
	@Override
	public Node getNode() {
		return node;
	}

	/**
	 * Return the renditions node
	 * 
	 * @throws RepositoryException
	 */
	private Node getRenditionsNode() throws RepositoryException {
		return node.getNode(RENDITION_NODE);
	}

	/**
	 * Return the metadata node
	 * 
	 * @throws RepositoryException
	 */
	private Node getMetadataNode() throws RepositoryException {
		return node.getNode(METADATA_NODE);
	}

	/**
	 * Return the xmp to jcr metadata builder
	 */
	private SimpleXmpToJcrMetadataBuilder getXMPBuilder() {
		// The builder is created on the first XMP request and reused after that.
		if (xmpToJcrBuilder == null) {
			xmpToJcrBuilder = new SimpleXmpToJcrMetadataBuilder();
		}
		return xmpToJcrBuilder;
	}
}
