/*
 * Sets the name of the object on top of the Digester stack from the element body, rewriting an old
 * domain prefix first.
 */
package com.adobe.versioncue.controller.migration.inbound.rules;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.digester.Rule;

public class PropertyNameFixRule extends Rule {


    public void body(String namespace, String element, String body) throws Exception {

        assert element != null : "element != null";
        assert body != null : "value != null";

        // Patch domain name if necessary...

        if(body.startsWith("com.adobe.bauhaus.")) {
            // Eighteen is the length of the matched prefix, so only that prefix is replaced and
            // the rest is kept.
            body = "com.adobe.versioncue." + body.substring(18);
        }

        MethodUtils.invokeMethod(getDigester().peek(), "setName", body);

    }
}
