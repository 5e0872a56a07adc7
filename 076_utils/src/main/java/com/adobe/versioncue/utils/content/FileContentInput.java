/*
 * Presents a file on disk as content input: length, stream and bytes all come from the file, and
 * the byte array is read once and cached. If the file was given as lifecycle owner, release
 * deletes it. Release also drops the file and the cache, after which length is 0 and getFile,
 * getInputStream and getBytes return null. finalize calls release.
 */
package com.adobe.versioncue.utils.content;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileContentInput implements IContentInput {

  private byte[] bytesCaches;

  private File file;

  private boolean isLifeCycleOwner = false;

  private FileContentInput() {
    super();
  }

  public boolean lifeCylcleOwner() {
    return this.isLifeCycleOwner;
  }

  public FileContentInput(File file) {
    super();
    assert file != null : "file != null";
    this.file = file;
  }

  /**
   * @param file
   * @param isLifeCycleOwner if true, the file is deleted on release
   */
  public FileContentInput(File file, boolean isLifeCycleOwner) {
    super();
    assert file != null : "file != null";
    this.file = file;
    this.isLifeCycleOwner = isLifeCycleOwner;
  }

  public long getLength() throws IOException {
    return this.file != null ? this.file.length() : 0;
  }

  public File getFile() throws IOException {
    // Returns a new File for the absolute path rather than the held instance.
    return this.file != null ? new File(this.file.getAbsolutePath()) : null;
  }

  public InputStream getInputStream() throws IOException {
    return this.file != null ? new FileInputStream(this.file) : null;
  }

  public byte[] getBytes() throws IOException {
    if ((this.bytesCaches == null) && (this.file != null)) {
      assert this.file.exists() : "file.exists() == false";
      long length = this.file.length();
      // Array sizes are int, so a file longer than Integer.MAX_VALUE cannot fit in one array.
      if(length > Integer.MAX_VALUE){
        throw new IOException("File to large, can't red into memory");
      }
      byte[] bytes = new byte[(int) length];
      FileInputStream fis = new FileInputStream(this.file);
      try {
        // readFully keeps reading until the array is full, unlike a single read. It throws
        // EOFException if the file shrank after its length was taken.
        new DataInputStream(fis).readFully(bytes);
      }
      finally {
        fis.close();
      }
      this.bytesCaches = bytes;
    }
    return bytesCaches;
  }

  public IContentType getContentType() {
    IContentType contentType = null;
    if(this.file != null){
        contentType = new ContentType(null, this.file.getName());
    }
    return contentType;
  }

  public void release() {
    if (this.isLifeCycleOwner && this.file != null) {
      this.file.delete();
    }
    this.file = null;
    this.bytesCaches = null;
  }

  protected void finalize() throws Throwable {
    this.release();
    super.finalize();
  }
}
