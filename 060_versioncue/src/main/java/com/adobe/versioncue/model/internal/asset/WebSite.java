/*
 * Models a web site as a container whose parts are child asset references found by fixed names
 * ("web-content", "web-data", "abstracthierarchy" and "home"). Settings live on the underlying
 * persistent object, and WrapManager converts them between that object and the model interface in
 * both directions. Any PDOException is turned into a ModelException through handleException. copy
 * builds a new site in the destination and carries over persistent properties and settings, but it
 * does not copy child references.
 */
package com.adobe.versioncue.model.internal.asset;

import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHSettings;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.FileAssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.asset.IAssetRef;
import com.adobe.versioncue.model.asset.IFile;
import com.adobe.versioncue.model.asset.IFileItem;
import com.adobe.versioncue.model.asset.IFileItemRef;
import com.adobe.versioncue.model.asset.IWebSite;
import com.adobe.versioncue.model.asset.WebSiteFactory;
import com.adobe.versioncue.model.asset.generic.IGenericItemRef;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.settings.ISettings;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

public class WebSite extends AssetContainer implements IWebSite {
    
    public WebSite(final PDO _pdo) {
        super(_pdo);
    }

    public void changeURLEncoding(final String newEncoding)
            throws ModelException {
        // Every call fails at run time, so callers cannot change the URL encoding of a site.
        throw new UnsupportedOperationException();
    }

    public void reassignURLEncoding(final String _prevEncoding) {
        //nop
    }
    
    public IFileItemRef getContent() throws ModelException {
        // The cast assumes that the child under this name is a file item reference; a child of
        // another type under the same name would fail the cast.
        return (IFileItemRef) getChildByName("web-content");
    }

    public IFileItemRef getData() throws ModelException {
        return (IFileItemRef) getChildByName("web-data");
    }

    public IGenericItemRef getAbstractHierarchy() throws ModelException {
        return (IGenericItemRef) getChildByName("abstracthierarchy");
    }
    
    public IFile getHomepage() throws ModelException {
        IFileItem result = (IFileItem) getChildByName("home");
        // The "home" child is only a reference, so it is dereferenced to return the file itself.
        // When there is no home child, null is returned.
        if (result != null) result = (IFile) ((IFileItemRef) result).getReferencedAsset();
        return (IFile) result;
    }

    public ISettings getSettings() throws ModelException {
        try {
            BHSettings pdo = _getAsset().getSettings();
            return (ISettings) WrapManager.getInstance().wrapObject(pdo);
        }
        catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * The old reference is removed before the new one is added, so only one child is named "home",
     * which is the one getHomepage reads. The removed reference, or null if there was none, is
     * returned to the caller.
     */
    public IFileItemRef setHomepage(final IFile file, final IUser owner) throws ModelException {
        assertWriteInvariant();
        IFileItemRef oldhp = (IFileItemRef) getChildByName("home");
        if (oldhp != null){
            remove(oldhp);
        }
        this.add(FileAssetFactory.createFileItemRef(null, "home", owner, file));
        return oldhp;
    }

    public void setSettings(final ISettings _settings) throws ModelException {
        assertWriteInvariant();
        assert _settings != null : "settings != null";
        try {
            // The wrapper is unwrapped back into its persistent settings object, because only that
            // object can be stored on the asset.
            BHSettings pdo = (BHSettings) WrapManager.getInstance().unwrapObject(_settings);
            _getAsset().setSettings(pdo);
        }
        catch (PDOException e) {
            throw handleException(e);
        }
    }

    public IAsset copy(final String name, final IAssetContainer destination, final IUser owner,
            final IAssetCopyHook hook) throws ModelException {
        assert name != null : "name != null";
        assert destination != null : "destination != null";
        assert owner != null : "owner != null";
        IWebSite result = WebSiteFactory.create(null, name, owner);
        destination.add(result);

        // Each persistent property is copied one by one using its category, name and value.
        IAssetProperty[] assetProperties = getPersistentProperties();
        
        for (int i = 0; i < assetProperties.length; i++) {
            IAssetProperty property = assetProperties[i];
            result.setPersistentProperty(property.getCategory(), property.getName(), property.getValue());
        }

        // Settings are copied only when present, and the copy is made against the new site before
        // it is attached to it.
        ISettings settings = getSettings();
        if (settings != null) {
            ISettings copiedSettings = settings.copy(result);
            result.setSettings(copiedSettings);
        }

        return result;
    }
    
    protected boolean assertCanAdd(final IAsset asset) {
        // Only asset references may be added, which is why every named part above is read back as
        // a reference.
        return asset instanceof IAssetRef;
    }
    
    private BHAsset _getAsset() {
        return (BHAsset) _getPDO();
    }
    
}
