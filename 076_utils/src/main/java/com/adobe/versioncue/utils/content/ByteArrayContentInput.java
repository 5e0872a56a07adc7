package com.adobe.versioncue.utils.content;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteArrayContentInput implements IContentInput {

  private byte[] data;

  private String mimeType;

  private File tmpFile;

  public ByteArrayContentInput(byte[] data, String mimeType) {
    super();
    this.data = data;
    this.mimeType = mimeType;
  }

  public long getLength() {
    return data != null ? data.length : 0;
  }

  /**
   * Writes the data into a new temporary file, which is deleted on release.
   */
  public File getFile() throws IOException {
    if (data == null) {
      return null;
    }
    // The temp file is created once and reused by later calls, so release deletes the only file
    // this object made.
    if (this.tmpFile != null && this.tmpFile.exists()) {
      return this.tmpFile;
    }
    this.tmpFile = File.createTempFile("_vc_content_input", null);
    // Empty data gives an empty temp file, and no stream is opened for it.
    if (this.getLength() > 0) {
      FileOutputStream stream = new FileOutputStream(tmpFile);
      try {
        stream.write(data);
      }
      finally {
        stream.close();
      }
    }
    return tmpFile;
  }

  public InputStream getInputStream() throws IOException {
    return data != null ? new ByteArrayInputStream(data) : null;
  }

  public byte[] getBytes() throws IOException {
    return data;
  }

  public void release() {
    data = null;
    if (tmpFile != null) {
      tmpFile.delete();
      tmpFile = null;
    }
  }

  public IContentType getContentType() {
    return new ContentType(mimeType, null);
  }

  /**
   * Never the owner: release drops the array and this object's own temp file only.
   */
  public boolean lifeCylcleOwner() {
    return false;
  }

  protected void finalize() throws Throwable {
    this.release();
    super.finalize();
  }

}
