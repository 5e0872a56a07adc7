/*
 * Declares content operations on asset versions: an open, read, write, truncate and close
 * sequence, plus copy, move, check-out, check-in, ingest, promotion and version deletion. open
 * returns an int handle, which read, write, truncate and close take as fd. Every other method
 * takes an IProgressMonitor first. Every method declares DriveException.
 */
package com.adobe.drive.data.manager;

import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.manager.param.ICMCopyMoveParameter;
import com.adobe.drive.data.manager.param.ICMIngestFilesParameter;
import com.adobe.drive.data.manager.param.MoveParameter;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.ILock;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Properties;

public interface IContentManager {

  /**
   * Key constants: callers and implementations must use the same string, so changing a value
   * breaks lookups stored under the old one.
   */
  public static final String FORCE = "force";

  public static final String VERSION_NUMBER = "version.number";

  public static final String CUSTOM_PROPERTIES = "custom.properties";

  //CHECKSTYLE:OFF
  public int open(IVersion version, OpenFlags flags) throws DriveException;
  //CHECKSTYLE:ON

  public ByteBuffer read(int fd, long offset, int size) throws DriveException;

  public void write(int fd, long offset, ByteBuffer buffer) throws DriveException;
  
  public boolean close(int fd) throws DriveException;

  /**
   * Like read and write, this acts on an open handle rather than on an IVersion.
   */
  public void truncate(int fd, long len) throws DriveException;
  
  /**
   * QAPI encapsulated. Move several assets
   */
  public IAsset[] moveAssetsQAPI(IProgressMonitor progressMonitor, MoveParameter[] moves, String newParentFullPath) throws DriveException;
  
  /**
   * Takes the sources as a list of ICMCopyMoveParameter and the target as an IAsset, and returns
   * the resulting assets as an array.
   */
  public IAsset[] copy(IProgressMonitor progressMonitor, IAsset destination, ILock lock, List<ICMCopyMoveParameter> sources, ICustomParameter sourceMountPointIdentifier, String comment)
      throws DriveException;

  IVersion createWorkingCopy(IProgressMonitor progressMonitor, IAsset asset, Properties properties) throws DriveException;

  /**
   * forceVersion is a String, while promoteVersion below takes its version as an int.
   */
  List<IAsset> checkOut(IProgressMonitor progressMonitor, List<IAsset> versions, Properties properties, String forceVersion) 
      throws DriveException;

  //CHECKSTYLE:OFF
  public IAsset[] cancelCheckOut(IProgressMonitor progressMonitor, List<IAsset> assets, CustomParameters properties, String comment) throws DriveException;
  //CHECKSTYLE:ON

  //CHECKSTYLE:OFF
  IAsset[] checkIn(IProgressMonitor progressMonitor, IAsset[] assets, String checkInComment, boolean autoPromoteVersion, ICustomParameter sourceMountPointIdentifier, String cacheFilePath)
      throws DriveException;
  //CHECKSTYLE:ON

  public IAsset[] ingestFiles(IProgressMonitor progressMonitor, ICMIngestFilesParameter ingestFilesParameter, String ingestFolderPath) throws DriveException;

  /**
   * The asset is given as an AssetIdentity rather than an IAsset, and the version by its number.
   */
  IAsset promoteVersion(IProgressMonitor progressMonitor, AssetIdentity<?> identity, int versionNumber, String commentDescription, ICustomParameter customParameters, String label) throws DriveException;

  /**
   * Delete versions of a given asset
   */
  IAsset deleteVersions(IProgressMonitor progressMonitor, IAsset source, int[] versionNumbers, Properties properties) throws DriveException;
  
}
