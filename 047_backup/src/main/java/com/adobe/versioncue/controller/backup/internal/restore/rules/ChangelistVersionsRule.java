/*
 * Turns an element's comma-separated text into the version id list of the ChangelistInfo on top of
 * the digester stack.
 */
package com.adobe.versioncue.controller.backup.internal.restore.rules;

import com.adobe.versioncue.controller.backup.internal.helper.ChangelistInfo;

import java.util.Arrays;

import org.apache.commons.digester.Rule;

public class ChangelistVersionsRule extends Rule
{
    /**
     * @see org.apache.commons.digester.Rule#body(java.lang.String, java.lang.String, java.lang.String)
     */
    public void body(String namespace, String element, String value) throws Exception {
        assert element != null : "element != null"; 
        assert value != null : "value != null"; 

        ChangelistInfo info = (ChangelistInfo)this.getDigester().peek();
        // For example, "3,7,12" becomes ["3","7","12"]. Arrays.asList returns a fixed-size list
        // backed by the split array.
        info.setVersionIds(Arrays.asList(value.split(",")));
    }

}
