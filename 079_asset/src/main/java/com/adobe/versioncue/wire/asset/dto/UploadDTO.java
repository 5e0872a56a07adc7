/*
 * Describes an upload of content to an asset: the stream to send, its declared size, a content
 * type, the MIME type, a lock token, and flags for replacing the asset and overwriting a lock. The
 * shorter constructor passes WHOLE_CONTENT as the content type to the full one. Externalization
 * writes a version byte, the superclass fields, the content stream and then the remaining fields.
 * Reading follows the same order and first buffers the incoming stream into a CachedOutputStream,
 * so the content is available afterwards as an InputStream.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.helper.CachedOutputStream;
import com.adobe.versioncue.serialization.helper.CachedOutputStreamFactory;
import com.adobe.versioncue.serialization.helper.StreamExternalizer;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class UploadDTO extends ContainsAssetDTO {

   private static final long serialVersionUID = -8455310293833482014L;

   private static final byte DTO_VERSION = 1;

   public static final int WHOLE_CONTENT = 0;

   public static final String CHECKINCOMMENTPARAMETER = "vc_checkin_comment";

   private InputStream content;

   private LockTokenDTO lockTokenDTO;

   /**
    * contentSize is the size the caller supplies. It feeds calculateNearlyUsedPackages, but
    * writeExternal does not pass it when writing the content stream, so the stream is written
    * independently of this value.
    */
   private long contentSize;

   private int contentType;

   private String mimeType;

   private boolean replace;

   private boolean overwriteLock;


   public UploadDTO() {
      super();
   }


   public UploadDTO(AssetDTO destination, InputStream content, long contentSize, boolean replace,
            boolean overwriteLock, LockTokenDTO lockTokenDTO, String mimeType,
            CustomParameterDTO customParameterDTO) {
      this(destination, content, contentSize, WHOLE_CONTENT, replace, overwriteLock, lockTokenDTO,
               mimeType, customParameterDTO);
   }


   public UploadDTO(AssetDTO destination, InputStream content, long contentSize, int contentType,
            boolean replace, boolean overwriteLock, LockTokenDTO lockTokenDTO, String mimeType,
            CustomParameterDTO customParameterDTO) {
      super(destination, customParameterDTO);
      this.content = content;
      this.replace = replace;
      this.overwriteLock = overwriteLock;
      this.lockTokenDTO = lockTokenDTO;
      this.contentSize = contentSize;
      this.contentType = contentType;
      this.mimeType = mimeType;
   }


   public InputStream getContent() {
      return content;
   }


   public void setContent(InputStream content) {
      this.content = content;
   }


   public int getContentType() {
      return contentType;
   }


   public void setContentType(int contentType) {
      this.contentType = contentType;
   }


   public void setReplace(boolean replace) {
      this.replace = replace;
   }


   public boolean isReplace() {
      return replace;
   }


   public void setOverwriteLock(boolean overwriteLock) {
      this.overwriteLock = overwriteLock;
   }


   public boolean isOverwriteLock() {
      return overwriteLock;
   }


   public LockTokenDTO getLockTokenDTO() {
      return lockTokenDTO;
   }


   public void setLockTokenDTO(LockTokenDTO lockTokenDTO) {
      this.lockTokenDTO = lockTokenDTO;
   }


   public void setContentSize(long contentSize) {
      this.contentSize = contentSize;
   }


   public long getContentSize() {
      return contentSize;
   }


   public void setMimeType(String mimeType) {
      this.mimeType = mimeType;
   }


   public String getMimeType() {
      return mimeType;
   }


   public long calculateNearlyUsedPackages() {
      // one package per 64 KB of content
      long size = contentSize / 0x00010000L;

      // Integer division rounds down. For example, a contentSize of 200000 gives 200000 / 65536 =
      // 3. Any size under 65536 bytes adds 0, leaving only the superclass estimate.
      return size + super.calculateNearlyUsedPackages();
   }


   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

      checkVersion(DTO_VERSION, in.readByte());
      super.readExternal(in);
      // The content is copied into a cached stream from the factory before any later field is
      // read, because the stream data comes before contentType in the wire order.
      CachedOutputStream cos = CachedOutputStreamFactory.getCachedOutputStreamFile();
      StreamExternalizer.readInfiniteStream(in, cos);
      content = cos.getInputStream();
      contentType = in.readInt();
      lockTokenDTO = (LockTokenDTO) in.readObject();
      contentSize = in.readLong();
      mimeType = in.readUTF();
      replace = in.readBoolean();
      overwriteLock = in.readBoolean();
   }


   public void writeExternal(ObjectOutput out) throws IOException {

      out.writeByte(DTO_VERSION);
      super.writeExternal(out);
      StreamExternalizer.writeInfiniteStream(out, content);
      out.writeInt(contentType);
      out.writeObject(lockTokenDTO);
      out.writeLong(contentSize);
      // mimeType must be non-null here, since ObjectOutput.writeUTF does not accept null.
      // readExternal reads it back with the matching readUTF.
      out.writeUTF(mimeType);
      out.writeBoolean(replace);
      out.writeBoolean(overwriteLock);
   }

}
