package com.adobe.drive.connector.cmis.client.model;

import java.util.List;

/**
 * Conversions between model objects, version labels and the compound type ids that the connector
 * stores as an asset's remote type ("objectTypeId,objectId:objectId", as the local model reads it).
 */
public class ModelHelper {

    private static final String COMPOUND_SEPARATOR = ",objectId:";

    private ModelHelper() {
    }

    /**
     * @return the fileable as a document, or null when it is none
     */
    public static Document fileableToDocument(Fileable fileable) {
        return fileable instanceof Document ? (Document) fileable : null;
    }

    /**
     * @return the fileable as a folder, or null when it is none
     */
    public static Folder fileableToFolder(Fileable fileable) {
        return fileable instanceof Folder ? (Folder) fileable : null;
    }

    /**
     * The major number of a version label: "2.1" gives 2; no label, or none that parses, gives 0.
     */
    public static int getMajorVersionNumber(String versionLabel) {
        if (versionLabel == null) {
            return 0;
        }
        final int dot = versionLabel.indexOf('.');
        try {
            return Integer.parseInt((dot >= 0 ? versionLabel.substring(0, dot) : versionLabel).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getMajorVersionNumber(Document document) {
        return getMajorVersionNumber(document.getVersionLabel());
    }

    /**
     * The label of a major version: 2 gives "2.0".
     */
    public static String getVersionLabel(int majorVersionNumber) {
        return majorVersionNumber + ".0";
    }

    /**
     * A document has versions once it was checked in as a major version.
     */
    public static boolean isDocumentVersioned(Document document) {
        return getMajorVersionNumber(document) > 0;
    }

    public static String getCompoundTypeId(Fileable fileable) {
        return fileable.getObjectType() + COMPOUND_SEPARATOR + fileable.getId();
    }

    public static boolean isCompoundTypeId(String compoundTypeId) {
        return compoundTypeId != null && compoundTypeId.contains(COMPOUND_SEPARATOR);
    }

    /**
     * @return the object id of a compound type id, null for anything else
     */
    public static String getObjectId(String compoundTypeId) {
        return isCompoundTypeId(compoundTypeId)
                ? compoundTypeId.substring(compoundTypeId.indexOf(COMPOUND_SEPARATOR) + COMPOUND_SEPARATOR.length()) : null;
    }

    /**
     * @return the object type id of a compound type id, the whole value when it holds no object id
     */
    public static String getObjectType(String compoundTypeId) {
        if (compoundTypeId == null) {
            return null;
        }
        return isCompoundTypeId(compoundTypeId)
                ? compoundTypeId.substring(0, compoundTypeId.indexOf(COMPOUND_SEPARATOR)) : compoundTypeId;
    }

    /**
     * @return the first value, or null when there is none
     */
    public static String getSingleValue(List<String> values) {
        return values != null && !values.isEmpty() ? values.get(0) : null;
    }
}
