/*
 * Part of the stand-in for the object-relational runtime: creates rows and runs the queries of
 * the generated homes over JDBC. The SQL clauses the callers pass are sent as they are; a class
 * that shares its table with others is limited to its type code, and the rows of an abstract
 * class come from the tables of its concrete descendants. Each row becomes an object of its
 * real class, the one its type code names.
 */
package com.persistence.container.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NativePObjectFactory
{
    /** Find source that looks in the transaction's objects only. */
    private static final int CACHE_ONLY = 1;
    private static final NativePObjectFactory INSTANCE = new NativePObjectFactory();

    public static NativePObjectFactory getInstance()
    {
        return INSTANCE;
    }

    public NativePObject create(NativeClassDesc cls, NativeAttrNode[] attrs)
    {
        return create(cls, attrs, new NativeArcNode[0]);
    }

    /** Inserts a row from the attributes, the foreign keys of the arcs and the class's type code. */
    public NativePObject create(NativeClassDesc cls, NativeAttrNode[] attrs, NativeArcNode[] arcs)
    {
        Map row = new LinkedHashMap();
        for (int i = 0; i < attrs.length; i++) {
            row.put(attrs[i].attr, attrs[i].value);
        }
        List linkLater = new ArrayList();
        for (int i = 0; arcs != null && i < arcs.length; i++) {
            if (arcs[i].arc.holdsForeignKey()) {
                row.putAll(NativePObject.foreignKeys(arcs[i].arc, arcs[i].target));
            } else {
                linkLater.add(arcs[i]);
            }
        }
        NativeAttrDesc type = cls.typeCodeAttribute();
        if (type != null && cls.typeCodeValue() != null && !row.containsKey(type)) {
            row.put(type, cls.typeCodeValue());
        }
        NativeAttrDesc opt = cls.optimisticAttribute();
        if (opt != null && !row.containsKey(opt)) {
            row.put(opt, Integer.valueOf(0));
        }
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        Map values = new HashMap();
        for (Iterator i = row.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            NativeAttrDesc attr = (NativeAttrDesc) e.getKey();
            columns.append(columns.length() == 0 ? "" : ", ").append(attr.column());
            marks.append(marks.length() == 0 ? "?" : ", ?");
            values.put(attr.key(), e.getValue());
        }
        NativeDatabase.update("INSERT INTO " + cls.table() + " (" + columns + ") VALUES (" + marks + ")",
                new ArrayList(row.values()));
        NativePObject obj = new NativePObject(cls, values, -1);
        obj.created();
        for (Iterator i = linkLater.iterator(); i.hasNext();) {
            NativeArcNode n = (NativeArcNode) i.next();
            obj.addRelatedInstance(n.arc, n.target);
        }
        return obj;
    }

    /** The object with the key, or null. */
    public NativePObject queryKey(NativeClassDesc cls, NativeAttrNode[] keyAttrs, int findSource)
    {
        Map match = new LinkedHashMap();
        for (int i = 0; i < keyAttrs.length; i++) {
            match.put(keyAttrs[i].attr, keyAttrs[i].value);
        }
        if (findSource == CACHE_ONLY) {
            NativeTransaction tx = NativeTransactionMgr.active();
            for (Iterator i = cls.tableClasses().iterator(); tx != null && i.hasNext();) {
                Map values = new HashMap();
                for (Iterator k = match.entrySet().iterator(); k.hasNext();) {
                    Map.Entry e = (Map.Entry) k.next();
                    values.put(((NativeAttrDesc) e.getKey()).key(), e.getValue());
                }
                NativePObject known = (NativePObject) tx.identities.get(new NativePObject((NativeClassDesc) i.next(), values, 0).identity());
                if (known != null) {
                    return known;
                }
            }
            return null;
        }
        List found = new Select(cls, match).run();
        return found.isEmpty() ? null : (NativePObject) found.get(0);
    }

    public NativeEnumeration queryAllInstances(NativeClassDesc cls, int findSource)
    {
        return new NativeEnumeration(new Select(cls, Collections.EMPTY_MAP).run());
    }

    public NativeEnumeration querySQLWhere(NativeClassDesc cls, String where, int findSource)
    {
        Select select = new Select(cls, Collections.EMPTY_MAP);
        select.and(where);
        return new NativeEnumeration(select.run());
    }

    /** Hints are for the query planner of the original engine; the database plans on its own. */
    public NativeEnumeration querySQLWhereWithHints(NativeClassDesc cls, String where, String hints, int findSource)
    {
        return querySQLWhere(cls, where, findSource);
    }

    /** Each bound of each range is inclusive; a null bound is open. */
    public NativeEnumeration queryAttributeRangeList(NativeClassDesc cls, NativeAttrRangeNode[] ranges, int findSource)
    {
        Select select = new Select(cls, Collections.EMPTY_MAP);
        for (int i = 0; i < ranges.length; i++) {
            if (ranges[i].min != null) {
                select.and(ranges[i].attr.column() + " >= ?");
                select.params.add(ranges[i].min);
            }
            if (ranges[i].max != null) {
                select.and(ranges[i].attr.column() + " <= ?");
                select.params.add(ranges[i].max);
            }
        }
        return new NativeEnumeration(select.run());
    }

    /**
     * Selects the rows of the alias that the class list gives this class ("BHAssetLeaf=a1, ..."),
     * from the caller's FROM clause. The other aliases and the arcs only name what the original
     * engine fetched along; the related objects load when they are asked for.
     */
    public NativeEnumeration queryJoin(NativeClassDesc cls, String classAliases, String arcNames, String from, String where)
    {
        Select select = new Select(cls, Collections.EMPTY_MAP);
        String[] entries = classAliases == null ? new String[0] : classAliases.split(",");
        if (entries.length > 0) {
            select.alias = entries[0].substring(entries[0].indexOf('=') + 1).trim();
        }
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].trim().startsWith(cls.getName() + "=")) {
                select.alias = entries[i].substring(entries[i].indexOf('=') + 1).trim();
            }
        }
        select.from = from;
        select.and(where);
        return new NativeEnumeration(select.run());
    }

    /** Runs the statement (a stored procedure call or a query) and reads its rows as this class. */
    public NativeEnumeration querySP(NativeClassDesc cls, String statement)
    {
        List objects = new ArrayList();
        for (Iterator i = NativeDatabase.query(statement, Collections.EMPTY_LIST).iterator(); i.hasNext();) {
            Map row = (Map) i.next();
            NativePObject obj = materialize(cls, row);
            obj.take(row); // a statement's rows (sums, counts) may differ from one run to the next
            objects.add(obj);
        }
        return new NativeEnumeration(objects);
    }

    public NativeEnumeration queryJoinSP(NativeClassDesc cls, String classAliases, String arcNames, String statement)
    {
        return querySP(cls, statement);
    }

    /** The object of a row: of the class its type code names, and the known one if the transaction read it. */
    static NativePObject materialize(NativeClassDesc cls, Map row)
    {
        NativeAttrDesc type = cls.typeCodeAttribute();
        NativePObject obj = new NativePObject(type == null ? cls : cls.forTypeCode(row.get(type.key())), row,
                NativeTransactionMgr.serial());
        NativeTransaction tx = NativeTransactionMgr.active();
        if (tx != null) {
            NativePObject known = (NativePObject) tx.identities.get(obj.identity());
            if (known != null) {
                return known;
            }
            tx.touch(obj, NativeTransaction.READ);
        }
        return obj;
    }

    /** A SELECT over the tables of a class, with conditions joined by AND. */
    static final class Select
    {
        final NativeClassDesc cls;
        String alias;
        String from;
        private final StringBuilder where = new StringBuilder();
        final List params = new ArrayList();

        Select(NativeClassDesc cls, Map match)
        {
            this.cls = cls;
            for (Iterator i = match.entrySet().iterator(); i.hasNext();) {
                Map.Entry e = (Map.Entry) i.next();
                and(((NativeAttrDesc) e.getKey()).column() + " = ?");
                params.add(e.getValue());
            }
        }

        void and(String condition)
        {
            if (condition != null && condition.trim().length() > 0) {
                where.append(where.length() == 0 ? "(" : " AND (").append(condition).append(')');
            }
        }

        List run()
        {
            Map found = new LinkedHashMap();
            List classes = from != null ? Collections.singletonList(cls) : cls.tableClasses();
            for (Iterator i = classes.iterator(); i.hasNext();) {
                NativeClassDesc tc = (NativeClassDesc) i.next();
                StringBuilder condition = new StringBuilder(where);
                List values = new ArrayList(params);
                NativeAttrDesc type = tc.typeCodeAttribute();
                if (type != null && tc.typeCodeValue() != null) {
                    condition.append(condition.length() == 0 ? "" : " AND ")
                        .append(alias == null ? "" : alias + ".").append(type.column()).append(" = ?");
                    values.add(tc.typeCodeValue());
                }
                String sql = "SELECT " + (alias == null ? "*" : alias + ".*") + " FROM " + (from != null ? from : tc.table())
                    + (condition.length() == 0 ? "" : " WHERE " + condition);
                for (Iterator r = NativeDatabase.query(sql, values).iterator(); r.hasNext();) {
                    NativePObject obj = materialize(tc, (Map) r.next());
                    found.put(obj.identity(), obj);
                }
            }
            return new ArrayList(found.values());
        }
    }
}
