/*
 * Describes the BHSettings table, which holds only a numeric id key and a generation attribute,
 * plus two arcs, asset and settingsSections. createClassDescription builds and attaches these
 * descriptors on its first successful call and keeps each in a public static field. It sets
 * m_initialized last so later calls return at once.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHSettingsMDO {

    public static NativeClassDesc m_bHSettings = null;

    public static NativeAttrDesc m_id = null;
    public static NativeAttrDesc m_generation = null;

    public static NativeArcDesc m_asset = null;
    public static NativeArcDesc m_settingsSections = null;

    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc project)
            throws ContainerException {
        if (m_initialized) {
            return;
        }

        if (project == null) {
            throw new IllegalStateException("Project has not yet been created");
        }

        String baseName = "BHSettings";

        m_bHSettings = new NativeClassDesc(baseName);
        m_bHSettings.setDefaultTableName("BHSettings");
        m_bHSettings.setConcrete(true);
        project.addClass(m_bHSettings);

        m_id = new NativeAttrDesc("id");
        m_id.setColumnName("id");
        m_id.setDataType(3);
        m_id.setPartOfPrimaryKey(true);
        m_id.setNullAllowed(false);
        m_bHSettings.addAttribute(m_id);

        m_generation = new NativeAttrDesc("generation");
        m_generation.setColumnName("generation");
        m_generation.setDataType(3);
        // generation is required and marked for optimistic control, the same as in BHReview and
        // BHReviewComment.
        m_generation.setOptimisticControl(true);
        m_generation.setNullAllowed(false);
        m_bHSettings.addAttribute(m_generation);

        /* ---Arcs--- */
        m_asset = new NativeArcDesc("asset", 0, 0);
        // asset takes 0, 0 and settingsSections takes 1, 1, the two pairings also used on
        // BHReview's arcs. No attribute column named after either arc is declared in this class.
        m_bHSettings.addArc(m_asset);
        m_settingsSections = new NativeArcDesc("settingsSections", 1, 1);
        m_bHSettings.addArc(m_settingsSections);
        m_initialized = true;
    }
}
