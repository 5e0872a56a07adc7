/*
 * Declares the metadata operations of the drive: looking up assets, versions and children;
 * creating, deleting, undeleting and moving assets; version and asset properties; search, XMP and
 * thumbnails; server details; and custom context commands and check-in UIs. Assets are addressed
 * by mount point id or IMountPoint with a path, by numeric id, by VNodeId or by AssetIdentity.
 * Several lookups are overloaded across these forms. Most methods take an IProgressMonitor first,
 * and all but isCallFromId, isCallFromFinder and getVolumeIcons declare DriveException.
 */
package com.adobe.drive.data.manager;

import com.adobe.csi.utils.Path;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.manager.param.DeleteParameter;
import com.adobe.drive.data.manager.param.MoveParameter;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.IScript;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IAssetProperty;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.IVNode;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.IVersionProperty;
import com.adobe.drive.data.model.asset.ScriptTypeEnum;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.VersionIdentity;
import com.adobe.drive.data.model.metadata.CommonPropertiesResult;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.model.metadata.XMPMetadataTypeEnum;
import com.adobe.drive.data.model.search.SearchResult;
import com.adobe.drive.model.command.ContextCommandInfo;
import com.adobe.drive.model.property.Icon;
import com.adobe.drive.model.property.PropertyDefinition;
import com.adobe.drive.model.search.SearchCriteria;
import com.adobe.drive.model.search.SearchExpression;
import com.adobe.drive.model.search.SearchResultSetPage;
import com.adobe.drive.model.search.SearchSortProperty;
import com.adobe.drive.model.search.SortPropertyDefinition;

import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Map;

public interface IMetadataManager {

  /**
   * Takes no arguments and declares no exception, so its answer depends only on the
   * implementation.
   */
  boolean isCallFromId();

  /**
   * The four getAsset overloads give the mount point as an int id or an IMountPoint and the path
   * as a Path or a String. Two of them add a propertyName, and the two IMountPoint forms add a
   * comment.
   */
  IAsset getAsset(IProgressMonitor progressMonitor, int mountpointId, Path pathToLoad)
      throws DriveException;

  IAsset getAsset(IProgressMonitor progressMonitor, int mountpointId, String propertyName, String path)
      throws DriveException;

  IAsset getAsset(IProgressMonitor progressMonitor, IMountPoint mountPoint, String propertyName, Path path, String comment)
      throws DriveException;

  IAsset getAsset(IProgressMonitor progressMonitor, IMountPoint mountPoint, String pathToLoad, String comment)
      throws DriveException;

  /**
   * getCachedAsset is overloaded by numeric asset id, by VNodeId and, deprecated, by path string.
   */
  IAsset getCachedAsset(IProgressMonitor progressMonitor, int assetId)
      throws DriveException;

	/**
	 * Despite its name, the versionName parameter is a VNodeId, the same key type getCachedVNode
	 * takes.
	 */
	public IAsset getCachedAsset(IProgressMonitor monitor, VNodeId versionName) throws DriveException;
	
  /**
   * Deprecated; returns an IVNode rather than an IAsset for a VNodeId key.
   */
  @Deprecated
	public IVNode getCachedVNode(IProgressMonitor progressMonitor, VNodeId vNodeId) throws DriveException;
	
  /**
   * Deprecated, so new callers should use the numeric id or VNodeId forms above.
   */
  @Deprecated
	public IAsset getCachedAsset(IProgressMonitor progressMonitor, String assetPath) throws DriveException;

  /**
   * Deprecated and returns nothing. The overload below takes VersionIdentity keys and returns an
   * IVersion array instead.
   */
  @Deprecated
  void getVersions(IProgressMonitor progressMonitor, int dataSectionTypes, IAsset asset)
      throws DriveException;

  /**
   * Batch lookup of many versions in one call; dataSectionTypes is a plain int, as in
   * updateAssets.
   */
  IVersion[] getVersions(IProgressMonitor progressMonitor, VersionIdentity[] versionIdentities,
      int dataSectionTypes, ICustomParameter customParameter) throws DriveException;
  
