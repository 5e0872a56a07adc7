/*
 * Wraps one UpdateInstructionDTO and answers questions about an asset by reaching into whichever
 * of its sections are present. Each accessor first asks the instruction whether the needed section
 * exists and only then reads it. If the section is missing, it falls back to null for objects,
 * false for flags, -1 for the int type fields, or an empty array for properties. Its only state of
 * its own is a name that can override the one from the identification section. Both stream methods
 * refuse to run.
 */
package com.adobe.versioncue.wire.asset.dto;

import com.adobe.versioncue.serialization.CheckParameterDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.UpdateInstructionDTO;
import com.adobe.versioncue.wire.asset.section.dto.IconSectionDTO;
import com.adobe.versioncue.wire.asset.section.dto.MetadataViewSectionDTO;
import com.adobe.versioncue.wire.asset.section.dto.ThumbnailSectionDTO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * DTO is returned as a part of the result by many methods ...<br>
 * Read-only view on the sections of an {@link UpdateInstructionDTO}; it is not serializable itself.
 */
public class AssetResultItemDTO extends CheckParameterDTO {
	/**
	 * These constants only re-export ISectionsTypes values, and some are renamed, such as
	 * CURRENT_VERSION_XMP_SECTION for VERSION_XMP.
	 */
	public static final int IDENTIFICATION_SECTION = ISectionsTypes.IDENTIFICATION;
	public static final int BASIC_SECTION = ISectionsTypes.BASIC;
	public static final int PROPERTY_SECTION = ISectionsTypes.PROPERTY;
	public static final int ICON_SECTION = ISectionsTypes.ICON;
	public static final int CONTENT_SECTION = ISectionsTypes.CONTENT;
	public static final int CURRENT_VERSION_XMP_SECTION = ISectionsTypes.VERSION_XMP;
	public static final int CURRENT_VERSION_THUMBNAIL_SECTION = ISectionsTypes.VERSION_THUMBNAIL;
	public static final int CURRENT_VERSION_PROPERTYINSPECTOR_SECTION = ISectionsTypes.VERSION_PROPERTY;

	/**
	 * Every accessor dereferences this without a null check, so the constructor must receive a
	 * non-null instruction.
	 */
	private final UpdateInstructionDTO updateInstructionDTO;

	/**
	 * Null means no override, and getName then falls back to the identification section.
	 */
	private String name = null;

	public AssetResultItemDTO(UpdateInstructionDTO updateInstructionDTO) {
		this.updateInstructionDTO = updateInstructionDTO;
	}

	/**
	 * The has methods forward straight to the instruction, letting callers tell an absent section
	 * apart from a present section whose value is null or false.
	 */
	public boolean hasIdentification() {
		return updateInstructionDTO.hasIdentificationSection();
	}

	public boolean hasBasic() {
		return updateInstructionDTO.hasBasicSection();
	}

	public boolean hasAssetProperty() {
		return updateInstructionDTO.hasAssetPropertySection();
	}

	public boolean hasVersionProperty() {
		return updateInstructionDTO.hasVersionPropertySection();
	}

	public boolean hasThumbnail() {
		return updateInstructionDTO.hasThumbnailSection();
	}

	public boolean hasXmp() {
		return updateInstructionDTO.hasXMPSection();
	}

	public boolean hasIcon() {
		return updateInstructionDTO.hasIconSection();
	}

	public boolean hasMetadataView() {
		return updateInstructionDTO.hasMetadataViewSection();
	}

	/**
	 * Like the other identification-section fields, the project id is null when that section is
	 * missing.
	 */
	public Integer getProjectId() {
		if (updateInstructionDTO.hasIdentificationSection()) {
			return updateInstructionDTO.getIdentificationSectionDTO().getProjectId();
		}
		return null;
	}

	/**
	 * Basic-section fields such as dates, size, user, flags, lock and MIME type all come back null
	 * when that section is missing, or false for the boolean ones.
	 */
	public Long getCreationDate() {
		if (updateInstructionDTO.hasBasicSection()) {
			return updateInstructionDTO.getBasicSectionDTO().getCreationDate();
		}
		return null;
	}

	public Long getFileSize() {
		if (updateInstructionDTO.hasBasicSection()) {
			return updateInstructionDTO.getBasicSectionDTO().getFileSize();
		}
		return null;
	}

	/**
	 * False is ambiguous here: it means either not deleted or no basic section; check hasBasic to
	 * tell them apart.
	 */
	public boolean isDeleted() {
		if (updateInstructionDTO.hasBasicSection()) {
			return updateInstructionDTO.getBasicSectionDTO().isDeleted();
		}
		return false;
	}

