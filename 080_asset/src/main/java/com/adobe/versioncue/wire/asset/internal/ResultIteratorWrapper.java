/*
 * Serves an in-memory List's results through IResultIterator by delegating to the list's own
 * iterator.
 */
package com.adobe.versioncue.wire.asset.internal;

import com.adobe.versioncue.serialization.IResult;
import com.adobe.versioncue.serialization.IResultIterator;

import java.util.Iterator;
import java.util.List;

public class ResultIteratorWrapper<R extends IResult> implements IResultIterator<R> {
	private Iterator<R> resIter;
	
	public ResultIteratorWrapper (List<R> result) {
		this.resIter = result.iterator();
	}
	
	/**
	 * After done, the iterator reference is null, so any later hasNext, next or remove throws
	 * NullPointerException.
	 */
	public void done() {
		resIter = null;
	}
	
	public boolean hasNext() {
		return resIter.hasNext();
	}

	public R next() {
		return resIter.next();
	}

	public void remove() {
		resIter.remove();
	}			
	
}
