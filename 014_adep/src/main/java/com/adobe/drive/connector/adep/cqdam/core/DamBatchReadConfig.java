package com.adobe.drive.connector.adep.cqdam.core;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.helper.MimeTypeHelper;

import javax.jcr.NamespaceException;
import javax.jcr.RepositoryException;

import org.apache.commons.lang.StringUtils;
import org.apache.jackrabbit.spi.Path;
import org.apache.jackrabbit.spi.commons.conversion.PathResolver;
import org.apache.jackrabbit.spi2davex.BatchReadConfig;

/**
 * Sets the batch-read depth for assets and frozen nodes.
 */
public class DamBatchReadConfig implements BatchReadConfig {
	
	static final Logger log = Logger.getLogger(DamBatchReadConfig.class);

	/**
	 * The node name that holds the versioned data.
	 */
	private static final String ASSET_VERSION_NODE_NAME = "frozenNode";

	/**
	 * Batch read depth used for assets and revisions.
	 */
	private static final int ASSET_NODE_DEPTH = 5;

	public int getDepth(final Path path, final PathResolver resolver) throws NamespaceException {
		try {
			// Assets and frozen nodes are read 5 levels deep in one batch. Every other path, and
			// any error, gives depth 0.
			if (isAsset(path) || isARevision(path)) {
				return ASSET_NODE_DEPTH;
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return 0;
	}

	/**
	 * An asset is a node whose name has a known file extension.
	 */
	private boolean isAsset(final Path path) throws RepositoryException 
	{
		final String fileName = path.getName().getLocalName();
		// A name without a dot, or ending in a dot, yields "" and is never an asset.
		final String extension = StringUtils.substringAfterLast(fileName, ".");
		return !"".equals(extension) && MimeTypeHelper.containsExtension(extension);
	}

	/**
	 * A revision is a node holding the versioned data.
	 */
	private boolean isARevision(final Path path) {
		return ASSET_VERSION_NODE_NAME.equals(path.getName().getLocalName());
	}
}
