/*
 * Creates the persisted objects of the font model and looks up fonts belonging to a project. Each
 * create method inserts a new BHAssetLeaf under a fresh asset id, passing a code that differs per
 * kind and the caller's name. It then inserts a BHAssetCacheItem tied to that leaf's id, asks
 * WrapManager for the model wrapper, casts it to the expected class, flags it as new and sets its
 * owner. PDOException from the persistence layer is rethrown as ModelException. The two finders
 * run named queries through the shared QueryRepository and wrap the persistence rows they return
 * as model objects.
 */
package com.adobe.versioncue.internal.persistence.asset.fonts;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHAssetCacheItemHome;
import com.adobe.versioncue.edgextend.BHAssetLeaf;
import com.adobe.versioncue.edgextend.BHAssetLeafHome;
import com.adobe.versioncue.internal.persistence.QueryRepository;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.fonts.FontFactory;
import com.adobe.versioncue.model.asset.fonts.IFont;
import com.adobe.versioncue.model.asset.fonts.IFontContainer;
import com.adobe.versioncue.model.asset.fonts.IFontItem;
import com.adobe.versioncue.model.asset.fonts.IFontItemRef;
import com.adobe.versioncue.model.asset.fonts.IFontRootContainer;
import com.adobe.versioncue.model.asset.fonts.IMasterFontRootContainer;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.fonts.Font;
import com.adobe.versioncue.model.internal.asset.fonts.FontContainer;
import com.adobe.versioncue.model.internal.asset.fonts.FontItemRef;
import com.adobe.versioncue.model.internal.asset.fonts.FontRootContainer;
import com.adobe.versioncue.model.internal.asset.fonts.MasterFontRootContainer;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.utils.MD5Strategy;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;
import java.util.Iterator;

public class FontFactoryImpl implements FontFactory.IFactory
{

    static Class fontFactoryImplClass;

    public IFont createFont(IProcessContext context, String name, IUser owner)
        throws ModelException
    {
        // These asserts only run when assertions are enabled; otherwise a null name or owner
        // reaches the persistence calls unchecked.
        assert name != null : "name != null";
        assert owner != null : "owner != null";
        try
        {
            // The leaf gets a new id from SequenceManager, and 1303 is the code this method
            // passes. The sibling methods pass 1301, 1302, 1304 and 1305, and findReferenced and
            // findByValue query with 1303 as well.
            BHAssetLeaf bhassetleaf = BHAssetLeafHome.getInstance().create(SequenceManager.getInstance().createAssetId(), "AssetLeaf", 1303, name, ConversionManager.getInstance().booleanValueToShortValue(false), 508);
            // The cache item needs the id of the leaf just created, so it must come after the leaf
            // insert; its five numeric fields all start at 0.
            BHAssetCacheItemHome.getInstance().create(bhassetleaf.getId(), 0, 0, 0, 0, 0, bhassetleaf);
            // The cast throws ClassCastException if WrapManager returns something other than a
            // Font for this leaf.
            Font font = (Font)WrapManager.getInstance().wrapObject(bhassetleaf);
            font.setIsNew(true);
            font.setOwner(owner);
            return font;
        }
        catch(PDOException pdoexception)
        {
            // A PDOException thrown by either insert is rethrown as ModelException, so callers
            // only handle the model's exception type.
            throw ModelException.wrap(pdoexception);
        }
    }
    
    public IFontContainer createFontContainer(IProcessContext context, String name, IUser owner)
        throws ModelException
    {
        assert name != null : "name != null";
        assert owner != null : "owner != null";
        try
        {
            // Same steps as createFont, but the leaf is created with code 1301 and wrapped as a
            // FontContainer.
            BHAssetLeaf bhassetleaf = BHAssetLeafHome.getInstance().create(SequenceManager.getInstance().createAssetId(), "AssetLeaf", 1301, name, ConversionManager.getInstance().booleanValueToShortValue(false), 508);
            BHAssetCacheItemHome.getInstance().create(bhassetleaf.getId(), 0, 0, 0, 0, 0, bhassetleaf);
            FontContainer fontcontainer = (FontContainer)WrapManager.getInstance().wrapObject(bhassetleaf);
            fontcontainer.setIsNew(true);
            fontcontainer.setOwner(owner);
            return fontcontainer;
        }
        catch(PDOException pdoexception)
        {
            throw ModelException.wrap(pdoexception);
        }
    }

    public IFontItemRef createFontItemRef(IProcessContext context, String name, IUser owner, IFontItem item)
        throws ModelException
    {
        assert name != null : "name != null";
        assert owner != null : "owner != null";
        assert item != null : "item != null";
        try
        {
            // Same steps as createFont with code 1302; the wrapper additionally records the
            // referenced item.
            BHAssetLeaf bhassetleaf = BHAssetLeafHome.getInstance().create(SequenceManager.getInstance().createAssetId(), "AssetLeaf", 1302, name, ConversionManager.getInstance().booleanValueToShortValue(false), 508);
            BHAssetCacheItemHome.getInstance().create(bhassetleaf.getId(), 0, 0, 0, 0, 0, bhassetleaf);
            FontItemRef fontitemref = (FontItemRef)WrapManager.getInstance().wrapObject(bhassetleaf);
            fontitemref.setIsNew(true);
            fontitemref.setOwner(owner);
            // The reference target is set after the owner, and item must be non-null per the
            // assert above.
            fontitemref.setReferencedAsset(item);
            return fontitemref;
        }
        catch(PDOException pdoexception)
        {
            throw ModelException.wrap(pdoexception);
        }
    }
    
