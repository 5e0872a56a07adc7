/*
 * Maps six text operators to builders that compare against fn:name(), the node name, rather than a
 * property path, for Criterion.filename. No exists or doesNotExist entries are put, so those
 * operators get null from this map.
 */
package com.adobe.drive.connector.adep;

import java.util.HashMap;

import com.adobe.drive.connector.adep.SearchHandler.BasicBuilder;
import com.adobe.drive.connector.adep.SearchHandler.ConstraintBuilder;
import com.adobe.drive.connector.adep.SearchHandler.LikeBuilder;
import com.adobe.drive.connector.adep.SearchHandler.Operator;

class FilenameOperators extends HashMap<Operator, ConstraintBuilder> {
    final OperatorsByCriterion outer;

    FilenameOperators(OperatorsByCriterion o) {
        super();
        this.outer = o;

        put(Operator.contains, new LikeBuilder("fn:name()", "%", "%", false));
        put(Operator.doesNotContain, new LikeBuilder("fn:name()", "%", "%", true));
        put(Operator.startsWith, new LikeBuilder("fn:name()", "", "%", false));
        put(Operator.endsWith, new LikeBuilder("fn:name()", "%", "", false));
        put(Operator.equals, new BasicBuilder("fn:name()", "=", false));
        // Inequality reuses the "=" comparison and sets the final flag to true instead of passing
        // "!=".
        put(Operator.doesNotEqual, new BasicBuilder("fn:name()", "=", true));
    }
}
