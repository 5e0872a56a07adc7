/*
 * Links an item id from the element text to the collection on top of the digester stack. The link
 * is recorded on the ProjectImport at the root, either as an ordinary item or as the default item,
 * depending on the flag chosen at construction.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.ProjectImport;
import com.adobe.versioncue.model.asset.collections.ICollection;

import org.apache.commons.digester.Rule;

public class CollectionItemRule extends Rule
{

    /**
     * Chosen per registration: true records the default item, false adds an ordinary item.
     */
    final private boolean defaultSetter;
    
    public CollectionItemRule(boolean defaultSetter)
    {
        this.defaultSetter = defaultSetter;
    }
    
    /**
     * Registers the item id with the current collection, either as item or as default item.
     *
     * @see org.apache.commons.digester.Rule#body(java.lang.String, java.lang.String, java.lang.String)
     */
    public void body(String namespace, String element, String value) throws Exception
    {
        assert element != null : "element != null"; 
        assert value != null : "value != null"; 

        ProjectImport importObj = (ProjectImport) this.getDigester().getRoot();
        
        ICollection collection = (ICollection) this.getDigester().peek();

        if(!defaultSetter)
        {
            // The element text must parse as an integer, or a NumberFormatException ends the
            // parse.
            importObj.addCollectionItem(collection.getId(), new Integer(value));
        }
        else
        {
            importObj.setDefaultCollectionItem(collection.getId(), new Integer(value));
        }
    }
}
