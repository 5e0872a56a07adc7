package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

import java.io.InputStream;

/** The data required by a check-in call. */
public class CheckInParameter implements IProviderCallParameter {

  /** Encapsulates the type of stream (input stream) of the content to handle. */
  public enum StreamType {
    FULL_CONTENT,
    BLOCK_STREAM
  }


  /** Constructor. */
  public CheckInParameter(IAsset asset, InputStream content, StreamType streamType, long contentSize, String mimeType, String comment,
                          boolean overrideLock, ICustomParameter customProperties) {
    // The arguments are stored as passed and nothing is checked until validate() is called. The
    // stream is only held here; it is not read or closed.
    this.asset = asset;
    this.content = content;
    this.streamType = streamType;
    this.contentSize = contentSize;
    this.mimeType = mimeType;
    this.comment = comment;
    this.overrideLock = overrideLock;
    this.customProperties = customProperties;
  }

  /**
   * Only asset, content and streamType are required. contentSize, mimeType, comment and
   * customProperties are not checked, so they may be null or unset.
   */
  public void validate() throws IllegalArgumentException {
    CallContract.checkNotNull (asset, "asset");
    CallContract.checkNotNull (content, "content");
    CallContract.checkNotNull (streamType, "streamType");
  }


  /** The asset to checkin. */
  public IAsset getAsset() {
    return asset;
  }

  /**
   * Returns the same InputStream instance that was passed to the constructor.
   */
  public InputStream getContent() {
    return content;
  }

  public StreamType getStreamType() {
    return streamType;
  }

  /** The size of the content. */
  public long getContentSize() {
    return contentSize;
  }

  /** The mime type of the content. */
  public String getMimeType() {
    return mimeType;
  }

  /** The check-in comment. */
  public String getComment() {
    return comment;
  }
  
  /** Implementation specific key/values, null if no custom parameter have been provided. */
  public ICustomParameter getCustomProperties() {
    return customProperties;
  }

  /** Returns true if the parameters contain a lock override request. */
  public boolean isOverrideLock() { return overrideLock; }

  private IAsset asset;
  private InputStream content;
  private StreamType streamType;
  private long contentSize;
  private String mimeType;
  private String comment;
  private boolean overrideLock;
  private ICustomParameter customProperties;
}
