/*
 * Carries out the AssetManager asset and folder operations on a JCR Session that the caller
 * supplies, using the helpers inherited from AbstractManager. Lookups by node, path or id go
 * through buildAsset and turn any repository failure into a null result. Write operations change
 * the session and then call save. On a RepositoryException they log it, revert the pending session
 * changes and rethrow it. A RemoteHandlerException is logged and, except in createAsset, is not
 * passed on. Create and update both end by reading the asset back from the session at its path.
 */
package com.adobe.drive.connector.adep.cqdam.core;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.api.Asset;
import com.adobe.drive.connector.adep.cqdam.api.AssetManager;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.day.cq.commons.jcr.JcrUtil;

import java.io.InputStream;

import javax.jcr.Node;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

public class AssetManagerImpl extends AbstractManager implements AssetManager {
	/** the default logger */
	static final Logger log = Logger.getLogger(AssetManagerImpl.class);

	/**
	 * Constructor
	 * 
	 * @param cqDamService
	 *            - The associated CqDamService
	 */
	public AssetManagerImpl(final CqDamService cqDamService) {
		super(cqDamService);
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.AssetManager#getAsset(javax.jcr.Node)
	 */
	@Override
	public Asset getAsset(final Node node) {
		try {
			// A null node gives null, and a repository error from buildAsset is logged only at
			// debug level and also gives null.
			if (node == null) {
				return null;
			}
			return buildAsset(node);
		} catch (final RepositoryException e) {
			if (log.isLogging(Level.DEBUG)) {
				log.debug(e.getMessage());
			}
		}
		return null;
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.AssetManager#getAsset(java.lang.String, javax.jcr.Session)
	 */
	@Override
	public Asset getAsset(final String nodePath, final Session session) {
		try {
			if (nodePath == null) {
				return null;
			}
			// A missing path makes session.getNode throw PathNotFoundException, which is caught
			// below, so an absent node gives null.
			return getAsset(session.getNode(nodePath));
		} catch (final RepositoryException e) {
			if (log.isLogging(Level.DEBUG)) {
				log.debug(e.getMessage());
			}
		}
		return null;
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.AssetManager#getAssetById(java.lang.String, javax.jcr.Session)
	 */
	@Override
	public Asset getAssetById(final String assetId, final Session session) {
		if (log.isLogging(Level.DEBUG)) {
			log.debug("getAssetById " + assetId);
		}
		try {
			// Any exception from the id query or the node lookup is logged at error level and
			// gives null, the same result as an id with no match.
			final String assetPath = getPathById(assetId, session);
			return assetPath != null ? buildAsset(session.getNode(assetPath)) : null;
		} catch (final Exception e) {
			log.error(e.getMessage(), e);
		}
		return null;
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.AssetManager#createAsset(java.lang.String, java.lang.String, java.io.InputStream, java.lang.String,
	 *      javax.jcr.Session, boolean)
	 */
	@Override
	public Asset createAsset(final String parentNodePath, final String name, final InputStream is, final String mimeType, final Session session,
			final boolean save) throws RepositoryException {
		// For example, parent /content/dam/photos and name a.jpg give /content/dam/photos/a.jpg,
		// the path the asset is built at and read back from.
		final String nodePath = parentNodePath + "/" + name;
		if (log.isLogging(Level.DEBUG)) {
			log.debug("createAsset " + nodePath);
		}
		try {
			// ensure parent path exists
			if (!session.itemExists(parentNodePath)) {
				log.debug("ensure parent path exists: " + parentNodePath);
				// Missing folders are created through JcrUtil.createPath as sling:OrderedFolder
				// and saved at once, whatever the save flag says, so a later revert on failure
				// does not remove them.
				JcrUtil.createPath(parentNodePath, "sling:OrderedFolder", session);
				save(session);
			}
			// An existing node at the target path is removed first, so createAsset replaces an
			// asset with the same name instead of failing on it.
			if (session.itemExists(nodePath)) {
				session.removeItem(nodePath);
			}
			final Node parentNode = session.getNode(parentNodePath);

			final String user = session.getUserID();

			if (parentNode != null) {
				// The inherited createAsset only builds the empty node tree, and updateAsset then
				// writes the properties and the binary into it, so both calls are needed and in
				// this order.
				createAsset(parentNode, name, is, mimeType, user);
				updateAsset(parentNode, name, is, mimeType, user);
				// With save false the changes stay pending in the session for the caller to save,
				// and the getAsset call below still sees them through the same session.
				if (save) {
					save(session);
				}
			}
		} catch (final RepositoryException e) {
			log.error(e.getMessage(), e);
			revert(session);
			throw e;
		} catch (final RemoteHandlerException e) {
			log.error(e.getMessage(), e);
			revert(session);
			// Here a RemoteHandlerException is reverted and wrapped in a RepositoryException,
			// unlike in the other write methods.
			throw new RepositoryException(e.getMessage(), e);
		}
		return getAsset(nodePath, session);
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.AssetManager#createAsset(java.lang.String, java.lang.String, java.io.InputStream, java.lang.String,
	 *      javax.jcr.Session)
	 */
	@Override
	public Asset createAsset(final String parentNodePath, final String name, final InputStream is, final String mimeType, final Session session)
	throws RepositoryException {
		return createAsset(parentNodePath, name, is, mimeType, session, true);
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.AssetManager#updateAsset(java.lang.String, java.lang.String, java.io.InputStream, java.lang.String,
	 *      javax.jcr.Session, boolean)
	 */
	@Override
	public Asset updateAsset(final String parentNodePath, final String name, final InputStream is, final String mimeType, final Session session,
			final boolean save) throws RepositoryException {
		final String nodePath = parentNodePath + "/" + name;
		if (log.isLogging(Level.DEBUG)) {
			log.debug("updateAsset " + nodePath);
		}
		try {
			final Node parentNode = session.getNode(parentNodePath);
			final String user = session.getUserID();
			if (parentNode != null) {
				// Expects the node tree that createAsset builds; a missing jcr:content, metadata,
				// renditions or original node makes getNode throw, and the session is then
				// reverted.
				updateAsset(parentNode, name, is, mimeType, user);
				if (save) {
					save(session);
				}
			}
		} catch (final RepositoryException e) {
			log.error(e.getMessage(), e);
			revert(session);
			throw e;
		} catch (final RemoteHandlerException e) {
			// A RemoteHandlerException is only logged, and the method still returns the asset as
			// the session currently sees it.
			log.error(e.getMessage(), e);
		}
		return getAsset(nodePath, session);
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.AssetManager#updateAsset(java.lang.String, java.lang.String, java.io.InputStream, java.lang.String,
	 *      javax.jcr.Session)
	 */
	@Override
	public Asset updateAsset(final String parentPath, final String name, final InputStream is, final String mimeType, final Session session)
	throws RepositoryException {
		return updateAsset(parentPath, name, is, mimeType, session, true);
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.AssetManager#deleteAsset(java.lang.String, javax.jcr.Session)
	 */
	@Override
	public synchronized void deleteAsset(final String assetPath, final Session session) throws RepositoryException {
		// The method is synchronized on this manager, so deletes through one instance run one at a
		// time, and the revert below leaves only this removal for save to persist.
		if (log.isLogging(Level.DEBUG)) {
			log.debug("deleteAsset " + assetPath);
		}
		try {
			// discard pending session changes before deleting
			revert(session);

			// Deleting a path that does not exist does nothing and saves nothing.
			if (session.itemExists(assetPath)) {
				session.removeItem(assetPath);
				save(session);
			}
		} catch (final RepositoryException e) {
			log.error(e.getMessage(), e);
			revert(session);
			throw e;
		} catch (final RemoteHandlerException e) {
			log.error(e.getMessage(), e);
		}
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.AssetManager#moveAsset(java.lang.String, java.lang.String, javax.jcr.Session)
	 */
	@Override
	public void moveAsset(final String srcPath, final String dstPath, final Session session) throws RepositoryException {
		if (log.isLogging(Level.DEBUG)) {
			log.debug("moveAsset " + srcPath + " to " + dstPath);
		}
		try {
			// An item already at dstPath is removed so the move overwrites it; if the move or save
			// fails, revert discards the unsaved removal and move.
			if (session.itemExists(dstPath)) {
				session.removeItem(dstPath);
			}
			session.move(srcPath, dstPath);
			save(session);
		} catch (final RepositoryException e) {
			log.error(e.getMessage(), e);
			revert(session);
			throw e;
		} catch (final RemoteHandlerException e) {
			log.error(e.getMessage(), e);
		}
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.AssetManager#copyAsset(java.lang.String, java.lang.String, java.lang.String, javax.jcr.Session)
	 */
	@Override
	public void copyAsset(final String srcNodePath, final String dstParentNodePath, final String dstName, final Session session)
	throws RepositoryException {
		try {
			final Node srcNode = session.getNode(srcNodePath);
			final Node dstNode = session.getNode(dstParentNodePath);
			// An existing child named dstName is removed so the copy replaces it; JcrUtil.copy
			// then copies the source node under dstNode with that name.
			if (dstNode.hasNode(dstName)) {
				dstNode.getNode(dstName).remove();
			}
			JcrUtil.copy(srcNode, dstNode, dstName);
			save(session);
		} catch (final RemoteHandlerException e) {
			log.error(e.getMessage(), e);
		} catch (final RepositoryException e) {
			log.error(e.getMessage(), e);
			revert(session);
			throw e;
		}
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.AssetManager#createFolder (java.lang.String, java.lang.String, javax.jcr.Session)
	 */
	@Override
	public void createFolder(final String parentNodePath, final String name, final Session session) throws RepositoryException {
		try {
			final Node parent = session.getNode(parentNodePath);
			// The folder is saved right away; if the name cannot be added, the RepositoryException
			// reverts the session and reaches the caller.
			parent.addNode(name, "sling:OrderedFolder");
			save(session);
		} catch (final RemoteHandlerException e) {
			log.error(e.getMessage(), e);
		} catch (final RepositoryException e) {
			log.error(e.getMessage(), e);
			revert(session);
			throw e;
		}
	}

	/**
	 * @see com.adobe.drive.connector.adep.cqdam.api.AssetManager#createFolderPath (java.lang.string, javax.jcr.Session)
	 */
	@Override
	public void createFolderPath(final String nodePath, final Session session) throws RepositoryException {
		try {
			// ensure the path exists
			if (!session.itemExists(nodePath)) {
				log.debug("ensure parent path exists: " + nodePath);
				JcrUtil.createPath(nodePath, "sling:OrderedFolder", session);
				save(session);
			}
		} catch (final RemoteHandlerException e) {
			log.error(e.getMessage(), e);
		} catch (final RepositoryException e) {
			log.error(e.getMessage(), e);
			revert(session);
			throw e;
		}
	}
}
