/*
 * Wraps a persistent asset PDO as a folder-like model object. It resolves child names through a
 * lazily built AssetMap, walks children for visitors and path lookups, and cascades delete and
 * undelete to its children. The child map is built on first use by getChildren and dropped on
 * commit, rollback or invalidation, so the next access rebuilds it from persisted state. Adding an
 * asset whose name clashes with an existing child deletes that child and renames it with a "~"
 * suffix before the new asset takes the name. Write operations call assertWriteInvariant first.
 * delete records which children it deleted in an internal persistent property, and undelete reads
 * that record and then removes it.
 */
package com.adobe.versioncue.model.internal.asset;

import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVisitor;
import com.adobe.versioncue.model.asset.events.AssetChangeSource;
import com.adobe.versioncue.model.internal.CacheFlagManager;
import com.adobe.versioncue.model.internal.PDOMap2;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.urlvalidation.ValidateOSURL;
import com.adobe.versioncue.model.urlvalidation.ValidationURLException;
import com.adobe.versioncue.model.utils.IURICache;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Implementation of the IAssetContainer interface.
 *
 */
public abstract class AssetContainer
    extends Asset
    implements IAssetContainer
{
    /**
     * Marker placed between the base name and the extension when a displaced child is renamed, so
     * "a.txt" becomes "a~.txt".
     */
    private static final String SUFFIX_DELETED = "~"; //$NON-NLS-1$
    /**
     * Key of the internal persistent property holding the ids of the children that delete() itself
     * deleted.
     */
    private static final String UNDELETE_SET = "com.adobe.versioncue.model.undeleteSet"; //$NON-NLS-1$

    ////////////////////////////////////////////////////////////////////////////
    // Instance Data Members
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Map of children.
     */
    private AssetMap childMap;

    /**
     * Whether this asset container was once a phantom.
     */
    private boolean wasPhantom;

    /**
     * Constructor.
     *
     * @param pdo a pdo
     */
    public AssetContainer(PDO pdo)
    {
        super(pdo);
    }

    
    //------------------------------------------------------------------------//
    // IAssetContainer
    //------------------------------------------------------------------------//

    /**
     * {@inheritDoc}
     */
    public URI getURI(IURICache cache)
        throws ModelException
    {
        try
        {
            // URIs are cached per PDO. On a miss the parent's URI is resolved through the same
            // cache, this name is appended and forced to folder form, and the result is stored.
            // For example, parent "/p/docs/" and name "img" give a folder path ending in
            // "docs/img".
            URI myURI = cache.findURI(_getAssetContainer());

            if (myURI == null)
            {
                myURI = cache.getURI(_getAssetContainer().getParent());

                Path path = myURI.getPath().append(Path.newInstance(getName(), false));
                myURI = myURI.replacePath(
                        path.forcePathToFolder() );

                cache.putURI(_getAssetContainer(), myURI);
            }

            return myURI;
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @return true
     */
    public boolean isContainer()
    {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public void accept( IAssetVisitor visitor )
        throws InvocationTargetException
    {
        assert visitor != null : "visitor != null"; //$NON-NLS-1$
        // Phantom containers are skipped by default.
        accept(visitor, false);
    }

    /**
     * {@inheritDoc}
     */
    public void accept( IAssetVisitor visitor, boolean inclPhantoms )
        throws InvocationTargetException
    {
        assert visitor != null : "visitor != null"; //$NON-NLS-1$

        try
        {
            // A phantom container is visited only when inclPhantoms is true, and when it is
            // skipped none of its children are visited either.
            if ( inclPhantoms || !isPhantom() )
            {
                // A false return from visitAssetContainer prunes this subtree and also suppresses
                // visitAssetContainerFinished.
                if ( visitor.visitAssetContainer(this) )
                {
                    // Each child PDO is wrapped and visited depth first with the same inclPhantoms
                    // flag, all before the finished callback for this container.
                    Collection assetCollection = _getAssetContainer().getChildren();
                    Iterator it = assetCollection.iterator();
                    while (it.hasNext()) 
                    {
                        IAsset tempAsset = (IAsset)WrapManager.getInstance().
                                                             wrapObject((PDO)it.next());
                        tempAsset.accept( visitor, inclPhantoms ); 
                    }
                    visitor.visitAssetContainerFinished(this);
                }
            }
        }
        catch (PDOException e)
        {
            // Persistence and model failures are both wrapped in InvocationTargetException, the
            // only checked exception accept declares.
            throw new InvocationTargetException( handleException( e ) );
        }
        catch (ModelException e)
        {
            throw new InvocationTargetException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public IAsset[] assets()
        throws ModelException
    {
        try
        {
            // Deleted children are included, because nothing here filters on isDeleted.
            Collection tempResult = _getAssetContainer().getChildren();
            tempResult = WrapManager.getInstance().wrapCollection(tempResult);
            return (IAsset[])tempResult.toArray(new IAsset[tempResult.size()]);
            
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public IAsset getChildByName( String name )
        throws ModelException
    {
        assert name != null : "name != null"; //$NON-NLS-1$

        // Names longer than 240 characters are rejected before any lookup, which keeps AssetMap's
        // database query within the bound it asserts.
        if (name.length() > 240)
            throw new ValidationURLException(
                "Asset name of '" + name +  //$NON-NLS-1$
                "' exceeds the limit of " + 240 + //$NON-NLS-1$
                " characters" ); //$NON-NLS-1$

        // The lookup goes through the lazily built child map, which may load the entry from the
        // database on a miss.
        return (IAsset) getChildren().get(name);
    }

    /**
     * {@inheritDoc}
     */
    public boolean exists( String name )
        throws ModelException
    {
        IAsset child = getChildByName( name );

        // A child that exists but is marked deleted counts as absent.
        return (child != null) && (!child.isDeleted());
    }

    /**
     * {@inheritDoc}
     */
    public IAsset find( Path path )
        throws ModelException
    {
        assert path != null : "path != null"; //$NON-NLS-1$

        // An empty path resolves to this container. For example, "a/./b" finds child a, which
        // drops "." and then resolves "b".
        if ( path.isEmpty() )
        {
            return this;
        }

        String name = path.firstSegment();

        if ( name.equals(".") ) //$NON-NLS-1$
        {
            return find( path.removeFirstSegment() );            
        }

        if ( name.equals("..") ) //$NON-NLS-1$
        {
            // ".." resolves the rest of the path from the parent container.
            return getParent().find(path.removeFirstSegment());
        }

        IAsset asset = getChildByName(name);

        // Only non-reference containers are descended into. For "ref/x", where ref is a reference,
        // the lookup falls through and returns null.
        if ( (asset != null) && asset.isContainer() &&
                (!asset.isReference()) )
        {
                return ((IAssetContainer)asset).find(
                        path.removeFirstSegment() );
        }

        // On the last segment the child is returned as found: it may be null, deleted, or a
        // reference.
        if ( path.segmentCount() == 1 )
        {
            return asset;
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    public IAsset find( String pathString )
        throws ModelException
    {
        assert pathString != null : "pathString != null"; //$NON-NLS-1$

        return find( Path.newInstance(pathString) );
    }

    /**
     * {@inheritDoc}
     */
    public void add( IAsset asset )
        throws ModelException
    {
        assertWriteInvariant();

        assert asset != null : "asset != null"; //$NON-NLS-1$
        assert asset.getParent() == null : "asset.getParent() == null"; //$NON-NLS-1$
        // The subclass check sits inside an assert, so it runs only when assertions are enabled.
        assert assertCanAdd(asset) : "assertCanAdd(asset)"; //$NON-NLS-1$

        // if an asset with this name already exists in the folder,
        // delete it and rename it
        IAsset existingAsset = getChildByName(asset.getName());
        // On a clash with a different object, the existing child is deleted if it is not already
        // deleted, then renamed so the new asset can take the name.
        if( (existingAsset!=null) && (existingAsset!=asset))
        {
            if (!existingAsset.isDeleted())
            {
                existingAsset.delete();
            }

            String newNamewoExt;
            String newExt;
            int extIdx = 0;
            // rename it. New naming will define name as a function of deleted
            String name = asset.getName();

            // Only the last dot splits the name. "a.tar.gz" gives base "a.tar" and extension
            // ".gz", and "readme" has no extension, so it becomes "readme~".
            extIdx = name.lastIndexOf('.');
            newNamewoExt = (extIdx!=-1) ? name.substring(0, extIdx) : name;
            newExt = (extIdx!=-1) ? name.substring(extIdx) : new String();

            // find a good base
            String newname = newNamewoExt + SUFFIX_DELETED + newExt;
            int i=0;
            // getChildByName also finds deleted children, so any taken name is skipped. If
            // "a~.txt" exists, the candidates go on to "a~1.txt", then "a~2.txt", and so on.
            while(getChildByName(newname)!=null)
            {
                newname = newNamewoExt + SUFFIX_DELETED + (++i) + newExt;
            }

            // rename the old 'existing' object
            getChildren().remove(existingAsset.getName());
            // The map is keyed by name, so the entry is removed under the old name before setName
            // and put back under the new one. Otherwise a stale key would remain.
            existingAsset.setName(newname);
            // add the 'existing' object back in with its new name
            getChildren().put(existingAsset.getName(), existingAsset);
        }

        // The parent link is set before the asset enters the child map.
        asset.setParent(this);
        getChildren().put( asset.getName(), asset );        
        ValidateOSURL.getInstance().validateLen(asset);
        CacheFlagManager.getInstance().touch(this, 2);

        setModificationDate(new Date());
        try
        {
            // Listeners get a replaced event carrying the displaced child, or null when there was
            // no clash. A ModelException here is rethrown unchecked as BauhausRuntimeException,
            // with its status kept.
            AssetChangeSource.fireAssetReplaced(
                                        "com.adobe.versioncue.model",
                                        "add",  
                                        asset, existingAsset);
        }
        catch (ModelException _me)
        {
            throw new BauhausRuntimeException(_me.getStatus());
        }
        
    }

    /**
     * {@inheritDoc}
     */
    public void remove( IAsset asset )
        throws ModelException
    {
        assertWriteInvariant();
        assert asset != null : "asset != null"; //$NON-NLS-1$
        // Remove only unlinks the asset: it is not marked deleted and no event is fired. The map
        // entry is dropped by the asset's current name.
        asset.setParent(null);
        getChildren().remove(asset.getName());
        CacheFlagManager.getInstance().touch(this, 2);
        setModificationDate(new Date());
    }

    /**
     * {@inheritDoc}
     * Recursively delete children also.
     */
    public void delete()
        throws ModelException
    {
        // Children that were not deleted before are deleted here and
        // remembered, so that undelete restores only those.
        assertWriteInvariant();
        
        // The container is marked deleted first. Each child not already deleted is then deleted,
        // which recurses through this method for child containers.
        super.delete();

        IAsset[] children = this.assets();
        Set undeleteSet = new HashSet(children.length);
        for (int i = 0; i < children.length; i++)
        {
             if (!children[i].isDeleted())
            {
                children[i].delete();
                undeleteSet.add(children[i].getId());
            }
        }
        // The stored set replaces any earlier one. A child that was deleted before this call is
        // left out, so undelete leaves it deleted.
        setPersistentProperty( PropertyCategoryEnum.INTERNAL, 
                               UNDELETE_SET, undeleteSet);

    }

    /**
     * {@inheritDoc}
     */
    public void undelete( boolean includeChildren )
        throws ModelException
    {
        assertWriteInvariant();
        super.undelete();
        
        // undelete(false) restores only this container but still removes the record below, so a
        // later call can no longer restore the children.
        if (includeChildren)
        {
            Set undeleteSet = (Set)getPersistentProperty(
                PropertyCategoryEnum.INTERNAL, UNDELETE_SET).getValue();
    
            IAsset[] children = this.assets();
            for (int i = 0; i < children.length; i++)
            {
                if (undeleteSet.contains(children[i].getId()))
                {
                    // For a child container, undelete() means undelete(true), so that container
                    // restores its own recorded children.
                    children[i].undelete();
                }
            }
        }
        removePersistentProperty(PropertyCategoryEnum.INTERNAL, UNDELETE_SET);
    }

    /**
     * {@inheritDoc}
     */
    public void undelete()
        throws ModelException
    {
        undelete(true);
    }

    /**
     * Internal method to set the wasPhantom variable.
     *
     * @param newWasPhantom - true if it was once a phantom
     */
    public void setWasPhantom( boolean newWasPhantom )
    {
        // Affects only maps built after this call, because getChildren reads the flag only when it
        // creates the map.
        assertWriteInvariant();
        wasPhantom = newWasPhantom;
    }


    /**
     * {@inheritDoc}
     */
    public void onPostCommit(int forWhat)
        throws ModelException
    {
        super.onPostCommit(forWhat);
        // Dropping the map after commit or rollback makes the next getChildren rebuild it from
        // persisted state with the current isNew value.
        childMap = null;        
    }

    /**
     * {@inheritDoc}
     */
    public void onRollback(int forWhat)
        throws ModelException
    {
        super.onRollback(forWhat);
        childMap = null;        
    }
    
    /**
     * {@inheritDoc}
     */
    public void onInvalidate(int forWhat)
        throws ModelException
    {
        super.onInvalidate(forWhat);
        
        // The cached map is invalidated before it is dropped, so anything it holds sees the same
        // forWhat value.
        if (childMap != null)
        {
            childMap.invalidate(forWhat);
            childMap = null;
        }
    }
    

    /**
     * Internal method to perform additional subclass-specific validity 
     * checks prior to adding an asset as a child.
     *
     * @param asset the asset we are checking for additon
     * @return true if the add should proceed
     */
    protected abstract boolean assertCanAdd( IAsset asset );

    
    private BHAsset _getAssetContainer()
    {
        return (BHAsset) _getPDO();
    }

    @SuppressWarnings("unchecked")
    private PDOMap2 getChildren()
        throws ModelException
    {
        // For a new container that was never a phantom, the map is told it is new, so lookups of
        // unknown names return null without querying the database. A new container that was once a
        // phantom still queries.
        if (childMap == null)
        {
            childMap = new AssetMap(_getAssetContainer(),
                                             isNew() && !wasPhantom);
        }

        return childMap;
    }    

}
