/*
 * Classifies file names in two ways. isLocalOnly flags names that, in lower case, are in a fixed
 * set of system files, start with "._" or end in ".idlk". validateFileName accepts a name only if
 * it holds none of / \ : * ? " < > |, except that ".idlk" names always pass.
 */
package com.adobe.drive.data.manager;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FSValidator {

	private final static Pattern localOnlyPatterns = Pattern.compile("^(\\.|~).*$");
	private static Set<String> localOnlyNames = null;
	/**
	 * Used with matches(), so the whole name must fit; one forbidden character anywhere fails it,
	 * e.g. "a:b" gives false.
	 */
	private static final Pattern FORBIDDEN_FILENAME_CHARS = Pattern.compile("([^/\\\\:*?\"<>|]*)");
	static {
		localOnlyNames = new HashSet<String>();
		localOnlyNames.add(".ds_store");
		localOnlyNames.add(".vcbridgesort");
		localOnlyNames.add("thumbs.db");
		localOnlyNames.add("desktop.ini");
	}

	public static boolean isLocalOnly(String name) {
		if (name == null)
			return false;
		// Lowercasing first makes every check case-insensitive, e.g. "Thumbs.DB" matches
		// "thumbs.db", so the set entries must stay lowercase.
		name = name.toLowerCase();
		return isMacOSXResourceFile(name) || localOnlyNames.contains(name) || isIndesignLockFile(name);
	}

	public static boolean validateFileName(String name) {
		if (name == null)
			return false;
		// This check comes before the character test and is case-sensitive, so "a?b.idlk" passes
		// while "x?.IDLK" fails.
		if (isIndesignLockFile(name))
			return true;
		Matcher m = FORBIDDEN_FILENAME_CHARS.matcher(name);
		return m.matches();
	}

	private static boolean isIndesignLockFile(String nm) {
		return nm.endsWith(".idlk");
	}

	private static boolean isMacOSXResourceFile(String nm) {
		return nm.startsWith("._");
	}

}
