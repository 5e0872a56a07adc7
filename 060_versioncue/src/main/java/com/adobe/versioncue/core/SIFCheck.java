/*
 * Runs a registration lookup on request and keeps its outcome in one shared instance. The lookup
 * picks a GUID for the host OS, fetches the INativeCalls extension from the component manager, and
 * passes it the fixed EPIC constants plus the SIF file path. If it gets a result, the three
 * returned strings are copied into the fields. Until a lookup succeeds, the getters return the
 * unregistered placeholder.
 */
package com.adobe.versioncue.core;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.systemintegration.INativeCalls;

import java.io.File;

import org.eclipse.core.runtime.Platform;

public final class SIFCheck {
	private static final String UNREGISTERED = "<unregistered>";
	private static final String CONFIG_PATH_SYSPROP = "versioncue.configpath";
	private static final String SIF_FILE = "VersionCueCS2.sif";
	// Epic Product Information
	private static final int EPIC_MAJOR_VERSION = 2;
	private static final int EPIC_MINOR_VERSION = 0;
	private static final int EPIC_REVISION = 0;
	private static final int EPIC_BUILD_NR = 1;
	private static final int EPIC_LANG_ID = 0;
	private static final int EPIC_PRODUCT_ID = 1;
	private static final String EPIC_PRODUCT_NAME = "Adobe Version Cue CS2";
	private static final String EPIC_GUID_WIN = "{ADBE46EE-54E0-4610-B436-D7E93D829100}";
	private static final String EPIC_GUID_OSX = "{DAE2BCE5-E2AE-44DD-8DA2-AB4D3340FEFF}";

	// Member Variables
	private String regUser = UNREGISTERED;
	private String regCompany = UNREGISTERED;
	private String regSN = UNREGISTERED;

	// Singleton Pattern
	private static final SIFCheck INSTANCE = new SIFCheck();

	public static SIFCheck getInstance() {
		return INSTANCE;
	}

	// Accessors

	/**
	 * @return Returns the regUser.
	 */
	public String getRegUser() {
		return this.regUser;
	}

	/**
	 * @return Returns the regCompany.
	 */
	public String getRegCompany() {
		return this.regCompany;
	}

	/**
	 * Returns the stored serial string unchanged: the third entry of the last successful lookup,
	 * or the placeholder.
	 */
	public String getMaskRegSN() {
		return this.regSN;
	}

	public boolean checkRegistration() {
		return checkThatThings();
	}

	private boolean checkThatThings() {
		boolean success = false;
		String guid = null;
		String hostOS = Platform.getOS();
		// The SIF file sits under the versioncue.configpath system property, or under the working
		// directory "." when that property is unset; e.g. /cfg gives /cfg/VersionCueCS2.sif.
		String configPath = System.getProperty(CONFIG_PATH_SYSPROP, ".");
		File sifFile = new File(configPath, SIF_FILE);

		// Switch by OS
		if (Platform.OS_WIN32.equals(hostOS)) {
			guid = EPIC_GUID_WIN;
		} else if (Platform.OS_MACOSX.equals(hostOS)) {
			guid = EPIC_GUID_OSX;
		} else {
			Core.getInstance().getVCLog().debug(this,
					"Registration check failed: Unknown OS (" + hostOS + ")");
			return false;
		}

		try {
			// Get the Epic Component
			INativeCalls ncs = (INativeCalls) ComponentManagerFactory
					.getInstance().getExtension(
							"com.adobe.versioncue.systemintegration.INativeCalls");
			// Call the EPIC Verify Method
			String[] results = ncs.getRegistrationInfo(EPIC_MAJOR_VERSION,
					EPIC_MINOR_VERSION, EPIC_REVISION, EPIC_BUILD_NR,
					EPIC_PRODUCT_NAME, guid, EPIC_LANG_ID, EPIC_PRODUCT_ID,
					sifFile.getAbsolutePath());
			// Verify Results, set members
			if (null != results) {
				// A non-null result must hold at least three entries, read in the order user,
				// company, serial. A null result reports failure and keeps the values of any
				// earlier successful call.
				this.regUser = results[0];
				this.regCompany = results[1];
				this.regSN = results[2];
				success = true;
			}
		} catch (ComponentException ce) {
			// A component lookup failure is only logged at debug level; the fields keep their
			// prior values.
			Core.getInstance().getVCLog().debug(this,
					"Registration check failed: " + ce.getMessage());
			success = false;
		}
		return success;
	}
}
