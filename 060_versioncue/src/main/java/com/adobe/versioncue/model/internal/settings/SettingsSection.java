/*
 * Exposes a persisted settings-section record as an ISettingsSection with a name, a text value and
 * an owning settings. A value is stored in one of two fields according to its length: short text
 * in the string field, long text in the long-string field with the string field set to null.
 * getValue reads the fields in that order. Mutators call assertWriteInvariant first, and
 * persistence failures are thrown as the result of handleException.
 */
package com.adobe.versioncue.model.internal.settings;

import com.adobe.versioncue.edgextend.BHSettings;
import com.adobe.versioncue.edgextend.BHSettingsSection;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.SettingsSectionFactory;
import com.adobe.versioncue.model.internal.ModelObject;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.settings.ISettings;
import com.adobe.versioncue.model.settings.ISettingsSection;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

/**
 * An implementation of ISettingsSection.
 */
public class SettingsSection extends ModelObject implements ISettingsSection
{
    /**
     * Constructs a new SettingsSection.
     * @param section the pdo for this object
     */
    public SettingsSection (PDO section)
    {
        super(section);
    }

    /**
     * {@inheritDoc}
     */
    public String getName() throws ModelException
    {
        try
        {
            return _getSettingsSection().getName();
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getValue() throws ModelException
    {
        try
        {
            String result =  _getSettingsSection().getStringValue();
            // A null string field marks a long value, so the long-string field is returned
            // instead; after storing a 10000-character value, for example, the string field is
            // null and this returns the long text.
            return (result != null ?
                result : _getSettingsSection().getLongStringValue());
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void setName(String name) throws ModelException
    {
        assertWriteInvariant();
        assert (name != null): "name != null"; //$NON-NLS-1$

        try
        {
            _getSettingsSection().setName(name);
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void setValue(String val) throws ModelException
    {
        assertWriteInvariant();
        assert (val != null): "val != null"; //$NON-NLS-1$

        try
        {
            // Values of up to 8191 characters stay in the string field; a value of exactly 8192
            // characters or more takes the long-string branch.
            if (val.length() < 8192)
            {
                // Checked before the write: a non-null string field means the previous value was
                // already short, so the long-string field needs no change.
                boolean isSmall =  _getSettingsSection().getStringValue() != null;
                _getSettingsSection().setStringValue(val);
                // When the previous value was long, the long-string field still holds the old
                // text, so it is replaced with a single space; going from a 10000-character value
                // to "abc" leaves "abc" in the string field and " " in the long-string field.
                if (!isSmall)
                {
                    // Prime the long string value with a space.
                    _getSettingsSection().setLongStringValue(" "); //$NON-NLS-1$
                }
            }
            else
            {
                // Clearing the string field is what makes getValue fall through to the long-string
                // field.
                _getSettingsSection().setStringValue(null);
                _getSettingsSection().setLongStringValue(val);
            }
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public ISettings getSettings() throws ModelException
    {
        try
        {
            BHSettings pdo =  _getSettingsSection().getSettings();
            return (ISettings)WrapManager.getInstance().wrapObject(pdo);
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void setSettings(ISettings settings) throws ModelException
    {
        assertWriteInvariant();
        try
        {
            // The model settings is unwrapped to its record before that record becomes this
            // section's owner.
            BHSettings pdo = (BHSettings)WrapManager.getInstance().unwrapObject(
                settings);
            _getSettingsSection().setSettings(pdo);
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public ISettingsSection copy(ISettings settings) throws ModelException
    {
        assert (settings != null): "settings != null"; //$NON-NLS-1$
        // The copy takes the name and value as they read at this moment and belongs to the given
        // settings; it is not added to that settings here.
        return SettingsSectionFactory.create(
            null, settings, getName(), getValue());
    }

    protected Integer internalGetId() throws ModelException
    {
        try
        {
            // Boxes the record's numeric id for the ModelObject base.
            return new Integer(_getSettingsSection().getId());
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    private BHSettingsSection _getSettingsSection ()
    {
        return (BHSettingsSection )_getPDO();
    }
}
