/*
 * Lets Hibernate store an ETags collection as a row of nullable LONG columns, one column for each
 * DataType named in the comma-separated "datatypes" mapping parameter. setParameterValues parses
 * that string once into a TypeDefMapping that holds the DataTypes, the property names and the
 * column types. Instances share these mappings through a static cache keyed by the exact string.
 * Every other method reads typeDefMapping, so setParameterValues or readObject must run first. The
 * i-th column, the i-th property and the i-th DataType line up by their position in the init
 * string.
 */
package com.adobe.drive.data.persistence;

import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.type.DataType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.type.Type;
import org.hibernate.usertype.CompositeUserType;
import org.hibernate.usertype.ParameterizedType;

/**
 * A UserType to manage a collection of ETags in a tabular way. Classes configured with this UserType must have a initString with the
 * collection of DataTypes used in this class.
 */
public class ETagsUserType implements CompositeUserType, ParameterizedType, Serializable {

    private static final long serialVersionUID = 8400018460181187140L;

    /**
     * Parsed form of one init string; its three arrays run in parallel, are fixed at construction,
     * and are handed out directly by the getters.
     */
    private class TypeDefMapping implements Serializable {
        private final String dataTypesInitString;
        private final DataType[] dataTypes;
        private final String[] propertyNames;
        private final Type[] propertyTypes;

        public TypeDefMapping(final String dataTypesInitString) {
            this.dataTypesInitString = dataTypesInitString;

            // Example: two names separated by ", " give two tokens. Each is trimmed, so the second
            // loses its leading space, and it then becomes DataType i, property name i and a LONG
            // column. An empty string gives zero tokens and zero columns. Every token must be a
            // name that DataType.valueOf accepts.
            final StringTokenizer st = new StringTokenizer(dataTypesInitString, ",");
            final int tokens = st.countTokens();
            this.dataTypes = new DataType[tokens];
            this.propertyNames = new String[tokens];
            this.propertyTypes = new Type[tokens];
            for (int i = 0; i < tokens; i++) {
                final String dataType = st.nextToken().trim();
                this.dataTypes[i] = DataType.valueOf(dataType);
                this.propertyNames[i] = dataType;
                this.propertyTypes[i] = Hibernate.LONG;
            }
        }

        public String getDataTypesInitString() {
            return this.dataTypesInitString;
        }

        public DataType[] getDataTypes() {
            return this.dataTypes;
        }

        public String[] getPropertyNames() {
            return this.propertyNames;
        }

        public Type[] getPropertyTypes() {
            return this.propertyTypes;
        }
    }

    /**
     * Keyed by the raw init string, so two strings that differ only in spacing get separate but
     * equivalent mappings; entries are only ever added.
     */
    private static final Map<String, TypeDefMapping> TYPEDEF_MAPPINGS = new HashMap<String, ETagsUserType.TypeDefMapping>();

    private TypeDefMapping typeDefMapping;

    @Override
    public void setParameterValues(final Properties parameters) {
        final String dataTypesInitString = parameters.getProperty("datatypes");
        // A missing parameter fails at once instead of leaving typeDefMapping null for later
        // calls.
        if (dataTypesInitString == null) {
            throw new NullPointerException("Error in initialisation, datatypes should not be null");
        } else {
            this.typeDefMapping = TYPEDEF_MAPPINGS.get(dataTypesInitString);
            if (this.typeDefMapping == null) {
                this.typeDefMapping = new TypeDefMapping(dataTypesInitString);
                TYPEDEF_MAPPINGS.put(dataTypesInitString, this.typeDefMapping);
            }
        }
    }

    @Override
    public Class<?> returnedClass() {
        return ETags.class;
    }

    @Override
    public String[] getPropertyNames() {
        return this.typeDefMapping.getPropertyNames();
    }

    @Override
    public Type[] getPropertyTypes() {
        return this.typeDefMapping.getPropertyTypes();
    }

    @Override
    public void setPropertyValue(final Object component, final int property, final Object value)
            throws HibernateException {
        assert (component instanceof ETags) : "component must be an ETags-class";
        final DataType[] dataTypes = this.typeDefMapping.getDataTypes();
        assert (property >= 0 && property < dataTypes.length) : "property out of datatypes range";
        // The value arrives as the Long column value; a null value still puts an entry, with a
        // null ETag, under that DataType.
        ETag tag = null;
        if (value != null) {
            assert (value instanceof Long) : "value must be a Long";
            tag = new ETag((Long) value);
        }
        ((ETags) component).put(dataTypes[property], tag);
    }

