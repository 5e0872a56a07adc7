package com.adobe.versioncue.controller.server;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.model.server.IServerGlobals;

import java.util.Map;

/** 
 * This is the parameter container of a "set server globals" call in the ServerGlobalsController.
 * It contains the new values to be set by the controller.
 *
 */
public interface IServerGlobalsContainer extends IControllerParams
{
	/**
	 * Returns the changed config properties grouped by section. The shown implementation fills
	 * them only inside updateModelObject, so call this after it.
	 */
	public Map propertyChanges();
	
	/**
	 * This method is called by the ServerGlobals controller. It updates a given IServerGlobals object
	 * with the values held in this container.
	 * @param serverGlobals The IServerGlobals object to be updated
	 * @return <code>true</code> if the given object was modified, <code>false</code> otherwise
	 * @exception ServerGlobalsException Operation failed.
	 */
	public boolean updateModelObject(IServerGlobals serverGlobals) throws ServerGlobalsException;

	
	/**
	 * A null argument means "leave this setting unchanged". updateModelObject applies only the
	 * values that are not null.
	 */
	public void setAuthorizedAccessOnly(Boolean authorizedAccessOnly);
	
	public void setCompressLogs(Boolean compressLogs);
	
	public void setFtpProxy(String ftpProxy);
	
	public void setFtpProxyPort(Integer ftpProxyPort);
	
	public void setHttpProxy(String httpProxy);
	
	public void setHttpProxyPort(Integer httpProxyPort);
	
	public void setLogfilesize(Long logfilesize);
	
	public void setLogLevel(Integer logLevel);
	
	public void setName(String name);
	
	public void setShareProjects(Boolean shareProjects);
	 
	/**
	 * Each getter returns the pending value held by this container, or null if none was set.
	 */
	public Boolean isAuthorizedAccessOnly();

	public Boolean isCompressLogs();

	public String getFtpProxy();

	public Integer getFtpProxyPort();

	public String getHttpProxy();

	public Integer getHttpProxyPort();

	public Long getLogfilesize();

	public Integer getLogLevel();

	public String getName();
	
	public Boolean isShareProjects();

}
