/*
 * No-op IPersistenceRunnable: run and onRetry both do nothing, so subclasses override only the
 * callbacks they need.
 */
package com.adobe.versioncue.persistence;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.OperationCanceledException;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

public class PersistenceRunnableAdapter implements IPersistenceRunnable
{
	public PersistenceRunnableAdapter()
	{
	}
	public void run(IProcessContext context, IProgressMonitor monitor)
	throws InvocationTargetException, OperationCanceledException
	{
	}
	/**
	 * PersistenceComponent.run calls this before each repeated attempt with the attempts left.
	 */
	public void onRetry(IProcessContext context, int count)
	throws InvocationTargetException
	{
	}
}
