/*
 * Collects the state of one project import as it runs. It holds the target project and owner, user
 * assignments, asset-reference-to-URI pairs, users with write access, a map from old ids to newly
 * assigned ids, per-collection item info, backup configurations and reviews. Callers fill it
 * through the add, map and set methods and read it back through getters that return arrays or
 * copied collections. No method synchronizes, so shared use across threads needs outside locking.
 */
package com.adobe.versioncue.controller.backup.internal;

import com.adobe.versioncue.controller.backup.internal.helper.CollectionInfo;
import com.adobe.versioncue.controller.backup.internal.restore.dataobjects.ReviewInfo;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetRef;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.backup.IBackup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The State of a Project's Import Process
 */
public class ProjectImport {

  /**
   * Null until setProject is called. getProject asserts that it has been set, but that check runs
   * only with assertions enabled.
   */
  private IProject project;
  private IUser    owner;

  /**
   * The lists keep insertion order and duplicates. The set drops a user that is already present,
   * according to the user's equals and hashCode.
   */
  private final List userAssignmentList = new ArrayList();
  private final Set  writeUsers         = new HashSet();

  private List assetRefToUriList = new ArrayList();

  private IChangelist activeChangelist;

  /**
   * Maps an id from the backup data to the id assigned during this import.
   */
  private Map oldIdMap;

  /**
   * Keyed by collection id; entries are created on first use by getCollectionInfo.
   */
  private Map collectionInfoMap = new java.util.HashMap();

  private List backupConfigurationList = new ArrayList();

  private List reviewList = new ArrayList();

  public ProjectImport() {
    super();
    oldIdMap = new HashMap();
  }

  /**
   * @param theProject
   */
  public void setProject(final IProject theProject) {
    assert theProject != null : "theProject != null";

    project = theProject;
  }

  /**
   * @return IProject
   */
  public IProject getProject() {
    assert project != null : "project != null";

    return project;
  }

  /**
   * @param userAssignment
   */
  public void addUserAssignment(final UserAssignment userAssignment) {
    assert userAssignment != null : "userAssignment != null";

    userAssignmentList.add(userAssignment);
  }

  /**
   * @param assetRef
   * @param uri
   */
  public void mapAssetRefToURI(final IAssetRef assetRef, final URI uri) {
    assert assetRef != null : "assetRef != null";
    assert uri != null : "uri != null";

    assetRefToUriList.add(new AssetRefUriRelation(assetRef, uri));
  }

  /**
   * @return UserAssignment[]
   */
  public UserAssignment[] getUserAssignments() {
    // An array sized to the list is filled and returned as is; an empty list yields a zero-length
    // array, never null.
    final UserAssignment[] result = new UserAssignment[userAssignmentList.size()];
    return (UserAssignment[]) userAssignmentList.toArray(result);
  }

  /**
   * @return AssetRefUriRelation[]
   */
  public AssetRefUriRelation[] getAssetRefUriRelations() {
    final AssetRefUriRelation[] result = new AssetRefUriRelation[assetRefToUriList.size()];
    return (AssetRefUriRelation[]) assetRefToUriList.toArray(result);
  }

  /**
   * @return IChangelist
   */
  public IChangelist getActiveChangelist() {
    return activeChangelist;
  }

  /**
   * @param changelist
   */
  public void setActiveChangelist(final IChangelist changelist) {
    activeChangelist = changelist;
  }

  /**
   * @param user
   */
  public void addWriteUser(final IUser user) {
    // Adding a user already in the set changes nothing, and removing an absent user is also a
    // no-op.
    writeUsers.add(user);
  }

  /**
   * @param user
   */
  public void removeWriteUser(final IUser user) {
    writeUsers.remove(user);
  }

  /**
   * @return Set of IUser
   */
  public Set getWriteUsers() {
    // Returns a copy, so the caller's changes do not reach this state and later additions do not
    // appear in it.
    return new HashSet(writeUsers);
  }

  /**
   * @param oldId
   * @param currentId
   */
  public void addOldId(final Integer oldId, final Integer currentId) {
    // A repeated old id keeps only the latest value: addOldId(7, 42) then addOldId(7, 43) leaves 7
    // mapped to 43.
    oldIdMap.put(oldId, currentId);
  }

  /**
   * @return Map
   */
  public Map getOldIds() {
    return new HashMap(oldIdMap);
  }

  /**
   * @param collectionId
   * @param oldId
   */
  public void addCollectionItem(final Integer collectionId, final Integer oldId) {
    // Creates the collection's info if it is missing, so items and the default can be recorded in
    // either order.
    getCollectionInfo(collectionId).addOldId(oldId);
  }

  public void setDefaultCollectionItem(final Integer collectionId, final Integer oldId) {
    getCollectionInfo(collectionId).setDefaultAssetId(oldId);
  }

  private CollectionInfo getCollectionInfo(final Integer collectionId) {
    CollectionInfo info = (CollectionInfo) collectionInfoMap.get(collectionId);
    if (info == null) {
      info = new CollectionInfo();
      collectionInfoMap.put(collectionId, info);
    }
    return info;
  }

  /**
   * @return Map
   */
  public Map getCollectionInfos() {
    // Only the map is copied. The CollectionInfo values are shared, so a later addCollectionItem
    // for a known collection shows through a map returned earlier, but a new collection id does
    // not.
    return new HashMap(collectionInfoMap);
  }

  /**
   * @param backupConfiguration
   */
  public void addBackupConfiguration(final IBackup backupConfiguration) {
    assert backupConfiguration != null : "backupConfiguration != null";
    backupConfigurationList.add(backupConfiguration);
  }

  /**
   * @return List
   */
  public List getBackupConfigurations() {
    return new ArrayList(backupConfigurationList);
  }

  /**
   * Unlike addBackupConfiguration, there is no assertion here, so a null review is stored.
   */
  public void addReview(final ReviewInfo reviewInfo) {
    reviewList.add(reviewInfo);
  }

  public List getReviews() {
    return new ArrayList(reviewList);
  }

  /**
   * @return IUser
   */
  public IUser getOwner() {
    return owner;
  }

  /**
   * @param owner
   */
  public void setOwner(final IUser owner) {
    this.owner = owner;
  }

  /**
   * Immutable pair recorded by mapAssetRefToURI. The constructor itself accepts null; only that
   * method asserts non-null values.
   */
  public static class AssetRefUriRelation {
    private final IAssetRef assetRef;
    private final URI       uri;

    public AssetRefUriRelation(final IAssetRef theAssetRef, final URI theUri) {
      assetRef = theAssetRef;
      uri = theUri;
    }

    public IAssetRef getAssetRef() {
      return assetRef;
    }

    public URI getUri() {
      return uri;
    }
  }
}
