package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.model.metadata.XMPMetadataTypeEnum;
import com.adobe.drive.data.provider.core.IProviderCallParameter;
import com.adobe.drive.utils.Path;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Iterator;

/** The data required to ingest files. */
public interface IIngestFilesParameter extends IProviderCallParameter {

  /** Returns the destination container. */
  public IAsset getDestinationContainer();

  /** Returns the comment. */
  public String getComment();

  /** Contains various values relative to the storage used by an installation on an asset. */
  public ICustomParameter getCustomParameter();

  /**
   * Returns an iterator over the IParameter to use.
   * Not thread safe.
   */
  Iterator<IParameter> getParameterIterator();

  /**
   * Holds the metadata for one ingested file and is returned by IParameter.getXMPParameter().
   * getMetadataType() states which packet type the bytes in getData() hold. Unlike the enclosing
   * interface, this type does not extend IProviderCallParameter, so it has no validate() of its
   * own.
   */
  public static interface XMPParameter {

    /** The XMP data. */
    public ByteBuffer getData();

    /** The packet type of the XMP metadata. */
    public XMPMetadataTypeEnum getMetadataType();

  }

  /** Parameter for each asset to create. */
  public static interface IParameter {

    /** Returns the file to import in file system. */
    public File getFileToImport();

    /**
     * Returns the path of the parent asset relative to the mount point of the container of this request
     * (see {@link IIngestFilesParameter#getDestinationContainer()}).
     */
    public Path getRelativeDestinationPath();

    /** Indicates whether the ingestion is forced. */
    public boolean isForce();

    /** Specifies whether the effect of the operation will replace an existing asset. */
    public boolean isReplace();

    /** Returns the mime type of the asset to ingest in the file repository. */
    public String getMimeType();

    /** Returns the metadata of the asset to ingest. */
    public XMPParameter getXMPParameter();
  }

}
