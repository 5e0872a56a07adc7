/*
 * Shows one process-queue property record as a model object; ModelObjectProperty supplies its name
 * and value. toString renders it as "PQProperty { name = value }". If reading the name or the
 * value throws ModelException, toString returns the exception's string instead.
 */
package com.adobe.versioncue.model.internal.processqueue;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.internal.ModelObjectProperty;
import com.adobe.versioncue.model.processqueue.IPQProperty;
import com.persistence.ddc.pdo.PDO;

public class PQProperty extends ModelObjectProperty implements IPQProperty
{
    public PQProperty(PDO pdo)
    {
        super(pdo);
    }

    public String toString()
    {
        try
        {
            StringBuffer b = new StringBuffer();

            b.append("PQProperty").append(" { ");
            // The name comes first and the value second, so a failure while reading the value
            // still discards the partial text.
            b.append(getName()).append(" = ").append(getValue()).append(" }");

            return b.toString();
        }
        catch (ModelException e)
        {
            return e.toString();
        }
    }
}
