package com.adobe.drive.connector.adep.util;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

/**
 * Opens a page in the user's default browser.
 */
public class BrowserUtil {

	private BrowserUtil() {
	}

	/**
	 * @throws IOException when there is no browser or it cannot be started
	 */
	public static void browse(URI uri) throws IOException {
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			throw new IOException("No browser to open " + uri);
		}
		Desktop.getDesktop().browse(uri);
	}
}
