/*
 * Creates a settings record for an asset. It takes a new id from SequenceManager, creates the
 * BHSettings row, wraps it as ISettings and links it to the asset through the wrapper before
 * returning it. A PDOException is rethrown as a ModelException.
 */
package com.adobe.versioncue.internal.persistence.asset;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHSettings;
import com.adobe.versioncue.edgextend.BHSettingsHome;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.SettingsFactory;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.settings.ISettings;
import com.persistence.ddc.pdo.PDOException;

public class SettingsFactoryImpl implements SettingsFactory.IFactory
   {
   public ISettings create(IProcessContext context, IAsset asset)
      throws ModelException
      {
      assert asset != null : "asset must not be null";

      try
         {
         int id = SequenceManager.getInstance().createSettingsId();
         BHSettings pdo = BHSettingsHome.getInstance().create(id);
         ISettings result = (ISettings) WrapManager.getInstance().wrapObject(pdo);
         // The asset is attached only after wrapping, so the link is made through the model object
         // and not through the persistence row.
         result.setAsset(asset);
         return result;
         }
      catch (PDOException e)
         {
         throw ModelException.wrap(e);
         }
      }
   }
