package com.adobe.versioncue.controller.core;

import com.adobe.versioncue.core.progress.ProgressMonitorFactory;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Parameters passed to a controller call.
 */
public interface IControllerParams
{
   /**
    * Lightweight noop progress monitor.
    */
   public static final IProgressMonitor NOOP_MONITOR = ProgressMonitorFactory.getNullProgressMonitor();
}
