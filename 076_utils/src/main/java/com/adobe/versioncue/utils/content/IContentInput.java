/*
 * Content readable as length, file, stream or bytes, with a type; release frees held data, and
 * lifeCylcleOwner reports ownership.
 */
package com.adobe.versioncue.utils.content;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface IContentInput {

  public boolean lifeCylcleOwner();

  public long getLength() throws IOException;

  public File getFile() throws IOException;

  public InputStream getInputStream() throws IOException;

  public byte[] getBytes() throws IOException;

  public IContentType getContentType();

  public void release();

}
