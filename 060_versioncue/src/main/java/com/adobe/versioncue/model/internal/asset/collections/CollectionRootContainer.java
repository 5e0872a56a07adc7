/*
 * Acts as a container that accepts only collections. newCollection creates a modifiable collection
 * or an alternate collection depending on the interface class requested, then adds it. The URI is
 * built on first request from this container's name and its parent's name, and is then cached.
 * copy produces only an empty root container.
 */
package com.adobe.versioncue.model.internal.asset.collections;

import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.collections.CollectionFactory;
import com.adobe.versioncue.model.asset.collections.IAlternateCollection;
import com.adobe.versioncue.model.asset.collections.ICollection;
import com.adobe.versioncue.model.asset.collections.ICollectionRootContainer;
import com.adobe.versioncue.model.asset.collections.IModifiableCollection;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.AssetContainer;
import com.adobe.versioncue.model.utils.IURICache;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;

public class CollectionRootContainer extends AssetContainer implements ICollectionRootContainer {
    
    /**
     * Holds the URI after the first getURI call. Because it is transient, it is not serialized and
     * is rebuilt after deserialization.
     */
    private transient URI uri;

    public CollectionRootContainer(final PDO _pdo) {
        super(_pdo);
    }

    public synchronized URI getURI(final IURICache cache) throws ModelException {
        if (uri == null) {
            // For example, with name "c" and parent "p", the parts are {"c", null, "/p", null,
            // null}. The method is synchronized so that concurrent first calls do not both build
            // the URI.
            String[] parts = {getName(), null, new StringBuffer().append('/').append(getParent().getName()).toString(), null, null };
            uri = URI.newInstance(parts);
        }
        return uri;
    }

    public ICollection[] collections() throws ModelException {
        try {
            Collection tempResult = _getCollectionContainer().getChildren();
            tempResult = WrapManager.getInstance().wrapCollection(tempResult);
            // The cast to ICollection[] relies on assertCanAdd, which admits only collections as
            // children.
            return (ICollection[]) tempResult.toArray(new ICollection[tempResult.size()]);
        }
        catch (PDOException e) {
            throw handleException(e);
        }
    }

    public ICollection newCollection(final Class clazz, final String name, final IUser owner) throws ModelException {
        assert clazz!= null: "clazz != null";
        assert name!= null: "name != null";
        assert owner!= null: "owner != null";

        // The class is compared by identity, so only the two interface classes are accepted. An
        // implementation class or any other class ends in IllegalStateException.
        if (clazz == IModifiableCollection.class) {
            IModifiableCollection result = CollectionFactory.createModifiableCollection(null, name, owner);
            add(result);
            return result;
        }
        else if (clazz == IAlternateCollection.class) {
            IAlternateCollection result = CollectionFactory.createAlternateCollection(null, name, owner);
            add(result);
            return result;
        }
        else throw new IllegalStateException();
    }

    public IAsset copy(final String name, final IAssetContainer destination, final IUser owner,
            final IAssetCopyHook hook) throws ModelException {
        assert name != null : "name != null";
        assert destination != null : "destination != null";
        assert owner != null : "owner != null";

        // The collections themselves are not copied, and the hook is not consulted.
        ICollectionRootContainer result = CollectionFactory.createRootContainer(null, name, owner);
        destination.add(result);
        return result;
    }
    
    protected boolean assertCanAdd(final IAsset asset) {
        return asset instanceof ICollection;
    }
    
    private BHAsset _getCollectionContainer(){
        return (BHAsset) _getPDO();
    }

}
