package com.adobe.drive.internal.provider.versioncue.params;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

/**
 * Create parameter for the connector.
 */
public class CreateParameter implements IProviderCallParameter {
    /**
     * Parent asset.
     */
    private IAsset parent;
    /**
     * Name.
     */
    private String name;
    /**
     * Flag for creating a directory.
     */
    private boolean isDirectory;
    /**
     * Custom parameter object.
     */
    private ICustomParameter customParameter;

    /**
     * Constructor.
     * @param parent asset
     * @param name name
     * @param isDirectory flag
     * @param customParameter customized parameter
     */
    public CreateParameter(final IAsset parent, final String name, 
            final boolean isDirectory, final ICustomParameter customParameter) {
        // Arguments are stored as given, with no checks; null parent or name is caught only when
        // validate() is called, not at construction.
        this.parent = parent;
        this.name = name;
        this.isDirectory = isDirectory;
        this.customParameter = customParameter;
    }
    /**
     * Gets the Parent asset.
     * @return parent asset
     */
    public IAsset getParent() {
        return parent;
    }
    /**
     * Gets the name.
     * @return name
     */
    public String getName() {
        return name;
    }
    /**
     * Gets the flag for creating a directory.
     * @return isDirectory
     */
    public boolean isDirectory() {
        return isDirectory;
    }
    /**
     * Gets the custom parameter object.
     * @return customParameter
     */
    public ICustomParameter getCustomParameter() {
        return customParameter;
    }
    
    @Override
    public void validate() throws IllegalArgumentException {
        // Only parent and name are checked here; an empty name passes, customParameter may be
        // null, and isDirectory, being a primitive, always has a value.
        CallContract.checkNotNull(parent, "parent");
        CallContract.checkNotNull(name, "name");
    }
}
