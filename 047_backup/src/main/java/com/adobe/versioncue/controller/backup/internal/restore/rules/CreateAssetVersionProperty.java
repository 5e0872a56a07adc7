/*
 * Restores one persistent property of an asset version. begin clears a reused PropertyInfo and
 * pushes it, so rules on nested elements can fill it in. end pops it, creates a property record
 * from the collected name, category, sticky flag and value, and attaches the property to the
 * AssetVersion beneath it on the stack.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.helper.PropertyInfo;
import com.adobe.versioncue.edgextend.BHAssetVersionProperty;
import com.adobe.versioncue.edgextend.BHAssetVersionPropertyHome;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.AssetVersion;
import com.adobe.versioncue.model.internal.asset.AssetVersionProperty;
import com.persistence.ddc.pdo.PDOException;

import org.apache.commons.digester.Rule;
import org.xml.sax.Attributes;

public class CreateAssetVersionProperty extends Rule
{

    public CreateAssetVersionProperty() {}

	/**
	 * A single holder is shared across every element this rule instance handles; clearing it in
	 * begin keeps values from one property out of the next.
	 */
	private final PropertyInfo info = new PropertyInfo();
	
    public void begin(String namespace, String name, Attributes attributes) throws ModelException
    {
    	info.clear();
        getDigester().push(info);
    }

    public void end(String namespace, String name) throws Exception
    {
        // The popped object is the same info field, which is still read below after the pop.
        getDigester().pop();

        try
        {
            int assetVersionPropertyId = SequenceManager.getInstance().createAssetVersionPropertyId();
            short isSticky = ConversionManager.getInstance().booleanValueToShortValue(info.isSticky());
            PropertyCategoryEnum category = info.getCategory();
            
            BHAssetVersionPropertyHome home = (BHAssetVersionPropertyHome) BHAssetVersionPropertyHome.getInstance();
            // The category is stored by its ordinal, and the sticky flag as the short produced by
            // ConversionManager.
            BHAssetVersionProperty pdo = (BHAssetVersionProperty)home.create(assetVersionPropertyId, category.getOrdinal(), info.getName(), isSticky);
            AssetVersionProperty new_property = (AssetVersionProperty) WrapManager.getInstance().wrapObject(pdo);

            // A raw value goes through setRAWValue instead of setValue; the choice depends only on
            // the flag gathered from the element.
            if (info.isRaw())
            {
            	new_property.setRAWValue(info.getValue());
            }
            else
            {
            	new_property.setValue(info.getValue());
            }

            ((AssetVersion) getDigester().peek()).addVersionPersistentProperty(new_property);
        }
        catch (PDOException e)
        {
            throw ModelException.wrap(e);
        }
    }

}
