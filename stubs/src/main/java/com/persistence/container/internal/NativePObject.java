/*
 * Part of the stand-in for the object-relational runtime: one persistent row. It keeps the row's
 * values, reloads them when used in another transaction than the one that read them (objects of
 * one row then share their values within the transaction), writes each
 * change at once on the transaction's connection and, for a class with an optimistic-control
 * attribute, raises it once per transaction and refuses the write (code 14053) when another
 * writer raised it first. Related objects are found and linked through the relationship key maps.
 */
package com.persistence.container.internal;

import com.persistence.container.ContainerException;
import com.persistence.ddc.pdo.PDOImpl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class NativePObject
{
    private static final Map pointers = new ConcurrentHashMap();
    private static final AtomicLong nextPointer = new AtomicLong();

    final NativeClassDesc cls;
    private Map values;
    private long serial;
    private long raisedIn = -1;
    private boolean removed;
    /** The data object built on this row; it receives the transaction hooks. */
    public PDOImpl pdo;
    /** Set on create until the data object has been told through onCreate. */
    public boolean createPending;

    NativePObject(NativeClassDesc cls, Map values, long serial)
    {
        this.cls = cls;
        this.values = values;
        this.serial = serial;
    }

    public NativeClassDesc getClassDesc()
    {
        return cls;
    }

    /** The same number for the same row for the life of the process. */
    public long getNativePtr()
    {
        Long p = (Long) pointers.get(identity());
        if (p == null) {
            p = Long.valueOf(nextPointer.incrementAndGet());
            Long old = (Long) ((ConcurrentHashMap) pointers).putIfAbsent(identity(), p);
            p = old != null ? old : p;
        }
        return p.longValue();
    }

    String identity()
    {
        StringBuilder b = new StringBuilder(cls.table());
        for (Object a : cls.primaryKey()) {
            b.append(':').append(values.get(((NativeAttrDesc) a).key()));
        }
        return b.toString();
    }

    // ---- values

    private Object value(NativeAttrDesc attr)
    {
        current();
        return values.get(attr.key());
    }

    /** Reloads the row when it was read in another transaction. */
    private void current()
    {
        if (removed) {
            throw new ContainerException(ContainerException.OBJECT_NOT_FOUND, "The object has been removed");
        }
        if (serial != NativeTransactionMgr.serial()) {
            load();
        }
    }

    public void load()
    {
        List rows = NativeDatabase.query("SELECT * FROM " + cls.table() + " WHERE " + keyCondition(), keyValues());
        if (rows.isEmpty()) {
            removed = true;
            throw new ContainerException(ContainerException.OBJECT_NOT_FOUND, "The row of " + cls.getName() + " no longer exists");
        }
        NativeTransaction tx = NativeTransactionMgr.active();
        NativePObject known = tx == null ? null : (NativePObject) tx.identities.get(identity());
        if (known != null && known != this && known.serial == tx.serial) {
            values = known.values; // one row, one state within a transaction
        }
        values.putAll((Map) rows.get(0));
        serial = NativeTransactionMgr.serial();
        if (tx != null) {
            tx.touch(this, NativeTransaction.READ);
        }
    }

    /** Takes the values of a row just read. */
    void take(Map row)
    {
        values.putAll(row);
    }

    /** Forgets the values read, so the next use reads the row again. */
    public void invalidate()
    {
        serial = -1;
        removed = false;
    }

    private String keyCondition()
    {
        StringBuilder b = new StringBuilder();
        for (Object a : cls.primaryKey()) {
            b.append(b.length() == 0 ? "" : " AND ").append(((NativeAttrDesc) a).column()).append(" = ?");
        }
        return b.toString();
    }

    private List keyValues()
    {
        List result = new ArrayList();
        for (Object a : cls.primaryKey()) {
            result.add(values.get(((NativeAttrDesc) a).key()));
        }
        return result;
    }

    public boolean getNull(NativeAttrDesc attr)
    {
        return value(attr) == null;
    }

    private Number number(NativeAttrDesc attr)
    {
        Object v = value(attr);
        if (v instanceof Boolean) {
            return Integer.valueOf(((Boolean) v).booleanValue() ? 1 : 0);
        }
        return v == null ? Integer.valueOf(0) : (Number) v;
    }

    public int getInt(NativeAttrDesc attr)
    {
        return number(attr).intValue();
    }

    public short getShort(NativeAttrDesc attr)
    {
        return number(attr).shortValue();
    }

    public float getFloat(NativeAttrDesc attr)
    {
        return number(attr).floatValue();
    }

    public double getDouble(NativeAttrDesc attr)
    {
        return number(attr).doubleValue();
    }

    public BigDecimal getDecimal(NativeAttrDesc attr)
    {
        Object v = value(attr);
        return v == null || v instanceof BigDecimal ? (BigDecimal) v : new BigDecimal(v.toString());
    }

    public String getString(NativeAttrDesc attr)
    {
        Object v = value(attr);
        return v == null ? null : v.toString();
    }

    public String getText(NativeAttrDesc attr)
    {
        return getString(attr);
    }

    public Date getTime(NativeAttrDesc attr)
    {
        return (Date) value(attr);
    }

    public byte[] getBlob(NativeAttrDesc attr)
    {
        return (byte[]) value(attr);
    }

    public byte[] getBinary(NativeAttrDesc attr)
    {
        return getBlob(attr);
    }

    public void setNull(NativeAttrDesc attr)
    {
        write(attr, null);
    }

    public void setInt(NativeAttrDesc attr, int v)
    {
        write(attr, Integer.valueOf(v));
    }

    public void setShort(NativeAttrDesc attr, short v)
    {
        write(attr, Short.valueOf(v));
    }

    public void setFloat(NativeAttrDesc attr, float v)
    {
        write(attr, Float.valueOf(v));
    }

    public void setDecimal(NativeAttrDesc attr, BigDecimal v)
    {
        write(attr, v);
    }

    public void setString(NativeAttrDesc attr, String v)
    {
        write(attr, v);
    }

    public void setText(NativeAttrDesc attr, String v)
    {
        write(attr, v);
    }

    public void setTime(NativeAttrDesc attr, Date v)
    {
        write(attr, v);
    }

    public void setBlob(NativeAttrDesc attr, byte[] v)
    {
        write(attr, v);
    }

    public void setBinary(NativeAttrDesc attr, byte[] v)
    {
        write(attr, v);
    }

    /** Writes several attributes in one statement; isNull[i] writes null for node i. */
    public void setState(NativeAttrNode[] nodes, boolean[] isNull)
    {
        Map changes = new LinkedHashMap();
        for (int i = 0; i < nodes.length; i++) {
            changes.put(nodes[i].attr, isNull[i] ? null : nodes[i].value);
        }
        write(changes);
    }

    private void write(NativeAttrDesc attr, Object v)
    {
        Map changes = new LinkedHashMap();
        changes.put(attr, v);
        write(changes);
    }

    /** One UPDATE of the changed columns, checked and raised on the optimistic-control attribute. */
    void write(Map changes)
    {
        current();
        if (changes.isEmpty()) {
            return;
        }
        StringBuilder sql = new StringBuilder("UPDATE ").append(cls.table()).append(" SET ");
        List params = new ArrayList();
        for (Iterator i = changes.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            sql.append(params.isEmpty() ? "" : ", ").append(((NativeAttrDesc) e.getKey()).column()).append(" = ?");
            params.add(e.getValue());
        }
        NativeAttrDesc opt = cls.optimisticAttribute();
        long tx = NativeTransactionMgr.serial();
        int generation = opt == null ? 0 : getInt(opt);
        int next = tx == 0 || raisedIn != tx ? generation + 1 : generation;
        if (opt != null) {
            sql.append(", ").append(opt.column()).append(" = ?");
            params.add(Integer.valueOf(next));
        }
        sql.append(" WHERE ").append(keyCondition());
        params.addAll(keyValues());
        if (opt != null) {
            sql.append(" AND ").append(opt.column()).append(" = ?");
            params.add(Integer.valueOf(generation));
        }
        if (NativeDatabase.update(sql.toString(), params) == 0) {
            throw opt == null
                ? new ContainerException(ContainerException.OBJECT_NOT_FOUND, "The row of " + cls.getName() + " no longer exists")
                : new ContainerException(ContainerException.OPTIMISTIC_CONFLICT,
                    "The row of " + cls.getName() + " was changed or removed by another writer");
        }
        for (Iterator i = changes.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            values.put(((NativeAttrDesc) e.getKey()).key(), e.getValue());
        }
        if (opt != null) {
            values.put(opt.key(), Integer.valueOf(next));
            raisedIn = tx;
        }
        touch(NativeTransaction.UPDATE);
    }

    void touch(int changeType)
    {
        NativeTransaction tx = NativeTransactionMgr.active();
        if (tx != null) {
            tx.touch(this, changeType);
        }
    }

    /** Marks a new row as written by the current transaction, whose generation it already holds. */
    void created()
    {
        raisedIn = NativeTransactionMgr.serial();
        createPending = true;
        touch(NativeTransaction.CREATE);
    }

    /** False when the row is gone (deleted by a statement of the caller's, say) or was removed. */
    public boolean exists()
    {
        try {
            current();
            return true;
        } catch (ContainerException gone) {
            if (gone.getCode() != ContainerException.OBJECT_NOT_FOUND) {
                throw gone;
            }
            return false;
        }
    }

    /**
     * Deletes the row; code 14053 when another writer changed it first. A row that is gone already
     * just marks the object removed.
     */
    public void remove()
    {
        if (!exists()) {
            touch(NativeTransaction.DELETE);
            removed = true;
            return;
        }
        // the rows whose key holds a link to this row go with it
        for (Iterator a = cls.allArcs().iterator(); a.hasNext();) {
            NativeArcDesc arc = (NativeArcDesc) a.next();
            NativeFKeyMapDesc[] maps = arc.getRelationship().getAllFKeyMaps();
            if (!arc.holdsForeignKey() && maps.length > 0 && maps[0].getForeignKey().isPartOfPrimaryKey()) {
                for (NativeEnumeration e = getRelatedCollection(arc); e.hasMoreElements();) {
                    e.nextElement().remove();
                }
            }
        }
        NativeAttrDesc opt = cls.optimisticAttribute();
        List params = keyValues();
        String sql = "DELETE FROM " + cls.table() + " WHERE " + keyCondition();
        if (opt != null) {
            sql += " AND " + opt.column() + " = ?";
            params.add(Integer.valueOf(getInt(opt)));
        }
        if (NativeDatabase.update(sql, params) == 0) {
            throw new ContainerException(opt == null ? ContainerException.OBJECT_NOT_FOUND : ContainerException.OPTIMISTIC_CONFLICT,
                    "The row of " + cls.getName() + " was changed or removed by another writer");
        }
        touch(NativeTransaction.DELETE);
        removed = true;
    }

    // ---- relationships

    /** The related class, the columns to match there and the values they must have. */
    private NativePObjectFactory.Select related(NativeArcDesc arc)
    {
        NativeFKeyMapDesc[] maps = arc.getRelationship().getAllFKeyMaps();
        boolean holder = arc.holdsForeignKey();
        Map match = new LinkedHashMap();
        for (int i = 0; i < maps.length; i++) {
            Object v = value(holder ? maps[i].getForeignKey() : maps[i].getPrimaryKey());
            if (v == null) {
                return null;
            }
            match.put(holder ? maps[i].getPrimaryKey() : maps[i].getForeignKey(), v);
        }
        return new NativePObjectFactory.Select(arc.getInverseArc().getArcClass(), match);
    }

    public NativePObject getRelatedInstance(NativeArcDesc arc)
    {
        NativeEnumeration e = getRelatedCollection(arc);
        return e.hasMoreElements() ? e.nextElement() : null;
    }

    public NativeEnumeration getRelatedCollection(NativeArcDesc arc)
    {
        NativePObjectFactory.Select select = related(arc);
        return new NativeEnumeration(select == null ? new ArrayList() : select.run());
    }

    public void setRelatedInstance(NativeArcDesc arc, NativePObject other)
    {
        if (arc.holdsForeignKey()) {
            write(foreignKeys(arc, other));
            return;
        }
        NativePObject old = getRelatedInstance(arc);
        if (old != null && (other == null || !old.identity().equals(other.identity()))) {
            removeRelatedInstance(arc, old);
        }
        if (other != null) {
            addRelatedInstance(arc, other);
        }
    }

    public void addRelatedInstance(NativeArcDesc arc, NativePObject other)
    {
        if (arc.holdsForeignKey()) {
            setRelatedInstance(arc, other);
        } else {
            other.write(foreignKeys(arc.getInverseArc(), this));
        }
    }

    /** Unlinks the other row; a row whose link is part of its key or may not be null is deleted. */
    public void removeRelatedInstance(NativeArcDesc arc, NativePObject other)
    {
        if (arc.holdsForeignKey()) {
            write(foreignKeys(arc, null));
            return;
        }
        NativeFKeyMapDesc[] maps = arc.getRelationship().getAllFKeyMaps();
        for (int i = 0; i < maps.length; i++) {
            if (maps[i].getForeignKey().isPartOfPrimaryKey() || !maps[i].getForeignKey().getNullAllowed()) {
                other.remove();
                return;
            }
        }
        other.write(foreignKeys(arc.getInverseArc(), null));
    }

    public void setRelatedCollection(NativeArcDesc arc, NativePObject[] others)
    {
        Map keep = new HashMap();
        for (int i = 0; i < others.length; i++) {
            keep.put(others[i].identity(), others[i]);
        }
        for (NativeEnumeration e = getRelatedCollection(arc); e.hasMoreElements();) {
            NativePObject old = e.nextElement();
            if (keep.remove(old.identity()) == null) {
                removeRelatedInstance(arc, old);
            }
        }
        for (Iterator i = keep.values().iterator(); i.hasNext();) {
            addRelatedInstance(arc, (NativePObject) i.next());
        }
    }

    /** The foreign key values of this row's arc that point at the other row (null to unlink). */
    static Map foreignKeys(NativeArcDesc arc, NativePObject other)
    {
        Map changes = new LinkedHashMap();
        NativeFKeyMapDesc[] maps = arc.getRelationship().getAllFKeyMaps();
        for (int i = 0; i < maps.length; i++) {
            changes.put(maps[i].getForeignKey(), other == null ? null : other.value(maps[i].getPrimaryKey()));
        }
        return changes;
    }
}
