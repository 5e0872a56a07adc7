package com.adobe.drive.data.manager.param;

import com.adobe.csi.utils.Path;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.model.metadata.XMPMetadataTypeEnum;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Iterator;

/**
 * Object that hold the information that is passed to IDataManager.cmIngest
 */
public interface ICMIngestFilesParameter {

    /**
     * @return The identity of the destination container
     */
    public AssetIdentity<?> getDestinationContainer();

    /**
     * Every file yielded by getParameter is placed under getDestinationContainer via its relative
     * path.
     */
    public String getComment();

    ICustomParameter getCustomParameter();

    /**
     * @return iterator over IParameter
     */
    public Iterator<IParameter> getParameter();

    /**
     * Parameters for one single CMIngest
     */
    public interface IParameter {

        /**
         * @return relative path of the destination location, relative to destinationContainer, must not be null
         */
        Path getRelativeDestinationPath();

        /**
         * @return true if overwriting CRUD resource with the same name must be done
         */
        boolean isReplace();

        /**
         * @return true if the metadata must be updated
         */
        boolean isForce();

        /**
         * @return null if no information is sent
         */
        XMPParameter getXMPParameter();

        /**
         * @return mimetype of the file
         */
        String getMimeType();

        /**
         * @return file to be ingested
         */
        File getFileToImport();

    }

    /**
     * Additional info if XMP must be sent too.
     */
    public interface XMPParameter {
        /**
         * getXMPParameter may return null. A caller must check for that before reading the
         * metadata type or the data.
         */
        XMPMetadataTypeEnum getMetadataType();

        /**
         * @return metadata/sidecar stored in the ByteBuffer as bytes, must not be cleared
         */
        ByteBuffer getData();
    }

}
