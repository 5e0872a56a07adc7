/*
 * Holds one metadata view entry: its position, value, path, localization id and localized display
 * value, set once in the constructor.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.IMetadataViewResult;

public class MetadataViewResult 
        implements IMetadataViewResult {
    private String value;
    private String path;
    private String locId;
    private String locDisplayValue;
    private int pos;
    
    /**
     * Position comes first in the argument list; the four strings follow as value, path,
     * localization id, display value, and none is checked for null.
     */
    public MetadataViewResult(int pos, 
            String value, 
            String path, 
            String locId, 
            String locDisplayValue) {
        super();
        this.pos = pos;
        this.value = value;
        this.path = path;
        this.locId = locId;
        this.locDisplayValue = locDisplayValue;
    }
    
    public String getLocalizeDisplayValue() {
        return this.locDisplayValue;
    }

    public String getLocalizeId() {
        return this.locId;
    }

    public String getPath() {
        return this.path;
    }

    public int getPosition() {
        return this.pos;
    }

    public String getValue() {
        return this.value;
    }
}
