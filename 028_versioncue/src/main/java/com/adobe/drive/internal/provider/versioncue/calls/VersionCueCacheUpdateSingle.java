package com.adobe.drive.internal.provider.versioncue.calls;

import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.provider.SynchronizeDBWrites;
import com.adobe.drive.data.provider.core.CacheUpdateSingle;
import com.adobe.versioncue.serialization.IResult;

/**
 * Base class for running cache updates based on a single version cue result.
 *
 * @param <RT>
 *            the type of the result items.
 */
public abstract class VersionCueCacheUpdateSingle<RT> extends CacheUpdateSingle<RT> {
    /**
     * The single result received from the server; it is processed on every run.
     */
    private IResult result;

    public VersionCueCacheUpdateSingle(IResult result) {
        // Checked only when assertions are enabled.
        assert result != null : "result != null";
        this.result = result;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.adobe.drive.data.provider.core.CacheUpdate#runCacheUpdate()
     */
    protected void runCacheUpdate() throws DriveException, ModelException {
        // Make sure that all asset changes are on the database before starting
        SynchronizeDBWrites.sync(persistenceRunner.currentUnitOfWork());

        // Runs after the sync, so subclasses see all earlier asset changes in the database.
        processInstruction(this.result);
    }

    /**
     * Process the single result item. Does nothing by default.
     *
     * @param resultItem
     *            the resultItem
     */
    protected void processInstruction(IResult resultItem) throws DriveException, ModelException { // NOPMD
    }
}
