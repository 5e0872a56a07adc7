/*
 * Builds a two-level lookup: a search criterion selects a per-criterion map, and an operator
 * within that map selects the ConstraintBuilder for the property path. The constructor fills all
 * eleven criteria and passes itself to each operator map, which stores it as outer. A criterion
 * missing from this map, or an operator missing from its inner map, yields null from get.
 */
package com.adobe.drive.connector.adep;

import java.util.HashMap;
import java.util.Map;

import com.adobe.drive.connector.adep.SearchHandler.ConstraintBuilder;
import com.adobe.drive.connector.adep.SearchHandler.Criterion;
import com.adobe.drive.connector.adep.SearchHandler.Operator;

class OperatorsByCriterion extends HashMap<Criterion, Map<Operator, ConstraintBuilder>> {
    /**
     * All criterion keys put here are distinct, so no inner map replaces another.
     */
    OperatorsByCriterion() {
        super();
        put(Criterion.lockowner, new LockOwnerOperators(this)); // jcr:lockOwner
        put(Criterion.title, new TitleOperators(this));// jcr:content/metadata/@dc:title
        put(Criterion.filename, new FilenameOperators(this)); // fn:name()
        put(Criterion.datecreated, new DateCreatedOperators(this)); // jcr:created
        put(Criterion.datemodified, new DateModifiedOperators(this)); // jcr:content/@jcr:lastModified
        put(Criterion.keywords, new KeywordsOperators(this)); // jcr:content/metadata/@dc:subject
        put(Criterion.description, new DescriptionOperators(this)); // jcr:content/metadata/@dc:description
        put(Criterion.Rating, new RatingOperators(this)); // jcr:content/metadata/@xmp:Rating -- xmp namespace
        put(Criterion.Label, new LabelOperators(this)); // jcr:content/metadata/@xmp:Label -- xmp namespace
        put(Criterion.xmp, new XmpOperators(this)); // jcr:content/metadata
        put(Criterion.checkincomment, new CheckinCommentOperators(this)); // jcr:content/@cq:versionComment
    }

}
