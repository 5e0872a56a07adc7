package com.adobe.drive.connector.api.recipe;

import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.collection.Flags;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.property.Icon;
import com.adobe.drive.model.property.Lock;
import com.adobe.drive.model.property.MimeType;
import com.adobe.drive.model.property.User;
import com.adobe.drive.model.property.XMP;
import com.adobe.drive.model.type.DataType;
import com.adobe.drive.model.type.Visibility;

import java.util.Map;

/**
 * A recipe to update the state of an asset (properties, xmp, etc.)
 */
public class UpdateRecipe extends ChangeRecipe
{

    private XMPData xmpData;

    private BasicData basicData;
    
    private IconData iconData;

    private PropertyData propertyData;

    private PropertyData versionPropertyData;

    /**
     * Built only by RemoteResponse's update factory methods.
     */
    UpdateRecipe(IdentificationData identificationData)
    {
        super(identificationData);
    }

    @Override
    public void accept(IChangeRecipeVisitor visitor)
    {
        visitor.processUpdateRecipe(this);
    }

    public XMPData getXMPData()
    {
        return xmpData;
    }

    public BasicData getBasicData()
    {
        return basicData;
    }
    
    public IconData getIconData()
    {
        return iconData;
    }

    public PropertyData getPropertyData()
    {
        return propertyData;
    }

    public PropertyData getVersionPropertyData()
    {
        return versionPropertyData;
    }

    public boolean hasBasicData()
    {
        return this.basicData != null;
    }

    public boolean hasPropertyData()
    {
        return this.propertyData != null;
    }

    public boolean hasVersionPropertyData()
    {
        return this.versionPropertyData != null;
    }
    
    public boolean hasXMPData()
    {
        return this.xmpData!= null;
    }
    
    public boolean hasIconData()
    {
        return this.iconData!= null;
    }

    /**
     * Adds basic data to this change recipe, according to the ETags for the basic data and the lock.
     */
    public void createBasicData(long creationDate, long modificationDate, Long fileSize, String comment, User modificationUser,
                    Visibility visibility, Flags flags, MimeType mimeType, Lock lock)
    {
        // Every create method may leave its field null when the ETags show nothing new. Use the
        // has* methods before the getters.
        if (needsUpdate(DataType.BASIC, getIdentificationData().getETags(), lock))
            this.basicData = new BasicData(creationDate, modificationDate, fileSize, comment, modificationUser, visibility, flags, mimeType,
                            lock);
    }

    /**
     * Adds asset properties to this change recipe, according to the ETags for the properties.
     * 
     * @param properties
     *            The asset properties.
     */
    public void createPropertyData(Map<String, Object> properties)
    {

        if (needsUpdate(DataType.ASSET_PROPERTY, getIdentificationData().getETags()))
            this.propertyData = new PropertyData(properties);
    }

    /**
     * Sets asset version properties to this change recipe, according to the ETags for the properties.
     * 
     * @param properties
     *            The version properties.
     */
    public void createVersionPropertyData(Map<String, Object> properties)
    {

        if (needsUpdate(DataType.VERSION_PROPERTY, getIdentificationData().getETags()))
            this.versionPropertyData = new PropertyData(properties);
    }

    /**
     * Adds new XMP content to this change recipe.
     * 
     * @param xmp
     *            The XMP metadata.
     */
    public void createXMPData(XMP xmp)
    {
        // Only the content string is kept, and it is read only when an update is needed.
        if (needsUpdate(DataType.XMP, getIdentificationData().getETags()))
            this.xmpData = new XMPData(xmp.getContent());
    }
    
    /**
     * Adds an icon to this change recipe.
     * 
     * @param icons
     *            The icon data and metadata.
     */
    public void createIconData(Icon... icons)
    {
        if (needsUpdate(DataType.ICON, getIdentificationData().getETags()))
            this.iconData = new IconData(icons);
    }

    /**
     * Returns false when the current tags have no tag for this type. Returns true when there is no
     * base, the base has no tag for the type, or the base tag compares lower. An equal or higher
     * base tag means the data is already current.
     */
    private boolean needsUpdate(DataType type, ETags eTags)
    {
        // update if the base ETag is missing or older than the current one
        ETags bTags = getBaseETags();

        if (eTags == null)
            return false;

        ETag tag = eTags.get(type);

        if (tag == null)
            return false;

        return ((bTags == null) || ((bTags.get(type) == null)) || ((bTags.get(type).compareTo(tag) < 0))) ? true : false;
    }

    /**
     * For basic data, a null lock means the asset was unlocked. In that case the update goes
     * through even when the base tag compares higher than the current one. Otherwise the normal
     * ETag rule applies.
     */
    private boolean needsUpdate(DataType type, ETags eTags, Lock lock)
    {

        ETags bTags = getBaseETags();

        // special case for basic data where assets are locked. If lock is null an asset has been
        // unlocked and this needs to be updated regardless of the ETags
        return ((lock == null) && (bTags != null) && (eTags != null) && (bTags.get(type) != null) &&
                        (eTags.get(type) != null) && ((bTags.get(type).compareTo(eTags
                                        .get(type))) > 0)) ? true : needsUpdate(type, eTags);
    }
}
