package com.adobe.versioncue.slp.internal.msg;

import java.util.Iterator;

/**
 * A list of SLP scopes; scopes compare without regard to case.
 */
public class SLPScopeList extends SLPStringList {

	/** The scope every agent serves unless configured otherwise (RFC 2608, 11). */
	public static final String DEFAULT_SCOPE = "DEFAULT";

	public SLPScopeList() {
	}

	public SLPScopeList(String escapedList) {
		super(escapedList);
	}

	public static SLPScopeList defaultScopeList() {
		return new SLPScopeList(DEFAULT_SCOPE);
	}

	/**
	 * Returns the scopes of this list that the other list holds too.
	 */
	public SLPScopeList intersection(SLPScopeList other) {
		SLPScopeList result = new SLPScopeList();
		for (Iterator it = getItems().iterator(); it.hasNext();) {
			String scope = (String) it.next();
			if (other.contains(scope))
				result.add(scope);
		}
		return result;
	}

	public boolean containsAny(SLPScopeList other) {
		return !intersection(other).isEmpty();
	}
}
