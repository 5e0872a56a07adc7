/*
 * Maps eight operators to builders over jcr:content/metadata/@dc:title for Criterion.title. Text
 * matching goes through LikeBuilder, equality through BasicBuilder and presence through
 * ExistBuilder. Each negated operator repeats the arguments of its positive counterpart with the
 * final flag set to true.
 */
package com.adobe.drive.connector.adep;

import java.util.HashMap;

import com.adobe.drive.connector.adep.SearchHandler.BasicBuilder;
import com.adobe.drive.connector.adep.SearchHandler.ConstraintBuilder;
import com.adobe.drive.connector.adep.SearchHandler.ExistBuilder;
import com.adobe.drive.connector.adep.SearchHandler.LikeBuilder;
import com.adobe.drive.connector.adep.SearchHandler.Operator;

class TitleOperators extends HashMap<Operator, ConstraintBuilder> {
    final OperatorsByCriterion outer;

    TitleOperators(OperatorsByCriterion o) {
        super();
        this.outer = o;

        put(Operator.contains, new LikeBuilder("jcr:content/metadata/@dc:title", "%", "%", false));
        put(Operator.doesNotContain, new LikeBuilder("jcr:content/metadata/@dc:title", "%", "%", true));
        // startsWith passes an empty first string and "%" second, endsWith swaps them, and
        // contains uses "%" for both.
        put(Operator.startsWith, new LikeBuilder("jcr:content/metadata/@dc:title", "", "%", false));
        put(Operator.endsWith, new LikeBuilder("jcr:content/metadata/@dc:title", "%", "", false));
        put(Operator.equals, new BasicBuilder("jcr:content/metadata/@dc:title", "=", false));
        put(Operator.doesNotEqual, new BasicBuilder("jcr:content/metadata/@dc:title", "=", true));
        put(Operator.exists, new ExistBuilder("jcr:content/metadata/@dc:title", false));
        put(Operator.doesNotExist, new ExistBuilder("jcr:content/metadata/@dc:title", true));
    }
}
