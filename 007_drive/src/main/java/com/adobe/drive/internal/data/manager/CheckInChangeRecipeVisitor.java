/*
 * Extends the change-recipe visitor so that each asset touched by a check-in drops its local base
 * version. When the touched asset matches a pending link check-in, it also absorbs the link: it
 * takes the link's name and a rebuilt reference, the link asset is deleted, and the touched asset
 * becomes visible.
 */
package com.adobe.drive.internal.data.manager;

import com.adobe.csi.core.observer.IPublisher;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.AssetReferenceFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.Visibility;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.manager.interests.IInterestsManager;
import com.adobe.drive.model.synchronization.ChangeRecipeVisitor;

import java.util.Map;

public class CheckInChangeRecipeVisitor extends ChangeRecipeVisitor {

    /**
     * Maps remote IDs to local asset IDs of link assets. Entries are removed as they are handled,
     * and because the constructor keeps the caller's map, the caller sees those removals.
     */
    private final Map<String, Integer> linkCheckins;

    public CheckInChangeRecipeVisitor(IPersistenceRunner persistenceRunner, IInterestsManager eventHandler,
            IPublisher publisher, int mountPointId, boolean overwriteLocal, boolean freezeWorkingCopy,
            Map<String, Integer> linkCheckins) {
        super(persistenceRunner, eventHandler, publisher, mountPointId, overwriteLocal, freezeWorkingCopy);
        this.linkCheckins = linkCheckins;
    }

    @Override
    protected void addTouchedAsset(IAsset touchedAsset) {
        if (null != touchedAsset) {
            // Clear local base version (a touched parent folder, which the check-in answers too, has none)
            if (touchedAsset.getHeadVersion() != null) touchedAsset.getHeadVersion().setBaseVersion(null);
            if (!linkCheckins.isEmpty()) {
                // remove both looks up and consumes the entry, so a link is merged at most once
                // even if the same asset is touched again.
                Integer linkId = linkCheckins.remove(touchedAsset.getRemoteId());
                if (null != linkId) {
                    IAsset linkAsset = AssetFactory.findAssetById(linkId.intValue());
                    touchedAsset.setLinkedAsset(null);
                    linkAsset.setLinkedAsset(null);
                    touchedAsset.setName(linkAsset.getName());
                    // The reference is built after setName, so it reflects the name taken from the
                    // link asset.
                    touchedAsset.setReference(AssetReferenceFactory.createAssetReference(touchedAsset).getReference());
                    IAsset parent = touchedAsset.getParent();
                    fireAssetChangedEvent(parent);
                    deleteAsset(linkAsset, true);
                    touchedAsset.setVisibility(Visibility.VISIBLE);
                }
            }

            super.addTouchedAsset(touchedAsset);
        }
    }
}
