package com.adobe.drive.connector.adep.cqdam.api;

import javax.jcr.RepositoryException;
import javax.jcr.Value;

/**
 * Sizes are in bytes. getAsset declares no RepositoryException, unlike the other getters.
 */
public interface Rendition {
  /**
   * Gets the mime type of the rendition.
   * 
   * @return the mime type of the rendition
   * @throws RepositoryException 
   */
  String getMimeType() throws RepositoryException;

  /**
   * Gets the name of the rendition.
   * 
   * @return the name of the rendition
   * @throws RepositoryException 
   */
  String getName() throws RepositoryException;

  /**
   * Gets the path of the rendition.
   * 
   * @return the path
   * @throws RepositoryException 
   */
  String getPath() throws RepositoryException;

  /**
   * Gets the size of the rendition in bytes.
   * 
   * @return the size of the rendition
   * @throws RepositoryException 
   */
  long getSize() throws RepositoryException;

  /**
   * Gets the (Binary) data of the rendition.
   * 
   * @return the value holding the (binary) data
   * @throws RepositoryException 
   */
  Value getData() throws RepositoryException;


  /**
   * Gets the asset this rendition belongs to.
   * 
   * @return the asset for the receiver rendition
   */
  Asset getAsset();
}
