/*
 * Advertises one service on macOS by launching the native VCSLPHelper process with the service URL
 * as its argument. It stops advertising by closing that process's standard input. The helper path
 * is static and is set through setWorkingDir by SLPComponent. SLPFactory picks this agent when the
 * "mrj.version" system property is present.
 */
package com.adobe.versioncue.slp.internal;

import com.adobe.versioncue.slp.internal.msg.SLPService;

import java.io.File;
import java.io.IOException;

public class SLPServerAgentOSX extends SLPAbstractServerAgent {
	private static final String NATIVE_APP = "VCSLPHelper";

	// The path to the VCSLPHelper tool
	private static String slpHelper = "VCSLPHelper";

	private Process currentService;

	public static final void setWorkingDir(File path) {
		slpHelper = new File(path, NATIVE_APP).getAbsolutePath();
	}

	SLPServerAgentOSX() {
	}

	/**
	 * Shortens a path under the current directory. With cwd "/app", "/app/res/macosx/VCSLPHelper"
	 * becomes "res/macosx/VCSLPHelper". "/application/x" is returned unchanged because the
	 * character after "/app" is not a separator.
	 */
	private static final String getRelativePath(String absolute) {
		String cwd = new File("").getAbsolutePath();
		if (absolute.startsWith(cwd) && absolute.length() > cwd.length()
				&& (cwd.endsWith(File.separator) || absolute.charAt(cwd.length()) == File.separatorChar)) {
			int idx = cwd.length();
			String relativePath = absolute.substring(absolute.charAt(idx) == File.separatorChar ? (idx+1) : idx);
			return relativePath;
		}
		return absolute;
	}

	protected synchronized void registerServiceImpl(SLPService url) throws SLPException {
		// Only one helper process runs at a time. A second registration fails until the first is
		// deregistered.
		if (currentService != null) {
			throw new SLPException("OSX implementation currently only supports one service."); //NON-NLS-1$
		}

		try {
			String relCmd = getRelativePath(slpHelper);
			currentService = Runtime.getRuntime().exec(new String[] { relCmd, url.getUrl() });
		} catch (IOException ioe) {
			throw new SLPException("Cannot launch native SLP Helper: " + ioe.toString());
		}
	}

	protected synchronized void deregisterServiceImpl(SLPService url) throws SLPException {
		if (currentService != null) {
			try {
				// Closing the helper's stdin is the stop signal. If closing fails, the process is
				// killed and the failure is reported.
				currentService.getOutputStream().close();
			} catch (IOException ioe) {
				// Couldn't give it the correct shutdown signal - destroy it instead
				currentService.destroy();
				throw new SLPException("Cannot stop native SLP Helper: " + ioe.toString());
			}
			// Clearing the field allows a new registration to launch a fresh helper.
			currentService = null;
		}
	}
}