  /**
   * Takes the parent as AssetIdentity<?>, so any identity subtype is accepted.
   */
  IAsset[] getChildren(IProgressMonitor progressMonitor, AssetIdentity<?> identity, ICustomParameter customParameter)
      throws DriveException;
  
  IAsset[] getDeleted(IProgressMonitor progressMonitor, IAsset parent, int offset, ICustomParameter customParameter) 
  		throws DriveException;
  
  /**
   * Batch call over many identities with a single dataSectionTypes value for all of them.
   */
  IAsset[] updateAssets(IProgressMonitor progressMonitor, AssetIdentity[] assetIdentities, int dataSectionTypes,
      ICustomParameter customParameter) throws DriveException;

  //CHECKSTYLE:OFF
  IAsset create(IProgressMonitor progressMonitor, IAsset parent, String childName, boolean isFolder, boolean createAsset, CustomParameters paramaters) throws DriveException;
  //CHECKSTYLE:ON

  /**
   * QAPI encapsulated
   */
  void deleteAssetsQAPI(IProgressMonitor progressMonitor, DeleteParameter deleteInformation, String rootFullPath) throws DriveException;

  /**
   * Same parameters as deleteAssetsQAPI above: the deletion details in one DeleteParameter, plus a
   * root full path string.
   */
  void deleteAssets(IProgressMonitor progressMonitor, DeleteParameter deleteInformation, String rootFullPath) throws DriveException;

  /**
   * Like isCallFromId, takes no arguments and declares no exception.
   */
  boolean isCallFromFinder();

  /**
   * Takes several identities in one array and returns an IAsset array.
   */
  IAsset[] undelete(IProgressMonitor progressMonitor,
                    AssetIdentity<?>[] identity,
                    CustomParameters mountPointIdentifier) throws DriveException;

  /**
   * Moves one asset. The parameter named copyInformation is a MoveParameter, the same type
   * moveAssetsQAPI in IContentManager takes as an array.
   */
  void moveAsset(IProgressMonitor progressMonitor, MoveParameter copyInformation, String comment) throws DriveException;

  /**
   * Looks a version up by its numeric id alone, with no mount point.
   */
  IVersion getVersion(IProgressMonitor progressMonitor, int versionId) throws DriveException;

  /**
   * Declares no DriveException, so callers are not forced to catch it here.
   */
  Icon[] getVolumeIcons(IProgressMonitor progressMonitor, IServer server, ICustomParameter customParameter);

  IScript[] getScript(IProgressMonitor progressMonitor, IProject project, ScriptTypeEnum scriptType, ICustomParameter customParameter) throws DriveException;

  /**
   * Returns the capabilities of one mount point as plain strings.
   */
  String[] getCapabilities(IProgressMonitor progressMonitor, IMountPoint mountPoint, ICustomParameter customParameter) throws DriveException;

  SortPropertyDefinition[] getSortPropertyDefinitions(IProgressMonitor progressMonitor, IProject project, ICustomParameter customParameter) throws DriveException;

  //Version Property
  IVersionProperty getVersionProperty(IProgressMonitor progressMonitor, IVersion version, String name, ICustomParameter customParameter) throws DriveException;

  /**
   * Takes values and their PropertyDefinitions as two String-keyed maps, plus forceVersion as a
   * String, as in IContentManager.checkOut.
   */
  void addVersionProperty(IProgressMonitor progressMonitor, IVersion version, Map<String, Object> values, Map<String, PropertyDefinition> definitions, String forceVersion, ICustomParameter mountPointIdentifier) throws DriveException;

  IVersionProperty[] getVersionProperties(IProgressMonitor progressMonitor, IVersion version, ICustomParameter customParameter) throws DriveException;

  void removeVersionProperty(IProgressMonitor progressMonitor, IVersion version, String name, ICustomParameter customParameter) throws DriveException;
  
  //Asset Property
  void addAssetProperty(IProgressMonitor progressMonitor, IAsset asset, Map<String, Object> values, Map<String, PropertyDefinition> definitions, String name, ICustomParameter customParameter) throws DriveException;

