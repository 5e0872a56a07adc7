/*
 * Places and inspects JCR locks on repository nodes through the session workspace's lock manager,
 * turning JCR failures into connector exceptions or into logged defaults. lock adds mix:lockable
 * and saves before locking. isLocked reports a node as locked when it, or any descendant, holds a
 * lock. unlock, isLocked and getLock log errors and return quietly instead of throwing.
 */
package com.adobe.drive.connector.adep.cqdam.core;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.api.LockManager;
import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.model.property.Lock;
import com.adobe.drive.model.property.LockToken;
import com.adobe.drive.model.property.User;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;
import javax.jcr.Session;
import javax.jcr.lock.LockException;

public class LockManagerImpl implements LockManager {

	static final Logger log = Logger.getLogger(LockManagerImpl.class);

	final CqDamService cqDamService;

	public LockManagerImpl(CqDamService cqDamService) {
		this.cqDamService = cqDamService;
	}

	public void lock(String nodePath, Session session) throws InUseException,
			RemoteHandlerException {

		try {
			final javax.jcr.lock.LockManager jcrLockManager = session
					.getWorkspace().getLockManager();

			// Make the node lockable
			final Node node = session.getNode(nodePath);
			node.addMixin("mix:lockable");
			// The mixin must be saved before locking, because JCR locks only persisted lockable
			// nodes; a node with pending changes cannot be locked.
			save(session);

			// Lock the node, session scoped and without timeout
			jcrLockManager.lock(node.getPath(),
					false, // isDeep
					true, // isSessionScope
					Long.MAX_VALUE, // timeoutHint
					null); // ownerInfo
		} catch (LockException e) {
			// LockException is a RepositoryException subclass, so this catch must come first; it
			// maps an existing lock to InUseException.
			log.error(e.getMessage(), e);
			throw new InUseException("Asset: " + nodePath
					+ " is already locked.");
		} catch (RepositoryException e) {
			log.error(e.getMessage(), e);
			// Other failures discard unsaved changes, such as the mixin added above when the save
			// failed. The revert result is not checked.
			revert(session);
			throw new RemoteHandlerException(e.getMessage());
		}
	}

	public void unlock(String nodePath, Session session) {
		try {
			final javax.jcr.lock.LockManager jcrLockManager = session
					.getWorkspace().getLockManager();
			// Only an existing, locked node is unlocked. Failures such as this session not holding
			// the lock are logged, not thrown.
			if (session.itemExists(nodePath) && jcrLockManager.isLocked(nodePath)) {
				jcrLockManager.unlock(nodePath);
			}
		} catch (RepositoryException e) {
			log.error(e.getMessage(), e);
		}
	}


	public boolean isLocked(String nodePath, Session session) {
		try {
			// A missing path counts as unlocked.
			if (!session.itemExists(nodePath)) {
				return false;
			}
			
			final Node node = session.getNode(nodePath);
			final javax.jcr.lock.LockManager jcrLockManager = session.getWorkspace().getLockManager();
			
			return isLocked(node, jcrLockManager);
		} catch (RepositoryException e) {
			log.error(e.getMessage(), e);
		}
		return false;
	}

	/**
	 * Always reports that the current user owns the locks of the asset and
	 * all its sub-assets.
	 */
	public boolean userOwnsAllLocks(String nodePath, Session session) {
		return true;
	}

	// -------------------------------------------------- more utility
	// methodes

	private void save(final Session session) throws RepositoryException, RemoteHandlerException {
		
		if (log.isLogging(Level.DEBUG)) {
			log.debug("save");
		}

		try {
			session.save();
		} catch (RepositoryException e) {
			log.error("Failed to save the asset changes", e);
			throw e;
		}
	}
	
	private boolean revert(final Session session) {
		
		if (log.isLogging(Level.DEBUG)) {
			log.debug("revert");
		}

		try {
			// refresh(false) throws away every pending change in the session, not only those made
			// by lock.
			session.refresh(false);
		} catch (Exception e) {
			log.error("Failed to revert the asset changes", e);
			return false;
		}
		return true;
	}
	
	/**
	 * Does the asset - at the node level - and all its sub-assets (if folder)
	 * is locked for the given jcrLockManager / JCR session ?...
	 */
	private boolean isLocked(final Node node,
			final javax.jcr.lock.LockManager jcrLockManager)
			throws RepositoryException {

		// If the node is locked for the given jcrLockManager / JCR session ? ...
		if (node.isNodeType("mix:lockable") && jcrLockManager.isLocked(node.getPath())) {
			return true;
		}
		
		// A leaf that is not itself locked ends the search for this branch.
		if (!node.hasNodes()) {
			return false;
		}
		
		// Check if the subnodes are locked (Folder usecase)
		final NodeIterator iter = node.getNodes();
		// Depth-first search that stops at the first locked descendant; otherwise it walks the
		// whole subtree.
		while (iter.hasNext()) {
			if (isLocked(iter.nextNode(), jcrLockManager)) {
				return true;
			}
		}
		return false;
	}

	public Lock getLock(String nodePath, Session session) {
		
		Lock lock = null;
		try {
			final javax.jcr.lock.LockManager jcrLockManager = session.getWorkspace().getLockManager();
			// Returns null when the node is missing, is unlocked, or an error occurs.
			if (session.itemExists(nodePath) && jcrLockManager.isLocked(nodePath)) {
				final javax.jcr.lock.Lock jcrLock = jcrLockManager.getLock(nodePath);
				// The token is built from the node path rather than the JCR lock token. The last
				// flag tells whether this session holds the lock.
				lock = new Lock(
								new LockToken(nodePath), 
								new User(jcrLock.getLockOwner()),
								jcrLock.isLockOwningSession());
			}
		} catch (RepositoryException e) {
			log.error(e.getMessage(), e);				
		}
		return lock;
	}	


}
