/*
 * Application contract: startup runs under a progress monitor and may throw ComponentException,
 * then run.
 */
package com.adobe.versioncue.boot;

import com.adobe.versioncue.boot.component.ComponentException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * VersionCue application interface.
 */
public interface IApplication 
{

  public void startup (IProgressMonitor monitor) throws ComponentException;

  public void run();
  
}
