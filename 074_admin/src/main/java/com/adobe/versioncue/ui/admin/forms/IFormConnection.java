package com.adobe.versioncue.ui.admin.forms;

/**
 * IFormConnection interface
 * Used to store connection preferences for File Browser UI
 */
public interface IFormConnection {

	/**
	 * 0 means no protocol is chosen. The getProtocol and setProtocol docs list only the three real
	 * protocols below.
	 */
	public static final int PROTOCOL_NONE = 0;
	/**
	 * These codes are stored as plain ints, so their values must not change without updating every
	 * stored connection that uses them.
	 */
	public static final int PROTOCOL_FILE = 1;
	public static final int PROTOCOL_FTP = 2;
	public static final int PROTOCOL_WEBDAV = 3;

	/**
	 * Returns protocol type for connection
	 * 
	 * @return protocol type (PROTOCOL_FILE, PROTOCOL_WEBDAV, PROTOCOL_FTP)
	 */
	public int getProtocol();

	/**
	 * Sets protocol type for connection
	 * 
	 * @param protocol type (PROTOCOL_FILE, PROTOCOL_WEBDAV, PROTOCOL_FTP)
	 */
	public void setProtocol(int protocol);

	/**
	 * Gets import folder for connection
	 * 
	 * @return import folder
	 */
	public String getImportFolder();

	/**
	 * Gets server url for connection
	 * 
	 * @return server url
	 */
	public String getServerUrl();

	/**
	 * Sets server url for connection
	 * 
	 * @param url server url
	 */
	public void setServerUrl(String url);

	/**
	 * Gets server port for connection
	 * 
	 * @return server port
	 */
	public int getServerPort();

	/**
	 * Sets server port for connection
	 * 
	 * @param port server port
	 */
	public void setServerPort(int port);

	/**
	 * Gets server working directory for connection
	 * 
	 * @return server working directory
	 */
	public String getServerDir();

	/**
	 * Sets server working directory for connection
	 * 
	 * @param dir server working directory
	 */
	public void setServerDir(String dir);

	/**
	 * Gets server user for connection
	 * 
	 * @return server user
	 */
	public String getServerUser();

	/**
	 * Sets server user for connection
	 * 
	 * @param user server login
	 */
	public void setServerUser(String user);

	/**
	 * Gets server password for connection
	 * 
	 * @return server password
	 */
	public String getServerPassword();

	/**
	 * Sets server password for connection
	 * 
	 * @param password server password
	 */
	public void setServerPassword(String password);

	/**
	 * Gets server passive work mode for connection
	 * 
	 * @return server passive mode
	 */
	public boolean isServerPassive();

	/**
	 * Gets system proxy use mode for connection
	 * 
	 * @return use system proxy mode
	 */
	public boolean isUseProxy();

	/**
	 * Gets read only mode for local connection
	 * 
	 * @return read only mode
	 */
	public boolean isReadOnly();

}
