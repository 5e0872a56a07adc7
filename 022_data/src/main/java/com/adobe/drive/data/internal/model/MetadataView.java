/*
 * Plain holder for one metadata entry shown for an asset: its path, its value, its display
 * position, and a localization id with its display value.
 */
package com.adobe.drive.data.internal.model;

import com.adobe.drive.data.model.IMetadataView;
import com.adobe.drive.data.model.asset.IAsset;

public class MetadataView extends ModelObject implements IMetadataView {

    private IAsset asset;
    private String value;
    private String path;
    private int pos;
    private String locId;
    private String locDisplayValue;

    public MetadataView() {
    }

    public MetadataView(int id) {
        super(id);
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

    /**
     * The position is stored exactly as given, and no range is enforced.
     */
    public int getPosition() {
        return this.pos;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Setters assign directly without calling assertModifiableInvariant, so unlike the other model
     * classes here they also succeed on an instance marked read-only.
     */
    public void setAsset(IAsset asset) {
        this.asset = asset;
    }

    public void setLocalizeDisplayValue(String localizedDisplayValue) {
        this.locDisplayValue = localizedDisplayValue;
    }

    public void setLocalizeId(String localizeId) {
        this.locId = localizeId;
    }

    public void setPath(String path) {
        this.path= path;
    }

    public void setPosition(int pos) {
        this.pos = pos;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
