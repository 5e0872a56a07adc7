/*
 * Wraps a native transfer library behind static Java calls. The static initializer loads the
 * native libraries and sends the global settings to the native side once, when the class is first
 * initialized, so any call first triggers that setup. The public methods pass credentials and
 * paths straight to private native methods. The download, buffer, spool-cleanup and size methods
 * join hostURL and nodePath into one string first; upload and engine cleanup pass their arguments
 * unchanged.
 */
package com.adobe.drive.connector.adep.util;

import com.adobe.csi.core.logging.Logger;

import java.io.File;

public class JuraWrapper {
  private static final Logger log = Logger.getLogger(JuraWrapper.class);
  static {
    // The gude library is loaded before JuraWrapper, and only when the lowercased os.name contains
    // "win". A missing library makes loadLibrary throw UnsatisfiedLinkError during class
    // initialization.
    if (System.getProperty("os.name").toLowerCase().contains("win"))
      System.loadLibrary("gude");
    System.loadLibrary("JuraWrapper");
    // Boolean.getBoolean is true only when the property exists and equals "true" in any case, so
    // each unset flag is sent as false.
    Boolean useJuraCache = Boolean.getBoolean("com.adobe.jura.download.usecache");
    Boolean useAdaptiveStrategy = Boolean.getBoolean("com.adobe.jura.adaptive");
    Boolean tryChunkUploads = Boolean.getBoolean("com.adobe.jura.upload.chunks");
    // The relative name is resolved against the working directory at class load, so from /opt/app
    // the native side gets /opt/app/juraspooling.
    File location = new File("juraspooling");
    SetGlobalConfigurationImpl(useAdaptiveStrategy, useJuraCache, tryChunkUploads, location.getAbsoluteFile().getAbsolutePath());
  }

  public static boolean upload(String hostURL, String username, String password, String nodeParentPath, String nodeLocalPath, String name, String mimeType, long size) {
    return JuraWrapper.UploadImpl(hostURL, username, password, nodeParentPath, nodeLocalPath, name, mimeType, size);
  }

  public static boolean download(String hostURL, String username, String password, String nodePath, String downloadTmpFile) {
    return JuraWrapper.DownloadImpl(hostURL, username, password, hostURL + nodePath, downloadTmpFile);
  }

  public static int downloadToBuffer(String hostURL, String username, String password, String nodePath, int fileHandle, long fileSize, long offset, byte[] buffer) {
    return JuraWrapper.DownloadToBufferImpl(hostURL, username, password, hostURL + nodePath, fileHandle, fileSize, offset, buffer);
  }

  public static void cleanJuraEngine(String hostURL, String username, String password) {
    JuraWrapper.CleanJuraEngineImpl(hostURL, username, password);
  }

  public static void cleanFileSpooling(String hostURL, String username, String password, String nodePath, int fileHandle) {
    JuraWrapper.CleanFileSpoolingImpl(hostURL, username, password, hostURL + nodePath, fileHandle);
  }

  public static void setFileSize(String hostURL, String username, String password, String nodePath, int fileHandle, long fileSize) {
    JuraWrapper.SetFileSizeImpl(hostURL, username, password, hostURL + nodePath, fileHandle, fileSize);
  }

  private static native void CleanJuraEngineImpl(String hostURL, String username, String password);

  private static native void CleanFileSpoolingImpl(String hostURL, String username, String password, String nodePath, int fileHandle);

  private static native void SetGlobalConfigurationImpl(boolean useAdaptiveStrategy, boolean useJuraCache, boolean tryChunkUploads, String location);

  private static native boolean UploadImpl(String hostURL, String username, String password, String nodeParentPath, String nodeLocalPath, String name, String mimeType, long size);

  private static native int DownloadToBufferImpl(String hostURL, String username, String password, String nodePath, int fileHandle, long fileSize, long offset, byte[] buffer);

  private static native boolean DownloadImpl(String hostURL, String username, String password, String nodePath, String downloadTmpFile);

  private static native void SetFileSizeImpl(String hostURL, String username, String password, String nodePath, int fileHandle, long fileSize);
}
