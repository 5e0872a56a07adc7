/*
 * Records the mapping from an id read from the backup to the id of the asset now on top of the
 * stack, storing it on the ProjectImport at the digester root.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.ProjectImport;
import com.adobe.versioncue.model.asset.IAsset;

import org.apache.commons.digester.Rule;

public class CollectIdRule extends Rule
{
    /**
     * @see org.apache.commons.digester.Rule#body(java.lang.String, java.lang.String, java.lang.String)
     */
    public void body(String namespace, String element, String value) throws Exception
    {
        assert element != null : "element != null"; 
        assert value != null : "value != null"; 
        
        Object obj  = this.getDigester().peek();
        
        // When the top of the stack is not an asset, the element is ignored without error.
        if (!(obj instanceof IAsset))
        {
            return;
        }
        
        ProjectImport importObj = (ProjectImport) this.getDigester().getRoot();

        // The element text must be a decimal integer; otherwise new Integer throws
        // NumberFormatException and the parse stops.
        importObj.addOldId(new Integer(value), ((IAsset) obj).getId());
    }
}
