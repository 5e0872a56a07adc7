/*
 * Collects asset versions into one changelist that carries a fixed check-in comment and user. The
 * changelist is created lazily on the first addAsset or getChangelist, and later assets are
 * appended to it. reset drops it so the next call starts a fresh one. The state is held in a plain
 * field with no locking.
 */
package com.adobe.versioncue.controller.asset.api;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.ChangelistFactory;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IChangelist;

public class ChangeListHandler implements IChangeListHandler {
    public ChangeListHandler(IUser user, String checkinComment) {
        // Both checks run only with assertions enabled; otherwise nulls are stored and later
        // passed to ChangelistFactory.
        assert user != null : "user != null";
        assert checkinComment != null : "checkinComment != null";
        this.user = user;
        this.checkinComment = checkinComment;
    }

    public void addAsset(IAssetVersion asset) throws BauhausException {
        assert asset != null : "asset != null";
        // The first asset goes into the factory call itself rather than through add, so a new
        // changelist starts with exactly that asset.
        if (changelist == null)
            changelist = ChangelistFactory.create(checkinComment, user, new IAssetVersion[] {asset});
        else
            changelist.add(asset);
    }

    public IChangelist getChangelist() throws ModelException {
        // With nothing added yet, this creates and keeps an empty changelist, so a later addAsset
        // appends to it instead of creating another.
        if (changelist == null)
            changelist = ChangelistFactory.create(checkinComment, user, new IAssetVersion[0]);
        return changelist;
    }

    public void reset() {
        changelist = null;
    }

    private final String checkinComment;
    private final IUser user;
    private IChangelist changelist;
    static Class changeListHandlerClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException classNotFoundException) {
            throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(classNotFoundException);
        }
    }
}
