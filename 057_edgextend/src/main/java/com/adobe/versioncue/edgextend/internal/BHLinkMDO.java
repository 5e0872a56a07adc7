/*
 * Describes BHLink, a concrete class with a key column id, type and subType columns, source and
 * destination ids, a modification date, two flags, two URI columns, link text and a generation
 * column, plus two arcs. createClassDescription builds and attaches each descriptor in turn,
 * registers the class with the project description, and sets the guard flag only at the end. Later
 * calls return at once, and the static fields stay null until the first call succeeds. No parent
 * is set.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHLinkMDO
{
    public static NativeClassDesc m_bHLink = null;
    public static NativeAttrDesc m_id = null;
    public static NativeAttrDesc m_type = null;
    public static NativeAttrDesc m_subType = null;
    public static NativeAttrDesc m_sourceId = null;
    public static NativeAttrDesc m_destinationId = null;
    public static NativeAttrDesc m_modificationDate = null;
    public static NativeAttrDesc m_isRelative = null;
    public static NativeAttrDesc m_uriInFile = null;
    public static NativeAttrDesc m_currentUriInFile = null;
    public static NativeAttrDesc m_isDirty = null;
    public static NativeAttrDesc m_linkText = null;
    public static NativeAttrDesc m_generation = null;
    public static NativeArcDesc m_sourceAsset = null;
    public static NativeArcDesc m_destinationAsset = null;

    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc projectDesc)
            throws ContainerException
    {
        if (m_initialized == true)
            return;

        if (projectDesc == null)
            throw new IllegalStateException("Project has not yet been created");

        m_bHLink = new NativeClassDesc("BHLink");
        m_bHLink.setDefaultTableName("BHLink");
        m_bHLink.setConcrete(true);
        projectDesc.addClass(m_bHLink);

        m_id = new NativeAttrDesc("id");
        m_id.setColumnName("id");
        m_id.setDataType(3);
        // id alone is the primary key and may not be null.
        m_id.setPartOfPrimaryKey(true);
        m_id.setNullAllowed(false);
        m_bHLink.addAttribute(m_id);

        m_type = new NativeAttrDesc("type");
        m_type.setColumnName("type");
        m_type.setDataType(3);
        m_type.setNullAllowed(false);
        m_bHLink.addAttribute(m_type);

        // subType may be null, while type, which uses the same code, is required.
        m_subType = new NativeAttrDesc("subType");
        m_subType.setColumnName("subType");
        m_subType.setDataType(3);
        m_subType.setNullAllowed(true);
        m_bHLink.addAttribute(m_subType);

        // sourceId is the only non-key attribute here with no setNullAllowed call, so it keeps the
        // NativeAttrDesc default, while destinationId below explicitly allows null.
        m_sourceId = new NativeAttrDesc("sourceId");
        m_sourceId.setColumnName("sourceId");
        m_sourceId.setDataType(3);
        m_bHLink.addAttribute(m_sourceId);

        m_destinationId = new NativeAttrDesc("destinationId");
        m_destinationId.setColumnName("destinationId");
        m_destinationId.setDataType(3);
        m_destinationId.setNullAllowed(true);
        m_bHLink.addAttribute(m_destinationId);

        m_modificationDate = new NativeAttrDesc("modificationDate");
        m_modificationDate.setColumnName("modificationDate");
        // modificationDate uses the same type code 10 as submissionDate in BHLabelMDO, but here it
        // may be null.
        m_modificationDate.setDataType(10);
        m_modificationDate.setNullAllowed(true);
        m_bHLink.addAttribute(m_modificationDate);

        m_isRelative = new NativeAttrDesc("isRelative");
        m_isRelative.setColumnName("isRelative");
        // isRelative and isDirty are the only attributes in these classes that use type code 2,
        // and both are required.
        m_isRelative.setDataType(2);
        m_isRelative.setNullAllowed(false);
        m_bHLink.addAttribute(m_isRelative);

        m_uriInFile = new NativeAttrDesc("uriInFile");
        m_uriInFile.setColumnName("uriInFile");
        // uriInFile and currentUriInFile share type code 0 with 4096 as the second argument, and
        // both allow null.
        m_uriInFile.setDataType(0, 4096);
        m_uriInFile.setNullAllowed(true);
        m_bHLink.addAttribute(m_uriInFile);

        m_currentUriInFile = new NativeAttrDesc("currentUriInFile");
        m_currentUriInFile.setColumnName("currentUriInFile");
        m_currentUriInFile.setDataType(0, 4096);
        m_currentUriInFile.setNullAllowed(true);
        m_bHLink.addAttribute(m_currentUriInFile);

        m_isDirty = new NativeAttrDesc("isDirty");
        m_isDirty.setColumnName("isDirty");
        m_isDirty.setDataType(2);
        m_isDirty.setNullAllowed(false);
        m_bHLink.addAttribute(m_isDirty);

        m_linkText = new NativeAttrDesc("linkText");
        m_linkText.setColumnName("linkText");
        // linkText uses the same type code 0 with 512 as its second argument, and it may be null.
        m_linkText.setDataType(0, 512);
        m_linkText.setNullAllowed(true);
        m_bHLink.addAttribute(m_linkText);

        m_generation = new NativeAttrDesc("generation");
        m_generation.setColumnName("generation");
        m_generation.setDataType(3);
        // generation is the one attribute here flagged for optimistic control.
        m_generation.setOptimisticControl(true);
        m_generation.setNullAllowed(false);
        m_bHLink.addAttribute(m_generation);

        // sourceAsset takes 2, 0, like the arcs of the two link-table classes, while
        // destinationAsset below takes 0, 0.
        m_sourceAsset = new NativeArcDesc("sourceAsset", 2, 0);
        m_bHLink.addArc(m_sourceAsset);

        m_destinationAsset = new NativeArcDesc("destinationAsset", 0, 0);
        m_bHLink.addArc(m_destinationAsset);

        // The flag is set only after both arcs are attached; if any earlier step throws
        // ContainerException, the next call starts over with new descriptors.
        m_initialized = true;
    }
}
