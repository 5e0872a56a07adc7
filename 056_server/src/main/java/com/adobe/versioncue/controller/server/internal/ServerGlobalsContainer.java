/*
 * Holds a set of requested server-global changes, in which a null field means the setting is left
 * as it is. updateModelObject writes the non-null values onto an IServerGlobals model. For the
 * sharing, name and logging settings that actually differ, it also records configuration property
 * entries, and propertyChanges returns these grouped by section. Call updateModelObject before
 * propertyChanges, or the returned map is empty.
 */
package com.adobe.versioncue.controller.server.internal;

import com.adobe.versioncue.controller.server.IServerGlobalsContainer;
import com.adobe.versioncue.controller.server.ServerGlobalsComponent;
import com.adobe.versioncue.controller.server.ServerGlobalsException;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.server.IServerGlobals;

import java.util.HashMap;
import java.util.Map;

public class ServerGlobalsContainer implements IServerGlobalsContainer {


	private String name;

	private Boolean authorizedAccessOnly;
	
	private Integer logLevel;

	private String ftpProxy;

	private Integer ftpProxyPort;

	private String httpProxy;

	private Integer httpProxyPort;

	private Long logfilesize;

	private Boolean compressLogs;
	
	private Boolean shareProjects;
	

	/**
	 * Set by updateModelObject and never cleared in this class, so once any call has applied a
	 * value, later calls on the same container also return true.
	 */
	private boolean globalsChanged;
	
	/**
	 * Suffix appended to the numeric log size, so 512 becomes "512KB".
	 */
	private static final String KB_UNIT = "KB";
	
	/**
	 * Logging and server configuration entries, keyed by the second element of the
	 * IConfigPropertyKeys arrays.
	 */
	private Map loggingSettings = new HashMap();
	
	private Map serverSettings = new HashMap();
	
	
	
	public boolean updateModelObject(IServerGlobals serverGlobals)
			throws ServerGlobalsException {
		assert serverGlobals != null : "server globals must not be null";
		
		try {
			// The auth and proxy values are applied whenever set, even if they equal the current
			// value, and they count as a change, but they add nothing to propertyChanges.
			if(authorizedAccessOnly != null){
				serverGlobals.setAuthorizedAccessOnly(authorizedAccessOnly);
				globalsChanged = true;
			}
			if (ftpProxy != null) {
				serverGlobals.setFtpProxy(ftpProxy);
				globalsChanged = true;
			}
			if (httpProxy != null) {
				serverGlobals.setHttpProxy(httpProxy);
				globalsChanged = true;
			}
			if (ftpProxyPort != null) {
				serverGlobals.setFtpProxyPort(ftpProxyPort);
				globalsChanged = true;
			}
			if (httpProxyPort != null) {
				serverGlobals.setHttpProxyPort(httpProxyPort);
				globalsChanged = true;
			}
		
			// From here on a value is applied only if it differs from the model's, and each such
			// change is also recorded as a configuration property.
			if (shareProjects != null && !shareProjects.equals(serverGlobals.isShareProjects())) {
				serverGlobals.setShareProjects(shareProjects);
				serverSettings.put(IConfigPropertyKeys.SERVER_SHARE_PRJ[1], shareProjects);
				globalsChanged = true;
			}
			if (name != null && !name.equals(serverGlobals.getName())) {
				serverGlobals.setName(name);
				serverSettings.put(IConfigPropertyKeys.SERVER_NAME[1], name);
				globalsChanged = true;
			}
			if (logLevel != null && !logLevel.equals(serverGlobals.getLogLevel())) {
				serverGlobals.setLogLevel(logLevel);
				// The log level is an integer on the model but is written to configuration as its
				// name; for example, 3 becomes "WARN".
				loggingSettings.put(IConfigPropertyKeys.PROPERTY_LOG_LEVEL[1], ServerGlobalsComponent.getLogLevelAsString(logLevel));
				globalsChanged =true;
				
			}	
			if (compressLogs != null && !compressLogs.equals(serverGlobals.isCompressLogs())  ) {
				serverGlobals.setCompressLogs(compressLogs);
				loggingSettings.put(IConfigPropertyKeys.PROPERTY_LOG_FILE_COMPRESSION[1] ,compressLogs);
				 globalsChanged =true;
				 
			}
			// The size is compared in its written form: a requested 512 counts as unchanged only
			// if the model already holds "512KB".
			if (logfilesize != null &&  !serverGlobals.getLogSize().equals(new StringBuffer().append(logfilesize) .append(KB_UNIT).toString())  ) {
				
				String size = new StringBuffer().append(logfilesize) .append(KB_UNIT).toString();				
				serverGlobals.setLogSize(size);
				loggingSettings.put(IConfigPropertyKeys.PROPERTY_LOG_FILE_SIZE[1], size);
				globalsChanged =true;
				
			}
			
		} catch (ModelException e) {
			// Setters that ran before the failing one are not undone here; the model's status is
			// carried into the ServerGlobalsException.
			throw new ServerGlobalsException(e.getStatus());
		}
		return globalsChanged;
	}

	/**
	 * Returns a new map whose "server" and "logging" entries hold the recorded maps themselves,
	 * each present only when non-empty; with nothing recorded the result is empty.
	 */
	public Map propertyChanges() {
		Map m = new HashMap();
		if(!serverSettings.isEmpty()){
			m.put("server",serverSettings);
		}
		if(!loggingSettings.isEmpty()){
			m.put("logging",loggingSettings);
		}
		return m;
	}

	public void setAuthorizedAccessOnly(Boolean authorizedAccessOnly) {
		this.authorizedAccessOnly = authorizedAccessOnly;
	}

	public void setCompressLogs(Boolean compressLogs) {
		this.compressLogs = compressLogs;
	}

	public void setFtpProxy(String ftpProxy) {
		this.ftpProxy = ftpProxy;
	}

	public void setFtpProxyPort(Integer ftpProxyPort) {
		this.ftpProxyPort = ftpProxyPort;
	}

	public void setHttpProxy(String httpProxy) {
		this.httpProxy = httpProxy;
	}

	public void setHttpProxyPort(Integer httpProxyPort) {
		this.httpProxyPort = httpProxyPort;
	}

	public void setLogfilesize(Long logfilesize) {
		this.logfilesize = logfilesize;
	}

	public void setLogLevel(Integer logLevel) {
		this.logLevel = logLevel;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShareProjects(Boolean shareProjects) {
		this.shareProjects = shareProjects;
	}

	 public Boolean isAuthorizedAccessOnly(){
	 	return
	 	authorizedAccessOnly;
	 }
	public Boolean isCompressLogs() {
		return compressLogs;
	}

	public String getFtpProxy() {
		return ftpProxy;
	}

	public Integer getFtpProxyPort() {
		return ftpProxyPort;
	}

	public String getHttpProxy() {
		return httpProxy;
	}

	public Integer getHttpProxyPort() {
		return httpProxyPort;
	}

	public Long getLogfilesize() {
		return logfilesize;
	}

	public Integer getLogLevel() {
		return logLevel;
	}

	public String getName() {
		return name;
	}

	public Boolean isShareProjects() {
		return shareProjects;
	}

}