	public boolean isDirectory() {
		if (updateInstructionDTO.hasBasicSection()) {
			return updateInstructionDTO.getBasicSectionDTO().isDirectory();
		}
		return false;
	}

	public UserDTO getModificationUser() {
		if (updateInstructionDTO.hasBasicSection()) {
			return updateInstructionDTO.getBasicSectionDTO().getModificationUser();
		}
		return null;
	}

	public Long getModificationDate() {
		if (updateInstructionDTO.hasBasicSection()) {
			return updateInstructionDTO.getBasicSectionDTO().getModificationDate();
		}
		return null;
	}

	/**
	 * A name set through setName wins. If it is null and the identification section exists, that
	 * section's name is used, otherwise null. Setting null again restores the section value.
	 */
	public String getName() {
		if (name == null && updateInstructionDTO.hasIdentificationSection()) {
			return updateInstructionDTO.getIdentificationSectionDTO().getName();
		}
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameSpace() {
		if (updateInstructionDTO.hasIdentificationSection()) {
			return updateInstructionDTO.getIdentificationSectionDTO().getNameSpace();
		}
		return null;
	}

	public Integer getId() {
		if (updateInstructionDTO.hasIdentificationSection()) {
			return updateInstructionDTO.getIdentificationSectionDTO().getId();
		}
		return null;
	}

	/**
	 * Unlike getParentURI, which reads the identification section, the parent id comes from the
	 * basic section, so one can be present without the other.
	 */
	public Integer getParentId() {
		if (updateInstructionDTO.hasBasicSection()) {
			return updateInstructionDTO.getBasicSectionDTO().getParentId();
		}
		return null;
	}

	public byte[] getParentURI() {
		if (updateInstructionDTO.hasIdentificationSection()) {
			return updateInstructionDTO.getIdentificationSectionDTO().getParentUrl();
		}
		return null;
	}

	public Integer getVersionNumber() {
		if (updateInstructionDTO.hasIdentificationSection()) {
			return updateInstructionDTO.getIdentificationSectionDTO().getVersionNumber();
		}
		return null;
	}

	public String getVersionComment() {
		if (updateInstructionDTO.hasBasicSection()) {
			return updateInstructionDTO.getBasicSectionDTO().getVersionComment();
		}
		return null;
	}

	/**
	 * Returns -1 rather than null when the identification section is absent, since the result is a
	 * primitive int.
	 */
	public int getType() {
		if (updateInstructionDTO.hasIdentificationSection()) {
			return updateInstructionDTO.getIdentificationSectionDTO().getType();
		}
		return -1;
	}

	public Integer getFlags() {
		if (updateInstructionDTO.hasBasicSection()) {
			return updateInstructionDTO.getBasicSectionDTO().getFlags();
		}
		return null;
	}

	public LockDTO getLockDTO() {
		if (updateInstructionDTO.hasBasicSection()) {
			return updateInstructionDTO.getBasicSectionDTO().getLockDTO();
		}

		return null;
	}

	/**
	 * Copies the six thumbnail section fields into a fresh ThumbnailDTO on every call, so repeated
	 * calls give distinct objects.
	 */
	public ThumbnailDTO getThumbnail() {
		if (updateInstructionDTO.hasThumbnailSection()) {
			ThumbnailSectionDTO thumbnailSectionDTO = updateInstructionDTO.getThumbnailSectionDTO();
			return new ThumbnailDTO(thumbnailSectionDTO.getWidth(), thumbnailSectionDTO.getHeight(),
					thumbnailSectionDTO.getFormat(), thumbnailSectionDTO.getThumbnail(),
					thumbnailSectionDTO.getType(), thumbnailSectionDTO.getUpdateType());
		}

		return null;
	}

	public String getProjectInfoText() {
		if (updateInstructionDTO.hasBasicSection()) {
			return updateInstructionDTO.getBasicSectionDTO().getProjectInfoText();
		}

		return null;
	}

	/**
	 * Reports false both for an unshared project and for a missing basic section.
	 */
	public boolean isProjectShared() {
		if (updateInstructionDTO.hasBasicSection()) {
			return updateInstructionDTO.getBasicSectionDTO().isProjectShared();
		}

		return false;
	}

	public String getMimeType() {
		if (updateInstructionDTO.hasBasicSection()) {
			return updateInstructionDTO.getBasicSectionDTO().getMimeType();
		}

		return null;
	}

	/**
	 * Returns a new empty array instead of null when the section is missing, so callers can loop
	 * over the result directly. When the section is present, its getProperties result is returned
	 * as is.
	 */
	public AssetPropertyDTO[] getAssetProperties() {
		if (updateInstructionDTO.hasAssetPropertySection()) {
			return updateInstructionDTO.getAssetPropertySectionDTO().getProperties();
		}
		return new AssetPropertyDTO[0];
	}

	public AssetPropertyDTO[] getVersionProperties() {
		if (updateInstructionDTO.hasVersionPropertySection()) {
			return updateInstructionDTO.getVersionPropertySectionDTO().getProperties();
		}
		return new AssetPropertyDTO[0];
	}

	public byte[] getXmp() {
		if (updateInstructionDTO.hasXMPSection()) {
			return updateInstructionDTO.getXmpSectionDTO().getXmp();
		}
		return null;
	}

	/**
	 * -1 marks a missing XMP section, matching getType's fallback.
	 */
	public int getXmpType() {
		if (updateInstructionDTO.hasXMPSection()) {
			return updateInstructionDTO.getXmpSectionDTO().getType();
		}
		return -1;
	}
	
	/**
	 * Unlike the other accessors, these return the whole section DTO rather than a value taken
	 * from it.
	 */
	public IconSectionDTO getIconSections(){
		if (updateInstructionDTO.hasIconSection()) {
			return updateInstructionDTO.getIconSectionDTO();
		}
		return null;
	}
	
	public MetadataViewSectionDTO getMetadataViewSection(){
		if (updateInstructionDTO.hasMetadataViewSection()) {
			return updateInstructionDTO.getMetadataViewSectionDTO();
		}
		return null;
	}

	/**
	 * The cache getters all read the identification section and give null when it is absent; the
	 * three child cache getters below return Integer rather than String.
	 */
	public String getBasicCache() {
		if (updateInstructionDTO.hasIdentificationSection()) {
			return updateInstructionDTO.getIdentificationSectionDTO().getBasicCache();
		}
		return null;
	}

	public String getVersionsCache() {
		if (updateInstructionDTO.hasIdentificationSection()) {
			return updateInstructionDTO.getIdentificationSectionDTO().getVersionsCache();
		}
		return null;
	}

	public String getAssetPropertyCache() {
		if (updateInstructionDTO.hasIdentificationSection()) {
			return updateInstructionDTO.getIdentificationSectionDTO().getAssetPropertyCache();
		}
		return null;
	}

	public String getVersionPropertyCache() {
		if (updateInstructionDTO.hasIdentificationSection()) {
			return updateInstructionDTO.getIdentificationSectionDTO().getVersionPropertyCache();
		}
		return null;
	}

	public String getThumbnailCache() {
		if (updateInstructionDTO.hasIdentificationSection()) {
			return updateInstructionDTO.getIdentificationSectionDTO().getThumbnailCache();
		}
		return null;
	}

	public String getXmpCache() {
		if (updateInstructionDTO.hasIdentificationSection()) {
			return updateInstructionDTO.getIdentificationSectionDTO().getXmpCache();
		}
		return null;
	}

	public String getContentCache() {
		if (updateInstructionDTO.hasIdentificationSection()) {
			return updateInstructionDTO.getIdentificationSectionDTO().getContentCache();
		}
		return null;
	}

	public String getIconsCache() {
		if (updateInstructionDTO.hasIdentificationSection()) {
			return updateInstructionDTO.getIdentificationSectionDTO().getIconsCache();
		}
		return null;
	}
   
	/**
	 * Counts this item as one package no matter which sections it holds.
	 */
	@Override
	public long calculateNearlyUsedPackages() {
		return 1;
	}
	 
	public Integer getChildBasicCache() {
		if (updateInstructionDTO.hasIdentificationSection()) {
			return updateInstructionDTO.getIdentificationSectionDTO().getChildBasicCache();
		}
		
		return null;
	}
	 
	public Integer getChildPropertiesCache() {
		if (updateInstructionDTO.hasIdentificationSection()) {
			return updateInstructionDTO.getIdentificationSectionDTO().getChildPropertiesCache();
		}
		
		return null;
	}
	 
	public Integer getChildVersionsCache() {
		if (updateInstructionDTO.hasIdentificationSection()) {
			return updateInstructionDTO.getIdentificationSectionDTO().getChildVersionsCache();
		}
		
		return null;
	}

	@Override
	public boolean preSerialization() {
		// no special logic needed
		return true;
	}

	@Override
	public void postSerialization() {
		// no special logic needed
	}

	/**
	 * Both stream methods throw UnsupportedOperationException, so reading or writing an item
	 * through them fails at once.
	 */
	@Override
	public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
		throw new UnsupportedOperationException("do not serialize these class");
	}

	@Override
	public void writeExternal(final ObjectOutput out) throws IOException {
		throw new UnsupportedOperationException("do not serialize these class");
	}
}
