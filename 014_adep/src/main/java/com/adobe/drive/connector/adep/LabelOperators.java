/*
 * Maps eight operators to builders over jcr:content/metadata/@xmp:Label for Criterion.Label, so
 * labels can be matched as text, compared for equality or tested for presence. Each put uses a
 * distinct key, so none overwrites another; a second put for an operator already present would
 * replace its builder.
 */
package com.adobe.drive.connector.adep;

import java.util.HashMap;

import com.adobe.drive.connector.adep.SearchHandler.BasicBuilder;
import com.adobe.drive.connector.adep.SearchHandler.ConstraintBuilder;
import com.adobe.drive.connector.adep.SearchHandler.ExistBuilder;
import com.adobe.drive.connector.adep.SearchHandler.LikeBuilder;
import com.adobe.drive.connector.adep.SearchHandler.Operator;

class LabelOperators extends HashMap<Operator, ConstraintBuilder> {
    /**
     * Refers back to the OperatorsByCriterion whose constructor creates this map and passes itself
     * in.
     */
    final OperatorsByCriterion outer;

    LabelOperators(OperatorsByCriterion o) {
        super();
        this.outer = o;

        put(Operator.contains, new LikeBuilder("jcr:content/metadata/@xmp:Label", "%", "%", false));
        put(Operator.doesNotContain, new LikeBuilder("jcr:content/metadata/@xmp:Label", "%", "%", true));
        put(Operator.startsWith, new LikeBuilder("jcr:content/metadata/@xmp:Label", "", "%", false));
        put(Operator.endsWith, new LikeBuilder("jcr:content/metadata/@xmp:Label", "%", "", false));
        put(Operator.equals, new BasicBuilder("jcr:content/metadata/@xmp:Label", "=", false));
        put(Operator.doesNotEqual, new BasicBuilder("jcr:content/metadata/@xmp:Label", "=", true));
        put(Operator.exists, new ExistBuilder("jcr:content/metadata/@xmp:Label", false));
        put(Operator.doesNotExist, new ExistBuilder("jcr:content/metadata/@xmp:Label", true));
    }

}
