/*
 * Content input for one stored item, read lazily through an IIOHandler and a path relative to the
 * handler's base. Length and stream go through the handler, while getFile resolves the path to a
 * local file that getBytes reads and caches. release clears the handler, path and cache, after
 * which length is 0 and file, stream and bytes are null. Nothing is deleted, and no ownership is
 * reported.
 */
package com.adobe.versioncue.utils.contenthandler;

import com.adobe.versioncue.core.io.IIOHandler;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.utils.content.IContentInput;
import com.adobe.versioncue.utils.content.IContentType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOHandlerContentInput implements IContentInput {

  private IIOHandler ioHandler;

  private Path ioHandlerRelPath;

  private byte[] dataCached;

  private IContentType contentType;

  private IOHandlerContentInput() {
    super();
  }

  public IOHandlerContentInput(IIOHandler ioHandler, Path contentHandlerRelPath, IContentType contentType) {
    super();
    assert ioHandler != null : "ioHandler != null";
    assert contentHandlerRelPath != null : "contentHandlerRelPath != null";
    this.ioHandler = ioHandler;
    this.ioHandlerRelPath = contentHandlerRelPath;
    this.contentType = contentType;
  }

  public long getLength() throws IOException {
    long result = 0;
    if (this.ioHandlerRelPath != null) {
      result = this.ioHandler.length(this.ioHandlerRelPath);
    }
    return result;
  }

  /**
   * Resolves the relative path against the base path of the io handler.
   */
  public File getFile() throws IOException {
    File result;
    if (this.ioHandlerRelPath != null) {
      // getBytes relies on this joined path naming a readable local file.
      String path = this.ioHandler.getBasePath().append(this.ioHandlerRelPath).toString();
      result = new File(path);
    }
    else {
      result = null;
    }
    return result;
  }

  public InputStream getInputStream() throws IOException {
    InputStream result = null;
    if (this.ioHandlerRelPath != null) {
      result = this.ioHandler.read(this.ioHandlerRelPath);
    }
    return result;
  }

  /**
   * Reads the resolved local file directly rather than through the handler's read, and keeps the
   * result until release.
   */
  public byte[] getBytes() throws IOException {
    File file;
    if ((this.dataCached == null) && (this.ioHandlerRelPath != null)) {
      file = this.getFile();
      assert file.exists() : "file.exists() == false";
      long length = file.length();
      // Array sizes are int, so larger files are refused rather than cut short by the cast.
      if(length > Integer.MAX_VALUE){
        throw new IOException("File to large, can't red into memory");
      }
      byte[] data = new byte[(int) file.length()];
      FileInputStream fis = new FileInputStream(file);
      try {
        fis.read(data);
      }
      finally {
        fis.close();
      }
      this.dataCached = data;
    }
    return this.dataCached;
  }

  public void release() {
    this.ioHandler = null;
    this.ioHandlerRelPath = null;
    this.dataCached = null;
  }

  public boolean lifeCylcleOwner() {
    return false;
  }

  public IContentType getContentType() {
    return this.contentType;
  }

  protected void finalize() throws Throwable {
    this.release();
    super.finalize();
  }
}
