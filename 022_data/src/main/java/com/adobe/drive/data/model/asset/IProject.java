package com.adobe.drive.data.model.asset;

/**
 * The project is a root container for all the assets.
 *
 * <p>
 *
 * Each project contains an info text and all assets within the project space
 * are bound by the same sharing settings.
 *
 * <p>The Project is simply an IContainer Asset which is marked with a shared
 * flag and contains the infoText.
 */
public interface IProject extends IAsset {

    /**
     * @return the info text associated to the project.
     */
    String getInfoText();

    /**
     * @param infoText the info text to associate to the project.
     */
    void setInfoText(String infoText);

    /**
     * @return true if the space reference is shared.
     */
    boolean isShared();

    /**
     * @param shared the shared flag.
     */
    void setShared(boolean shared);

    /**
     * @return the root container.
     */
    IAsset getRootContainer();

    /**
     * @param rootContainer the root container to set.
     */
    void setRootContainer(IAsset rootContainer);
}
