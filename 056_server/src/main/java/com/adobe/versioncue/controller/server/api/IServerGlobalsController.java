package com.adobe.versioncue.controller.server.api;

import com.adobe.versioncue.controller.core.IController;
import com.adobe.versioncue.controller.server.IServerGlobalsContainer;
import com.adobe.versioncue.controller.server.ServerGlobalsException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.server.IServerGlobals;
import com.adobe.versioncue.utils.iohandler.IIOGlobalFTPHTTPConnectionOptions;

/** This is the public interface to access server globals */
public interface IServerGlobalsController extends IController {

	/** Mapping for string keys used in the IServerGlobals mapping. */
	public interface Key {
		/** Authentication access only */
		public static final String AUTH_ACCESS_ONLY = "auth_access_only";

		/** Name of the HTTP proxy server. */
		public static final String HTTP_PROXY = "http_proxy";

		/** Port of the HTTP proxy server. */
		public static final String HTTP_PROXY_PORT = "http_proxy_port";

		/** Name of the FTP proxy server. */
		public static final String FTP_PROXY = "ftp_proxy";

		/** Port of the FTP proxy server. */
		public static final String FTP_PROXY_PORT = "ftp_proxy_port";

		/** Group size. */
		public static final String GROUPSIZE = "groupsize";

		/** True, if projects are shared. */
		public static final String SHARE_PROJECTS = "share_projects";

		/** Name of current server. */
		public static final String SERVER_NAME = "server_name";

		/**
		 * Level of the logging.
		 */
		public static final String LOGLEVEL = "loglevel";

		/**
		 * True, if log files are compressed.
		 */
		public static final String COMPRESS_LOGS = "compress_logs";

		/**
		 * Size of the logfiles in KB
		 */
		public static final String LOGSIZE = "logsize";

	}

	/**
	 * Gets the IServerGlobals object
	 * 
	 * @param context
	 *            Defines if auth for remote or local access.
	 * @return Server settings
	 * @exception ServerGlobalsException
	 *                Operation failed.
	 */
	public IServerGlobals getServerGlobals(IProcessContext context)
	        throws ServerGlobalsException;

	/**
	 * Sets the information that is stored in the {@link IServerGlobals}
	 * interface from the values held in the given container.
	 * 
	 */
	public IServerGlobals setServerGlobals(IProcessContext context,
	        IServerGlobalsContainer updates) throws ServerGlobalsException;

	/**
	 * Gets the connection options for this server.
	 * 
	 * @param context
	 *            The process context of the call.
	 * @return The connection options.
	 * @exception ServerGlobalsException
	 *                Operation failed.
	 */
	public IIOGlobalFTPHTTPConnectionOptions getConnectionOptions(
	        IProcessContext context) throws ServerGlobalsException;

}
