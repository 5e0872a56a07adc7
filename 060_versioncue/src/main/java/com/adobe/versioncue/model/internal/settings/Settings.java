/*
 * Exposes a persisted settings record as an ISettings, whose named sections are reached through
 * the record's collection of section records. Reads and writes of single sections go through a
 * name-keyed map, SettingsSectionMap, built on first use, which applies map changes to the
 * record's collection and registers the record in the hook manager's invalidation map on each add
 * or remove. Listing sections and getting or setting the owning asset go straight to the record,
 * converting between records and model objects with WrapManager. Each mutator calls
 * assertWriteInvariant before changing anything, and persistence failures are thrown as the result
 * of handleException.
 */
package com.adobe.versioncue.model.internal.settings;

import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHSettings;
import com.adobe.versioncue.edgextend.BHSettingsSection;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.SettingsFactory;
import com.adobe.versioncue.model.asset.SettingsSectionFactory;
import com.adobe.versioncue.model.internal.HookManagerImpl;
import com.adobe.versioncue.model.internal.ModelObject;
import com.adobe.versioncue.model.internal.PDOMap;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.settings.ISettings;
import com.adobe.versioncue.model.settings.ISettingsSection;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;

/**
 * An implementation of ISettings.
 */
public class Settings extends ModelObject implements ISettings
{
    /**
     * Constructs a new Settings.
     * @param settings the pdo for this object
     */
    public Settings (PDO settings)
    {
        super(settings);
    }

    /**
     * {@inheritDoc}
     */
    public ISettingsSection[] sections() throws ModelException
    {
        try
        {
            // The section list is read from the record itself rather than through sectionsMap, and
            // each record is then wrapped into its model object.
            Collection col = _getSettings().getSettingsSections();
            col = WrapManager.getInstance().wrapCollection(col);
            // Sizing the target array to the collection lets toArray fill it in place; an empty
            // collection gives an empty array.
            return (ISettingsSection[])col.toArray(
                new ISettingsSection[col.size()]);
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void addSection(ISettingsSection section) throws ModelException
    {
        assertWriteInvariant();
        assert (section != null): "section != null"; //$NON-NLS-1$

        // The section is stored under its own current name, which is the key getSection and
        // removeSection later use to find it.
        getSectionsMap().put(section.getName(), section);
    }

    /**
     * {@inheritDoc}
     */
    public ISettingsSection removeSection(ISettingsSection section) throws ModelException
    {
        assertWriteInvariant();
        // Removal goes by name, so whatever section the map holds under that name is removed and
        // returned, which need not be the instance passed in.
        return removeSection(section.getName());
    }

    /**
     * {@inheritDoc}
     */
    public void setSection(String key, String value) throws ModelException
    {
        assertWriteInvariant();
        assert (key != null): "key != null"; //$NON-NLS-1$
        assert (value != null): "value != null"; //$NON-NLS-1$

        PDOMap sections = getSectionsMap();
        SettingsSection section = (SettingsSection )sections.get(key);
        // With a section already stored under key, only its value changes and the map is left
        // alone; otherwise a new section owned by this settings is built from key and value and
        // stored under its name.
        if (section != null)
        {
            section.setValue(value);
        }
        else
        {
            section = (SettingsSection)SettingsSectionFactory.create
                (null, this, key, value);
            sections.put(section.getName(), section);
        }
    }

    /**
     * {@inheritDoc}
     */
    public ISettingsSection getSection(String key) throws ModelException
    {
        assert (key != null): "key != null"; //$NON-NLS-1$
        return (ISettingsSection )getSectionsMap().get(key);
    }

    /**
     * {@inheritDoc}
     */
    public ISettingsSection removeSection(String key) throws ModelException
    {
        assertWriteInvariant();
        assert (key != null): "key != null"; //$NON-NLS-1$
        return (ISettingsSection )getSectionsMap().remove(key);
    }

    /**
     * {@inheritDoc}
     */
    public IAsset getAsset() throws ModelException
    {
        try
        {
            BHAsset pdo = _getSettings().getAsset();
            return (IAsset)WrapManager.getInstance().wrapObject(pdo);
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void setAsset(IAsset asset) throws ModelException
    {
        assertWriteInvariant();
        try
        {
            // The model asset is unwrapped back to its record before that record is linked to this
            // settings record.
            BHAsset pdo = (BHAsset)WrapManager.getInstance().unwrapObject(
                asset);
            _getSettings().setAsset(pdo);
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public ISettings copy(IAsset dest) throws ModelException
    {
        assert (dest != null): "dest != null"; //$NON-NLS-1$
        // The new settings must exist before the loop because each section copy is created against
        // it and then added to it; the sections are read once up front, so the copy holds the
        // sections present at that moment.
        ISettings settings = SettingsFactory.create(null, dest);

        ISettingsSection[] sections = sections();
        for (int i = 0; i < sections.length; i++)
            settings.addSection(sections[i].copy(settings));

        return settings;
    }

    protected Integer internalGetId() throws ModelException
    {
        try
        {
            // Boxes the record's numeric id for the ModelObject base.
            return new Integer(_getSettings().getId());
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    /**
     * Adapts PDOMap to the section collection of one settings record: keys are section names, and
     * adds and removes edit that record's collection.
     */
    private static class SettingsSectionMap extends PDOMap
    {
        public SettingsSectionMap (PDO settings) throws ModelException
        {
            super(settings);
        }

        protected Object createKey(PDO value)
        {
            return ((BHSettingsSection)value).getName();
        }
    
        protected Collection getCollection()
        {
            return ((BHSettings)getPDO()).getSettingsSections();
        }
    
        protected void addToCollection(PDO value)
        {
            // The settings record is registered in the hook manager's invalidation map, with the
            // value 1, before its collection changes; removeFromCollection does the same before a
            // removal.
            HookManagerImpl.getInstance().addToInvalidationMap(
                getPDO(), 1);
            ((BHSettings)getPDO()).addToSettingsSections(
                (BHSettingsSection)value);
        }
    
        protected void removeFromCollection(PDO value)
        {
            HookManagerImpl.getInstance().addToInvalidationMap(
                getPDO(), 1);
            ((BHSettings)getPDO()).removeFromSettingsSections(
                (BHSettingsSection)value);
        }
    }

    private BHSettings _getSettings ()
    {
        return (BHSettings )_getPDO();
    }

    /**
     * Built on first use and kept in sectionsMap for the life of this object, so every named
     * lookup and change shares one map.
     */
    private PDOMap getSectionsMap() throws ModelException
    {
        if (sectionsMap == null)
        {
            sectionsMap = new SettingsSectionMap (_getSettings());
        }

        return sectionsMap;
    }

    private PDOMap sectionsMap;
}
