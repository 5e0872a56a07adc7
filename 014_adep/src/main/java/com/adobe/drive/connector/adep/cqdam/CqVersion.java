/*
 * Picks a CQ release from the prefix of a product version string, defaulting to CQ55.
 */
package com.adobe.drive.connector.adep.cqdam;

public enum CqVersion {
	CQ54("5.4"), CQ55("5.5");

	public static CqVersion DEFAULT = CQ55;

	final String prefix;

	private CqVersion(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * Null or unmatched input, such as "6.0", returns DEFAULT.
	 */
	public static CqVersion parse(String productVersion) {
		if (productVersion != null) {
			if (productVersion.startsWith(CQ54.prefix))
				return CQ54;
			if (productVersion.startsWith(CQ55.prefix))
				return CQ55;
		}
		return DEFAULT;
	}

}
