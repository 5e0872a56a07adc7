/*
 * Maps eight operators to builders over jcr:content/metadata/@xmp:Rating for Criterion.Rating:
 * equality, the four ordered comparisons and the two presence tests. No LikeBuilder entries are
 * put, so contains, startsWith and the other text operators get null from this map.
 */
package com.adobe.drive.connector.adep;

import java.util.HashMap;

import com.adobe.drive.connector.adep.SearchHandler.BasicBuilder;
import com.adobe.drive.connector.adep.SearchHandler.ConstraintBuilder;
import com.adobe.drive.connector.adep.SearchHandler.ExistBuilder;
import com.adobe.drive.connector.adep.SearchHandler.Operator;

class RatingOperators extends HashMap<Operator, ConstraintBuilder> {
    final OperatorsByCriterion outer;

    RatingOperators(OperatorsByCriterion o) {
        super();
        this.outer = o;

        put(Operator.equals, new BasicBuilder("jcr:content/metadata/@xmp:Rating", "=", false));
        put(Operator.doesNotEqual, new BasicBuilder("jcr:content/metadata/@xmp:Rating", "=", true));
        // Ordered comparisons use BasicBuilder with the comparison string and a false flag,
        // whereas the date maps use DateBuilder for the same operators.
        put(Operator.less, new BasicBuilder("jcr:content/metadata/@xmp:Rating", "<", false));
        put(Operator.lessThanOrEqual, new BasicBuilder("jcr:content/metadata/@xmp:Rating", "<=", false));
        put(Operator.greater, new BasicBuilder("jcr:content/metadata/@xmp:Rating", ">", false));
        put(Operator.greaterThanOrEqual, new BasicBuilder("jcr:content/metadata/@xmp:Rating", ">=", false));
        put(Operator.exists, new ExistBuilder("jcr:content/metadata/@xmp:Rating", false));
        put(Operator.doesNotExist, new ExistBuilder("jcr:content/metadata/@xmp:Rating", true));
    }
}
