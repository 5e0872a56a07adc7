/*
 * Takes, releases and queries per-node locks in a JCR session by writing, removing and reading a
 * single string property. lock and getOwner read and write the property on the same holder node.
 * isLocked and userOwnsAllLocks instead scan the whole subtree under a path. When a write fails,
 * the session is reset with refresh(false) so that the unsaved change is not persisted by a later
 * save. Repository errors in the query methods are logged and turned into null or false rather
 * than thrown.
 */
package com.adobe.drive.connector.adep.cqdam.core;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

import org.apache.jackrabbit.JcrConstants;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.api.LockManager;
import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.model.property.Lock;
import com.adobe.drive.model.property.LockToken;
import com.adobe.drive.model.property.User;

/**
 * Locks kept as a property holding the owner's user id on the asset's jcr:content (or on the node
 * itself when it has none), so that a lock outlives the session that took it.
 */
public class PropertyLockManagerImpl implements LockManager {

	static final Logger log = Logger.getLogger(PropertyLockManagerImpl.class);

	/**
	 * A node counts as locked when this property is present; its string value is the locking
	 * user's id.
	 */
	static final String LOCK_OWNER_PROPERTY = "lockOwner";

	final CqDamService cqDamService;

	public PropertyLockManagerImpl(CqDamService cqDamService) {
		this.cqDamService = cqDamService;
	}

	public void lock(String nodePath, Session session) throws InUseException, RemoteHandlerException {
		// getLock returns a lock whenever any owner is recorded, so a second lock call fails even
		// for the user who already holds the lock. For a missing node, getNode below throws, and
		// the caller gets a RemoteHandlerException.
		if (getLock(nodePath, session) != null) {
			throw new InUseException("Asset: " + nodePath + " is already locked.");
		}
		try {
			// The property is written on jcr:content when the node has that child, so /a.png takes
			// the lock on /a.png/jcr:content. save() then persists it.
			getLockHolder(session.getNode(nodePath)).setProperty(LOCK_OWNER_PROPERTY, session.getUserID());
			session.save();
		} catch (RepositoryException e) {
			log.error(e.getMessage(), e);
			// Drops the unsaved property change so that a later save on this session does not
			// write a half-taken lock.
			refresh(session);
			throw new RemoteHandlerException(e.getMessage());
		}
	}

	public void unlock(String nodePath, Session session) {
		try {
			// Does nothing for a missing node or a node without the property, so a second unlock
			// has no effect. The owner is not compared with the session user.
			if (session.itemExists(nodePath)) {
				final Node holder = getLockHolder(session.getNode(nodePath));
				if (holder.hasProperty(LOCK_OWNER_PROPERTY)) {
					holder.getProperty(LOCK_OWNER_PROPERTY).remove();
					session.save();
				}
			}
		} catch (RepositoryException e) {
			log.error(e.getMessage(), e);
			// The error is only logged; after the session is reset, the caller sees no failure.
			refresh(session);
		}
	}

	public Lock getLock(String nodePath, Session session) {
		try {
			final String owner = getOwner(session, nodePath);
			if (owner != null) {
				// The node path serves as the lock token. The last argument is true only when the
				// recorded owner equals the session's user id.
				return new Lock(new LockToken(nodePath), new User(owner), owner.equals(session.getUserID()));
			}
		} catch (RepositoryException e) {
			log.error(e.getMessage(), e);
		}
		// Reached for a missing node, an absent owner, or a repository error.
		return null;
	}

	public boolean isLocked(String nodePath, Session session) {
		try {
			// Searches the whole subtree rather than the lock holder alone. A lock on
			// /a/b/jcr:content makes isLocked("/a") true, because findOwner descends through /a,
			// /a/b and /a/b/jcr:content.
			return session.itemExists(nodePath) && findOwner(session.getNode(nodePath), null);
		} catch (RepositoryException e) {
			log.error(e.getMessage(), e);
		}
		return false;
	}

	/**
	 * True when no asset of the subtree is locked by another user.
	 */
	public boolean userOwnsAllLocks(String nodePath, Session session) {
		try {
			// A missing node counts as owning all locks, and a repository error gives false. For
			// user u, a subtree whose only lock belongs to u returns true, while any lock held by
			// another user returns false.
			return !session.itemExists(nodePath) || !findOwner(session.getNode(nodePath), session.getUserID());
		} catch (RepositoryException e) {
			log.error(e.getMessage(), e);
		}
		return false;
	}

	private String getOwner(Session session, String nodePath) throws RepositoryException {
		if (!session.itemExists(nodePath)) {
			return null;
		}
		final Node holder = getLockHolder(session.getNode(nodePath));
		// Reads only the holder node, not the subtree below it.
		return holder.hasProperty(LOCK_OWNER_PROPERTY) ? holder.getProperty(LOCK_OWNER_PROPERTY).getString() : null;
	}

	/**
	 * Whether the node or a node below it is locked by someone other than the given user (anyone
	 * when the user is null).
	 */
	private boolean findOwner(Node node, String exceptUser) throws RepositoryException {
		// Checks this node before its children, depth-first, and stops at the first match. The
		// cost grows with the size of the subtree until a lock is found.
		if (node.hasProperty(LOCK_OWNER_PROPERTY)) {
			final String owner = node.getProperty(LOCK_OWNER_PROPERTY).getString();
			if (exceptUser == null || !exceptUser.equals(owner)) {
				return true;
			}
		}
		final NodeIterator iter = node.getNodes();
		while (iter.hasNext()) {
			if (findOwner(iter.nextNode(), exceptUser)) {
				return true;
			}
		}
		return false;
	}

	private Node getLockHolder(Node node) throws RepositoryException {
		// lock, unlock and getOwner all use this, so they read and write the same node.
		return node.hasNode(JcrConstants.JCR_CONTENT) ? node.getNode(JcrConstants.JCR_CONTENT) : node;
	}

	private void refresh(Session session) {
		try {
			// false discards pending changes rather than keeping them. A failure here is only
			// logged.
			session.refresh(false);
		} catch (RepositoryException e) {
			log.error(e.getMessage(), e);
		}
	}
}
