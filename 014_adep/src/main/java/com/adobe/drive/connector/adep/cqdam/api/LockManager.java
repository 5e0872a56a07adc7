package com.adobe.drive.connector.adep.cqdam.api;

import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.model.property.Lock;

import javax.jcr.Session;

/**
 * Paths are repository item paths and calls use the caller's session. getLock reports only the
 * current user's lock, while isLocked counts any valid lock. So isLocked true with getLock null
 * means another user holds it.
 */
public interface LockManager {
  /**
   * Locks the item at the given path.
   */
  void lock(String origin, Session session) throws InUseException, RemoteHandlerException;

  /**
   * Releases the lock on the referenced item.
   */
  void unlock(String path, Session session);

  /**
   * Get the lock held by the current user on the given path if any.
   * 
   * @return the lock or null if there is no lock for the user on the given path.
   */
  Lock getLock(String path, Session session);

  /**
   * Check if there is any valid lock on the given path.
   * 
   * @return true if a valid lock exists for the given path
   * 
   */
  boolean isLocked(String path, Session session);

  /**
   * Check if there is any lock owned by someone else than current user in the hierarchy.
   * 
   * @return true if all locks are owned by the current user
   * 
   */
  boolean userOwnsAllLocks(String path, Session session);
}
