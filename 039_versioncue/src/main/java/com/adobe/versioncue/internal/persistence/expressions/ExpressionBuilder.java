/*
 * Serves as the root node of a query on one persistence class and as the registry of table aliases
 * for that query. The typed constructor looks up the class's metadata by simple name and gives it
 * alias a0; field nodes take that alias, while each relation mapping reached through get gets its
 * own alias a1, a2 and so on. getClassName and getFromClause then describe the aliased class and
 * every joined table, to be used together with the where clause of a condition built from this
 * root.
 */
package com.adobe.versioncue.internal.persistence.expressions;

import com.adobe.versioncue.internal.persistence.ClassDescriptor;
import com.adobe.versioncue.internal.persistence.MappingDescriptor;
import com.adobe.versioncue.internal.persistence.MetadataManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ExpressionBuilder extends Expression
{

    /**
     * Without a class, className and classDescriptor stay null, so getClassName, getFromClause and
     * get(lhs, name) fail their assertions.
     */
    public ExpressionBuilder() {
        super(null);
        this.setBuilder(this);
        this.classDescriptor = null;
        this.className = null;
    }

    public ExpressionBuilder(final Class typeClass) {
        super(null);
        this.setBuilder(this);
        final String fullClassName = typeClass.getName();
        // Keeps only the text after the last dot, e.g. "com.adobe.versioncue.edgextend.BHProject"
        // gives "BHProject"; a class without a package keeps its full name because lastIndexOf
        // returns -1.
        this.className = fullClassName
                .substring(fullClassName.lastIndexOf(".") + 1);
        this.classDescriptor = MetadataManager.getInstance()
                .getClassDescriptor(this.className);
        // fixed 'a0' alias for first entity class
        this.setAlias("a0");
    }

    /**
     * Drops the alias's trailing dot, so class BHProject with alias "a0." yields "BHProject=a0".
     */
    public String getClassName() {
        assert (this.className != null) : "className != null";
        return new StringBuffer().append(this.className).append('=').append(
                this.getAlias().substring(0, this.getAlias().length() - 1))
                .toString();
    }

    public String getFromClause() {
        assert (this.className != null) : "className != null";
        final StringBuffer result = new StringBuffer();
        result.append(MetadataManager.getInstance().getClassDescriptor(
                this.className).getTableName());
        result.append(' ');
        result.append(this.getAlias().substring(0, this.getAlias().length() - 1));
        // Adds ", <table> <alias>" for each mapping reached through get; HashMap order is
        // unspecified, so joined tables may appear in any order.
        for (final Iterator it = this.aliasMap.entrySet().iterator(); it
                .hasNext();) {
            final Map.Entry entry = (Map.Entry) it.next();
            result.append(", ");
            final MappingDescriptor mappingDescriptor = (MappingDescriptor) entry
                    .getKey();
            final String tableName = mappingDescriptor.getRelatedClass()
                    .getTableName();
            result.append(tableName);
            result.append(' ');
            result.append(entry.getValue());
        }
        return result.toString();
    }

    public Expression get(final Expression lhs, final String name) {
        assert (this.classDescriptor != null) : "classDescriptor != null";
        return this.get(this.classDescriptor, lhs, name);
    }

    public Expression get(final ClassDescriptor otherClassDescriptor,
                          final Expression lhs, final String name) {
        assert (otherClassDescriptor != null) : "classDescriptor != null";

        // get mapping descriptor
        final MappingDescriptor mapping = otherClassDescriptor.getMapping(name);
        // A name that is not a mapping of the class raises IllegalStateException with no message.
        if (mapping != null) {
            final String aliasRhs = this.getAliasForMapping(mapping);
            return new RelationExpression(this, lhs.getAlias(), aliasRhs,
                    otherClassDescriptor, mapping.getRelations());
        }
        else {
            throw new IllegalStateException();
        }
    }

    public Expression getField(final Expression lhs, final String fieldName) {
        assert (fieldName != null) : "fieldName != null";
        return new FieldExpression(this, lhs.getAlias(), fieldName);
    }

    /**
     * The builder is no condition itself; it only supplies the root alias for field and relation
     * nodes.
     */
    public String getWhereClause() {
        throw new UnsupportedOperationException();
    }

    /**
     * A new mapping gets "a" plus the map size plus one, so the first is a1 and the second a2; a
     * mapping seen before keeps its alias, so repeated paths share one join.
     */
    private String getAliasForMapping(final MappingDescriptor mapping) {
        String result = (String) this.aliasMap.get(mapping);
        if (result == null) {
            result = new StringBuffer().append("a").append(
                    this.aliasMap.size() + 1).toString();
            this.aliasMap.put(mapping, result);
        }
        return result;
    }

    private Map aliasMap = new HashMap();

    final private ClassDescriptor classDescriptor;

    final private String className;

}
