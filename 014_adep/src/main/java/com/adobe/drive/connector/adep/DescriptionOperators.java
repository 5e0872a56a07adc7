/*
 * Maps eight operators to constraint builders over jcr:content/metadata/@dc:description for
 * Criterion.description: four LikeBuilder text matches, two BasicBuilder comparisons and two
 * ExistBuilder presence tests. Each negated operator reuses the arguments of its positive form and
 * sets only the final boolean to true.
 */
package com.adobe.drive.connector.adep;

import java.util.HashMap;

import com.adobe.drive.connector.adep.SearchHandler.BasicBuilder;
import com.adobe.drive.connector.adep.SearchHandler.ConstraintBuilder;
import com.adobe.drive.connector.adep.SearchHandler.ExistBuilder;
import com.adobe.drive.connector.adep.SearchHandler.LikeBuilder;
import com.adobe.drive.connector.adep.SearchHandler.Operator;

class DescriptionOperators extends HashMap<Operator, ConstraintBuilder> {
    final OperatorsByCriterion outer;

    DescriptionOperators(OperatorsByCriterion o) {
        super();
        this.outer = o;

        put(Operator.contains, new LikeBuilder("jcr:content/metadata/@dc:description", "%", "%", false));
        put(Operator.doesNotContain, new LikeBuilder("jcr:content/metadata/@dc:description", "%", "%", true));
        // startsWith differs from contains only by an empty first pattern string, and endsWith
        // below differs only by an empty second one.
        put(Operator.startsWith, new LikeBuilder("jcr:content/metadata/@dc:description", "", "%", false));
        put(Operator.endsWith, new LikeBuilder("jcr:content/metadata/@dc:description", "%", "", false));
        put(Operator.equals, new BasicBuilder("jcr:content/metadata/@dc:description", "=", false));
        put(Operator.doesNotEqual, new BasicBuilder("jcr:content/metadata/@dc:description", "=", true));
        put(Operator.exists, new ExistBuilder("jcr:content/metadata/@dc:description", false));
        put(Operator.doesNotExist, new ExistBuilder("jcr:content/metadata/@dc:description", true));
    }
}
