/*
 * Base for the asset SOAP calls. It resolves the asset and lock controllers, normalizes check-in
 * comments, and turns request content into Content pairs of stream and size. That content is
 * either an attached binary or a local file path. Both content lookups memoize results in one
 * per-call map, so asking twice for the same content returns the same stream. copyToLocal writes a
 * version's content to a local path through a file I/O handler. FileCleanUp collects the streams a
 * call opens so they can be closed if the call fails.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.controller.asset.api.ILockController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.io.IConnectionInfo;
import com.adobe.versioncue.core.io.IIOHandler;
import com.adobe.versioncue.core.io.IOHandlerFactory;
import com.adobe.versioncue.core.io.internal.AsyncOpenFileInputStream;
import com.adobe.versioncue.core.io.internal.ConnectionInfo;
import com.adobe.versioncue.core.io.internal.RenamingFileInputStream;
import com.adobe.versioncue.core.utils.unicode.Escaper;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.soap.asset.component.Component;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.AssetCacheCheck;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;
import com.adobe.versioncue.soap.user.isobject.ISUser;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;
import com.adobe.versioncue.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.activation.DataSource;

import org.apache.axis.attachments.ManagedMemoryDataSource;
import org.eclipse.core.runtime.IProgressMonitor;

public abstract class AssetManagerCall extends AbstractManagerCall {
	/**
	 * Comments longer than this are cut by checkComment to their first 512 characters.
	 */
	private static final int MAX_COMMENT_LENGTH = 512;

	/**
	 * Cache shared by getContent and getContentForLocalCallInternal for the life of this call
	 * instance. Keys are Binary objects or normalized path strings, and values are Content.
	 */
	private HashMap contentMap = new HashMap();

	/**
	 * These Class objects are resolved by name on first use and then reused by the controller and
	 * user lookups.
	 */
	static Class assetControllerClass;

	static Class lockControllerClass;

	static Class userClass;

	/**
	 * Looks up the controller registered under the interface class. A ComponentException from the
	 * registry is rethrown wrapped in a BauhausException.
	 */
	protected IAssetController getAssetController() throws BauhausException {
		try {
			ControllerCore instance = ControllerCore.getInstance();
			return (IAssetController) instance
					.getController(assetControllerClass == null ? (assetControllerClass = classForName("com.adobe.versioncue.controller.asset.api.IAssetController"))
							: assetControllerClass);
		} catch (ComponentException e) {
			throw new BauhausException(e);
		}
	}

	protected ILockController getLockController() throws BauhausException {
		try {
			ControllerCore instance = ControllerCore.getInstance();
			return (ILockController) instance
					.getController(lockControllerClass == null ? (lockControllerClass = classForName("com.adobe.versioncue.controller.asset.api.ILockController"))
							: lockControllerClass);
		} catch (ComponentException e) {
			throw new BauhausException(e);
		}
	}

	protected IProject findProject(IProcessContext context,
			IProgressMonitor progressMonitor, ISAsset sProject)
			throws BauhausException {
		return SoapUtils.findProject(context, progressMonitor, sProject);
	}

	protected IUser findUser(IProcessContext context, ISUser user) {
		return SoapUtils.findUser(context, user.getId(), user.getName());
	}

	protected String checkComment(IProcessContext context, String comment)
			throws ModelException {
		// The current user is read from the context attribute named after the IUser interface.
		IUser user = (IUser) context.getAttribute((userClass == null ? (userClass = classForName("com.adobe.versioncue.model.accesscontrol.IUser"))
				: userClass).getName());
		// A null comment is replaced by the localized default check-in message built from the
		// user's display name.
		if (comment == null) {
			return Component.getInstance().getLocMessage(
					context.getClientLocale(), "default_checkin_commment",
					new Object[] { user.getDisplayname() });
		} else {
			// A 600-character comment comes back as its first 512 characters; shorter ones pass
			// unchanged.
			if (comment.length() > MAX_COMMENT_LENGTH) {
				comment = comment.substring(0, MAX_COMMENT_LENGTH);
			}
		}
		return comment;
	}

	/**
	 * Returns the cached Content for the same Binary if there is one. Otherwise it opens the
	 * stream once and stores the result.
	 */
	protected Content getContent(Binary content) {
		Long dataSize = null;
		try {
			Content foundContent = (Content) contentMap.get(content);
			if (foundContent != null)
				return foundContent;

			InputStream stream = null;
			stream = content != null ? content.getInputStream() : null;
			DataSource dataSource = content.getDatahandler().getDataSource();

			// Without a ManagedMemoryDataSource, the size comes from available() on the stream, or
			// null when there is no stream.
			if (stream == null || !(dataSource instanceof ManagedMemoryDataSource)) {
				dataSize = stream != null ? new Long(stream.available()) : null;
			} else {
				// With an Axis ManagedMemoryDataSource, the first stream is closed. The data is
				// then reread from the file named by the source, and that file's length gives the
				// size.
				stream.close();
				stream = new RenamingFileInputStream(dataSource.getName());
				dataSize = new Long(
						new File(dataSource.getName()).length());
			}

			Content newContent = new Content(stream, dataSize);
			contentMap.put(content, newContent);
			return newContent;
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * Wraps the internal lookup so that a missing file surfaces as a BauhausException whose error
	 * status holds the exception message.
	 */
	protected Content getContentForLocalCall(String path)
		throws BauhausException {
		try
		{
		    return getContentForLocalCallInternal(path);
		} catch (FileNotFoundException e) {
		    IStatus status = new Status("com.adobe.versioncue.soap.asset", 4 , 4, e.getMessage(), e);		    
	        throw new BauhausException(status);
		}
	}
	
	protected Content getContentForLocalCallInternal(String path)
		throws FileNotFoundException {
		try {
			Path localFile = Path.newInstance(path, "utf8");
			// The normalized Path string is the cache key, so repeated requests for the same path
			// get the same Content.
			String localPath = localFile.toString();

			Content foundContent = (Content) contentMap.get(localPath);
			if (foundContent != null)
				return foundContent;

			// The stream is an AsyncOpenFileInputStream, and the size comes from FileUtils for the
			// same path.
			InputStream content = new AsyncOpenFileInputStream(localPath);
			Long contentSize = FileUtils.getLocalFileSize(localPath);
			
			Content newContent = new Content(content, contentSize);
			contentMap.put(localPath, newContent);
			return newContent;
		} catch (UnsupportedEncodingException ue) {
		}

		return null;
	}

	protected void copyToLocal(IProcessContext context,
			IAssetVersion version, String localContentPath,
			String contentCache, Set filter) throws BauhausException {
		// Copies only when a local path is given and one more condition holds. Either the client's
		// version attribute is "1.0", or AssetCacheCheck approves serializing this version for the
		// given cache value and filter.
		if (localContentPath != null
				&& ("1.0".equals(getVersion(context)) || AssetCacheCheck
						.checkContentCacheForSerialize(contentCache, version,
								filter))) {
		    try {
				// The path is unescaped, backslashes become forward slashes, and then it is
				// escaped again for Path.newInstance. For example, a\b becomes a/b before
				// re-escaping.
				localContentPath = Escaper.getInstance().unescape(
						localContentPath).replace('\\', '/');
				localContentPath = Escaper.getInstance()
						.escape(localContentPath);
				Path path = Path.newInstance(localContentPath, "UTF8");
				InputStream data = version.getContent();
				IConnectionInfo connectionInfo = new ConnectionInfo("file://");
				try {
					IIOHandler ioHandler = IOHandlerFactory.getInstance()
							.createIOHandler(connectionInfo);
					// Parent folders are created first so the write does not hit a missing
					// directory.
					Path parentFolder = path.removeLastSegment();
					ioHandler.createFolder(parentFolder, true);
					ioHandler.write(data, path);
				} finally {
					// The version's stream is closed whether or not the write succeeds, and errors
					// on close are ignored.
					if (data != null) {
						try {
							data.close();
						} catch (IOException ce) {
						}
					}
				}
			} catch (UnsupportedEncodingException e) {
		    } catch (IOException e) {
			    // An I/O failure becomes a BauhausException with an error status carrying the
			    // message.
			    IStatus status = new Status("com.adobe.versioncue.soap.asset", 4 , 4, e.getMessage(), e);		    
		        throw new BauhausException(status);
			}
		}
	}

	protected Object getVersion(IProcessContext context) {
		return context.getAttribute("version_identifier");
	}

	/**
	 * Remembers the streams a call opens, skipping nulls. cleanUpOnError closes each one and
	 * carries on past any that fail to close.
	 */
	class FileCleanUp implements IToCleanUP {
		private List streams = new ArrayList();

		public void add(InputStream inputStream) {
			if (inputStream != null)
				this.streams.add(inputStream);
		}

		public void cleanUpOnError() {
			for (int i = 0; i < streams.size(); i++) {
				try {
					InputStream stream = (InputStream) streams.get(i);
					stream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Pairs a content stream with its size in bytes. The size is null when no stream was
	 * available.
	 */
	protected static class Content {
		private InputStream content;

		private Long contentSize;

		public Content(InputStream content, Long contentSize) {
			this.content = content;
			this.contentSize = contentSize;
		}

		public InputStream getContent() {
			return content;
		}

		public Long getContentSize() {
			return contentSize;
		}
	}

	/**
	 * Resolves a class by name and turns a ClassNotFoundException into a NoClassDefFoundError with
	 * the original as its cause.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cause) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cause);
		}
	}
}
