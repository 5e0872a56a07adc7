package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

/** portable interface for this persistence object
 */
public interface BHThumbnail extends PDO
{

	/**
	 * Id, asset version id and generation have no setters here, so they are read-only through this
	 * interface.
	 */
	int getId() throws PDOException;

	int getAssetVersionId() throws PDOException;

	String getType() throws PDOException;
	void setType(String type) throws PDOException;

	int getWidth() throws PDOException;
	void setWidth(int width) throws PDOException;

	int getHeight() throws PDOException;
	void setHeight(int height) throws PDOException;

	String getFormat() throws PDOException;
	void setFormat(String format) throws PDOException;

	int getStorageType() throws PDOException;
	void setStorageType(int storageType) throws PDOException;

	byte[] getBinValue() throws PDOException;
	void setBinValue(byte[] binValue) throws PDOException;

	byte[] getSmallBinValue() throws PDOException;
	void setSmallBinValue(byte[] smallBinValue) throws PDOException;

	int getGeneration() throws PDOException;

	BHAssetVersion getVersion() throws PDOException;

	void setVersion(BHAssetVersion version) throws PDOException;

	/**
	 * stateFlag selects the scope of the returned state, as with the other persistent objects.
	 */
	EntityState getState(int stateFlag) throws PDOException;

	/** Sets the data in the EntityState into this persistent object.
	 * @param state state object to be copied into this persistent object.
	 */
	void setState(EntityState state) throws PDOException;

}
