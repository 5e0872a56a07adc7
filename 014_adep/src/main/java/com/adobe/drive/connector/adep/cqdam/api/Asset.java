package com.adobe.drive.connector.adep.cqdam.api;

import com.adobe.xmp.XMPMeta;

import java.util.Collection;

import javax.jcr.Node;
import javax.jcr.Property;
import javax.jcr.RepositoryException;
import javax.jcr.Value;

/**
 * The {@code Asset} is the interface representing an asset from the remote repository;
 * 
 */
public interface Asset {
  /**
   * Gets the path of the asset node.
   * 
   * @return the absolute path of the asset node
   */
  String getPath() throws RepositoryException;

  /**
   * Gets the name of the asset.
   * 
   * @return the name of the asset
   */
  String getName() throws RepositoryException;

  /**
   * Gets the creation date of the asset in milliseconds
   * 
   * @return the creation date
   */
  long getCreationDate() throws RepositoryException;

  /**
   * Gets the last modification date of the asset in milliseconds.
   * 
   * @return the last modification date
   */
  long getModificationDate() throws RepositoryException;

  /**
   * Gets the name of the creator of this asset.
   * 
   * @return the name of the creator
   */
  String getCreator() throws RepositoryException;

  /**
   * Gets the name of the last modifier of this asset.
   * 
   * @return the name of the last modifier
   */
  String getLastModifier() throws RepositoryException;

  /**
   * Gets the mime type of the asset.
   * 
   * @return the mime type
   */
  String getMimeType() throws RepositoryException;

  /**
   * Gets the size of the asset in bytes.
   * 
   * @return the size of the asset
   */
  long getSize() throws RepositoryException;

  /**
   * Gets the (Binary) data of the asset.
   * <p>
   * Note: To be sure the underline session stays alive until you have finished
   * working with the data, you should keep a reference to the session
   * in the scope in which you do get the value;
   * 
   * <pre>
   * 
   * Asset asset = lookedUpAsset();
   * {
   *   Value data = asset.getData();
   *   InputStream stream = ((Binary)data).getStream();
   * }
   * doSomethingWithStream(stream);
   * 
   * </pre>
   * 
   * @return the value holding the (binary) data
   */
  Value getData() throws RepositoryException;

  /**
   * Checks whether the metadata of the asset has properties.
   * 
   * @return {@code true} if properties exist; {@code false} otherwise.
   */
  boolean hasProperties() throws RepositoryException;

  /**
   * Gets the names of the properties of the metadata for this asset.
   * <p>
   * <em>Note:</em> this list <em>cannot</em> be modified.
   * 
   * @return the names of the properties for this asset.
   */
  Collection<String> getPropertyNames() throws RepositoryException;

  /**
   * Gets the property referenced by <code>name</code>.
   * 
   * @param name the name of the wanted property
   * @return the referenced property as a property of the underlying node or
   *         {@code null} if no such property exists
   */
  Property getProperty(String name) throws RepositoryException;

  /**
   * Checks whether the asset has any renditions.
   * 
   * @return {@code true} only if rendition exists for this asset; {@code false} otherwise.
   */
  boolean hasRenditions() throws RepositoryException;

  /**
   * Gets the names of the available renditions.
   * <p>
   * <em>Note:</em> this list <em>cannot</em> be modified.
   * 
   * @return the set of rendition names attached to the asset
   */
  Collection<String> getRenditionNames() throws RepositoryException;

  /**
   * Gets the rendition specified by the name.
   * 
   * @param name the name of the rendition
   * @return the rendition of the asset
   */
  Rendition getRendition(String name) throws RepositoryException;

  /**
   * Gets the original file of the asset.
   * 
   * @return the original file of the asset
   */
  Rendition getOriginal() throws RepositoryException;

  /**
   * Gets a string representing the XMP meta data of this asset.
   * 
   * @return a string holding the XMP meta data
   */
  String getXMP() throws RepositoryException;

  /**
   * Gets an object representing the XMP meta data of this asset.
   * 
   * @return an object holding the XMP meta data
   */
  XMPMeta getXMPMeta() throws RepositoryException;

  /**
   * Gets the underlying JCR node of the asset.
   * 
   * @return the asset node
   */
  Node getNode();
}