    public IFontRootContainer createFontRootContainer(IProcessContext context, String name, IUser owner)
        throws ModelException
    {
        assert name != null : "name != null";
        assert owner != null : "owner != null";
        try
        {
            // Same steps as createFont with code 1304, wrapped as a FontRootContainer.
            BHAssetLeaf bhassetleaf = BHAssetLeafHome.getInstance().create(SequenceManager.getInstance().createAssetId(), "AssetLeaf", 1304, name, ConversionManager.getInstance().booleanValueToShortValue(false), 508);
            BHAssetCacheItemHome.getInstance().create(bhassetleaf.getId(), 0, 0, 0, 0, 0, bhassetleaf);
            FontRootContainer fontrootcontainer = (FontRootContainer)WrapManager.getInstance().wrapObject(bhassetleaf);
            fontrootcontainer.setIsNew(true);
            fontrootcontainer.setOwner(owner);
            return fontrootcontainer;
        }
        catch(PDOException pdoexception)
        {
            throw ModelException.wrap(pdoexception);
        }
    }

    public IMasterFontRootContainer createMasterFontRootContainer(IProcessContext context, java.lang.String name, IUser owner)
        throws ModelException
    {
        assert name != null : "name != null";
        assert owner != null : "owner != null";
        try
        {
            // Same leaf insert as the other create methods, with code 1305, wrapped as a
            // MasterFontRootContainer.
            BHAssetLeaf bhassetleaf = BHAssetLeafHome.getInstance().create(SequenceManager.getInstance().createAssetId(),
                    "AssetLeaf",
                    1305, name,
                    ConversionManager.getInstance().booleanValueToShortValue(false),
                    508);

            BHAssetCacheItemHome.getInstance().create(bhassetleaf.getId(), 0, 0, 0, 0, 0, bhassetleaf);

            MasterFontRootContainer masterFontRootContainer = (MasterFontRootContainer)WrapManager.getInstance().wrapObject(bhassetleaf);
            masterFontRootContainer.setIsNew(true);
            masterFontRootContainer.setOwner(owner);
            return masterFontRootContainer;
        }
        catch(PDOException pdoexception)
        {
            throw ModelException.wrap(pdoexception);
        }
    }
            
    public IFont[] findReferenced(IProcessContext context, IProject project)
        throws ModelException
    {
        // Positional query arguments: the project's id, code 1303 (the one createFont uses) and
        // Boolean.FALSE; their order must match the parameters of the "FontFactory.findReferenced"
        // query.
        java.lang.Object arguments[] = {
            project.getId(), new Integer(1303), Boolean.FALSE
        };
        QueryRepository queryrepository = PersistenceComponent.getQueryRepository();
        java.util.Collection tempResult = queryrepository.execute("FontFactory.findReferenced", arguments);
        java.util.Collection result = WrapManager.getInstance().wrapCollection(tempResult);
        // The array is presized to the result count; an empty result gives an empty array, and an
        // element that is not an IFont would raise ArrayStoreException.
        return (IFont[])result.toArray(new IFont[result.size()]);
    }

    public IFont findByValue(IProcessContext context, IProject project, java.lang.String value)
        throws ModelException
    {
        IFont result = null;
        // Precondition: the project has a child named "masterFonts" of master-root type; if
        // getChildByName returns null, the call on the next line throws NullPointerException.
        IMasterFontRootContainer masterFontRoot = (IMasterFontRootContainer)
                project.getChildByName("masterFonts");
        // The master root is searched first, and its answer is returned directly when non-null.
        result = masterFontRoot.findByValue(value);
        if(result != null)
        {
            return result;
        }

        else
        {
            // Fallback query arguments: code 1303, the master root's id, the attribute name
            // "stringValue" and the hex MD5 of the lowercased value. Because of the lowercasing,
            // "Arial" and "arial" produce the same digest and find the same font; value must be
            // non-null.
            Object arguments[] = {
                new Integer(1303), masterFontRoot.getId(),
                "stringValue", MD5Strategy.digestAsHex(value.toLowerCase())
            };

            QueryRepository queryrepository = PersistenceComponent.getQueryRepository();
            Collection pdoCollection = queryrepository.execute("FontFactory.findByValue", arguments);

            // Only the first row is wrapped, after which the loop breaks; with no rows, result
            // stays null and null is returned.
            for(Iterator iterator = pdoCollection.iterator(); iterator.hasNext();)
            {
                BHAsset bhasset = (BHAsset)iterator.next();
                result = (IFont)WrapManager.getInstance().wrapObject(bhasset);
                break;
            }

            return result;
        }
    }
    
    /**
     * Loads a class by name and turns the checked ClassNotFoundException into a
     * NoClassDefFoundError, keeping the original as its cause so the stack trace still shows it.
     */
    static Class class$(java.lang.String className)
    {
        Class result;
        try
        {
            result = Class.forName(className);
        }
        catch(ClassNotFoundException classNotFoundException)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classNotFoundException);
        }
        return result;
    }


    
}