    @Override
    public Object getPropertyValue(final Object component, final int property)
            throws HibernateException {
        assert (component instanceof ETags) : "component must be an ETags-class";
        final DataType[] dataTypes = this.typeDefMapping.getDataTypes();
        assert (property >= 0 && property < dataTypes.length) : "property out of datatypes range";
        final ETag tag = ((ETags) component).get(dataTypes[property]);
        // Inverse of setPropertyValue: the ETag's value is boxed as a Long, and a null ETag reads
        // as null.
        return tag != null ? Long.valueOf(tag.getValue()) : null;
    }

    @Override
    public Object nullSafeGet(final ResultSet rs, final String[] names, final SessionImplementor session,
            final Object owner) throws HibernateException, SQLException {
        final DataType[] dataTypes = this.typeDefMapping.getDataTypes();
        final ETags tags = new ETags();
        // Columns are read in the order of names, so names must follow the init-string order; a
        // null column gives a null ETag entry for that DataType.
        for (int i = 0; i < names.length; i++) {
            assert (i < dataTypes.length) : "dataTypes out of range from selected names";
            final Long value = (Long) Hibernate.LONG.nullSafeGet(rs, names[i], session, owner);
            tags.put(dataTypes[i], value != null ? new ETag(value) : null);
        }
        return tags;
    }

    @Override
    public void nullSafeSet(final PreparedStatement st, final Object value, final int index,
            final SessionImplementor session) throws HibernateException, SQLException {
        assert (value instanceof ETags) : "value must be an ETags";
        final DataType[] dataTypes = this.typeDefMapping.getDataTypes();
        // Binds one parameter per DataType starting at index: with index 3 and two DataTypes,
        // parameters 3 and 4 are set, and a missing ETag binds NULL. The assert and the cast both
        // expect value to be an ETags, not null.
        for (int i = 0; i < dataTypes.length; i++) {
            final ETag tag = ((ETags) value).get(dataTypes[i]);
            Hibernate.LONG.nullSafeSet(st, tag != null ? Long.valueOf(tag.getValue()) : null, index + i);
        }
    }

    @Override
    public boolean isMutable() {
        return true;
    }

    @Override
    public Object replace(final Object original, final Object target, final SessionImplementor session,
            final Object owner) throws HibernateException {
        // target is ignored; the merge result is a fresh copy of original, or null.
        return original == null ? null : deepCopy(original);
    }

    @Override
    public Object assemble(final Serializable cached, final SessionImplementor session, final Object owner)
            throws HibernateException {
        // Neither side of the second-level cache copies: the cached object is the ETags instance
        // itself, and the cast in disassemble requires it to be Serializable.
        return cached;
    }

    @Override
    public Serializable disassemble(final Object value, final SessionImplementor session) throws HibernateException {
        return (Serializable) value;
    }

    @Override
    public Object deepCopy(final Object value) throws HibernateException {
        assert (value instanceof ETags) : "value must be an ETags";
        // The copy constructor gives a separate ETags, so later changes to the entity's instance
        // leave Hibernate's snapshot untouched, which matters because isMutable returns true.
        return new ETags((ETags) value);
    }

    @Override
    public boolean equals(final Object x, final Object y) throws HibernateException {
        // Null-safe equality that delegates to ETags.equals; hashCode below, by contrast, needs a
        // non-null x.
        return x == null ? y == null : x.equals(y);
    }

    @Override
    public int hashCode(final Object x) throws HibernateException {
        return x.hashCode();
    }

    public void writeObject(final ObjectOutputStream out) throws IOException {
        // Only the init string is written; readObject rebuilds the mapping from it through the
        // same cache lookup that setParameterValues uses.
        out.writeUTF(this.typeDefMapping.getDataTypesInitString());
    }

    public void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
        final String dataTypesInitString = in.readUTF();
        this.typeDefMapping = TYPEDEF_MAPPINGS.get(dataTypesInitString);
        if (this.typeDefMapping == null) {
            this.typeDefMapping = new TypeDefMapping(dataTypesInitString);
            TYPEDEF_MAPPINGS.put(dataTypesInitString, this.typeDefMapping);
        }
    }
}
