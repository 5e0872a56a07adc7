/*
 * Converts an element body holding epoch milliseconds into a string formatted with
 * ImportUser.DATE_FORMAT_ISO. It passes that string to a configurable setter on the object at the
 * top of the Digester stack.
 */
package com.adobe.versioncue.controller.migration.inbound.rules;

import com.adobe.versioncue.controller.userexport.internal.ImportUser;

import java.util.Date;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.digester.Rule;

public class SetDateRule extends Rule {


    public SetDateRule(String methodName) {
        this.methodName = methodName;
    }


    public void body(String namespace, String element, String body) throws Exception {

        assert element != null : "element != null";
        assert body != null : "value != null";

        // A non-numeric body makes parseLong throw a NumberFormatException.
        String dateStr = ImportUser.DATE_FORMAT_ISO.format(new Date(Long.parseLong(body)));

        MethodUtils.invokeMethod(getDigester().peek(), methodName, dateStr);

    }

    // ---- PRIVATE AND PROTECTED FIELDS ---- //

    private final String methodName;
}
