package com.adobe.versioncue.edgextend;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import java.util.Collection;
/**
 * BHSettings entity interface. Defines getter and setter methods for
 * the fields of the corresponding entity.
 *
 * @see com.adobe.versioncue.edgextend.BHSettingsImpl
 */
public interface BHSettings extends PDO  {

    /**
     * Gets the value of id
     *
     */
    public int getId(  ) throws PDOException;

    /**
     * Gets the value of generation
     *
     */
    public int getGeneration(  ) throws PDOException;

    /**
     * Gets the value of asset
     *
     */
    public BHAsset getAsset(  ) throws PDOException;

    /**
     * Sets the value of asset
     *
     */
    public void setAsset( BHAsset asset ) throws PDOException;

    /**
     * Gets the settingsSections collection
     *
     */
    public Collection getSettingsSections(  ) throws PDOException;

    /**
     * Sets the settingsSections collection
     *
     */
    public void setSettingsSections( Collection settingsSections ) throws PDOException;

    /**
     * Adds to the settingsSections collection
     *
     */
    public void addToSettingsSections( BHSettingsSection settingsSection ) throws PDOException;

    /**
     * Removes from the settingsSections collection
     *
     */
    public void removeFromSettingsSections( BHSettingsSection settingsSection ) throws PDOException;

    /**
     * Gets the state of this entity specified by the
     * parameter's value.
     *
     */
    public EntityState getState( int state ) throws PDOException;

    /**
     * Sets the value of entity from state
     *
     */
    public void setState( EntityState state ) throws PDOException;

}
