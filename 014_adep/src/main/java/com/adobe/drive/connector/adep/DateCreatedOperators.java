/*
 * Maps six comparison operators to DateBuilder instances over @jcr:created; this is the map
 * registered for Criterion.datecreated. Operators without an entry here, such as contains, have no
 * builder.
 */
package com.adobe.drive.connector.adep;

import java.util.HashMap;

import com.adobe.drive.connector.adep.SearchHandler.ConstraintBuilder;
import com.adobe.drive.connector.adep.SearchHandler.DateBuilder;
import com.adobe.drive.connector.adep.SearchHandler.Operator;

class DateCreatedOperators extends HashMap<Operator, ConstraintBuilder> {
    final OperatorsByCriterion outer;

    DateCreatedOperators(OperatorsByCriterion o) {
        super();
        this.outer = o;

        put(Operator.less, new DateBuilder("@jcr:created", "<"));
        put(Operator.lessThanOrEqual, new DateBuilder("@jcr:created", "<="));
        put(Operator.greater, new DateBuilder("@jcr:created", ">"));
        put(Operator.greaterThanOrEqual, new DateBuilder("@jcr:created", ">="));
        put(Operator.equals, new DateBuilder("@jcr:created", "="));
        // Inequality is expressed by passing "!=" directly rather than a negation flag, unlike the
        // BasicBuilder maps.
        put(Operator.doesNotEqual, new DateBuilder("@jcr:created", "!="));
    }
}