  /**
   * The asset-property getters and remover take neither a progress monitor nor a custom parameter,
   * unlike the version-property methods above.
   */
  IAssetProperty getAssetProperty(IAsset asset, String name) throws DriveException;

  IAssetProperty[] getAssetProperties(IAsset asset) throws DriveException;

  void removeAssetProperty(IAsset asset, String name) throws DriveException;

  //Search Result
  SearchResult search(IProgressMonitor progressMonitor, IAsset[] assets, SearchExpression[] searchExpression,
                      boolean searchInFolderPreviousVersions, boolean includeFolder, boolean deepSearch, SearchSortProperty sortProperty,
                      SearchResultSetPage subSetPage, int limitJobCount, ICustomParameter endPoint) throws DriveException;

  /**
   * Takes the page as a SearchResultSetPage, the type search accepts as subSetPage, and returns
   * the same SearchResult type.
   */
  SearchResult getSearchResultSetPage(IProgressMonitor progressMonitor, IProject project, SearchResultSetPage subSetResultPage,
                                      ICustomParameter customParameter) throws DriveException;

  SearchCriteria[] getSearchCriteria(IProgressMonitor progressMonitor, IProject project, String comment, ICustomParameter customParameter) throws DriveException;
  
  /**
   * Returns an IVersion rather than raw image bytes; previewHeight is an int.
   */
  IVersion getPreviewThumbnail(IProgressMonitor progressMonitor, IAsset asset, int previewHeight,
      ICustomParameter customParameter) throws DriveException;

  /**
   * Takes the XMP data as a ByteBuffer tagged with an XMPMetadataTypeEnum and returns an IVersion.
   */
  IVersion setXMP(IProgressMonitor progressMonitor, IAsset asset, XMPMetadataTypeEnum type, ByteBuffer bb,
      ICustomParameter customParameter) throws DriveException;

  IAsset[] getMetadataView(IProgressMonitor progressMonitor, String metadataViewName, AssetIdentity<?>[] identities, ICustomParameter customParameter) throws DriveException;
  
  /**
   * The one-argument form takes only the name; the overload below adds getLicenseDetailOption.
   * Both return a String-to-Object map.
   */
  Map<String, Object> getServerDetails(String name) throws DriveException;

  Map<String, Object> getServerDetails(String name, boolean getLicenseDetailOption) throws DriveException;

  /**
   * Reports the connection state as an Integer rather than an enum.
   */
  Integer getServerConnectionState(IServer server) throws DriveException;

  /**
   * Takes the identities together with an Integer-to-Integer map named for asset and version ids.
   */
  CommonPropertiesResult getAssetsCommonProperties(AssetIdentity<?>[] identities, Map<Integer, Integer> assetIdAndVersionIdMap) throws DriveException;

  /**
   * Looks commands up by mount point id and physical path string; the third argument is passed as
   * AID.
   */
  ContextCommandInfo[] getCustomContextCommands(int mountpointId, String physicalPath, String AID) throws DriveException;
  
  URL getCustomCheckInUI(int mountpointId, String physicalPath) throws DriveException;

  boolean canEnableContextCommand(String commandId, AssetIdentity<?>[] identities) throws DriveException;
  
  /**
   * Check-in UIs are identified by an int id, whereas context commands use a String commandId.
   */
  boolean canEnableCustomCheckInUI(int checkInUIId, AssetIdentity<?>[] identities) throws DriveException;

  /**
   * Returns the same Map<String, Object> type that executeContextCommand accepts as contextInfo,
   * so its result can be passed straight in.
   */
  Map<String, Object> getCommandContextInfo(String commandId, AssetIdentity<?>[] identities) throws DriveException;
  
  /**
   * Besides the UI id and identities, takes a URL for the UI jar's local location.
   */
  Map<String, Object> getCustomCheckInUIContextInfo(int checkInUIId, URL uiJarLocalLocation, AssetIdentity<?>[] identities) throws DriveException;

  IAsset[] executeContextCommand(String commandId, AssetIdentity<?>[] identities, Map<String, Object> contextInfo) throws DriveException;
}
