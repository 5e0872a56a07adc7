package com.adobe.drive.data.manager.param;

import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.data.model.asset.IAsset;

/**
 * Parameter to call DataManager.move().
 */
public class MoveParameter {

    private final IAsset source;
    private final IAsset destinationFolder;
    private final String name;
    private final boolean isReplace;
    private final CustomParameters customParameters;

    /**
     * Create a MoveParameter using the {@link IAsset} as input. The source is moved into the
     * destinationFolder, see {@link #getDestinationFolder()} and {@link #getSource()}. It must be renamed to name,
     * see {@link #getName()}.
     * 
     * @param source
     * @param destinationFolder
     * @param name
     * @param isReplace
     * @param customParameters
     */
    public MoveParameter(IAsset source, IAsset destinationFolder, String name, boolean isReplace,
            CustomParameters customParameters) {
        // These checks only run when assertions are enabled. customParameters is not checked and
        // may be null.
        assert source != null : "source != null";
        assert destinationFolder != null : "destinationFolder != null";
        assert name != null : "name != null";
        this.source = source;
        this.destinationFolder = destinationFolder;
        this.name = name;
        this.isReplace = isReplace;
        this.customParameters = customParameters;
    }

    /**
     * @return The object to be moved.
     */
    public IAsset getSource() {
        return source;
    }

    /**
     * @return The folder that where the source object must be moved
     */
    public IAsset getDestinationFolder() {
        return destinationFolder;
    }

    /**
     * The name the source takes inside the destination folder. It may differ from the source's
     * current name, so the move can also rename.
     */
    public String getName() {
        return name;
    }

    public boolean isReplace() {
        return isReplace;
    }

    public CustomParameters getCustomParameters() {
        return customParameters;
    }
}
