package com.adobe.versioncue.internal.persistence.asset;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHAssetVersion;
import com.adobe.versioncue.edgextend.BHThumbnail;
import com.adobe.versioncue.edgextend.BHThumbnailHome;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.asset.ThumbnailFactory;
import com.adobe.versioncue.model.asset.ThumbnailTypeEnum;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.Thumbnail;
import com.persistence.ddc.pdo.PDOException;

/**
 * This class contains all code necessary to create a thumbnail
 * and produce a related IThumbnail object. 
 * @see ThumbnailFactory
 */
public class ThumbnailFactoryImpl 
   implements ThumbnailFactory.IFactory
   {
   /**
    * @see ThumbnailFactory.IFactory#createThumbnail(
    * com.adobe.versioncue.core.IProcessContext,
    * com.adobe.versioncue.model.asset.IAssetVersion,
    * com.adobe.versioncue.model.asset.ThumbnailTypeEnum, int, int, String,
    * byte[])
    */
   public IThumbnail createThumbnail(IProcessContext context, 
      IAssetVersion version, ThumbnailTypeEnum type, int width, int height, 
      String format, byte[] data)
      throws ModelException
      {
      // All four references must be non-null. Width and height are stored as given, with no range
      // check.
      assert version != null : "version != null";
      assert type != null : "type != null";
      assert format != null : "format != null";
      assert data != null : "data != null";
      
      try
         {
         /*
          * Unwrap the arguments to pass to the PDO layer
          */
         BHAssetVersion versionPdo =
            (BHAssetVersion) WrapManager.getInstance().unwrapObject(version);
            
         /*
          * Create the persistent object.
          */
         int storage = 0;      
         int uniqueId = SequenceManager.getInstance().createThumbnailId();
         BHThumbnailHome home = BHThumbnailHome.getInstance();
         // The type is stored in its toString form and storage is always 0 here. The record is
         // tied to the persistent version unwrapped from the IAssetVersion.
         BHThumbnail resultPdo = home.create(uniqueId, type.toString(), width, 
            height, format, storage, versionPdo);

         /*
          * Create the user view and store the data.
          */
      
         Thumbnail result = (Thumbnail) WrapManager.getInstance()
            .wrapObject(resultPdo);
         // The image bytes are not part of the create call. They are set on the Thumbnail wrapper
         // once the record exists.
         result.setData(data);
         return result;
         }
      catch (PDOException e)
         {
         throw ModelException.wrap (e);
         }
      
      }

   }
