/*
 * Stores raw content under string physical ids. create writes new content under an id taken from a
 * generator, update overwrites the content of a given id, and getContent, exist and delete act on
 * stored content. The write methods may report low disk space, and the prepare methods return an
 * IContentOutput.
 */
package com.adobe.versioncue.utils.content;

import com.adobe.versioncue.core.LowDiskSpaceException;
import com.adobe.versioncue.core.utils.IWriteInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface IContentHandler {
	
  public IContentOutput prepareCreate(IContentIdGenerator idGenerator) throws IOException; 

  public IContentOutput prepareUpdate(String physicalId) throws IOException, LowDiskSpaceException; 

  public IWriteInfo create(IContentIdGenerator contentIdGenerator, File file) throws IOException, LowDiskSpaceException; 

  public IWriteInfo create(IContentIdGenerator contentIdGenerator, InputStream data) throws IOException, LowDiskSpaceException;

  /**
   * In the implementation shown, a null len skips the up-front disk space check.
   */
  public IWriteInfo create(IContentIdGenerator contentIdGenerator, InputStream data, Long len) throws IOException, LowDiskSpaceException;

  public IWriteInfo update(String physicalId, File file) throws IOException, LowDiskSpaceException;

  public IWriteInfo update(String physicalId, InputStream data) throws IOException, LowDiskSpaceException;

  public IContentInput getContent(String physicalId, IContentType contentType) throws IOException;

  public boolean exist(String physicalId);
  
  public void delete(String physicalId) throws IOException;
}
