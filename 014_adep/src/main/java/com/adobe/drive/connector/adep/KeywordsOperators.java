/*
 * Maps eight operators to builders over jcr:content/metadata/@dc:subject for Criterion.keywords,
 * with the same operator set and argument pattern as the title, description and label maps. The
 * LikeBuilder entries vary only the two pattern strings between "%" and empty, and each negated
 * entry repeats its positive form's arguments with the final flag true.
 */
package com.adobe.drive.connector.adep;

import java.util.HashMap;

import com.adobe.drive.connector.adep.SearchHandler.BasicBuilder;
import com.adobe.drive.connector.adep.SearchHandler.ConstraintBuilder;
import com.adobe.drive.connector.adep.SearchHandler.ExistBuilder;
import com.adobe.drive.connector.adep.SearchHandler.LikeBuilder;
import com.adobe.drive.connector.adep.SearchHandler.Operator;

class KeywordsOperators extends HashMap<Operator, ConstraintBuilder> {
    final OperatorsByCriterion outer;

    KeywordsOperators(OperatorsByCriterion o) {
        super();
        this.outer = o;

        put(Operator.contains, new LikeBuilder("jcr:content/metadata/@dc:subject", "%", "%", false));
        put(Operator.doesNotContain, new LikeBuilder("jcr:content/metadata/@dc:subject", "%", "%", true));
        put(Operator.startsWith, new LikeBuilder("jcr:content/metadata/@dc:subject", "", "%", false));
        put(Operator.endsWith, new LikeBuilder("jcr:content/metadata/@dc:subject", "%", "", false));
        put(Operator.equals, new BasicBuilder("jcr:content/metadata/@dc:subject", "=", false));
        put(Operator.doesNotEqual, new BasicBuilder("jcr:content/metadata/@dc:subject", "=", true));
        // exists and doesNotExist take no pattern strings, only the path and the negation flag.
        put(Operator.exists, new ExistBuilder("jcr:content/metadata/@dc:subject", false));
        put(Operator.doesNotExist, new ExistBuilder("jcr:content/metadata/@dc:subject", true));
    }
}
