/*
 * Maps each supported search operator to a constraint builder over the check-in comment path
 * jcr:content/@cq:versionComment, and OperatorsByCriterion creates one instance for
 * Criterion.checkincomment. Only the six operators put here have builders, so HashMap.get returns
 * null for any other operator.
 */
package com.adobe.drive.connector.adep;

import java.util.HashMap;

import com.adobe.drive.connector.adep.SearchHandler.BasicBuilder;
import com.adobe.drive.connector.adep.SearchHandler.ConstraintBuilder;
import com.adobe.drive.connector.adep.SearchHandler.LikeBuilder;
import com.adobe.drive.connector.adep.SearchHandler.Operator;

class CheckinCommentOperators extends HashMap<Operator, ConstraintBuilder> {
    /**
     * Refers back to the OperatorsByCriterion that constructed this map.
     */
    final OperatorsByCriterion outer;

    CheckinCommentOperators(OperatorsByCriterion o) {
        super();
        this.outer = o;

        put(Operator.contains, new LikeBuilder("jcr:content/@cq:versionComment", "%", "%", false));
        put(Operator.doesNotContain, new LikeBuilder("jcr:content/@cq:versionComment", "%", "%", true));
        put(Operator.startsWith, new LikeBuilder("jcr:content/@cq:versionComment", "", "%", false));
        put(Operator.endsWith, new LikeBuilder("jcr:content/@cq:versionComment", "%", "", false));
        put(Operator.equals, new BasicBuilder("jcr:content/@cq:versionComment", "=", false));
        put(Operator.doesNotEqual, new BasicBuilder("jcr:content/@cq:versionComment", "=", true));
    }
}
