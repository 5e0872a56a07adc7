package com.adobe.drive.connector.adep.cqdam.core;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.api.Asset;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;

import java.io.InputStream;
import java.util.Calendar;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;
import javax.jcr.Session;
import javax.jcr.query.Query;
import javax.jcr.query.QueryManager;

/**
 * Abstract manager to have access to the associated CqDamService and some default methods available to all managers
 */
public class AbstractManager {
	/** the default logger */
	static final Logger log = Logger.getLogger(AbstractManager.class);

	/**
	 * the associated CqDamService
	 */
	private final CqDamService cqDamService;

	/**
	 * Constructor
	 * 
	 * @param cqDamService
	 *            The cqDamService
	 */
	public AbstractManager(CqDamService cqDamService) {
		this.cqDamService = cqDamService;
	}

	/**
	 * Check if a node is an asset. If the node is an asset, an Asset instance will be built to provide an helper to access
	 * to the asset.
	 * 
	 * @param node
	 *            the node to be returned as asset
	 * @return the asset or null if the node is not an asset
	 * @throws RepositoryException
	 *             if something goes wrong
	 */
	protected Asset buildAsset(final Node node) throws RepositoryException {
		// Version snapshots (nt:frozenNode) are accepted as well as live dam:Asset nodes. Any
		// other node type gives null rather than an exception.
		if (!node.isNodeType("dam:Asset") && !node.isNodeType("nt:frozenNode")) {
			log.debug("Not an asset: " + node.getPath());
			return null;
		} else {
			return new AssetImpl(node);
		}
	}

	/**
	 * Get the path of an asset
	 * 
	 * @param assetId
	 * @param session
	 */
	protected String getPathById(final String assetId, final Session session) throws RepositoryException {
		log.debug("getPathById " + assetId);
		try {
			final StringBuilder query = new StringBuilder();
			query.append("/jcr:root");
			// The search is limited to the DAM tree, so a node with this id anywhere else gives
			// null.
			query.append("/content/dam");
			// single quotes are doubled to keep the id inside the XPath string literal
			query.append("//*[@jcr:uuid='").append(assetId == null ? null : assetId.replace("'", "''")).append("']");
			log.info("query: " + query);
			final QueryManager queryManager = session.getWorkspace().getQueryManager();
			final Query q = queryManager.createQuery(query.toString(), Query.XPATH);
			final NodeIterator iter = q.execute().getNodes();
			// jcr:uuid is unique within a workspace, so only the first hit is read. No hit gives
			// null.
			if (iter.hasNext()) {
				return iter.nextNode().getPath();
			} else {
				return null;
			}
		} catch (final Exception e) {
			// Every failure, including a malformed query, is logged and rethrown, so it is not
			// mistaken for an id that is not found.
			log.error(e.getMessage(), e);
			throw new RepositoryException("Failed to look up the path of asset " + assetId, e);
		}
	}

	/**
	 * Create an asset
	 * 
	 * @param parent
	 * @param name
	 * @param is
	 * @param mimeType
	 * @param user
	 * @throws RepositoryException
	 */
	protected void createAsset(final Node parent, final String name, final InputStream is, final String mimeType, final String user)
	throws RepositoryException {
		Node asset, content, renditions, original;
		// Builds only the node skeleton, parents before children. updateAsset relies on these
		// exact names, writes the properties and binary, and throws PathNotFoundException if any
		// of these nodes is absent.
		asset = parent.addNode(name, "dam:Asset");
		content = asset.addNode("jcr:content", "dam:AssetContent");
		renditions = content.addNode("renditions", "nt:folder");
		content.addNode("metadata", "nt:unstructured");
		original = renditions.addNode("original", "nt:file");
		original.addNode("jcr:content", "nt:resource");
	}

	/**
	 * Update the asset
	 * 
	 * @param parent
	 * @param name
	 * @param is
	 * @param mimeType
	 * @param user
	 * @throws RepositoryException
	 */
	protected void updateAsset(final Node parent, final String name, final InputStream is, final String mimeType, final String user)
	throws RepositoryException {
		// One timestamp is shared so that all last-modified values written by a single update are
		// equal.
		final Calendar now = Calendar.getInstance();
		final Node asset = parent.getNode(name);
		final Node assetContent = asset.getNode("jcr:content");
		final Node metadata = assetContent.getNode("metadata");
		final Node renditions = assetContent.getNode("renditions");

		// Set the properties
		assetContent.setProperty("{http://www.jcp.org/jcr/1.0}lastModifiedBy", user);
		assetContent.setProperty("{http://www.jcp.org/jcr/1.0}lastModified", now);

		// set metadata
		metadata.setProperty("dc:format", mimeType);
		metadata.setProperty("jcr:lastModified", now);

		// rendition and data
		final Node original = renditions.getNode("original");
		final Node originalContent = original.getNode("jcr:content");
		originalContent.setProperty("jcr:mimeType", mimeType);
		// The stream is read here to build the binary value for the original rendition.
		originalContent.setProperty("jcr:data", originalContent.getSession().getValueFactory().createBinary(is));
		originalContent.setProperty("{http://www.jcp.org/jcr/1.0}lastModifiedBy", user);
		originalContent.setProperty("jcr:lastModified", now);

		// Remove non original rendition
		final NodeIterator iter = renditions.getNodes();
		while (iter.hasNext()) {
			final Node rendition = iter.nextNode();
			if (!"original".equals(rendition.getName())) {
				rendition.remove();
			}
		}
	}

	/**
	 * Save the session changes, logging and rethrowing a failure
	 * 
	 * @param session
	 * @throws RepositoryException
	 * @throws RemoteHandlerException
	 */
	protected void save(final Session session) throws RepositoryException, RemoteHandlerException {
		if (log.isLogging(Level.DEBUG)) {
			log.debug("save");
		}
		// The exception is rethrown after logging so that callers can still revert.
		try {
			session.save();
		} catch (final RepositoryException e) {
			log.error("Failed to save the asset changes", e);
			throw e;
		}
	}

	/**
	 * Revert the session changes
	 * 
	 * @param session
	 * @return true if the changes were reverted
	 */
	protected boolean revert(final Session session) {
		if (log.isLogging(Level.DEBUG)) {
			log.debug("revert");
		}
		try {
			// refresh(false) drops every unsaved change in the whole session, not only the changes
			// made by this manager. A failure is logged and reported as false instead of being
			// thrown.
			session.refresh(false);
			return true;
		} catch (final Exception e1) {
			AbstractManager.log.error("Failed to revert the asset changes", e1);
		}
		return false;
	}

	/**
	 * Return the associated cqDamService
	 */
	public CqDamService getCqDamService() {
		return cqDamService;
	}
}
