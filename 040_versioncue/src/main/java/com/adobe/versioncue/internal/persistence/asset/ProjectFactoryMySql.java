/*
 * Deletes a whole project from a MySQL store by running a fixed, ordered list of multi-table
 * DELETE statements through the request's unit of work. Each statement has the project id filled
 * in. Afterwards the project's asset objects are looked up through BHAssetHome, and each one's
 * clearing policy is set. The unit of work must already be stored in the process context under the
 * IUnitOfWork class key.
 */
package com.adobe.versioncue.internal.persistence.asset;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHAssetHome;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.persistence.IUnitOfWork;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;

/**
 * MySQL variant of the project factory; its statements use MySQL's "DELETE a0.* FROM t0 a0, t1 a1
 * WHERE ..." join form, which deletes only the rows of the first alias.
 */
public class ProjectFactoryMySql extends ProjectFactoryBase
{
  /**
   * The single id is used both as a project id (projectId = {0}) and as an asset id (id = {0},
   * a1.id = {0}), so both the project's assets and the asset row with that id are removed.
   */
  public void delete(IProcessContext context, Integer projectId)
    throws ModelException
  {
    // Order matters: rows are deleted before the rows their joins go through. For example,
    // BHPQProperty goes first because it is found via BHPQEntry, which goes second. BHAssetVersion
    // is deleted only after every table joined through it, and BHAsset comes last because nearly
    // every statement joins on it. Moving a statement later than the table it joins through would
    // make it match nothing and leave rows behind.
    String[] statements = { "DELETE a0.* FROM BHPQProperty a0, BHPQEntry a1, BHAsset a3, BHAssetVersion a2 WHERE a0.pqEntryId = a1.id AND a2.assetId = a3.id AND a3.projectId = {0} AND a1.assetVersionId = a2.id; ", "DELETE a0.* FROM BHPQEntry a0, BHAssetVersion a1, BHAsset a2 WHERE a0.assetVersionId = a1.id AND a1.assetId = a2.id AND a1.id > 0 AND a2.projectId = {0}; ", "DELETE a0.* FROM BHGroupToUser a0, BHAsset a1 WHERE a0.groupId = a1.groupId AND a1.id = {0}; ", "DELETE a0.* FROM BHGroup a0, BHAsset a1 WHERE a0.id = a1.groupId AND a1.id = {0}; ", "DELETE FROM BHProjectUserRole WHERE projectId = {0}; ", "DELETE a0.* FROM BHAssetVersionProperty a0, BHAssetVersion a1, BHAsset a2 WHERE a0.assetVersionId = a1.id AND a1.assetId = a2.id AND a1.id > 0 AND a2.projectId = {0}; ", "DELETE a0.* FROM BHChangelist a0, BHAssetVersion a1, BHAsset a2 WHERE a0.id = a1.changelistId AND a1.assetId = a2.id AND a2.projectId = {0}; ", "DELETE a0.* FROM BHLink a0, BHAsset a1 WHERE a0.sourceId = a1.id AND a1.projectId = {0}; ", "DELETE a0.* FROM BHXMPProperty a0, BHAssetVersion a1, BHAsset a2, BHXMPMetadata a3 WHERE a3.id = a1.xmpMetadataId AND a0.metadataid = a3.id AND a1.assetId = a2.id AND a1.id > 0 AND a2.projectId = {0}; ", "DELETE a0.* FROM BHXMPMetadata a0, BHAssetVersion a1, BHAsset a2 WHERE a0.id = a1.xmpMetadataId AND a1.assetId = a2.id AND a1.id > 0 AND a2.projectId = {0}; ", "DELETE a0.* FROM BHXMPKeywords a0, BHAssetVersion a1, BHAsset a2 WHERE a0.id = a1.xmpMetadataId AND a1.assetId = a2.id AND a1.id > 0 AND a2.projectId = {0}; ", "DELETE a0.* FROM BHReviewComment a0, BHReview a1, BHAssetVersion a2, BHAsset a3 WHERE a1.reviewedversionid = a2.id AND a2.assetid = a3.id AND a3.projectId = {0} AND a0.reviewid = a1.id; ", "DELETE a0.* FROM BHReviewToUser a0, BHReview a1, BHAssetVersion a2, BHAsset a3 WHERE a1.reviewedversionid = a2.id AND a2.assetid = a3.id AND a3.projectId = {0} AND a0.reviewid = a1.id; ", "DELETE a0.* FROM BHReview a0, BHAssetVersion a2, BHAsset a3 WHERE a0.reviewedversionid = a2.id AND a2.assetid = a3.id AND a3.projectId = {0}; ", "DELETE a0.* FROM BHThumbnail a0, BHAssetVersion a2, BHAsset a3 WHERE a0.assetversionid = a2.id AND a2.assetid = a3.id AND a3.projectId = {0}; ", "DELETE a0.* FROM BHAssetVersionCacheItem a0, BHAssetVersion a1, BHAsset a2 WHERE a0.id = a1.assetVersionCacheItemId AND a1.assetid = a2.id AND a2.projectId = {0}; ", "DELETE a0.* FROM BHAssetVersion a0, BHAsset a1 WHERE a0.assetId = a1.id AND a1.projectId = {0}; ", "DELETE FROM BHAssetProperty WHERE assetId = {0}; ", "DELETE a0.* FROM BHAssetProperty a0, BHAsset a1 WHERE a0.assetId = a1.id AND a1.projectId = {0}; ", "DELETE FROM BHLock WHERE assetId = {0}; ", "DELETE a0.* FROM BHLock a0, BHAsset a1 WHERE a0.assetId = a1.id AND a1.projectId = {0}; ", "DELETE a0.* FROM BHSettingsSection a0, BHAsset a1 WHERE a0.settingsId = a1.settingsId AND a1.id = {0}; ", "DELETE a0.* FROM BHSettingsSection a0, BHAsset a1 WHERE a0.settingsId = a1.settingsId AND a1.projectId = {0}; ", "DELETE a0.* FROM BHSettings a0, BHAsset a1 WHERE a0.id = a1.settingsId AND a1.id = {0}; ", "DELETE a0.* FROM BHSettings a0, BHAsset a1 WHERE a0.id = a1.settingsId AND a1.projectId = {0}; ", "DELETE a0.* FROM BHFileTransferLog a0, BHFileTransferExecution a1 WHERE a0.id = a1.logId AND a1.projectId = {0}; ", "DELETE FROM BHFileTransferExecution WHERE projectId = {0}; ", "DELETE a0.* FROM BHBackupLog a0, BHBackupExecution a1, BHBackup a2 WHERE a0.id = a1.logId AND a1.backupId = a2.id AND a2.projectId = {0}; ", "DELETE a0.* FROM BHBackupExecution a0, BHBackup a1 WHERE a0.backupId = a1.id AND a1.projectId = {0}; ", "DELETE FROM BHBackup WHERE projectId = {0}; ", "DELETE a0.* FROM BHLabelToVersion a0, BHLabel a1 WHERE a0.labelId = a1.id AND a1.projectId = {0}; ", "DELETE FROM BHLabel WHERE projectId = {0}; ", "DELETE a0.* FROM BHPublishLog a0, BHPrj2PublishServer p2p, BHPublishExecution pex WHERE a0.id = pex.logId AND p2p.projectId = {0} AND p2p.id = pex.projecttoPublishServerId; ", "DELETE a0.* FROM BHPublishServer a0, BHPrj2PublishServer a1 WHERE a0.id = a1.publishServerId AND a1.projectId = {0}; ", "DELETE a0.* FROM BHPublishExecution a0, BHPrj2PublishServer a1 WHERE a0.projectToPublishServerId = a1.id AND projectId = {0}; ", "DELETE a0.* FROM BHPublishStateItem a0, BHPrj2PublishServer a1 WHERE a0.projectToPublishServerId = a1.id AND projectId = {0}; ", "DELETE FROM BHPrj2PublishServer WHERE projectId = {0}; ", "DELETE a0.* FROM BHAssetToAsset a0, BHAsset a1 WHERE a0.collectionId = a1.id AND a1.projectId = {0}; ", "DELETE a0.* FROM BHAssetCacheItem a0, BHAsset a1 WHERE a0.id = a1.assetCacheItemId AND a1.projectId = {0}; ", "DELETE a0.* FROM BHAssetCacheItem a0, BHAsset a1 WHERE a0.id = a1.assetCacheItemId AND a1.Id = {0}; ", "DELETE FROM BHAsset WHERE projectId  = {0}; ", "DELETE FROM BHAsset WHERE id = {0};" };

    // If no unit of work is set in the context, this is null and the first send throws a
    // NullPointerException.
    IUnitOfWork unitOfWork = (IUnitOfWork)context.getAttribute(IUnitOfWork.class);

    // Statements run one at a time in array order. Each one sends separately, with no batching.
    for (int i = 0; i < statements.length; i++)
    {
      // the id is passed as a string so MessageFormat does not apply number grouping
      String statement = MessageFormat.format(statements[i], new Object[] { String.valueOf(projectId) });

      // Every statement is sent with the same table name "BHAsset", whichever table it actually
      // deletes from.
      unitOfWork.sendNonSelectSQL("BHAsset", statement);
    }

    try
    {
      BHAssetHome assetHome = BHAssetHome.getInstance();
      // The lookup runs after all deletes have been sent, passing the project id for both id
      // arguments.
      Collection assetPdos = assetHome.findByProjectId(projectId, projectId, 1);
      Iterator iterator = assetPdos.iterator();

      while (iterator.hasNext())
      {
        PDO pdo = (PDO)iterator.next();

        // Every asset object returned gets the same clearing policy value, 0.
        pdo.setClearingPolicy(0);
      }
    }
    catch (PDOException e)
    {
      // A failure here is wrapped as a ModelException, but the deletes already sent through the
      // unit of work are not reversed by this method.
      throw ModelException.wrap(e);
    }
  }
}
