/*
 * Maps a Path to a single VARCHAR column through its string form. Writing uses toString(false) and
 * reading uses Path.newInstance(string, false), so a value round-trips through the same text, and
 * null maps to SQL NULL and back to null. deepCopy, assemble and disassemble all rebuild the Path
 * from that string.
 */
package com.adobe.drive.data.persistence;

import com.adobe.csi.utils.Path;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.usertype.UserType;

/**
 * A UserType to use Paths in Hibernate. The Path is not persisted as is, but it is stored as a string.
 */
public class PathUserType implements UserType {

    @Override
    public Class<?> returnedClass() {
        return Path.class;
    }

    @Override
    public int[] sqlTypes() {
        return new int[] { Types.VARCHAR };
    }

    @Override
    public Object nullSafeGet(final ResultSet rs, final String[] names, final Object owner)
            throws HibernateException, SQLException {
        final String path = (String) Hibernate.STRING.nullSafeGet(rs, names[0]);
        // When the column is NULL, the null string itself is returned as the result.
        return path != null ? Path.newInstance(path, false) : path;
    }

    @Override
    public void nullSafeSet(final PreparedStatement st, final Object value, final int index)
            throws HibernateException, SQLException {
        String path = null;
        if (value != null) {
            assert (value instanceof Path) : "value must be a Path";
            path = ((Path) value).toString(false);
        }
        // Delegating to the STRING type lets a null path bind as SQL NULL.
        Hibernate.STRING.nullSafeSet(st, path, index);
    }

    @Override
    public Object deepCopy(final Object value) throws HibernateException {
        if (value != null) {
            assert (value instanceof Path) : "value must be a Path";
            // Rebuilt from its string form, so the copy shares no Path instance with the source and
            // reads back as it is stored.
            return Path.newInstance(((Path) value).toString(false), false);
        }

        return null;
    }

    /**
     * @see PathUserType#deepCopy(Object)
     */
    @Override
    public Object assemble(final Serializable cached, final Object owner) throws HibernateException {
        // Both directions of the second-level cache go through deepCopy, so the cached value and
        // the assembled value are each a newly built Path.
        return this.deepCopy(cached);
    }

    @Override
    public Serializable disassemble(final Object value) throws HibernateException {
        // The cast requires the rebuilt Path to be Serializable.
        return (Serializable) this.deepCopy(value);
    }

    @Override
    public boolean equals(final Object x, final Object y) throws HibernateException {
        // Null-safe, and delegates to Path.equals; hashCode below needs a non-null x.
        return x == null ? y == null : x.equals(y);
    }

    @Override
    public int hashCode(final Object x) throws HibernateException {
        return x.hashCode();
    }

    @Override
    public boolean isMutable() {
        // Reported as mutable, so Hibernate keeps deepCopy snapshots of the value for dirty
        // checking.
        return true;
    }

    @Override
    public Object replace(final Object original, final Object target, final Object owner) throws HibernateException {
        // Unlike deepCopy, a merge hands back the original instance unchanged and ignores target.
        return original;
    }
}
