/*
 * Maps six text operators to builders over the @jcr:lockOwner property of the node itself, not a
 * property under jcr:content, for Criterion.lockowner. No presence tests are registered, so exists
 * and doesNotExist yield null from this map.
 */
package com.adobe.drive.connector.adep;

import java.util.HashMap;

import com.adobe.drive.connector.adep.SearchHandler.BasicBuilder;
import com.adobe.drive.connector.adep.SearchHandler.ConstraintBuilder;
import com.adobe.drive.connector.adep.SearchHandler.LikeBuilder;
import com.adobe.drive.connector.adep.SearchHandler.Operator;

class LockOwnerOperators extends HashMap<Operator, ConstraintBuilder> {
    final OperatorsByCriterion outer;

    LockOwnerOperators(OperatorsByCriterion o) {
        super();
        this.outer = o;

        put(Operator.contains, new LikeBuilder("@jcr:lockOwner", "%", "%", false));
        // Shares the path and pattern strings of contains; only the final flag, true here, marks
        // the negation.
        put(Operator.doesNotContain, new LikeBuilder("@jcr:lockOwner", "%", "%", true));
        put(Operator.startsWith, new LikeBuilder("@jcr:lockOwner", "", "%", false));
        put(Operator.endsWith, new LikeBuilder("@jcr:lockOwner", "%", "", false));
        put(Operator.equals, new BasicBuilder("@jcr:lockOwner", "=", false));
        put(Operator.doesNotEqual, new BasicBuilder("@jcr:lockOwner", "=", true));
    }

}
