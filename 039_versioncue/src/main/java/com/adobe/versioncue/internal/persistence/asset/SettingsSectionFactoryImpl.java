/*
 * Creates one named settings entry. It takes a new id from SequenceManager, creates the
 * BHSettingsSection row with the name, stores the string value, wraps the row and attaches it to
 * the given settings. A PDOException is rethrown as a ModelException.
 */
package com.adobe.versioncue.internal.persistence.asset;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHSettingsSection;
import com.adobe.versioncue.edgextend.BHSettingsSectionHome;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.SettingsSectionFactory;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.settings.ISettings;
import com.adobe.versioncue.model.settings.ISettingsSection;
import com.persistence.ddc.pdo.PDOException;

public class SettingsSectionFactoryImpl implements SettingsSectionFactory.IFactory
   {
   public ISettingsSection create(IProcessContext context,
      ISettings settings, String name, String value)
      throws ModelException
      {
      // A null name or value is rejected only when assertions are enabled. settings itself is not
      // checked here and is passed straight to setSettings.
      assert name != null : "name != null";
      assert value != null : "value != null";

      try
         {
         int id = SequenceManager.getInstance().createSettingsSectionId();
         BHSettingsSection pdo =
            BHSettingsSectionHome.getInstance().create(id, name);
         pdo.setStringValue(value);
         ISettingsSection result =
            (ISettingsSection) WrapManager.getInstance().wrapObject(pdo);
         // The link to the parent settings is set on the wrapper after the value has been stored
         // on the row.
         result.setSettings(settings);
         return result;
         }
      catch (PDOException e)
         {
         throw ModelException.wrap(e);
         }
      }
   }
