package com.adobe.drive.connector.adep.cqdam.api;

import java.io.InputStream;

import javax.jcr.Node;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

/**
 * Repository operations on DAM assets and folders. Every call except getAsset(Node) takes the
 * caller's JCR session. Lookups return null for a missing asset instead of throwing. getAssetById
 * runs a traversal such as a query, so prefer the path lookup when the path is known. The create
 * and update overloads without doVersioning differ only in omitting that flag. Paths are not
 * uniform across methods. moveAsset's dstPath is the destination folder, not the new asset path.
 * copyAsset takes the full source path, the destination node path and the new name separately.
 * createFolder needs an existing parent plus a name, while createFolderPath takes the whole path.
 */
public interface AssetManager {
  /**
   * Gets the asset addressed by the path of the asset.
   * 
   * @param path the path to the asset to be addressed
   * @return the addressed asset or {@code null} if no such asset exists
   */
  Asset getAsset(String path, Session session);

  /**
   * Gets the asset addressed by the given asset node;
   * 
   * @param assetNode an existing asset node
   * @return the addressed asset or {@code null} if no such asset exists
   */
  Asset getAsset(Node assetNode);

  /**
   * Gets the asset addressed by the given identifier.
   * <p>
   * Calling this method will cause a traversal e.g. cause a query
   * 
   * @param id identifier of an asset node
   * @return the addressed asset or {@code null} if no such asset exists
   */
  Asset getAssetById(String id, Session session);

  /**
   * Creates an asset with specified asset name as child of the specified parent folder.
   * 
   * @param folderPath the path where this asset should be created
   * @param assetName the name of the asset
   * @param source the stream representing the data of the asset
   * @param mimeType the mime type of the asset
   * @param session A valid connected JCR Session
   * @return the created asset
   * @throws RepositoryException 
   */
  Asset createAsset(String folderPath, String assetName, InputStream source, String mimeType, Session session)
      throws RepositoryException;

  /**
   * Creates an asset with specified asset name as child of the specified parent folder.
   * 
   * @param folderPath the path where this asset should be created
   * @param assetName the name of the asset
   * @param source the stream representing the data of the asset
   * @param mimeType the mime type of the asset
   * @param session A valid connected JCR Session
   * @param doVersioning true if versioning should be done (if there is an original that should be versioned)
   * @return the created asset
   * @throws RepositoryException 
   */
  Asset createAsset(String folderPath, String assetName, InputStream source, String mimeType, Session session,
      boolean doVersioning) throws RepositoryException;

  /**
   * Updates an asset with specified asset name as child of the specified parent folder by adding a new original file, new
   * metadata and checking if new renditions have to be created.
   * 
   * @param folderPath the path where this asset should be created
   * @param assetName the name of the asset
   * @param source the stream representing the data of the asset
   * @param mimeType the mime type of the asset
   * @param session A valid connected JCR Session
   * @param doVersioning true if versioning should be done (if there is an original that should be versioned)
   * @return the created asset
   * @throws RepositoryException 
   */
  Asset updateAsset(String folderPath, String assetName, InputStream source, String mimeType, Session session,
      boolean doVersioning) throws RepositoryException;

  /**
   * Updates an asset with specified asset name as child of the specified parent folder by adding a new original file, new
   * metadata and checking if new renditions have to be created.
   * 
   * @param folderPath the path where this asset should be created
   * @param assetName the name of the asset
   * @param source the stream representing the data of the asset
   * @param mimeType the mime type of the asset
   * @param session A valid connected JCR Session
   * @return the created asset
   * @throws RepositoryException 
   */
  Asset updateAsset(String folderPath, String assetName, InputStream source, String mimeType, Session session)
      throws RepositoryException;

  /**
   * Deletes an asset addressed by the given asset path.
   * 
   * @param path the path of the asset to be deleted
   * @throws RepositoryException 
   */
  void deleteAsset(String path, Session session) throws RepositoryException;

  /**
   * Moves a given asset to a different location (parent folder).
   * 
   * @param srcPath the path of the assets to be moved
   * @param dstPath the path of the destination folder
   * @throws RepositoryException 
   */
  void moveAsset(String srcPath, String dstPath, Session session) throws RepositoryException;


  /**
   * Copies a given asset to a different location within the filesystem.
   * 
   * @param fullSrcPath the full path of the assets to be copied
   * @param dstNodePath the node path of the destination folder
   * @param newAssetName name of the new asset
   * @throws RepositoryException 
   */
  void copyAsset(String fullSrcPath, String dstNodePath, String newAssetName, Session session) throws RepositoryException;

  /**
   * Creates a new {@code Folder} instance identified by parent folder path and name as child of the given parent folder.
   * 
   * @param parentPath the path to the parent folder of the folder to be created
   * @param name the new name of the folder
   * @param session A valid connected JCR Session
   */
  void createFolder(String parentPath, String name, Session session) throws RepositoryException;

  /**
   * Creates a new {@code Folder} instance identified by its path.
   * 
   * @param path the full path of the folder to be created
   * @param session A valid connected JCR Session
   */
  void createFolderPath(String path, Session session) throws RepositoryException;
}
