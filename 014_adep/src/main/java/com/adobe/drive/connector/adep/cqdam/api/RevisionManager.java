package com.adobe.drive.connector.adep.cqdam.api;

import java.util.Calendar;
import java.util.List;

import javax.jcr.RepositoryException;
import javax.jcr.Session;

/**
 * Manages the revisions of assets.
 */
public interface RevisionManager {
  /**
   * Creates a new revision using the specified name, label and comment.
   * <p>
   * Notice that label and comment are allowed to be the empty string.
   * 
   * @param absAssetPath the absolute asset path for which this revision is to be created
   * @param label the label of the revision
   * @param comment the comment/description of the revision
   * @return the created revision
   * @throws RepositoryException 
   */
  Revision createRevision(String absAssetPath, String label, String comment, Session session) throws RepositoryException;

  /**
   * Delete an existing Revision according to the asset path and version number given.
   * 
   * @param path the absolute path of the asset in the file system
   * @param versionNumber the number of the revision to be deleted.
   * @throws RepositoryException 
   */
  void deleteRevision(String path, int versionNumber, Session session) throws RepositoryException;

  /**
   * Restore the existing asset according to the revision specified by the given parameters.
   * 
   * @param path the absolute path of the asset in the file system
   * @param versionNumber the number of the referenced revision
   * @throws RepositoryException 
   */
  void restoreRevision(String path, int versionNumber, Session session) throws RepositoryException;

  /**
   * Internal-only method to create the initial revision (0.1)
   * 
   * @param origin
   * @throws RepositoryException 
   */
  void createInitialRevisions(String origin, Session session) throws RepositoryException;

  /**
   * Internal-only method to retrieve the current version number
   * 
   * @param origin
   */
  int getCurrentVersionNumber(String origin, Session session);
  
  /**
   * Gets the absolute path of the revision specified by the path of the asset and the version number.
   * 
   * @param origin absolute path of the asset for which a revision is to be obtained.
   * @param versionNumber the number of the revision to be retrieved.
   * @throws RepositoryException 
   */
  String getPath(String origin, int versionNumber, Session session) throws RepositoryException;

  /**
   * Gets the list of revisions for the asset at the specified path.
   * 
   * @param path the path of the asset for which revisions are to be obtained.
   * @param since the date of the oldest revision to be returned (null for any date)
   * @return the list of all the revisions for this asset
   * @throws RepositoryException 
   */
  List<Revision> getRevisions(String path, Calendar since, Session session) throws RepositoryException;

  /**
   * Gets the last revision comment for the asset at the specified path.
   * 
   * @param path the path of the asset for which the last revision comment is to be obtained.
   * @return the last revision comment.
   */
  String getLastRevisionComment(String path, Session session);

  /**
   * Call this method when the path has been modified outside of a Drive connection (for example a WebDAV request).
   * 
   * @param path the node path in the JCR store
   */
  void refresh(String path);
}
