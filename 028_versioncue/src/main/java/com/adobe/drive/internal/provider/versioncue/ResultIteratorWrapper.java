package com.adobe.drive.internal.provider.versioncue;

import com.adobe.versioncue.serialization.IResult;
import com.adobe.versioncue.serialization.IResultIterator;

import java.util.Iterator;
import java.util.List;

/**
 * Wrapper for iterator of {@link IResult}s
 * 
 * @param <R>
 *            type of <code>IResult</code>
 */
public class ResultIteratorWrapper<R extends IResult> implements IResultIterator<R> {

    /**
     * Iterates the list given to the constructor, without copying it. So remove() deletes from
     * that list, where the list supports it.
     */
    private Iterator<R> resIter;

    /**
     * @param resList
     *            list of <code>IResult</code>
     */
    public ResultIteratorWrapper(final List<R> resList) {
        this.resIter = resList.iterator();
    }

    /** {@inheritDoc} */
    public void done() {
        // done() releases the iterator. No other method may be called afterwards.
        resIter = null;
    }

    /** {@inheritDoc} */
    public boolean hasNext() {
        return resIter.hasNext();
    }

    /** {@inheritDoc} */
    public R next() {
        return resIter.next();
    }

    /** {@inheritDoc} */
    public void remove() {
        resIter.remove();
    }
}
