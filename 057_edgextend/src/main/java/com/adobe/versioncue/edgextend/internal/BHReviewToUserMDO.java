/*
 * Describes the BHReviewToUser table, whose rows are keyed by the pair reviewId and userId rather
 * than by a single id column. createClassDescription builds the class descriptor, passes it to the
 * project, adds the two key attributes and two arcs, and stores each in a static field.
 * m_initialized then makes later calls return at once.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHReviewToUserMDO {

    public static NativeClassDesc m_bHReviewToUser = null;

    public static NativeAttrDesc m_reviewId = null;
    public static NativeAttrDesc m_userId = null;

    public static NativeArcDesc m_review = null;
    public static NativeArcDesc m_user = null;

    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc project)
            throws ContainerException {
        if (m_initialized) {
            return;
        }

        if (project == null) {
            throw new IllegalStateException("Project has not yet been created");
        }

        String baseName = "BHReviewToUser";

        m_bHReviewToUser = new NativeClassDesc(baseName);
        m_bHReviewToUser.setDefaultTableName("BHReviewToUser");
        m_bHReviewToUser.setConcrete(true);
        project.addClass(m_bHReviewToUser);

        m_reviewId = new NativeAttrDesc("reviewId");
        m_reviewId.setColumnName("reviewId");
        m_reviewId.setDataType(3);
        // reviewId and userId are both marked as part of the primary key, so together they form a
        // composite key. Neither sets nullability explicitly. There is no generation attribute for
        // optimistic control in this class.
        m_reviewId.setPartOfPrimaryKey(true);
        m_bHReviewToUser.addAttribute(m_reviewId);

        m_userId = new NativeAttrDesc("userId");
        m_userId.setColumnName("userId");
        m_userId.setDataType(3);
        m_userId.setPartOfPrimaryKey(true);
        m_bHReviewToUser.addAttribute(m_userId);

        /* ---Arcs--- */
        m_review = new NativeArcDesc("review", 2, 0);
        // Both arcs use the arguments 2, 0, a combination that no other descriptor class here
        // uses.
        m_bHReviewToUser.addArc(m_review);
        m_user = new NativeArcDesc("user", 2, 0);
        m_bHReviewToUser.addArc(m_user);
        m_initialized = true;
    }
}
