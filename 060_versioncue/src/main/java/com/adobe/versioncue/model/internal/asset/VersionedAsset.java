/*
 * Models an asset with a numbered history of versions, backed by a persistent BHAsset record.
 * Versions are cached in a lazily built AssetVersionMap keyed by Integer version number. The cache
 * is dropped after commit, rollback or invalidation and is rebuilt on next use. The
 * highest-numbered entry may be a working copy, which hasVersion, getVersion, getVersionCount and
 * versions() leave out. The head is stored separately in the record through setHead. Removals call
 * reorganizeVersions so the head moves down when the top version disappears. delete and undelete
 * each create a marked working copy and add it to a changelist. Mutations touch numbered cache
 * flags in CacheFlagManager, and getVersionsCache derives its key from flag 4.
 */
package com.adobe.versioncue.model.internal.asset;

import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHAssetVersion;
import com.adobe.versioncue.internal.boot.component.SortedList;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.ValidationException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.ChangelistFactory;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IAssetVersionProperty;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.asset.events.AssetChangeSource;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.model.internal.CacheFlagManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.lock.ILock;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.io.IOException;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public abstract class VersionedAsset extends Asset implements IVersionedAsset
{
    /**
     * Key used to store the message printed to changelist for delete operation.
     */
    public static final String LOCMSG_DELETE = "deleted";
    
    /**
     * Key used to store the message printed to changelist for undelete operation.
     */
    public static final String LOCMSG_UNDELETE = "undeleted";


	/**
	 * Private field. Note: access only via accessor.
	 */
	private AssetVersionMap assetVersions;

	/**
	 * Comparator to sort a collection of integer objects (ascending).
	 */
	private static final Comparator COMPARATOR_INTEGER = new Comparator() {
		// Used by the TreeMap in versions(). Ascending Integer order makes lastKey the highest
		// version number, which is where the working copy sits.
		public int compare(Object o1, Object o2)
		{
			Integer i1 = (Integer)o1;
			Integer i2 = (Integer)o2;
			return i1.compareTo(i2);
		}
	};

	/**
	 * Comparator to sort a collection of {@link IAssetVersion} objects (decrementing).
	 */
	private static final Comparator COMPARATOR_ASSET_VERSION = new Comparator() {
		public int compare(Object o1, Object o2)
		{
			try {
				IAssetVersion v1 = (IAssetVersion)o1;
				IAssetVersion v2 = (IAssetVersion)o2;
				// Negating the comparison gives descending order, so versions() returns the newest
				// version first. If a version number cannot be read, the exception is logged and
				// the pair is treated as equal.
				return (v1.getVersion().compareTo(v2.getVersion())) * (-1);
			} catch (ModelException e) {
				ILog log = Model.getInstance().getLog();
				log.debug(this, "Caught ModelException in Comparator.compare", e);
				return 0;
			}
		}
	};
	
	public VersionedAsset(PDO pdo)
	{
		super(pdo);
	}

	/**
	 * @see IVersionedAsset#getHead
	 */
	public IAssetVersion getHead() throws ModelException
	{
        try
        {
	        // The head comes from the record's head-revision link, not from the version map, so it
	        // stays correct even when the map has gaps.
	        BHAssetVersion pdo = _getAsset().getHeadRevision();

			assert pdo != null : "pdo != null";

			return (IAssetVersion)WrapManager.getInstance().wrapObject(pdo);
        }
        catch (PDOException ex)
        {
            throw handleException(ex);
        }
	}

	/**
	 * @see IVersionedAsset#getHeadRevisionId
	 */
	public Integer getHeadRevisionId() throws ModelException
	{
        try
        {
			return _getAsset().getHeadRevisionId();
        }
        catch (PDOException ex)
        {
            throw handleException(ex);
        }
	}
	
	/**
	 * @see IVersionedAsset#getWorkingCopy
	 */
    public IAssetVersion getWorkingCopy() throws ModelException
    {
		assert hasWorkingCopy() : "hasWorkingCopy()";

		// A working copy can only be the highest-numbered entry. A highest number of 0 is treated
		// as no versions at all.
		int versionNumber = getAssetVersions().getHighestVersionNumber();
		if (versionNumber == 0)
			return null;
		IAssetVersion result = (IAssetVersion) getAssetVersions().get(new Integer(versionNumber));

		assert result != null : "result != null";
		if (!result.isWorkingCopy())
			return null;

		return result;
    }

	/**
	 * @see IVersionedAsset#hasVersion
	 */
	public boolean hasVersion(int versionNumber) throws ModelException
	{
		// A working copy is not reported as a version, even though its number exists in the map.
		IAssetVersion version = (IAssetVersion) getAssetVersions().get(new Integer(versionNumber));
		return (version != null && !version.isWorkingCopy());
	}
	
    /**
     * @see IVersionedAsset#getVersion
     */
    public IAssetVersion getVersion(int versionNumber) throws ModelException
    {
		assert hasVersion(versionNumber) : "hasVersion()";

		IAssetVersion result = (IAssetVersion) getAssetVersions().get(new Integer(versionNumber));
		// Returns null for a working copy's number; that can only be reached when the assertion
		// above is disabled.
		if (result.isWorkingCopy()) // note that asset is locked
			return null;
		return result;
    }
	
	/**
	 * @see IVersionedAsset#removeVersion
	 */
	public IAssetVersion removeVersion(int versionNumber) throws ModelException
	{
		assertWriteInvariant();
		assert hasVersion(versionNumber) : "hasVersion()";

		// The highest number is captured before removal so reorganizeVersions can tell whether the
		// head was at the top. For example, with versions 1 to 3 and head 3, removing 3 calls
		// reorganizeVersions(3), which finds 2 and makes it head. Removing 2 instead finds 3,
		// equal to 3, and leaves the head alone.
		int highesVersion = getAssetVersions().getHighestVersionNumber();
		IAssetVersion result = getVersion(versionNumber);

        // there is no content to delete in deleted versions
        if (!result.isDeleted())
        {
            result.removeContent();
        }

		getAssetVersions().remove(new Integer(versionNumber));

		reorganizeVersions(highesVersion);

		// Touching flag 4 changes the string returned by getVersionsCache, so anyone holding the
		// old versions cache key sees that the list changed.
		CacheFlagManager.getInstance().touch(this, 4);

		return result;
	}

	/**
	 * @see IVersionedAsset#removeVersions
	 */
	public IAssetVersion[] removeVersions(IAssetVersion[] versions) throws ModelException
	{
		assertWriteInvariant();
		assert versions != null : "versions != null";

		int highesVersion = getAssetVersions().getHighestVersionNumber();

		IAssetVersion[] result = new IAssetVersion[versions.length];
		for (int i = 0; i < versions.length; i++) {
			IAssetVersion version = versions[i];
			// Each entry is removed under its own version number. result[i] holds whatever the map
			// had under that key, which is null if the number was not present.
			result[i] = (IAssetVersion) getAssetVersions().remove(version.getVersion());
	        if (!version.isDeleted())
	        {
                // there is no content to delete in deleted versions
	        	version.removeContent();
	        }
		}

		reorganizeVersions(highesVersion);

		CacheFlagManager.getInstance().touch(this, 4);

		return result;
	}

	/**
	 * @see IVersionedAsset#createPendingHead
	 */
	public IAssetVersion createPendingHead(IChangelist changelist) throws ModelException
	{
		assertWriteInvariant();
		assert changelist != null : "changelist != null";

		try {
			// If the head is already pending, it is returned unchanged, so repeated calls within
			// one change reuse a single pending version.
			IAssetVersion head = getHead();
			if (head.isPending())
				return head;
			// The working copy is captured before the map changes. Once the pending version is put
			// at the top, hasWorkingCopy would no longer find it.
			IAssetVersion wc = hasWorkingCopy() ? getWorkingCopy() : null;
	
			// The pending version takes the next number after the head. For example, with head 5
			// and working copy 6, the pending version becomes 6 and the working copy is moved to
			// 7.
			int versionNumber = head.getVersion().intValue() + 1;
			IAssetVersion result = AssetFactory.createAssetVersion(null,this,new Integer(versionNumber));
			result.setPending(true);
			result.setChangelist(changelist);
	
			((AssetVersion) result).duplicatePlainContent(head);
	
			// The pending version starts as a copy of the head: plain content first, then every
			// persistent version property.
			IAssetVersionProperty[] versionProperties = head.getVersionPersistentProperties();
			for (int i = 0; i < versionProperties.length; i++) {
				IAssetVersionProperty property = versionProperties[i];
				result.setVersionPersistentProperty(
						property.getCategory(),
						property.getName(),
						property.getValue()
				);
			}

			// Ensure that result gets the same flags as head
			CacheFlagManager.getInstance().announceNewObject(result);
			// The new object is announced to CacheFlagManager before its flags are copied from the
			// head.
			CacheFlagManager.getInstance().setFlags(result, CacheFlagManager.getInstance().getFlags(head));
	
	        // If a working copy existed, this put overwrites its map entry under the same number;
	        // the working copy is re-inserted under its new number below.
	        getAssetVersions().put(result.getVersion(), result);

			// setHead makes the pending version the head and also sets the asset's deleted state
			// from it.
			setHead(result);
	
			if (wc != null) {
				// must shift up the working copy
				wc.setVersion(new Integer(versionNumber + 1));
				getAssetVersions().put(wc.getVersion(), wc);
			}
			
			CacheFlagManager.getInstance().touch(this, 4);
			CacheFlagManager.getInstance().touch(this, 5);
	
			return result;
		}
		catch (IOException ouch) {
			throw new ModelException(new Status("com.adobe.versioncue.model", 4, -1, 
											    "VersionedAsset.duplicateHead() unexpectedly failed.", ouch));
		}
	}

	/**
	 * @see IVersionedAsset#createWorkingCopy
	 */
	public IAssetVersion createWorkingCopy() throws ModelException 
	{
		assertWriteInvariant();
		assert ! hasWorkingCopy() : "!hasWorkingCopy()";

        try
        {
    		// The working copy takes one more than the highest number in the map. For example,
    		// with highest 5 it becomes 6.
    		int versionNumber = getAssetVersions().getHighestVersionNumber() + 1;
	
    		IAssetVersion result = AssetFactory.createAssetVersion(null,this,new Integer(versionNumber));
    		BHAssetVersion headpdo = _getAsset().getHeadRevision();
            
	        // The mime type is copied from the head only when a head revision exists.
	        if ( ( headpdo != null ) )
	        {
	        	result.setMimeType(new MimeType(headpdo.getMimetype()));
	        }
            
    		// The create event is fired before the working copy is added to the map.
    		AssetChangeSource.fireCreateWorkingCopy("com.adobe.versioncue.model", "createWorkingCopy", result);
    
            getAssetVersions().put(result.getVersion(), result);
	
    		return result;
        }
        catch (PDOException ex)
        {
            throw handleException(ex);
        }
	}
	
	/**
	 * @see IVersionedAsset#removeWorkingCopy
	 */
	public IAssetVersion removeWorkingCopy() throws ModelException
	{
		assertWriteInvariant();
		assert hasWorkingCopy() : "hasWorkingCopy()";

		IAssetVersion workingCopy = getWorkingCopy();

		// Content is removed before the map entry; the head link is not touched.
		workingCopy.removeContent();

		getAssetVersions().remove(workingCopy.getVersion());

		return workingCopy;
	}

	/**
	 * @see IVersionedAsset#hasWorkingCopy
	 */
	public boolean hasWorkingCopy() throws ModelException
	{
		int versionNumber = getAssetVersions().getHighestVersionNumber();
		if (versionNumber == 0)
			return false;

		IAssetVersion result = (IAssetVersion) getAssetVersions().get(new Integer(versionNumber));
		assert result != null : "result != null";

		return result.isWorkingCopy();
	}
	
	/**
	 * @see IVersionedAsset#getVersionCount
	 */
	public int getVersionCount() throws ModelException
	{
		// Subtracts the working copy when one exists and never returns below 0.
		int result = getAssetVersions().size();
		if (hasWorkingCopy())
			result--;
		return  result >= 0 ? result : 0;
	}

	/**
	 * @see IVersionedAsset#versions
	 */
	public IAssetVersion[] versions() throws ModelException
	{
		Collection versions = null;

		if (!hasWorkingCopy())
		{
			versions = getAssetVersions().values();
		}
		else
		{
			// strip out the last version, it's the workingCopy
			Map tempAssetVersions = new TreeMap(COMPARATOR_INTEGER);

			for (Iterator i = getAssetVersions().values().iterator(); i.hasNext();)
			{
				IAssetVersion version = (IAssetVersion) i.next();
				tempAssetVersions.put(version.getVersion(), version);
			}
			// the last key is the working copy
			tempAssetVersions.remove(((TreeMap)tempAssetVersions).lastKey());
			versions = tempAssetVersions.values();
		}

		Collection tempResult = new SortedList(COMPARATOR_ASSET_VERSION);
		tempResult.addAll(versions);

		return (IAssetVersion[]) tempResult.toArray(
				new IAssetVersion[tempResult.size()]
		);
	}

	/**
	 * @see IVersionedAsset#undelete
	 */
	public void undelete() throws ModelException
	{
		assertWriteInvariant();
		assert !hasWorkingCopy() : "!hasWorkingCopy()";
		assert isDeleted() : "isDeleted()";

        // The changelist owner is the user from the current process context, or the asset's owner
        // when none is set. The comment is the LOCMSG_UNDELETE message localized for the client
        // locale.
        IUser owner = (IUser) EventTransaction.getProcessContext().getAttribute(IUser.class);
        Locale locale = EventTransaction.getProcessContext().getClientLocale();
        String comment = Model.getInstance().getLocMessage(locale, LOCMSG_UNDELETE);
		IChangelist changelist = ChangelistFactory.create(comment, 
                                                          owner != null ? owner : getOwner(), 
                                                          new IAssetVersion[0]);
		undelete(changelist);
	}
	
	/**
	 * @see com.adobe.versioncue.model.asset.IVersionedAsset#undelete(com.adobe.versioncue.model.asset.IChangelist)
	 */
	public void undelete(IChangelist changelist) throws ModelException
	{
		assertWriteInvariant();
		assert changelist != null : "changelist != null";
		assert !hasWorkingCopy() : "!hasWorkingCopy()";
		assert isDeleted() : "isDeleted()";

		super.undelete();
		
        // The highest existing version below the top one is the last version that is not deleted;
        // its content becomes the content of the new working copy.
		int lastUndeleted = getAssetVersions().getHighestVersionNumber() - 1;
		while (lastUndeleted > 0 && !hasVersion(lastUndeleted))
			lastUndeleted--;

		IAssetVersion lastUndeletedVersion = getVersion(lastUndeleted);
		assert !lastUndeletedVersion.isDeleted() : "!lastUndeletedVersion.isDeleted()";

        // The new working copy is marked as undeleted and receives the found version's content and
        // size. The IOException from saving is wrapped in a ModelException.
        IAssetVersion workingCopy = createWorkingCopy();
        ((AssetVersion)workingCopy).markAsUndeleted();

        try
        {
            workingCopy.saveContent(lastUndeletedVersion.getContent(), new Long(lastUndeletedVersion.getContentSize()));
        }
        catch (IOException ouch)
        {
            throw new ModelException(new Status("com.adobe.versioncue.model", 4, -1, "Failed to undelete asset.", ouch));
        }
        // The working copy is recorded in the caller's changelist, and flags 2 and 4 are touched.
        changelist.add(workingCopy);
        
        CacheFlagManager.getInstance().touch(this, 2);	
        CacheFlagManager.getInstance().touch(this, 4);	
	}

	/**
	 * @see IVersionedAsset#delete
	 */
	public void delete() throws ModelException
	{
		assertWriteInvariant();
		assert !hasWorkingCopy() : "!hasWorkingCopy()";
		assert !isDeleted() : "!isDeleted()";

        IUser owner = (IUser) EventTransaction.getProcessContext().getAttribute(IUser.class);
        Locale locale = EventTransaction.getProcessContext().getClientLocale();
        String comment = Model.getInstance().getLocMessage(locale, LOCMSG_DELETE);
		IChangelist changelist = ChangelistFactory.create(comment, 
                                                          owner != null ? owner : getOwner(), 
                                                          new IAssetVersion[0]);
		delete(changelist);
	}

	/**
	 * @see IVersionedAsset#delete(IChangelist)
	 */
	public void delete(IChangelist changelist) throws ModelException
	{
        assertWriteInvariant();        
        assert changelist != null : "changelist != null";
        assert !hasWorkingCopy() : "!hasWorkingCopy()";
        assert !isDeleted() : "!isDeleted()";
        
        super.delete();

        // The working copy is created right after the asset-level delete and marked as deleted, so
        // it serves as the deletion entry in the history. A content-saved event is then fired for
        // it.
        IAssetVersion workingCopy = createWorkingCopy();
        IAssetVersion head = getHead();
        
        ((AssetVersion)workingCopy).markAsDeleted();
        AssetChangeSource.fireContentSaved("com.adobe.versioncue.model", "delete", workingCopy);
        
        changelist.add(workingCopy);
        
        CacheFlagManager cacheFlagManager = CacheFlagManager.getInstance();
        cacheFlagManager.touch(this, 2);	
        cacheFlagManager.touch(this, 4);	
        
        // Ensure that result gets the same flags as head
        cacheFlagManager.setFlags(workingCopy, cacheFlagManager.getFlags(head));
	}


	/**
	 * @see Asset#lock
	 */
	public ILock lock(ILock lockInfo) throws ModelException 
	{
		assertWriteInvariant();
		ILock result = super.lock(lockInfo);

		// Locking ensures a working copy exists; if one already exists, none is created.
		if (!hasWorkingCopy())
			createWorkingCopy();

		return result;
	}

	/**
	 * @see Asset#validate
	 */
    public void validate() throws ModelException 
    {
        super.validate();
        //now check if we have a head
		if (getHeadRevisionId() == null)
			throw new ValidationException(0, "VersionedAsset does not have a head.");
    }


    // cache access

    public void addVersion(IAssetVersion assetVersion) throws ModelException 
    { 
        assertWriteInvariant();
        assert assetVersion != null : "assetVersion != null";
        // The version number must not already be in the map. The version is then linked back to
        // this asset, and flags 1, 2, 4 and 5 are touched.
        assert ! getAssetVersions().containsKey(assetVersion.getVersion()) : "!assetVersions.containsKey(assetVersion.getVersion())";
        
		getAssetVersions().put(assetVersion.getVersion(), assetVersion);
        ((AssetVersion)assetVersion).setAsset(this);
		CacheFlagManager.getInstance().touch(this, 1);
		CacheFlagManager.getInstance().touch(this, 2);
		CacheFlagManager.getInstance().touch(this, 4);
		CacheFlagManager.getInstance().touch(this, 5);
    }


    public void onPostCommit(int kind) throws ModelException
    {
            super.onPostCommit(kind);
            // Dropping the map after a commit forces a reload on next access.
            assetVersions = null;
    }
    
    public void onRollback(int kind) throws ModelException
    {
            super.onRollback(kind);
            assetVersions = null;
    }
    
    public void onInvalidate(int kind) throws ModelException
    {
            super.onInvalidate(kind);
            // Unlike commit and rollback, invalidation also passes the kind on to the map before
            // dropping it.
            if (assetVersions != null)
            {
                    assetVersions.invalidate(kind);
                    assetVersions = null;
            }
    }

    public String getThumbnailCache() throws ModelException
    {
        // The thumbnail and XMP cache strings come from the head version, so they change when the
        // head changes.
        return getHead().getThumbnailCache();
    }
    public String getXMPCache() throws ModelException
    {
        return getHead().getXMPCache();
    }
    public String getVersionsCache() throws ModelException
    {
        return createCacheFlag(4);
    }

	/**
	 * @param version The version to set as head revision id.
	 */
	void setHead(IAssetVersion version) throws ModelException
	{
		assertWriteInvariant();

		assert version != null : "version != null";
        
        try
        {
            // The wrapper is unwrapped to its persistent object because the record links to
            // BHAssetVersion.
            BHAssetVersion pdo = (BHAssetVersion) WrapManager.getInstance().unwrapObject(version);
            
    		_getAsset().setHeadRevision(pdo);
    		// The asset's deleted state always follows the new head's deleted state.
    		setDeleted(version.isDeleted() ? Boolean.TRUE : Boolean.FALSE);
    		CacheFlagManager.getInstance().touch(this, 1);
    		CacheFlagManager.getInstance().touch(this, 2);
    		CacheFlagManager.getInstance().touch(this, 4);
        }
        catch (PDOException ex)
        {
            throw handleException(ex);
        }
	}

    /*
     * additional helper method for managing versions
     */  
    
	/**
	 * Gets the private map containing all versions of this versioned asset, including the working
	 * copy. The keys of this map are integer objects representing the version number.
	 * 
	 * @return A map containing all versions for this versioned asset.
	 */
	private AssetVersionMap getAssetVersions() throws ModelException
	{
		// Built from the asset record the first time it is needed after each reset.
		if (assetVersions == null)
			assetVersions = new AssetVersionMap(_getAsset());
		
		return assetVersions;
	}
	
	/**
	 * Reorganize the version map and the head to limit gaps in the version numbering.
	 * In other word this method is used to limit gaps in the version history by reorganizing the version map.
	 * It is safe to call this method in any case (NOP if no reorganization is required). 
	 * 
	 * @param highestVersion The highest version number before calling removeAssetVersion.
	 * @throws ModelException In case of an error during reorganization.
	 */
	private void reorganizeVersions(int highestVersion) throws ModelException
	{
		assertWriteInvariant();

		IAssetVersion headRevision = null;

		// Scans down from the old top number for the first existing version that is not a working
		// copy. That version becomes the new head candidate.
		for (int i = highestVersion; i > 0; i--) {
			// 1st find the head revision (cannot be empty) [invariant]
			IAssetVersion version = (IAssetVersion) getAssetVersions().get(new Integer(i));
			if (version != null && !version.isWorkingCopy()) {
				headRevision = version;
				break;
			}
		}
			
		// Nothing changes when no candidate is found, or when the candidate is still the old top
		// number.
		if (headRevision == null || headRevision.getVersion().intValue() == highestVersion)
			return;

		setHead(headRevision);
	}
	
	
	private BHAsset _getAsset()
	{
		return ((BHAsset)_getPDO());
	}
	

	private String createCacheFlag(int cacheFlag) throws ModelException 
	{
		CacheFlagManager cfm = CacheFlagManager.getInstance();
		// The key has the form "<id>-<flag value>"; for example, id 42 with flag value 7 gives
		// "42-7".
		return String.valueOf(getId()) + '-' + String.valueOf(cfm.retrieveCacheFlag(this,cacheFlag));
	}
    
}
