package com.adobe.versioncue.wire.asset.section.dto;

import com.adobe.versioncue.serialization.helper.LinkReferenceExternalizer;
import com.adobe.versioncue.wire.asset.dto.LockDTO;
import com.adobe.versioncue.wire.asset.dto.UserDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class BasicSectionDTO extends SectionDTO {

	private static final long serialVersionUID = 7438901955646425357L;

	private static final byte DTO_VERSION = 1;

	// Extended DTO to support flags
	private static final byte DTO_DOT_VERSION = 2;

	private byte version;

	private Integer parentId;

	private Long creationDate;

	private Long modificationDate;

	private UserDTO modificationUser;

	private boolean isDirectory;

	private boolean isDeleted;

	private Long fileSize;

	private String mimeType;

	private LockDTO lockDTO;

	private String versionComment;

	private String projectInfoText;

	private boolean isProjectShared;

	private Integer flags;

	public BasicSectionDTO() {
	}

	public BasicSectionDTO(Integer parentId, Long creationDate,
			Long modificationDate, UserDTO modificationUser,
			boolean isDirectory, Long fileSize, boolean isDeleted,
			String mimeType, LockDTO lockDTO, String versionComment,
			String projectInfoText, boolean isProjectShared) {
		this.parentId = parentId;
		this.creationDate = creationDate;
		this.modificationDate = modificationDate;
		this.modificationUser = modificationUser;
		this.isDirectory = isDirectory;
		this.fileSize = fileSize;
		this.isDeleted = isDeleted;
		this.mimeType = mimeType;
		this.lockDTO = lockDTO;
		this.versionComment = versionComment;
		this.projectInfoText = projectInfoText;
		this.isProjectShared = isProjectShared;
		this.flags = null;
		this.version = DTO_VERSION;
	}

	public BasicSectionDTO(Integer parentId, Long creationDate,
			Long modificationDate, UserDTO modificationUser, boolean isDirectory,
			Long fileSize, boolean isDeleted, String mimeType,
			LockDTO lockDTO, String versionComment, String projectInfoText,
			boolean isProjectShared, int flags) {
		this(parentId, creationDate, modificationDate, modificationUser, isDirectory,
				fileSize, isDeleted, mimeType, lockDTO, versionComment, projectInfoText,
				isProjectShared);
		this.flags = flags;
		this.version = DTO_DOT_VERSION;
	}

	/**
	 * @param parentId
	 *          The id specifying the parent assetSections id
	 */
	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	/**
	 * @return The parent id for the associated assetSection
	 */
	public Integer getParentId() {
		return this.parentId;
	}

	/**
	 * @return The creation date of the associated assetSection
	 */
	public Long getCreationDate() {
		return this.creationDate;
	}

	/**
	 * @param creationDate
	 *          The creation date
	 */
	public void setCreationDate(Long creationDate) {
		this.creationDate = creationDate;
	}

	/**
	 * @return The modification date of the asset section
	 */
	public Long getModificationDate() {
		return this.modificationDate;
	}

	/**
	 * @param modificationDate
	 *          The modification date to set
	 */
	public void setModificationDate(Long modificationDate) {
		this.modificationDate = modificationDate;
	}

	/**
	 * @return The user object to indicate the user that last modified the asset
	 */
	public UserDTO getModificationUser() {
		return this.modificationUser;
	}

	/**
	 * @param modificationUser
	 *          The modificationUser to be set
	 */
	public void setModificationUser(UserDTO modificationUser) {
		this.modificationUser = modificationUser;
	}

	/**
	 * @return True, if the section does represent a folder, false in case of a file
	 */
	public boolean isDirectory() {
		return this.isDirectory;
	}

	/**
	 * @param isDirectory
	 *          The isDirectory boolean to be set for this section
	 */
	public void setDirectory(boolean isDirectory) {
		this.isDirectory = isDirectory;
	}

	/**
	 * @return The size of the file
	 */
	public Long getFileSize() {
		return this.fileSize;
	}

	/**
	 * @param fileSize
	 *          The file size
	 */
	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * @param isDeleted
	 *          True, if the asset has been deleted
	 */
	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * @return True, if the asset has been deleted, false otherwise
	 */
	public boolean isDeleted() {
		return this.isDeleted;
	}

	/**
	 * @return The mimetype of the underlying file
	 */
	public String getMimeType() {
		return this.mimeType;
	}

	/**
	 * @param mimeType
	 *          The mimetype of the asset file
	 */
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	/**
	 * @return The lockDTO of the asset, null if not locked
	 */
	public LockDTO getLockDTO() {
		return this.lockDTO;
	}

	/**
	 * @param lockDTO
	 *          The DTO (data transfer object) representing the lock
	 */
	public void setLockDTO(LockDTO lockDTO) {
		this.lockDTO = lockDTO;
	}

	/**
	 * @return The version comment set for the asset file
	 */
	public String getVersionComment() {
		return this.versionComment;
	}

	/**
	 * @param versionComment
	 *          The version comment as string
	 */
	public void setVersionComment(String versionComment) {
		this.versionComment = versionComment;
	}

	/**
	 * @return The project info text set for the asset section
	 */
	public String getProjectInfoText() {
		return this.projectInfoText;
	}

	/**
	 * @param projectInfoText
	 *          The project info text
	 */
	public void setProjectInfoText(String projectInfoText) {
		this.projectInfoText = projectInfoText;
	}

	/**
	 * @return True, if the project is shared, false otherwise
	 */
	public boolean isProjectShared() {
		return this.isProjectShared;
	}

	/**
	 * @param isProjectShared
	 *          True, if the project is shared
	 */
	public void setProjectShared(boolean isProjectShared) {
		this.isProjectShared = isProjectShared;
	}

	/**
	 * @return The flags for the asset
	 */
	public Integer getFlags() {
		return this.flags;
	}

	/**
	 * @param flags
	 *          The flags for the asset
	 */
	public void setFlags(int flags) {
		this.flags = flags;
		this.version = DTO_DOT_VERSION;
	}

	/**
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		byte dtoVersion = in.readByte();
		super.readExternal(in);
		this.version = dtoVersion;

		switch (dtoVersion) {
		case DTO_DOT_VERSION:
			this.flags = (Integer) in.readObject();
			// fall through
		case DTO_VERSION:
			this.parentId = (Integer) in.readObject();
			this.creationDate = (Long) in.readObject();
			this.modificationDate = (Long) in.readObject();
			this.modificationUser = (UserDTO) LinkReferenceExternalizer
					.readLink(in);
			this.isDirectory = in.readBoolean();
			this.fileSize = (Long) in.readObject();
			this.isDeleted = in.readBoolean();
			this.mimeType = in.readUTF();
			this.lockDTO = (LockDTO) in.readObject();
			this.versionComment = (String) in.readObject();
			this.projectInfoText = in.readUTF();
			this.isProjectShared = in.readBoolean();
			break;
		default:
			checkVersion(DTO_DOT_VERSION, dtoVersion);
		}
	}

	/**
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeByte(this.version);
		super.writeExternal(out);
		if (this.version == DTO_DOT_VERSION) {
			out.writeObject(this.flags);
		}
		out.writeObject(this.parentId);
		out.writeObject(this.creationDate);
		out.writeObject(this.modificationDate);
		LinkReferenceExternalizer.writeLink(out, this.modificationUser);
		out.writeBoolean(this.isDirectory);
		out.writeObject(this.fileSize);
		out.writeBoolean(this.isDeleted);
		out.writeUTF(this.mimeType);
		out.writeObject(this.lockDTO);
		out.writeObject(this.versionComment);
		out.writeUTF(this.projectInfoText);
		out.writeBoolean(this.isProjectShared);
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer(128);
		buf.append("(" + this.getClass().getSimpleName());
		buf.append(" modificationDate=" + this.modificationDate);
		buf.append(" creationDate=" + this.creationDate);
		buf.append(" isDeleted=" + this.isDeleted);
		buf.append(" isLocked=").append(this.lockDTO != null);
		buf.append(" modificationUser=" + this.modificationUser);
		buf.append(")");
		return buf.toString();
	}
}
