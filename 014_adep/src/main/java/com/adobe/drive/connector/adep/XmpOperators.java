/*
 * Maps three operators to ContainsBuilder instances over the whole jcr:content/metadata node,
 * rather than a single property, for Criterion.xmp.
 */
package com.adobe.drive.connector.adep;

import java.util.HashMap;

import com.adobe.drive.connector.adep.SearchHandler.ConstraintBuilder;
import com.adobe.drive.connector.adep.SearchHandler.ContainsBuilder;
import com.adobe.drive.connector.adep.SearchHandler.Operator;

class XmpOperators extends HashMap<Operator, ConstraintBuilder> {
    final OperatorsByCriterion outer;

    XmpOperators(OperatorsByCriterion o) {
        super();
        this.outer = o;
        // jcr:contains(jcr:content/metadata,'some string')
        put(Operator.equals, new ContainsBuilder("jcr:content/metadata", "", "", false));
        // Only contains passes "*" as both pattern strings; equals and doesNotEqual pass empty
        // strings and differ only by the final flag.
        put(Operator.contains, new ContainsBuilder("jcr:content/metadata", "*", "*", false));
        put(Operator.doesNotEqual, new ContainsBuilder("jcr:content/metadata", "", "", true));
    }

}
