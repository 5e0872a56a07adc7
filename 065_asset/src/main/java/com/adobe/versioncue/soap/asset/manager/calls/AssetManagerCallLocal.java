/*
 * Base for calls tied to local mode. It marks itself through checkLocalModeViolation and offers a
 * plain copyToLocal that writes a version's content to a client path. Unlike the parent's
 * copyToLocal, this one skips the version and cache checks.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.io.IConnectionInfo;
import com.adobe.versioncue.core.io.IIOHandler;
import com.adobe.versioncue.core.io.IOHandlerFactory;
import com.adobe.versioncue.core.io.internal.ConnectionInfo;
import com.adobe.versioncue.core.utils.unicode.Escaper;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.asset.IAssetVersion;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Local versions will fail if the call is a non-local mode call.
 */
public abstract class AssetManagerCallLocal extends AssetManagerCall {

	/**
	 * Local versions will fail if client is in a remote mode.
	 */
	protected boolean checkLocalModeViolation() {
		return true;
	}

	protected void copyToLocal(IAssetVersion assetVersion,
			String localContentPath) throws BauhausException {
		if (localContentPath != null) {
		    try {
				// The path is unescaped and backslashes become slashes. Unlike the parent
				// overload, it is not escaped again before the Path is built.
				localContentPath = Escaper.getInstance().unescape(
						localContentPath).replace('\\', '/');
				Path path = Path.newInstance(localContentPath, "UTF8");
				InputStream data = assetVersion.getContent();
				IConnectionInfo connectionInfo = new ConnectionInfo("file://");
				IIOHandler ioHandler = IOHandlerFactory.getInstance()
						.createIOHandler(connectionInfo);
				// Missing parent folders are created before the file is written.
				Path parentFolder = path.removeLastSegment();
				ioHandler.createFolder(parentFolder, true);
				ioHandler.write(data, path);
			} catch (UnsupportedEncodingException e) {
		    } catch (IOException e) {
			    // An I/O failure is rethrown as a BauhausException with an error status carrying
			    // the message.
			    IStatus status = new Status("com.adobe.versioncue.soap.asset", 4 , 4, e.getMessage(), e);		    
		        throw new BauhausException(status);
			}
		}
	}
}
