package com.adobe.drive.internal.biz.versioncue.service.util;

/**
 * This class provides utility methods related to Version Cue UUIDs.
 */
public final class UUIDUtils {
	private static final char UUID_DELIM_CHAR = '_';

	private static final char NAMESPACE_DELIM_CHAR = '-';

	private static final String VC_NAMESPACE = "com.adobe.versioncue";

	/**
	 * Private no argument constructor.
	 */
	private UUIDUtils() {
	}

	/**
	 * Extracts the id part of a globalId (equivalent of a versionId).
	 * 
	 * @param globalId The globalId to extract.
	 * @return the id part of the globalId, null if not found.
	 */
	public static String getIdFromGlobalId(String globalId) {
		String id = null;
		if (null != globalId) {
			id = getIdSegment(globalId);
			if (null != id) {
				// Gotta turn the globalId into the just the versionId
				int ix = id.lastIndexOf(NAMESPACE_DELIM_CHAR);
				// Only a '-' after index 0 cuts the suffix, so "x_abc-ns_y" gives "abc" and an id
				// without '-' is returned whole.
				if (0 < ix) {
					id = id.substring(0, ix);
				}
			}
		}

		return id;
	}

	/**
	 * Extracts the namespace from an asset UUID.
	 * 
	 * @param assetUUID The asset's UUID
	 * @return The namespace or null if none is found
	 */
	public static String extractNamespace(String assetUUID) {
		String namespace = null;
		if (null != assetUUID) {
			String assetSegment = getNamespaceSegment(assetUUID);

			// Gotta turn the assetSegment into the just the namespace
			int ix = assetSegment.lastIndexOf(NAMESPACE_DELIM_CHAR);
			if (ix > 0) {
				namespace = assetSegment.substring(ix + 1);
				// Our own namespace is reported as null, the same as no namespace.
				if (VC_NAMESPACE.equals(namespace)) {
					// No biggie, just extracting vc's own namespace.
					// Move along, nothing to see here.
					namespace = null;
				}
			}
		}

		return namespace;
	}

	/**
	 * Extracts the namespace segment from a UUID of the form prefix_guid_namespace
	 * 
	 * @param uuid The UUID whose namespace to extract.
	 * @return The namespace segment if present, e.g. for com.adobe.versioncue_guid_ns.namespace, returns ns.namespace
	 */
	private static String getNamespaceSegment(String uuid) {
		// Look backwards to see if there are readable_xxx pieces
		int pos = uuid.lastIndexOf(UUID_DELIM_CHAR);
		// With no '_', pos is -1 and the whole string is returned, so the result is never null.
		String segment = uuid.substring(pos + 1);
		return segment;
	}

	/**
	 * Extracts the actual id segment from a UUID in the form namespace_id_segment or namespace_id.
	 * 
	 * @param uuid The UUID whose id to extract.
	 * @return The id segment if present. For com.adobe.versioncue_id_segment, returns id
	 */
	private static String getIdSegment(String uuid) {
		// Actual id should always follow initial namespace and optional readable part
		int pos1 = uuid.indexOf(UUID_DELIM_CHAR);
		// With no '_' in the string, pos1 is -1, so this search starts at index 0 and pos1 alone
		// decides that null is returned.
		int pos2 = uuid.indexOf(UUID_DELIM_CHAR, pos1 + 1);
		String segment = null;
		// A leading '_' also yields null. For "a_b_c" the segment is "b"; for "a_b" it is "b".
		if (0 < pos1) {
			// Look forwards to see if there are readable_xxx pieces
			if (0 < pos2) {
				segment = uuid.substring(pos1 + 1, pos2);
			} else {
				segment = uuid.substring(pos1 + 1);
			}
		}

		return segment;
	}
}
