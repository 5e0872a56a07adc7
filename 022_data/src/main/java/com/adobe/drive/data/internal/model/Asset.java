/*
 * Holds one asset of the data model: a file or container tied to a vnode, with a parent chain that
 * yields its path, a sorted set of versions with a head version and an optional working copy, a
 * lock, key/value properties, scripts, icons, metadata views, local and remote ETag maps, and an
 * optional two-way link to another asset. Most mutators first call assertModifiableInvariant. A
 * working copy is built from the head version by createWorkingCopy. swapWorkingCopy and snapin
 * move working copies between two assets, and adoptWorkingCopy renumbers each copy against its new
 * owner's head. File times are kept truncated to whole seconds.
 */
package com.adobe.drive.data.internal.model;

import com.adobe.csi.utils.Path;
import com.adobe.drive.data.model.IIcon;
import com.adobe.drive.data.model.IMetadataView;
import com.adobe.drive.data.model.IScript;
import com.adobe.drive.data.model.ScriptFactory;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IAssetProperty;
import com.adobe.drive.data.model.asset.ILock;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IVNode;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.IVersionProperty;
import com.adobe.drive.data.model.asset.LockState;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ScriptTypeEnum;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.drive.data.model.asset.Visibility;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.type.DataType;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class Asset extends ModelObject implements IAsset {

	/**
	 * Linked in both directions: the three-argument constructor and setVNode call
	 * vnode.setAsset(this). After the no-argument constructor this stays null, so getVNodeId,
	 * getMountPoint and getMountPointId throw NullPointerException until setVNode is called.
	 */
	private IVNode vnode;

	private String remoteId;

	/** Asset type of this entity */
	private AssetTypeEnum type;

	private String remoteType;
	/*
	 * File name.
	 */
	private String name;
	/**
	 * Cached by setName from name.hashCode(); it stays 0 until a name is set.
	 */
	private int nameHash = 0;
	/**
	 * Both times are stored already truncated to whole seconds by their setters.
	 */
	private long creationTime;
	private long modificationTime;
	private ILock lock;
	/**
	 * Mirrors lock.getId(); hasLock and getLockState test this id, not the lock object.
	 */
	private Integer lockId;
	private Integer projectId;
	private IAsset parent;
	/**
	 * Mirrors parent.getId() and is set together with parent in setParent.
	 */
	private Integer parentId;

	private String reference;

	/**
	 * The head is not required to be the newest entry in versions; setHeadVersion only checks
	 * ownership and does not add it to the set.
	 */
	private IVersion headVersion;
	private IVersion workingCopy;
	/**
	 * Kept in step with workingCopy by setWorkingCopy and removeVersion; hasWorkingCopy tests this
	 * id.
	 */
	private Integer workingCopyId;
	/**
	 * Created lazily by addVersion as a TreeSet ordered by VersionComparator, so duplicates under
	 * that comparator are dropped and getVersions returns entries in comparator order.
	 */
	private Set<IVersion> versions;

	private Map<String, IAssetProperty> properties = new HashMap<String, IAssetProperty>();

	private Visibility visibility = Visibility.VISIBLE;
	private boolean isProtected;
	/**
	 * Kept reciprocal by setLinkedAsset and cutLink.
	 */
	private IAsset linkedAsset;

	private Set<IScript> scripts = new HashSet<IScript>();
	private Set<IIcon> icons = new HashSet<IIcon>();
	private Set<IMetadataView> metadataViews = new HashSet<IMetadataView>();
	/** the etag map from DataType to its ETag to store the local states */
	private ETags localETags = new ETags();

	/** the etag map from DataType to its ETag to store the remote states */
	private ETags remoteETags = new ETags();

	public Asset() {
	}

	/**
	 * Registers this asset on the vnode, so the vnode refers back to it from construction on.
	 */
	public Asset(int id, AssetTypeEnum type, IVNode vnode) {
		super(id);
		assert type != null : "type != null";
		assert vnode != null : "vnode != null";
		this.vnode = vnode;
		vnode.setAsset(this);
		this.type = type;
	}

	public VNodeId getVNodeId() {
		return this.vnode.getVNodeId();
	}

	public IVNode getVNode() {
		return this.vnode;
	}

	public void setVNode(IVNode vnode) {
		this.vnode = vnode;
		vnode.setAsset(this);
	}

	public IMountPoint getMountPoint() {
		return this.vnode.getMountPoint();
	}

	public int getMountPointId() {
		return this.vnode.getMountPointId();
	}

	public String getRemoteId() {
		return this.remoteId;
	}

	public void setRemoteId(String remoteId) {
		assertModifiableInvariant();
		this.remoteId = remoteId;
	}

	public void setRemoteType(String remoteType) {
		this.remoteType = remoteType;
	}

	public String getName() {
		return this.name;
	}

	public int getNameHash() {
		return this.nameHash;
	}

	/**
	 * The hash is computed before the name is stored, so nameHash always matches the latest name.
	 * For example, setting "a.txt" stores "a.txt".hashCode().
	 */
	public void setName(String name) {
		assertModifiableInvariant();
		assert name != null : "name != null";
		this.nameHash = name.hashCode();
		this.name = name;
	}

	public long getCreationTime() {
		return this.creationTime;
	}

	public void setCreationTime(long creationTime) {
		assertModifiableInvariant();
		// A value of 1234567 ms is stored as 1234000.
		this.creationTime = mediateFileTime(creationTime);
	}

	public long getModificationTime() {
		return this.modificationTime;
	}

	public void setModificationTime(long modificationTime) {
		assertModifiableInvariant();
		this.modificationTime = mediateFileTime(modificationTime);
	}

	/**
	 * The current time is passed through setModificationTime, so it is truncated to whole seconds
	 * like any other modification time.
	 */
	public void touch() {
		long now = System.currentTimeMillis();
		this.setModificationTime(now);
	}

	public boolean isContainer() {
		return this.type.isContainer();
	}

	public IVersion getHeadVersion() {
		return this.headVersion;
	}

	/**
	 * With isHead true the new version replaces headVersion, but the previous head stays in the
	 * set. Only file assets may hold versions.
	 */
	public void addVersion(IVersion version, boolean isHead) {
		assertModifiableInvariant();
		assert version != null : "version != null";
		assert this.isFile() : "isFile()";
		if (this.versions == null) {
			this.versions = new TreeSet<IVersion>(new VersionComparator());
		}
		this.versions.add(version);
		if (isHead) {
			this.headVersion = version;
		}
	}

	public boolean removeVersion(IVersion version) {
		assertModifiableInvariant();
		assert this.isFile() : "isFile()";
		// Returns false for a null version, for an asset with no version set yet, and for a
		// version not in the set, and leaves the state unchanged.
		if ((this.versions == null) || (version == null) || !this.versions.contains(version)) {
			return false;
		}

		// Clears the head and working-copy pointers before removal so that no field is left naming
		// a version outside the set.
		if (version.equals(this.headVersion)) {
			this.headVersion = null;
		}

		if (version.equals(this.workingCopy)) {
			this.workingCopy = null;
			this.workingCopyId = null;
		}

		this.versions.remove(version);
		return true;
	}

	/**
	 * Always returns a new array, and an empty one when there are no versions, so callers never
	 * get null.
	 */
	public IVersion[] getVersions() {
		if ((this.versions == null) || (this.versions.size() == 0)) {
			return new IVersion[0];
		}
		IVersion[] result = new IVersion[this.versions.size()];
		this.versions.toArray(result);
		return result;
	}

	public boolean hasLock() {
		return this.lockId != null;
	}

	public ILock getLock() {
		return this.lock;
	}

	/**
	 * Precondition: no lock is held. removeLock must be called before a different lock can be set.
	 */
	public void setLock(ILock lock) {
		assertModifiableInvariant();
		assert lock != null : "lock != null";
		assert this.lock == null : "this.lock == null";
		this.lock = lock;
		this.lockId = lock.getId();
	}

	/**
	 * Hands back the lock it removed and clears both the lock and its id, so hasLock becomes
	 * false.
	 */
	public ILock removeLock() {
		assertModifiableInvariant();
		assert this.lock != null : "lock != null";
		assert this.lock != null : "this.lock != null";
		ILock result = this.lock;
		this.lock = null;
		this.lockId = null;
		return result;
	}

	public void setProperty(String key, Object value) throws ModelException {
		assertModifiableInvariant();
		assert key != null : "key != null";
		// The first write of a key creates a property through AssetFactory. Later writes update
		// the stored object in place, which relies on it being an AssetProperty.
		IAssetProperty assetProperty = this.properties.get(key);
		if (assetProperty == null) {
			assetProperty = AssetFactory.createAssetProperty(this, key, value);
			this.properties.put(key, assetProperty);
		} else {
			assert assetProperty instanceof AssetProperty;
			((AssetProperty) assetProperty).setValue(value);
		}
	}

	public void removeProperty(String key) {
		assertModifiableInvariant();
		assert key != null : "key != null";
		this.properties.remove(key);
	}

	/**
	 * Order follows the HashMap and is unspecified.
	 */
	public IAssetProperty[] getProperties(){
		Collection<IAssetProperty> values = this.properties.values();
		return values.toArray(new IAssetProperty[values.size()]);
	}
						
	public IAssetProperty getProperty(String name){						
		return this.properties.get(name);		
	}
	
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder(80);
		result.append("(ID: ").append(this.getId());
		result.append(" | ").append(this.name);
		result.append(" | ").append(this.type);
		result.append(" | ").append(this.visibility);
		if (this.hasLock()) {
			result.append(" | Has Lock");
		}
		if (this.hasWorkingCopy()) {
			result.append(" | Has Working Copy");
		}
		result.append(')');
		return result.toString();
	}

	public AssetTypeEnum getType() {
		return this.type;
	}

	/**
	 * Joins the stored remote type and the head version's remote id. For example, "doc" and "r9"
	 * give "doc,objectId:r9", and with both absent the result is ",objectId:".
	 */
	public String getRemoteType() {
		StringBuilder result = new StringBuilder();
		result.append(null == this.remoteType ? "" : this.remoteType);
		result.append(",objectId:");
		result.append(null == this.headVersion ? "" : this.headVersion.getRemoteId());
		return result.toString();
	}

	public Integer getProjectId() {
		return this.projectId;
	}

	/**
	 * Recurses up the parent chain. A root named "a" gives a one-segment path, and a child "b" of
	 * it gives "a" with "b" appended.
	 */
	public Path getPath() {
		if (this.parent == null) {
			return Path.newInstance(this.name, false);
		}
		return this.parent.getPath().append(this.name, false);
	}

	public IAsset getParent() {
		return this.parent;
	}

	public Integer getParentId() {
		return this.parentId;
	}

	public void setParent(IAsset parent) {
		assertModifiableInvariant();
		assert parent != null : "parent != null";
		this.parent = parent;
		this.parentId = parent.getId();
	}

	// Versions ----------------------------------------------------------------

	public boolean hasWorkingCopy() {
		return this.workingCopyId != null;
	}

	/*
	 * The new working copy takes over the size, mimetype and properties of the
	 * head version.
	 */
	public IVersion createWorkingCopy() throws ModelException {
		// Derives the copy from the head. With a head at version 3 of 500 bytes, the copy gets
		// number 4, size 500, the head as its base, the head's mimetype if non-empty and all head
		// properties. With no head it gets number 1 and size 0.
		IVersion hd = this.getHeadVersion();
		IVersion wc = AssetFactory.createVersion(this, false);
		// If the new version is already in this asset's set, it is taken out here and added back
		// by addVersion only after its fields are set. A TreeSet places an entry by its comparator
		// when it is inserted.
		this.removeVersion(wc);
		wc.setContentSize(hd == null ? 0 : hd.getContentSize());
		wc.setModificationTime(this.getModificationTime());
		wc.setVersionNumber(hd == null ? 1 : (hd.getVersionNumber() + 1));
		wc.setBaseVersion(hd);
		if (hd != null && hd.getMimetype() != null && !hd.getMimetype().equals("")) {
			wc.setMimetype(hd.getMimetype());
		}
		IVersionProperty[] versionProperties = (hd == null) ? new IVersionProperty[0] : hd.getProperties();
		for (IVersionProperty versionProperty : versionProperties) {
			wc.setProperty(versionProperty.getKey(), versionProperty.getValue());
		}

		// Not added as head; addVersion asserts that the asset is a file.
		this.addVersion(wc, false);
		this.setWorkingCopy(wc);
		return wc;
	}

	/**
	 * Returns null when there is no working copy. Otherwise the copy is dropped from the set and
	 * unpointed, and its base link is cleared before it is returned.
	 */
	public IVersion removeWorkingCopy() throws ModelException {
		IVersion wc = null;

		if (this.hasWorkingCopy()) {
			wc = this.getWorkingCopy();
			this.removeVersion(wc);
			this.setWorkingCopy(null);
			wc.setBaseVersion(null);
		}
		return wc;
	}

	public IVersion getWorkingCopy() {
		return this.workingCopy;
	}

	public void setWorkingCopy(IVersion version) {
		assertModifiableInvariant();
		// Rejects a version whose getAsset is another asset with IllegalArgumentException; null
		// clears both the copy and its id.
		if ((version != null) && !this.equals(version.getAsset())) {
			throw new IllegalArgumentException(version + " already belongs to " + version.getAsset());
		}
		this.workingCopy = version;
		if (version != null) {
			this.workingCopyId = version.getId();
		} else {
			this.workingCopyId = null;
		}
	}

	/**
	 * Exchanges working copies with another asset, which must be an Asset whose copies are Version
	 * instances. Swapping with itself does nothing.
	 */
	public void swapWorkingCopy(IAsset source) {
		assertModifiableInvariant();
		assert source != null : "source != null";
		if (this.equals(source))
			return;

		Asset src = (Asset) source;
		Version srcWorkingCopy = (Version) src.getWorkingCopy();
		Version myWorkingCopy = (Version) this.workingCopy;
		// Both copies leave their old sets before either is adopted, so neither version ends up in
		// two sets. If a side has no copy, removeVersion returns false and adopting null clears
		// the other side's copy.
		src.removeVersion(srcWorkingCopy);
		this.removeVersion(myWorkingCopy);
		src.adoptWorkingCopy(myWorkingCopy);
		this.adoptWorkingCopy(srcWorkingCopy);
	}

	/**
	 * Swaps working copies with source, and keeps each base version with the asset rather than
	 * with the copy. Trace: this holds B with base b1 and source holds A with base a1. After the
	 * swap this holds A with base b1 and source holds B with base a1.
	 */
	public void snapin(IAsset source) {

		assertModifiableInvariant();
		assert source != null : "source != null";
		if (this.equals(source))
			return;
		// Both copies are captured before swapWorkingCopy, which changes them. While a safe save
		// is pending, the donor is the linked asset's copy, which the swap does not move.
		IVersion myWC = source.getWorkingCopy();
		IVersion donorWC = null;

		// While a safe save is pending, the donor working copy is taken from the
		// linked asset.
		if (this.visibility == Visibility.SAFESAVE_PENDING && this.linkedAsset != null) {
			donorWC = this.linkedAsset.getWorkingCopy();
		} else {
			donorWC = this.getWorkingCopy();
		}

		this.swapWorkingCopy(source);

		// The swap does not touch base versions, so reading them after the swap still yields the
		// pre-swap bases.
		IVersion donorBase = (donorWC != null) ? donorWC.getBaseVersion() : null,
				myBase = (myWC != null) ? myWC.getBaseVersion() : null;
		if (donorWC != null) {
			donorWC.setBaseVersion(myBase);
		}
		if (myWC != null) {
			myWC.setBaseVersion(donorBase);
		}
	}

	/**
	 * The owner is reassigned before setWorkingCopy, because that method rejects a version whose
	 * getAsset is not this asset. The copy is renumbered to head + 1, or 1 without a head. For
	 * example, with head 7 it becomes 8.
	 */
	private void adoptWorkingCopy(Version version) {
		if (version == null) {
			this.setWorkingCopy(null);
			return;
		}
		version.setAsset(this);
		if (this.headVersion != null) {
			version.setVersionNumber(this.headVersion.getVersionNumber() + 1);
		} else {
			version.setVersionNumber(1);
		}
		this.addVersion(version, false);
		this.setWorkingCopy(version);
	}

	public void setHeadVersion(IVersion version) {
		assertModifiableInvariant();
		if ((version != null) && !this.equals(version.getAsset())) {
			throw new IllegalArgumentException(version + " already belongs to " + version.getAsset());
		}
		this.headVersion = version;
	}

	/**
	 * Only the VISIBLE to DELETED and DELETED to VISIBLE changes happen. Any other visibility,
	 * such as SAFESAVE_PENDING, is left unchanged in both directions.
	 */
	public void setDeleted(boolean deleted) {
		if (deleted) {
			switch (this.visibility) {
				case VISIBLE:
					this.setVisibility(Visibility.DELETED);
			}
		} else {
			switch (this.visibility) {
				case DELETED:
					this.setVisibility(Visibility.VISIBLE);
			}
		}
	}

	public void setProjectId(Integer projectId) {
		this.projectId = projectId;
	}

	public String getReference() {
		return this.reference;
	}

	/**
	 * Without a lock id the state is UNLOCKED; otherwise the lock's isMyLock decides between the
	 * two locked states.
	 */
	public LockState getLockState() {
		if (!this.hasLock()) {
			return LockState.UNLOCKED;
		}
		return this.lock.isMyLock() ? LockState.LOCKED_BY_ME : LockState.LOCKED_BY_OTHER;
	}

	public Visibility getVisibility() {
		return this.visibility;
	}

	public void setVisibility(Visibility visibility) {
		if (this.visibility != visibility) {
			this.visibility = visibility;
		}
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	// ETag support methods follow

	public boolean hasLocalETag(DataType dataType) {
		assert dataType != null : "dataType != null";
		return null != this.localETags.get(dataType);
	}

	public ETag setLocalETag(DataType dataType, ETag tag) {
		assertModifiableInvariant();
		assert dataType != null : "dataType != null";
		return this.localETags.put(dataType, tag);
	}

	public ETag getLocalETag(DataType dataType) {
		assert dataType != null : "dataType != null";
		return this.localETags.get(dataType);
	}

	/**
	 * Stores a copy of the given map, so later edits to the caller's map do not reach this asset,
	 * and returns the map it replaced.
	 */
	public ETags setLocalETags(ETags tags) {
		assertModifiableInvariant();
		assert tags != null : "tags != null";
		ETags temp = this.localETags;
		// to avoid later updates on etag map affect this local status
		this.localETags = new ETags(tags);
		return temp;
	}

	/** get the freestanding copy of localETags to enforce data encapsulation */
	public ETags getLocalETags() {
		return new ETags(this.localETags);
	}

	public boolean hasRemoteETag(DataType dataType) {
		assert dataType != null : "dataType != null";
		return null != this.remoteETags.get(dataType);
	}

	public ETag setRemoteETag(DataType dataType, ETag tag) {
		assertModifiableInvariant();
		assert dataType != null : "dataType != null";
		return this.remoteETags.put(dataType, tag);
	}

	public ETag getRemoteETag(DataType dataType) {
		assert dataType != null : "dataType != null";
		return this.remoteETags.get(dataType);
	}

	/**
	 * Same copy-in, return-old rule as setLocalETags.
	 */
	public ETags setRemoteETags(ETags tags) {
		assertModifiableInvariant();
		assert tags != null : "tags != null";
		ETags temp = this.remoteETags;
		this.remoteETags = new ETags(tags);
		return temp;
	}

	/** get the freestanding copy of remoteETags to enforce data encapsulation */
	public ETags getRemoteETags() {
		return new ETags(this.remoteETags);
	}

	public IIcon[] getIcons() {
		if (icons != null) {
			return this.icons.toArray(new IIcon[this.icons.size()]);
		} else {
			return new IIcon[0];
		}
	}

	/**
	 * Detaches every current icon (setAsset(null)), empties the set and adds the given icons as
	 * they are, without setting their asset. The detached icons are returned.
	 */
	public IIcon[] setIIcon(IIcon[] icons) {
		this.assertModifiableInvariant();
		List<IIcon> delIcons = new ArrayList<IIcon>(this.icons);
		if (this.icons != null) {
			Iterator<IIcon> iconIter = this.icons.iterator();
			while (iconIter.hasNext()) {
				IIcon curr = iconIter.next();
				curr.setAsset(null);
				iconIter.remove();
			}
		} else {
			this.icons = new HashSet<IIcon>();
		}
		this.icons.addAll(Arrays.asList(icons));
		return delIcons.toArray(new IIcon[delIcons.size()]);
	}

	public IMetadataView[] getMetadataViews() {
		if (metadataViews != null) {
			return this.metadataViews.toArray(new IMetadataView[this.metadataViews.size()]);
		} else {
			return new IMetadataView[0];
		}
	}

	/**
	 * Works the same way as setIIcon: old views are detached and returned, and the given views are
	 * added unchanged.
	 */
	public IMetadataView[] setMetadataViews(IMetadataView[] metadataViews) {
		this.assertModifiableInvariant();
		List<IMetadataView> delIcons = new ArrayList<IMetadataView>(this.metadataViews);
		if (this.metadataViews != null) {
			Iterator<IMetadataView> mvIter = this.metadataViews.iterator();
			while (mvIter.hasNext()) {
				IMetadataView curr = mvIter.next();
				curr.setAsset(null);
				mvIter.remove();
			}
		} else {
			this.metadataViews = new HashSet<IMetadataView>();
		}
		this.metadataViews.addAll(Arrays.asList(metadataViews));
		return delIcons.toArray(new IMetadataView[delIcons.size()]);
	}

	/*
	 * Returns All kind of scripts belonging to this asset or all asset of type
	 * scripType (ScriptTypeEnum::All returns all scripts)
	 * 
	 * @see
	 * com.adobe.drive.data.model.asset.IAsset#getScripts(com.adobe.drive.data.model
	 * .asset.ScriptTypeEnum)
	 */
	public IScript[] getScripts(ScriptTypeEnum scriptType) {
		// ScriptTypeEnum.ALL matches every script; any other type keeps only scripts whose getType
		// equals it. The result is a new array, so callers may change the script set while walking
		// it.
		assert scriptType != null : "scriptType != null";

		if (this.scripts != null) {
			Set<IScript> outScripts = new HashSet<IScript>();
			Iterator<IScript> iterator = this.scripts.iterator();
			while (iterator.hasNext()) {
				IScript script = iterator.next();
				if (scriptType == ScriptTypeEnum.ALL || script.getType().equals(scriptType)) {
					outScripts.add(script);
				}
			}
			IScript[] result = new IScript[outScripts.size()];
			return outScripts.toArray(result);
		} else {
			return new IScript[0];
		}
	}

	/*
	 * Adds a script to this asset and returns the script object just created.
	 * 
	 * @see
	 * com.adobe.drive.data.model.asset.IAsset#addScript(com.adobe.drive.data.model
	 * .asset.ScriptTypeEnum, java.lang.String, boolean, java.io.InputStream)
	 */
	public IScript addScript(ScriptTypeEnum type, String mimetype, boolean isCompiled, InputStream data)
			throws ModelException {

		this.assertModifiableInvariant();
		assert type != null : "type != null";
		assert mimetype != null : "mimetype != null";
		assert data != null : "data != null";

		// The script is created through the model-cache ScriptFactory and then kept in this
		// asset's set.
		IScript script = ScriptFactory.useModelCache().createScript(this, type, mimetype, isCompiled, data);
		this.scripts.add(script);
		return script;
	}

	/*
	 * Removes all scripts of a certain type, if type == All it removes all the
	 * scripts from the asset.
	 * 
	 * @see
	 * com.adobe.drive.data.model.asset.IAsset#removeScript(com.adobe.drive.data
	 * .model.asset.ScriptTypeEnum)
	 */
	public void removeScript(ScriptTypeEnum type) {
		this.assertModifiableInvariant();
		assert type != null : "type != null";
		// The matches are first collected into an array by getScripts, so removing from the set
		// inside the loop does not disturb an iterator over it.
		IScript[] toDelScripts = this.getScripts(type);
		for (IScript script : toDelScripts) {
			this.scripts.remove(script);
		}
	}

	public boolean isProtected() {
		return this.isProtected;
	}

	public void setProtected(boolean isProtected) {
		assertModifiableInvariant();
		this.isProtected = isProtected;
	}

	/**
	 * Unlike most setters, this does not call assertModifiableInvariant.
	 */
	public void changeType(AssetTypeEnum type) {
		this.type = type;

	}

	public IAsset getLinkedAsset() {
		return this.linkedAsset;
	}

	/**
	 * Unlinks both sides. The other asset's setLinkedAsset(null) passes its guard because the
	 * argument is null.
	 */
	public void cutLink() {
		if (this.linkedAsset != null) {
			this.linkedAsset.setLinkedAsset(null);
			this.linkedAsset = null;
		}
	}

	/**
	 * Linking a new asset while already linked throws IllegalStateException. The reciprocal call
	 * is made only when the other side does not already point here, which ends the recursion.
	 * Trace: a.setLinkedAsset(b) sets a to b, then calls b.setLinkedAsset(a), which sets b to a
	 * and stops.
	 */
	public void setLinkedAsset(IAsset asset) {
		assertModifiableInvariant();
		if (asset != null && this.linkedAsset != null) {
			throw new IllegalStateException(this + " is already linked to " + this.linkedAsset);
		}
		this.linkedAsset = asset;

		if (asset != null && asset.getLinkedAsset() != this) {
			asset.setLinkedAsset(this);
		}
	}

	// Helpers
	// -----------------------------------------------------------------------------------------
	private boolean isFile() {
		// Version operations assert this, so only FILE and FILE_LOCAL assets hold versions.
		return type == AssetTypeEnum.FILE || type == AssetTypeEnum.FILE_LOCAL;
	}

	public boolean isAccessible() {
		return this.visibility.isAccessible();
	}

	public boolean isListed() {
		return this.visibility.isListed();
	}

	/*
	 * File times are truncated to whole seconds.
	 */

	private long mediateFileTime(long fileTime) {
		// Integer division drops the milliseconds. 1999 becomes 1000, and negative values round
		// toward zero, so -1500 becomes -1000.
		long result = (fileTime / 1000);
		result *= 1000;
		return result;
	}

	/**
	 * Compares at whole-second precision. 5200 and 5999 are equal, while 5999 and 6000 are not.
	 */
	public boolean isFileTimeEqual(long fileTime1, long fileTime2) {
		long time1 = this.mediateFileTime(fileTime1);
		long time2 = this.mediateFileTime(fileTime2);
		return time1 == time2;
	}
}
