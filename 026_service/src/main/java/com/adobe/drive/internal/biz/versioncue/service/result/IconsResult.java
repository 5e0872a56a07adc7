/*
 * Builds an array of IconResult, one per Icon argument at the same index; the varargs form allows
 * zero icons, giving an empty array.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.IIconResult;
import com.adobe.drive.biz.versioncue.api.service.result.IIconsResult;
import com.adobe.drive.model.property.Icon;

public class IconsResult implements IIconsResult {

    private IIconResult[] icons;

    public IconsResult(Icon... icons) {
        super();

        // With assertions off, a null array fails at icons.length below instead.
        assert icons != null : "icons != null";
        
        this.icons = new IIconResult[icons.length];

        for (int i = 0; i < icons.length; i++) {
            this.icons[i] = new IconResult(icons[i]);
        }
    }

    public IIconResult[] getIconResults() {
        return this.icons;
    }
    

}
