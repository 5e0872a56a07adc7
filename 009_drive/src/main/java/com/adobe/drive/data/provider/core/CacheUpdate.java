package com.adobe.drive.data.provider.core;

import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceCallable;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;

/**
 * A cache update gets executed inside a transaction. If the transaction fails, the cache update might be executed again
 * some time later. After the last execution (final retry) the returned result is used.
 *
 * @param <RT> return type
 */
public abstract class CacheUpdate<RT> implements IPersistenceCallable<RT[]> {

    /**
     * Collects results across one run. onRetry empties it so a retried run does not duplicate
     * items.
     */
    private final List<RT> resultList = new LinkedList<RT>();
    protected IPersistenceRunner persistenceRunner;

    public void setPersistenceService(final IPersistenceRunner persistenceService) {
        this.persistenceRunner = persistenceService;
    }

    @Override
    public RT[] run() throws InvocationTargetException {
        try {
            runCacheUpdate();

            // The container is sized to the exact result count, so toArray fills it in place. An
            // empty run gives a zero-length array, not null.
            final RT[] result = createResultContainer(this.resultList.size());
            this.resultList.toArray(result);
            return result;
        } catch (final ModelException e) {
            throw new InvocationTargetException(e);
        } catch (final DriveException e) {
            throw new InvocationTargetException(e);
        }
    }
    
    /**
     * Called before each retry
     */
    public void onRetry(int times) throws InvocationTargetException {
        // Without this, items added by the failed attempt would appear in the final result.
        resultList.clear();
    }

    @Override
    public void runFinally() {
    }

    protected void addResult(final RT resultItem) {
        this.resultList.add(resultItem);
    }

    protected abstract RT[] createResultContainer(final int size);

    protected abstract void runCacheUpdate() throws DriveException, ModelException;

}
