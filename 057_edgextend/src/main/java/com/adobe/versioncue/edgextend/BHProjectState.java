package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;

import java.util.Date;

/**
 * State class for EdgeXtend objects of type
 * <code>com.adobe.versioncue.BHProject</code>.
 */
public class BHProjectState extends BHAssetState {
/**
 * entity state attribute holders.
*/
	protected String m_infoText;
	protected Short m_shared;
	protected Short m_authRequired;
	protected Short m_enabled;
	
/**
 * Constructor.
*/
	public BHProjectState() {
		// Every inherited and own attribute is set to null explicitly, so nothing keeps a value
		// from an earlier default.
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		
		m_id = null;
		m_unionType = null;
		m_type = null;
		m_parentId = null;
		m_projectId = null;
		m_referencedAssetId = null;
		m_name = null;
		m_creationDate = null;
		m_modificationDate = null;
		m_modificationUserId = null;
		m_deleted = null;
		m_groupId = null;
		m_userId = null;
		m_accessRight = null;
		m_settingsId = null;
		m_headRevisionId = null;
		m_generation = null;
		m_assetCacheItemId = null;
		m_infoText = null;
		m_shared = null;
		m_authRequired = null;
		m_enabled = null;
	}
	
/**
 * Constructor with attribute values.
 * @param      id     the id attribute value
 * @param      unionType     the unionType attribute value
 * @param      type     the type attribute value
 * @param      name     the name attribute value
 * @param      creationDate     the creationDate attribute value
 * @param      modificationDate     the modificationDate attribute value
 * @param      deleted     the deleted attribute value
 * @param      accessRight     the accessRight attribute value
 * @param      infoText     the infoText attribute value
 * @param      shared     the shared attribute value
 * @param      authRequired     the authRequired attribute value
 * @param      enabled     the enabled attribute value
*/
	public BHProjectState(Integer id, String unionType, Integer type, String name, Date creationDate, Date modificationDate, Short deleted, Integer accessRight, String infoText, Short shared, Short authRequired, Short enabled) {
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		
		m_id = id;
		m_unionType = unionType;
		m_type = type;
		// Attributes not taken by this constructor are set to null rather than left to field
		// defaults.
		m_parentId = null;
		m_projectId = null;
		m_referencedAssetId = null;
		m_name = name;
		m_creationDate = creationDate;
		m_modificationDate = modificationDate;
		m_modificationUserId = null;
		m_deleted = deleted;
		m_groupId = null;
		m_userId = null;
		m_accessRight = accessRight;
		m_settingsId = null;
		m_headRevisionId = null;
		m_generation = null;
		m_assetCacheItemId = null;
		m_infoText = infoText;
		m_shared = shared;
		m_authRequired = authRequired;
		m_enabled = enabled;
	}
	
/**
 * Constructor with required attribute values.
 * @param      id     the id attribute value
 * @param      unionType     the unionType attribute value
 * @param      type     the type attribute value
 * @param      name     the name attribute value
 * @param      deleted     the deleted attribute value
 * @param      accessRight     the accessRight attribute value
*/
	public BHProjectState(Integer id, String unionType, Integer type, String name, Short deleted, Integer accessRight) {
		// Only the required attributes are taken; every other attribute is null.
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		
		m_id = id;
		m_unionType = unionType;
		m_type = type;
		m_name = name;
		m_deleted = deleted;
		m_accessRight = accessRight;
		m_parentId = null;
		m_projectId = null;
		m_referencedAssetId = null;
		m_creationDate = null;
		m_modificationDate = null;
		m_modificationUserId = null;
		m_groupId = null;
		m_userId = null;
		m_settingsId = null;
		m_headRevisionId = null;
		m_generation = null;
		m_assetCacheItemId = null;
		m_infoText = null;
		m_shared = null;
		m_authRequired = null;
		m_enabled = null;
	}
	
	public String getInfoText() {
		return m_infoText;
	}
	
	public void setInfoText(String val) {
		m_infoText = val;
	}
	
	public Short getShared() {
		return m_shared;
	}
	
	public void setShared(Short val) {
		m_shared = val;
	}
	
	public Short getAuthRequired() {
		return m_authRequired;
	}
	
	public void setAuthRequired(Short val) {
		m_authRequired = val;
	}
	
