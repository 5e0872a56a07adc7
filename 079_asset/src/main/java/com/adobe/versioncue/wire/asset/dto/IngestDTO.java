/*
 * Carries content to be ingested under an asset, along with a new file URI, a lock token, a mime
 * type, a replace flag, XMP bytes and an XMP category. The content comes from a File, which
 * preSerialization opens lazily, or from an InputStream the caller supplies. writeExternal streams
 * it out, and postSerialization then closes it. On the receiving side readExternal caches the
 * streamed bytes and exposes them as the content stream. The expected order is preSerialization,
 * then writeExternal, then postSerialization.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.helper.ByteBufferExternalizer;
import com.adobe.versioncue.serialization.helper.CachedOutputStream;
import com.adobe.versioncue.serialization.helper.CachedOutputStreamFactory;
import com.adobe.versioncue.serialization.helper.StreamExternalizer;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.nio.ByteBuffer;

/**
 * DTO for ingesting files.
 * 
 * @see IServiceNames#INGEST
 * @see IStatusCodes#STATUS_ASSET_LOCKED
 * @see IStatusCodes#STATUS_ASSET_NOT_FOUND
 * 
 */
public class IngestDTO extends ContainsAssetDTO {

    private static final long serialVersionUID = -499896976995819401L;

    private static final byte DTO_VERSION = 1;

    /**
     * Written with writeUTF, so it must be non-null when this DTO is serialized.
     */
    private String newFileUri;

    private LockTokenDTO lockToken;

    /**
     * Set only by the File constructor and never written to the stream, so after readExternal it
     * stays null and only content is filled.
     */
    private File fileToUpload;

    /**
     * Open stream of bytes to send, or after readExternal the stream over the cached received
     * data; it is cleared by postSerialization.
     */
    private InputStream content;

    private long contentSize;

    private String mimeType;
    
    private boolean replace;

    private ByteBuffer xmp;
    
    private Integer xmpCategory;

    public IngestDTO() {
        super();
    }

    public IngestDTO(AssetDTO destination, String newFileUri, LockTokenDTO lockToken, File file,
            String mimeType, boolean replace, ByteBuffer xmp, Integer xmpCategory, CustomParameterDTO customParameter) {
        super(destination, customParameter);

        this.newFileUri = newFileUri;
        this.lockToken = lockToken;

        this.fileToUpload = file;
        // The size is taken here and again when preSerialization opens the stream; a null file
        // throws NullPointerException at this call.
        this.contentSize = file.length();
        
        this.mimeType = mimeType;
        this.replace = replace;
        
        this.xmp = xmp;
        this.xmpCategory = xmpCategory;
    }
    
    public IngestDTO(AssetDTO destination, String newFileUri, InputStream content, long contentSize, LockTokenDTO lockToken,
                     String mimeType, boolean replace, ByteBuffer xmp, Integer xmpCategory, CustomParameterDTO customParameter) {
        super(destination, customParameter);

        this.newFileUri = newFileUri;
        this.lockToken = lockToken;

        this.content = content;
        this.contentSize = contentSize;
        
        this.mimeType = mimeType;
        this.replace = replace;
        
        this.xmp = xmp;
        this.xmpCategory = xmpCategory;
    }

    /**
     * @return the newFileUri
     */
    public String getNewFileUri() {
        return newFileUri;
    }

    /**
     * @param newFileUri the newFileUri to set
     */
    public void setNewFileUri(String newFileUri) {
        this.newFileUri = newFileUri;
    }

    /**
     * @return the lockToken
     */
    public LockTokenDTO getLockToken() {
        return lockToken;
    }

    /**
     * @return the content
     */
    public InputStream getContent() {
        return content;
    }

    /**
     * @return the contentSize
     */
    public long getContentSize() {
        return contentSize;
    }

    /**
     * @return the mimeType
     */
    public String getMimeType() {
        return mimeType;
    }
    
    public boolean isReplace() {
    	return replace;
    }
    
    public ByteBuffer getXmp() {
    	return xmp;
    }
    
    public Integer getXmpCategory() {
    	return xmpCategory;
    }

    /**
     * For internal use only.
     */
    @Override
    public long calculateNearlyUsedPackages() {

        // One package per full 64 KiB of content, rounded down: 200,000 bytes gives 3, and
        // anything under 65,536 gives 0 before the parent's count is added.
        long packageToSend = this.contentSize / 65536L;

        return packageToSend + super.calculateNearlyUsedPackages();
    }

    /**
     * For internal use only.
     */
    @Override
    public boolean preSerialization() {

        // A stream passed to the second constructor is used as it is; the file is opened only when
        // no stream is set.
        if (this.content == null) {
            try {
                this.content = new FileInputStream(fileToUpload);
                this.contentSize = fileToUpload.length();
            } catch (Exception e) {
                // Any failure, such as a missing file or a null fileToUpload, returns false
                // instead of throwing. A stream-built DTO lands here after postSerialization,
                // because it has no file to reopen.
                return false;
            }
        }
        return true;

    }

    /**
     * For internal use only.
     */
    @Override
    public void postSerialization() {
        // Close the content stream
        try {
            if (this.content != null) {
                content.close();
                // Clearing the field lets a later preSerialization reopen the file for another
                // send.
                this.content = null;
            }
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * For internal use only.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        // Fields must be read in exactly the order writeExternal writes them: version, parent
        // fields, URI, lock token, content, size, mime type, replace flag, XMP and category.
        checkVersion(DTO_VERSION, in.readByte());

        super.readExternal(in);

        this.newFileUri = in.readUTF();
        this.lockToken = (LockTokenDTO) in.readObject();

        // Cache the streamed data and read it back as the content.
        CachedOutputStream cos = CachedOutputStreamFactory.getCachedOutputStreamFile();

        // The whole content is drained into a cache before anything after it can be read, since
        // contentSize only follows the stream.
        StreamExternalizer.readInfiniteStream(in, cos);

        this.content = cos.getInputStream();

        this.contentSize = in.readLong();

        this.mimeType = in.readUTF();
        
        this.replace = in.readBoolean();
        
        this.xmp = ByteBufferExternalizer.readByteBuffer(in);
        
        this.xmpCategory = (Integer) in.readObject();

    }

    /**
     * For internal use only.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {

        out.writeByte(DTO_VERSION);
        super.writeExternal(out);
        out.writeUTF(newFileUri);
        out.writeObject(lockToken);

        // The content goes out before contentSize, so the reader must consume the entire stream
        // before it sees the size.
        StreamExternalizer.writeInfiniteStream(out, content);
        
        out.writeLong(contentSize);
        out.writeUTF(mimeType);
        out.writeBoolean(replace);
        ByteBufferExternalizer.writeByteBuffer(out, xmp);
        // The category is boxed and written as an object, so a null category survives the round
        // trip.
        out.writeObject(xmpCategory);

    }

}
