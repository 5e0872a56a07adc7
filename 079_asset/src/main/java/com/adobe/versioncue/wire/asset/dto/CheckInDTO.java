/*
 * Carries a check-in request for an asset: the new content as a stream plus its size, a
 * content-type flag, a MIME type, a modification time, a lock token, a lock-overwrite flag,
 * optional XMP bytes and category, and an optional move target. The shorter constructors fill in
 * defaults and delegate to the full one. writeExternal writes this class's version byte, then the
 * ContainsAssetDTO data, then its own fields in a fixed order, and readExternal must mirror that
 * order exactly. The package estimate grows with contentSize.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.helper.ByteBufferExternalizer;
import com.adobe.versioncue.serialization.helper.CachedOutputStream;
import com.adobe.versioncue.serialization.helper.CachedOutputStreamFactory;
import com.adobe.versioncue.serialization.helper.LinkReferenceExternalizer;
import com.adobe.versioncue.serialization.helper.StreamExternalizer;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.nio.ByteBuffer;

public class CheckInDTO extends ContainsAssetDTO {

    private static final long serialVersionUID = -3224160880400333145L;
    
    private static final byte DTO_VERSION = 1;

    public final static String CHECKINCOMMENTPARAMETER = "com.adobe.versioncue:checkincomment";

    public final static String CUSTOMCHECKINCOMMENTPARAMETER = "checkinComment";

    /** 
     * indicates that the whole content of the asset is transfered
     */
    public static final int WHOLE_CONTENT = 0;

    /** 
     * indicates that only some blocks of the asset is transfered
     */
    public static final int BLOCK_CONTENT = 1;

    private LockTokenDTO lockTokenDTO;

    /**
     * Stream holding the asset bytes; after readExternal it is replaced by a stream over the
     * cached copy of the received data.
     */
    private InputStream content;

    /**
     * Byte count of the content; it drives the package estimate and is serialized as a separate
     * value, apart from the stream.
     */
    private long contentSize;

    /**
     * Expected to be WHOLE_CONTENT or BLOCK_CONTENT, but it is stored as a plain int and other
     * values are not rejected.
     */
    private int contentType;

    private String mimeType;

    private boolean overwriteLocks;

    /**
     * Boxed so it can be null; writeObject and readObject carry a null through unchanged.
     */
    private Long modificationDate;

    private ByteBuffer xmp;

    private Integer xmpCategory;

    /**
     * Target container and name for a move; both are null when the object is built through either
     * shorter constructor.
     */
    private AssetDTO moveDestinationContainer;

    private String moveDestinationName;
    
    public CheckInDTO() {
    }   

    /**
     * Defaults contentType to WHOLE_CONTENT and leaves the XMP data, the XMP category and the move
     * target null.
     */
    public CheckInDTO(AssetDTO containerDTO, Long modificationDate, InputStream contentStream,
            long contentSize, String mimeType, LockTokenDTO lockTokenDTO, boolean overwriteLocks,            
            CustomParameterDTO customParameterDTO) {
        this(containerDTO, modificationDate, contentStream, contentSize, CheckInDTO.WHOLE_CONTENT,
                mimeType, lockTokenDTO, overwriteLocks, null, null, customParameterDTO);
    }
    
    
    /**
     * Leaves the move destination container and the move destination name null.
     */
    public CheckInDTO(AssetDTO containerDTO, Long modificationDate, InputStream contentStream,
            long contentSize, int contentType, String mimeType, LockTokenDTO lockTokenDTO,
            boolean overwriteLocks, ByteBuffer xmp, Integer xmpCategory, 
            CustomParameterDTO customParameterDTO) {
        this(containerDTO, modificationDate, contentStream, contentSize, contentType, mimeType,
                lockTokenDTO, overwriteLocks, xmp, xmpCategory, null, null, customParameterDTO);
    }

    public CheckInDTO(AssetDTO containerDTO, Long modificationDate, InputStream contentStream,
            long contentSize, int contentType, String mimeType, LockTokenDTO lockTokenDTO,
            boolean overwriteLocks, ByteBuffer xmp, Integer xmpCategory,
            AssetDTO moveDestinationContainer, String moveDestinationName,
            CustomParameterDTO customParameterDTO) {

        // The containerDTO argument becomes the asset held by ContainsAssetDTO and is returned by
        // getAssetDTO.
        super(containerDTO, customParameterDTO);

        this.modificationDate = modificationDate;
        this.content = contentStream;
        this.contentSize = contentSize;
        this.contentType = contentType;
        this.mimeType = mimeType;
        this.lockTokenDTO = lockTokenDTO;
        this.overwriteLocks = overwriteLocks;
        this.xmp = xmp;
        this.xmpCategory = xmpCategory;
        this.moveDestinationContainer = moveDestinationContainer;
        this.moveDestinationName = moveDestinationName;
    }

    public Long getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(Long modificationDate) {
        this.modificationDate = modificationDate;
    }

    public LockTokenDTO getLockTokenDTO() {
        return lockTokenDTO;
    }

    public void setLockTokenDTO(LockTokenDTO lockTokenDTO) {
        this.lockTokenDTO = lockTokenDTO;
    }

    public InputStream getContent() {
        return content;
    }

    public void setContent(InputStream content) {
        this.content = content;
    }

    public long getContentSize() {
        return this.contentSize;
    }
    
    public void setContentSize(long contentSize) {
        this.contentSize = contentSize;
    }
    
    public int getContentType() {
        return contentType;
    }
    
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
    
    public void setOverwriteLocks(boolean overwriteLocks) {
        this.overwriteLocks = overwriteLocks;
    }

    public boolean isOverwriteLocks() {
        return this.overwriteLocks;
    }

    public String getMimeType() {
        return this.mimeType;
    }
    
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public ByteBuffer getXmp() {
        return xmp;
    }

    public void setXmp(ByteBuffer xmp) {
        this.xmp = xmp;
    }

    public Integer getXmpCategory() {
        return xmpCategory;
    }

    public void setXmpCategory(Integer xmpCategory) {
        this.xmpCategory = xmpCategory;
    }

    public AssetDTO getMoveDestinationContainer() {
        return moveDestinationContainer;
    }

    public String getMoveDestinationName() {
        return moveDestinationName;
    }
    
    
    
    @Override
    public long calculateNearlyUsedPackages() {
        long requiredPackages;
        // content is transferred in packages of 64 KiB
        requiredPackages = contentSize / 65536L;
        requiredPackages += super.calculateNearlyUsedPackages();
        return requiredPackages;
    }
    
    @Override 
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        // The version byte is checked before any superclass data because writeExternal writes it
        // first.
        checkVersion(DTO_VERSION, in.readByte());
        super.readExternal(in);
        // The stream bytes come before the remaining fields on the wire, so they are drained into
        // a cached stream here and handed out again through getInputStream.
        CachedOutputStream cos = CachedOutputStreamFactory.getCachedOutputStreamFile();
        
        StreamExternalizer.readInfiniteStream(in, cos);
        content = cos.getInputStream();
        // From here each read matches one write in writeExternal, in the same order; adding,
        // removing or reordering a field on one side only misaligns every later field.
        contentType = in.readInt();
        modificationDate = (Long) in.readObject();
        contentSize = in.readLong();
        // mimeType passes through LinkReferenceExternalizer on both sides, so it must be read with
        // readLink, not readObject.
        mimeType = (String) LinkReferenceExternalizer.readLink(in);
        overwriteLocks = in.readBoolean();
        lockTokenDTO = (LockTokenDTO) in.readObject();
        xmp = ByteBufferExternalizer.readByteBuffer(in);
        xmpCategory = (Integer) in.readObject();
        moveDestinationContainer = (AssetDTO) in.readObject();
        moveDestinationName = in.readUTF();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // The version byte goes ahead of the superclass data so that readExternal can check it
        // before reading anything else.
        out.writeByte(DTO_VERSION);
        super.writeExternal(out);

        // Content is written before contentSize, so the reader gets the size only after it has
        // consumed the stream and cannot use it to bound the stream.
        StreamExternalizer.writeInfiniteStream(out, content);
        out.writeInt(contentType);
        out.writeObject(modificationDate);
        out.writeLong(contentSize);
        LinkReferenceExternalizer.writeLink(out, mimeType);
        out.writeBoolean(overwriteLocks);
        out.writeObject(lockTokenDTO);
        // xmp goes through ByteBufferExternalizer and is matched by readByteBuffer on the read
        // side.
        ByteBufferExternalizer.writeByteBuffer(out, xmp);
        out.writeObject(xmpCategory);
        out.writeObject(moveDestinationContainer);
        // writeUTF cannot encode null, so moveDestinationName must be non-null when this object is
        // written.
        out.writeUTF(moveDestinationName);

    }
        
}
