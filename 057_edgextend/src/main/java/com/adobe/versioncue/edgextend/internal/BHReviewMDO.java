/*
 * Describes the BHReview table for the persistence layer. createClassDescription builds a class
 * descriptor, hands it to the project, and then attaches nine attributes and five arcs, storing
 * each in a public static field for other code to read. A static m_initialized flag makes the
 * method build only on the first call that completes. Every field is null until then. A
 * ContainerException partway through leaves the flag false, so the next call starts over with
 * fresh descriptors.
 */
package com.adobe.versioncue.edgextend.internal;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcDesc;
import com.persistence.container.internal.NativeAttrDesc;
import com.persistence.container.internal.NativeClassDesc;
import com.persistence.container.internal.NativeProjectDesc;

public class BHReviewMDO {

    public static NativeClassDesc m_bHReview = null;

    public static NativeAttrDesc m_id = null;
    public static NativeAttrDesc m_comment = null;
    public static NativeAttrDesc m_deadline = null;
    public static NativeAttrDesc m_isPrivate = null;
    public static NativeAttrDesc m_reviewedVersionId = null;
    public static NativeAttrDesc m_reviewVersionId = null;
    public static NativeAttrDesc m_state = null;
    public static NativeAttrDesc m_generation = null;
    public static NativeAttrDesc m_ownerid = null;

    public static NativeArcDesc m_reviewedVersion = null;
    public static NativeArcDesc m_reviewVersion = null;
    public static NativeArcDesc m_owner = null;
    public static NativeArcDesc m_comments = null;
    public static NativeArcDesc m_reviewToUser = null;

    public static boolean m_initialized = false;

    public static void createClassDescription(NativeProjectDesc project)
            throws ContainerException {
        // This check comes before the null test, so a repeat call with a null project returns
        // without error.
        if (m_initialized) {
            return;
        }
        if (project == null) {
            throw new IllegalStateException("Project has not yet been created");
        }
        String baseName = "BHReview";
        m_bHReview = new NativeClassDesc(baseName);
        m_bHReview.setDefaultTableName("BHReview");
        m_bHReview.setConcrete(true);
        project.addClass(m_bHReview);

        m_id = new NativeAttrDesc("id");
        m_id.setColumnName("id");
        m_id.setDataType(3);
        m_id.setPartOfPrimaryKey(true);
        m_id.setNullAllowed(false);
        m_bHReview.addAttribute(m_id);

        m_comment = new NativeAttrDesc("comment");
        m_comment.setColumnName("comment");
        // comment is described with setDataType(0, 1024), whereas BHReviewComment gives its
        // comment attribute the single code 7. The two comment columns are therefore described
        // with different types.
        m_comment.setDataType(0, 1024);
        m_comment.setNullAllowed(true);
        m_bHReview.addAttribute(m_comment);


        // deadline shares type code 10 with modificationDate in BHReviewComment, but unlike that
        // attribute it may be null.
        m_deadline = new NativeAttrDesc("deadline");
        m_deadline.setColumnName("deadline");
        m_deadline.setDataType(10);
        m_deadline.setNullAllowed(true);
        m_bHReview.addAttribute(m_deadline);

        // isPrivate uses code 2, the same code BHServerGlobals gives attributes such as
        // compressLogs and shareProjects.
        m_isPrivate = new NativeAttrDesc("isPrivate");
        m_isPrivate.setColumnName("isPrivate");
        m_isPrivate.setDataType(2);
        m_isPrivate.setNullAllowed(false);
        m_bHReview.addAttribute(m_isPrivate);

        // reviewedVersionId and reviewVersionId are separate nullable columns. Each has an arc
        // with the same stem declared below: reviewedVersion and reviewVersion.
        m_reviewedVersionId = new NativeAttrDesc("reviewedVersionId");
        m_reviewedVersionId.setColumnName("reviewedVersionId");
        m_reviewedVersionId.setDataType(3);
        m_reviewedVersionId.setNullAllowed(true);
        m_bHReview.addAttribute(m_reviewedVersionId);

        m_reviewVersionId = new NativeAttrDesc("reviewVersionId");
        m_reviewVersionId.setColumnName("reviewVersionId");
        m_reviewVersionId.setDataType(3);
        m_reviewVersionId.setNullAllowed(true);
        m_bHReview.addAttribute(m_reviewVersionId);

        m_state = new NativeAttrDesc("state");
        m_state.setColumnName("state");
        m_state.setDataType(0, 128);
        m_state.setNullAllowed(false);
        m_bHReview.addAttribute(m_state);

        m_generation = new NativeAttrDesc("generation");
        m_generation.setColumnName("generation");
        m_generation.setDataType(3);
        // generation is the only attribute here marked for optimistic control.
        m_generation.setOptimisticControl(true);
        m_generation.setNullAllowed(false);
        m_bHReview.addAttribute(m_generation);

        // ownerid
        m_ownerid = new NativeAttrDesc("ownerid");
        m_ownerid.setColumnName("ownerid");
        // ownerid gets no setNullAllowed call, so its nullability is left at the NativeAttrDesc
        // default. The other id-like columns here set nullability explicitly.
        m_ownerid.setDataType(3);
        m_bHReview.addAttribute(m_ownerid);

        /* ---Arcs--- */
        m_reviewedVersion = new NativeArcDesc("reviewedVersion", 0, 0);
        // reviewedVersion, reviewVersion and owner take the arguments 0, 0. BHReviewComment
        // declares its review arc with 0, 0 and BHReviewToUser declares its review arc with 2, 0.
        m_bHReview.addArc(m_reviewedVersion);
        m_reviewVersion = new NativeArcDesc("reviewVersion", 0, 0);
        m_bHReview.addArc(m_reviewVersion);

        m_owner = new NativeArcDesc("owner", 0, 0);
        m_bHReview.addArc(m_owner);

        // comments and reviewToUser take 1, 1, unlike the three arcs above.
        m_comments = new NativeArcDesc("comments", 1, 1);
        m_bHReview.addArc(m_comments);
        m_reviewToUser = new NativeArcDesc("reviewToUser", 1, 1);
        m_bHReview.addArc(m_reviewToUser);
        // This line is reached only after all nine attributes and five arcs are attached without
        // an exception.
        m_initialized = true;
    }
}
