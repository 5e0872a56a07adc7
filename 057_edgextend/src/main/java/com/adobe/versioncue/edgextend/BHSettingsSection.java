package com.adobe.versioncue.edgextend;

/**
 * A class containing Settings information about a particular section
 * of an object
 * 
 * @see com.adobe.versioncue.edgextend.BHSettingsSectionImpl
 * @see com.adobe.versioncue.edgextend.BHSettingsSectionState
 */

public interface BHSettingsSection extends com.persistence.ddc.pdo.PDO
{

    /**
     * Returns the identifier of this settings section
     *
     * @return the identifier
     * @throws PDOException if there is a problem with the DDC
     */

    public int getId() throws com.persistence.ddc.pdo.PDOException;



    /**
     * Returns the settings identifier which holds this information
     *
     * @return the identifier
     * @throws PDOException if there is a problem with the DDC
     */

    public Integer getSettingsId() throws com.persistence.ddc.pdo.PDOException;



    /**
     * Sets the string which identifies this settings section
     *
     * @param name the new section name
     * @throws PDOException if there is a problem with the DDC
     */

    public void setName(String name) throws com.persistence.ddc.pdo.PDOException;



    /**
     * Returns the name of this section.
     *
     * @return the name
     * @throws PDOException if there is a problem with the DDC
     */

    public String getName() throws com.persistence.ddc.pdo.PDOException;



    /**
     * Store a string of the section.
     *
     * @param stringValue the section string
     * @throws PDOException if there is a problem with the DDC
     */

    public void setStringValue(String stringValue) throws com.persistence.ddc.pdo.PDOException;



    /**
     * Returns the string section.
     *
     * @return the string value
     * @throws PDOException if there is a problem with the DDC
     */

    public String getStringValue() throws com.persistence.ddc.pdo.PDOException;



    /**
     * Store a longer string as the section.
     *
     * @param longStringValue the longer string
     * @throws PDOException if there is a problem with the DDC
     */

    public void setLongStringValue(String longStringValue) throws com.persistence.ddc.pdo.PDOException;



    /**
     * Returns the longer string stored in the section
     *
     * @return the longer string
     * @throws PDOException if there is a problem with the DDC
     */

    public String getLongStringValue() throws com.persistence.ddc.pdo.PDOException;



    /**
     * Returns the version of this record
     *
     * @return the generation
     * @throws PDOException if there is a problem with the DDC
     */

    public int getGeneration() throws com.persistence.ddc.pdo.PDOException;



    /**
     * Returns the settings this section belongs to
     *
     * @return the related settings
     * @throws PDOException if there is a problem with the DDC
     */

    public com.adobe.versioncue.edgextend.BHSettings getSettings() throws com.persistence.ddc.pdo.PDOException;



    /**
     * Mutator for the Settings Related Object
     *
     * @param settings the related BHSettings object
     * @throws PDOException if there is a problem with the DDC
     */

    public void setSettings(com.adobe.versioncue.edgextend.BHSettings settings) throws com.persistence.ddc.pdo.PDOException;


    /**
     * Returns a state object holding this section's attributes for the given flag. Accepted flag
     * values are set by the implementation. BHSettingsSectionState is the state type the home's
     * create methods take.
     */
    public com.persistence.ddc.state.EntityState getState(int stateFlag) throws com.persistence.ddc.pdo.PDOException;

    /**
     * Applies a state object to this section. The home's setState(Collection) stores the states of
     * many sections in one call.
     */
    public void setState(com.persistence.ddc.state.EntityState state) throws com.persistence.ddc.pdo.PDOException;
}
