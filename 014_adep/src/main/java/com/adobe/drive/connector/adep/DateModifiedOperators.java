/*
 * Maps six comparison operators to DateBuilder instances over jcr:content/@jcr:lastModified for
 * Criterion.datemodified. It has the same operator set and comparison strings as the creation-date
 * map and differs only in the property path.
 */
package com.adobe.drive.connector.adep;

import java.util.HashMap;

import com.adobe.drive.connector.adep.SearchHandler.ConstraintBuilder;
import com.adobe.drive.connector.adep.SearchHandler.DateBuilder;
import com.adobe.drive.connector.adep.SearchHandler.Operator;

class DateModifiedOperators extends HashMap<Operator, ConstraintBuilder> {
    /**
     * Refers back to the OperatorsByCriterion that creates this map, which passes itself as this
     * from its constructor.
     */
    final OperatorsByCriterion outer;

    DateModifiedOperators(OperatorsByCriterion o) {
        super();
        this.outer = o;

        put(Operator.less, new DateBuilder("jcr:content/@jcr:lastModified", "<"));
        put(Operator.lessThanOrEqual, new DateBuilder("jcr:content/@jcr:lastModified", "<="));
        put(Operator.greater, new DateBuilder("jcr:content/@jcr:lastModified", ">"));
        put(Operator.greaterThanOrEqual, new DateBuilder("jcr:content/@jcr:lastModified", ">="));
        put(Operator.equals, new DateBuilder("jcr:content/@jcr:lastModified", "="));
        put(Operator.doesNotEqual, new DateBuilder("jcr:content/@jcr:lastModified", "!="));
    }
}
