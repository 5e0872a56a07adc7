/*
 * Builds a stored asset property for each matched element. begin() resets one reused PropertyInfo
 * and pushes it so that rules for child elements can fill it. end() pops it, creates the
 * persistent property record and attaches the wrapped property to the asset left on top of the
 * stack.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.helper.PropertyInfo;
import com.adobe.versioncue.edgextend.BHAssetProperty;
import com.adobe.versioncue.edgextend.BHAssetPropertyHome;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.Asset;
import com.adobe.versioncue.model.internal.asset.AssetProperty;
import com.persistence.ddc.pdo.PDOException;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

/**
 * This rule converts the {@link PropertyInfo} into an {@link AssetProperty} object and adds the new
 * object to the current asset.
 *
 */
public class CreateAssetPropertyRule extends Rule
{
    /**
     * One instance serves every match, so begin() clears it before each reuse.
     */
    private final PropertyInfo info = new PropertyInfo();

    /**
     * Resets the property info and pushes it onto the digester stack.
     *
     * @see org.apache.commons.digester.Rule#begin(java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    public void begin(final String namespace, final String name, final Attributes attributes) throws ModelException
    {
        /* Clean up from former rule execution */
        this.info.clear();
        this.getDigester().push(this.info);
    }

    public void end(final String namespace, final String name) throws Exception
    {
        // The info must be popped first so that the peek below returns the asset beneath it, not
        // the info itself.
        this.getDigester().pop();
        
        try
        {
            // A fresh id comes from the sequence manager. The record stores the category by its
            // ordinal and stickiness as a short.
            final int id = SequenceManager.getInstance().createAssetPropertyId();
            final short sticky = ConversionManager.getInstance().booleanValueToShortValue(this.info.isSticky());
            final PropertyCategoryEnum category = this.info.getCategory();
            final BHAssetPropertyHome home = BHAssetPropertyHome.getInstance();
            final BHAssetProperty pdo = home.create(id, category.getOrdinal(), this.info.getName(), sticky);
            final AssetProperty prop = (AssetProperty) WrapManager.getInstance().wrapObject(pdo);

            // Raw values go through setRAWValue; all others go through setValue.
            if (this.info.isRaw())
            {
                prop.setRAWValue(this.info.getValue());
            }
            else
            {
                prop.setValue(this.info.getValue());
            }

            ((Asset) this.getDigester().peek()).addPersistentProperty(prop);
        }
        catch (PDOException e)
        {
            // Persistence failures reach the caller as ModelException.
            throw ModelException.wrap(e);
        }
    }
}
