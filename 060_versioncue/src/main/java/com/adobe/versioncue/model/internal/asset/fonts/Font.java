package com.adobe.versioncue.model.internal.asset.fonts;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.asset.events.AssetChangeSource;
import com.adobe.versioncue.model.asset.fonts.FontFactory;
import com.adobe.versioncue.model.asset.fonts.IFont;
import com.adobe.versioncue.model.internal.asset.Asset;
import com.adobe.versioncue.model.internal.asset.AssetContainer;
import com.persistence.ddc.pdo.PDO;

/**
 * An asset holding a single string value, stored as the internal persistent property
 * "stringValue".
 */
public class Font extends Asset implements IFont
{
    private static final String STRING_VALUE = "stringValue";
    
    public Font(PDO pdo)
    {
        super(pdo);
    }
    
    public String getValue() throws ModelException
    {
        IAssetProperty prop = getPersistentProperty(PropertyCategoryEnum.INTERNAL, STRING_VALUE);
        // setValue is the only writer here and it stores a String, so the cast holds for values
        // set through this class.
        return (String)prop.getValue();
    }
    
    public void setValue(String newValue) throws ModelException
    {
        // The write check runs before the null check, so a font that cannot be written fails there
        // first.
        assertWriteInvariant();
        assert newValue != null : "newValue != null";
        setPersistentProperty(PropertyCategoryEnum.INTERNAL, STRING_VALUE, newValue);
    }
    
    public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook) throws ModelException
    {
        assert name != null : "name != null";
        assert destination != null : "destination != null";
        assert owner != null : "owner != null";
        
        // Only the value is carried over. The copy is created in destination, which must be an
        // AssetContainer or the cast throws.
        Font result = Font.newFont((AssetContainer)destination, name, owner, getValue());
        
        return result;
    }
    
    public void onPreCommit(int events) throws ModelException
    {
        super.onPreCommit(events);
        
        AssetChangeSource.fireAssetDirty("com.adobe.versioncue.model", "onPreCommit", this);
    }

    /**
     * Creates a new Font.
     * @param parent the IFontContainer that this new IFont shall belong to. Must not be null.
     * @param name name of the new IFont
     * @param owner The User to whom the new IFont will be attributed. Must not be null.
     * @param value the value of the new font.
     * @return the new IFont
     */
    static Font newFont(AssetContainer parent, String name, IUser owner, String value) throws ModelException
    {
        assert parent != null : "parent != null";
        assert name != null : "name != null";
        assert owner != null : "owner != null";
        assert value != null : "value != null";
        
        Font result = (Font)FontFactory.createFont(null, name, owner);
        // The value must be set before the font is added, because MasterFontRootContainer.add
        // reads getValue() to index the new child.
        result.setValue(value);
        
        parent.add(result);
        
        return result;
    }

}
