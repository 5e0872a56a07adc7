/*
 * Keeps locks in an in-memory synchronized map from node path to the holder's user id, so locks
 * are visible only through this instance and never reach the repository. isLocked always answers
 * false and userOwnsAllLocks always answers true, whatever the map holds.
 */
package com.adobe.drive.connector.adep.cqdam.core;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.api.LockManager;
import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.model.property.Lock;
import com.adobe.drive.model.property.LockToken;
import com.adobe.drive.model.property.User;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.jcr.Session;

public class MockLockManagerImpl implements LockManager {

	static final Logger log = Logger.getLogger(MockLockManagerImpl.class);

	final Map<String, String> locks;
	final CqDamService cqDamService;

	public MockLockManagerImpl(final CqDamService cqDamService,
			final Session session) {
		this.cqDamService = cqDamService;
		this.locks = Collections
				.synchronizedMap(new HashMap<String, String>());
	}

	public void lock(final String nodePath, final Session session)
			throws InUseException, RemoteHandlerException {

		final String userID = session.getUserID();

		Lock lock;
		// Collections.synchronizedMap guards itself with this same monitor, so the check and the
		// put below happen atomically with respect to every other map access.
		synchronized (locks) {
			lock = getLock(nodePath, session);
			if (lock != null) {
				final String msg = "Asset: " + nodePath + " is already locked.";
				throw new InUseException(msg);
			}

			// Lock the node

			locks.put(nodePath, userID);
		}

		// let check if the lock was ours

		lock = getLock(nodePath, session);

		// Ownership is re-read from the map. A session whose user id is null stores a null holder,
		// which getLock then treats as no lock, so the dereference here depends on a non-null user
		// id.
		if (!lock.isLockOwnerCurrentUser()) {
			final String msg = "Asset: " + nodePath + " is already locked.";
			throw new InUseException(msg);
		}
	}

	public void unlock(final String nodePath, final Session session) {
		// Removes the entry no matter which user holds it.
		locks.remove(nodePath);
	}

	public Lock getLock(final String nodePath, final Session session) {
		Lock lock = null;
		final String lockContent = locks.get(nodePath);
		if (lockContent != null) {
			final String userID = session.getUserID();
			boolean isOwner = false;
			// A null user id is never treated as the owner; ownership is a plain string match
			// against the stored holder.
			if (userID != null && userID.equals(lockContent)) {
				isOwner = true;
			}
			// The User is built from the stored holder.
			lock = new Lock(new LockToken(lockContent), new User(
					lockContent), isOwner);
		}
		return lock;
	}

	public boolean userOwnsAllLocks(final String nodePath,
			final Session session) {
		return true;
	}

	public boolean isLocked(String nodePath, Session session) {
		return false;
	}
}