	public Short getEnabled() {
		return m_enabled;
	}
	
	public void setEnabled(Short val) {
		m_enabled = val;
	}
	
	public Object getPrimaryKey() {
		// The key type is BHProjectKey. Throws NullPointerException when the id is null.
		return new BHProjectKey(m_id.intValue());
	}
	
	/**
	 * Creates and returns a copy of this object.
	 * @return     a clone of this instance.
	 * @exception  CloneNotSupportedException
	 *               if the object's class does not
	 *               support the <code>Cloneable</code> interface. Subclasses
	 *               that override the <code>clone</code> method can also
	 *               throw this exception to indicate that an instance cannot
	 *               be cloned.
	 * @see java.lang.Cloneable
	*/
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy: Date and map fields are shared with the original, not duplicated.
		return super.clone();
	}
	
	/**
	 * Returns a hash code value for this state object.
	 * @return     a hash code value for this state object.
	*/
	public int hashCode() {
		// Starts from the inherited hash and XORs in each non-null field. Equal values cancel:
		// shared and enabled both Short 1 contribute 1 ^ 1 = 0.
		int result = super.hashCode();
		
		if (m_infoText != null) {
			result ^= m_infoText.hashCode();
		}
		if (m_shared != null) {
			result ^= m_shared.hashCode();
		}
		if (m_authRequired != null) {
			result ^= m_authRequired.hashCode();
		}
		if (m_enabled != null) {
			result ^= m_enabled.hashCode();
		}
		return result;
	}
	
	/**
	 * Compares two state objects for equality.
	 * @param      obj     object to compare
	 * @return     true if the entity state objects are equal
	*/
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		
		// Safe only because the class check above rules out any other type.
		BHProjectState other = (BHProjectState) obj;
		
		// super.equals compares the inherited fields, so this method only has to check the four
		// fields declared here.
		if (!super.equals(obj)) {
			return false;
		}
		if (m_infoText == null && other.m_infoText != null || m_infoText != null && !m_infoText.equals(other.m_infoText)) {
			return false;
		}
		if (m_shared == null && other.m_shared != null || m_shared != null && !m_shared.equals(other.m_shared)) {
			return false;
		}
		if (m_authRequired == null && other.m_authRequired != null || m_authRequired != null && !m_authRequired.equals(other.m_authRequired)) {
			return false;
		}
		if (m_enabled == null && other.m_enabled != null || m_enabled != null && !m_enabled.equals(other.m_enabled)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Constructor called by the DDC framework.
	 * @param      pdo     EdgeXtend object.
	 * @param      stateFlag   flag used to determine whether
	 * values should be read from the EdgeXtend database or cached
	 * values should be used.
	*/
	BHProjectState(PDO pdo, int stateFlag) {
/*
 * Verify that the entity object is the correct type.
*/
		if ( !(pdo instanceof BHProjectImpl)) {
			// Only a BHProjectImpl can supply the project-specific getters read below.
			throw new IllegalArgumentException("Entity is incorrect type.");
		}
		BHProjectImpl entity = (BHProjectImpl) pdo;
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		
		// Values from primitive getters are boxed, so id, type, deleted, accessRight, generation
		// and assetCacheItemId are never null here. The other attributes are stored exactly as
		// returned.
		m_id = new Integer(entity._getId());
		m_unionType = entity._getUnionType();
		m_type = new Integer(entity._getType());
		m_parentId = entity._getParentId();
		m_projectId = entity._getProjectId();
		m_referencedAssetId = entity._getReferencedAssetId();
		m_name = entity._getName();
		m_creationDate = entity._getCreationDate();
		m_modificationDate = entity._getModificationDate();
		m_modificationUserId = entity._getModificationUserId();
		m_deleted = new Short(entity._getDeleted());
		m_groupId = entity._getGroupId();
		m_userId = entity._getUserId();
		m_accessRight = new Integer(entity._getAccessRight());
		m_settingsId = entity._getSettingsId();
		m_headRevisionId = entity._getHeadRevisionId();
		m_generation = new Integer(entity._getGeneration());
		m_assetCacheItemId = new Integer(entity._getAssetCacheItemId());
		m_infoText = entity._getInfoText();
		m_shared = entity._getShared();
		m_authRequired = entity._getAuthRequired();
		m_enabled = entity._getEnabled();
	}
}
