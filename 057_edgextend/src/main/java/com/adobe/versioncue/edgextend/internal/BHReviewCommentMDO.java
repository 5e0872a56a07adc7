/*
 * Builds a persistence class description for the BHReviewComment table and publishes it, with each
 * of its attribute and arc descriptors, through public static fields. createClassDescription
 * creates the class descriptor, passes it to the project, and then attaches seven attributes and
 * two arcs in declaration order. The m_initialized flag gates the whole build, so later calls do
 * nothing. Callers must invoke the method with a non-null project before reading any field,
 * because every field stays null until then.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHReviewCommentMDO {

    public static NativeClassDesc m_bHReviewComment = null;

    public static NativeAttrDesc m_id = null;
    public static NativeAttrDesc m_reviewId = null;
    public static NativeAttrDesc m_userId = null;
    public static NativeAttrDesc m_comment = null;
    public static NativeAttrDesc m_modificationDate = null;
    public static NativeAttrDesc m_username = null;
    public static NativeAttrDesc m_generation = null;

    public static NativeArcDesc m_review = null;
    public static NativeArcDesc m_user = null;

    /**
     * This flag is set only by the last statement. If a ContainerException is thrown partway, the
     * flag stays false and the fields are left partly filled. The next call then builds every
     * descriptor again and passes a new class descriptor to the project.
     */
    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc project)
            throws ContainerException {
        // The flag is checked before the project, so once the build is done, a call with a null or
        // different project returns quietly instead of throwing.
        if (m_initialized) {
            return;
        }

        if (project == null) {
            throw new IllegalStateException("Project has not yet been created");
        }

        String baseName = "BHReviewComment";

        m_bHReviewComment = new NativeClassDesc(baseName);
        m_bHReviewComment.setDefaultTableName("BHReviewComment");
        m_bHReviewComment.setConcrete(true);
        project.addClass(m_bHReviewComment);

        m_id = new NativeAttrDesc("id");
        m_id.setColumnName("id");
        m_id.setDataType(3);
        m_id.setPartOfPrimaryKey(true);
        m_id.setNullAllowed(false);
        m_bHReviewComment.addAttribute(m_id);

        m_reviewId = new NativeAttrDesc("reviewId");
        m_reviewId.setColumnName("reviewId");
        m_reviewId.setDataType(3);
        // There is no setNullAllowed call here, unlike userId, so reviewId keeps whatever
        // nullability NativeAttrDesc starts with.
        m_bHReviewComment.addAttribute(m_reviewId);

        m_userId = new NativeAttrDesc("userId");
        m_userId.setColumnName("userId");
        m_userId.setDataType(3);
        m_userId.setNullAllowed(true);
        m_bHReviewComment.addAttribute(m_userId);

        m_comment = new NativeAttrDesc("comment");
        m_comment.setColumnName("comment");
        m_comment.setDataType(7);
        m_comment.setNullAllowed(true);
        m_bHReviewComment.addAttribute(m_comment);

        m_modificationDate = new NativeAttrDesc("modificationDate");
        m_modificationDate.setColumnName("modificationDate");
        m_modificationDate.setDataType(10);
        m_modificationDate.setNullAllowed(false);
        m_bHReviewComment.addAttribute(m_modificationDate);

        m_username = new NativeAttrDesc("username");
        m_username.setColumnName("username");
        m_username.setDataType(0, 256);
        m_username.setNullAllowed(false);
        m_bHReviewComment.addAttribute(m_username);

        m_generation = new NativeAttrDesc("generation");
        m_generation.setColumnName("generation");
        m_generation.setDataType(3);
        // generation is the only attribute in this class marked for optimistic control. BHReview,
        // BHServerGlobals and BHSettings mark their generation attributes the same way.
        m_generation.setOptimisticControl(true);
        m_generation.setNullAllowed(false);
        m_bHReviewComment.addAttribute(m_generation);

        /* ---Arcs--- */
        m_review = new NativeArcDesc("review", 0, 0);
        // The review and user arcs both take the arguments 0, 0, whereas BHReview declares its
        // comments arc with 1, 1.
        m_bHReviewComment.addArc(m_review);
        m_user = new NativeArcDesc("user", 0, 0);
        m_bHReviewComment.addArc(m_user);
        // This line is reached only if every descriptor was built and added without an exception.
        m_initialized = true;
    }
}
