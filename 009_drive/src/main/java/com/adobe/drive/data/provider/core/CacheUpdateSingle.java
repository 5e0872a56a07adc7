/*
 * Runs one cache update for a single-parameter provider call when the persistence runner calls
 * run. The subclass's runCacheUpdate adds items through addResult. run then copies them, in
 * insertion order, into a typed array built by createResultContainer. The checked model and drive
 * exceptions are wrapped in InvocationTargetException, the only checked exception run may throw.
 */
package com.adobe.drive.data.provider.core;

import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceCallable;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;

public abstract class CacheUpdateSingle<RT> implements IPersistenceCallable<RT[]> {

    private final List<RT> resultList = new LinkedList<RT>();
    protected IPersistenceRunner persistenceRunner;

    public void setPersistenceService(final IPersistenceRunner persistenceRunner) {
        this.persistenceRunner = persistenceRunner;
    }

    @Override
    public RT[] run() throws InvocationTargetException {
        try {
            runCacheUpdate();

            // The list size fixes the array length, so two added results give an array of length 2
            // filled in add order.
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
     * Called before each retry; discards the results collected so far.
     */
    public void onRetry(int callCount) throws InvocationTargetException {
        resultList.clear();
    }

    @Override
    public void runFinally() {
    }

    protected void addResult(final RT resultItem) {
        this.resultList.add(resultItem);
    }

    /**
     * Must return a new RT array of the given length, because the generic element type cannot be
     * instantiated here.
     */
    protected abstract RT[] createResultContainer(final int size);

    protected abstract void runCacheUpdate() throws DriveException, ModelException;

}
