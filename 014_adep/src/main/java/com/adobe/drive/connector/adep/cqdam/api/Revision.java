package com.adobe.drive.connector.adep.cqdam.api;

import java.util.Calendar;

import javax.jcr.RepositoryException;

/**
 * Describes one stored version of an asset. getPath is the path of the version's frozen node, not
 * of the asset. getId is the name in version storage, and getName is the version name of the
 * parent hierarchy node. Neither is the user-facing label. A revision can still be returned after
 * its version was deleted; isDeleted reports this.
 */
public interface Revision {

  /**
   * Returns the version path (i.e. the path to the jcr:frozenNode of this revision).
   * 
   * @return the version path.
   * @throws RepositoryException 
   */
  String getPath() throws RepositoryException;

  /**
   * Gets the revision label.
   * 
   * @return the revision label.
   * @throws RepositoryException 
   */
  String getLabel() throws RepositoryException;

  /**
   * Name of the version in the versionStorage (versionName's object)
   * 
   * @return the revision id.
   * @throws RepositoryException 
   */
  String getId() throws RepositoryException;

  /**
   * Get the revision name - the revision (version) name of the parent hierarchy node
   * 
   * @return revision name - the revision (version) name of the parent hierarchy node
   * @throws RepositoryException 
   */
  String getName() throws RepositoryException;

  /**
   * Gets the parent path of the revision.
   * 
   * @return the path
   * @throws RepositoryException 
   */
  String getParentPath() throws RepositoryException;

  /**
   * Get the title of the version - title property of the underline versioned node
   * 
   * @return title of the revision
   * @throws RepositoryException 
   */
  String getTitle() throws RepositoryException;

  /**
   * Get the revision description
   * 
   * @return the revision description
   * @throws RepositoryException 
   */
  String getDescription() throws RepositoryException;

  /**
   * Get the date when the revision was created
   * 
   * @return the creation date of the revision
   * @throws RepositoryException 
   */
  Calendar getCreated() throws RepositoryException;

  /**
   * Returns true if version(revision) was deleted
   * 
   * @return returns true if version(revision) was deleted
   * @throws RepositoryException 
   */
  public boolean isDeleted() throws RepositoryException;


  /**
   * Get the comment attached to this revision.
   * 
   * @throws RepositoryException 
   */
  String getComment() throws RepositoryException;
}
