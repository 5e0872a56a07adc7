/*
 * Stand-in for the object-relational runtime's class metadata: table, parent, attributes, arcs,
 * and the type code that tells the classes apart which share one table.
 */
package com.persistence.container.internal;

import java.util.ArrayList;
import java.util.List;

public class NativeClassDesc
{
    private final String name;
    private String tableName = "";
    private NativeClassDesc parent;
    private final List children = new ArrayList();
    private final List attributes = new ArrayList();
    private final List arcs = new ArrayList();
    private String typeCodeAttributeName;
    private String typeCodeValue;

    public NativeClassDesc(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setDefaultTableName(String tableName)
    {
        this.tableName = tableName;
    }

    public String getDefaultTableName()
    {
        return tableName;
    }

    /** Whether the class has rows of its own; here the table name tells, see tableClasses. */
    public void setConcrete(boolean concrete)
    {
    }

    public void setParent(NativeClassDesc parent)
    {
        this.parent = parent;
        parent.children.add(this);
    }

    public NativeClassDesc getParent()
    {
        return parent;
    }

    /** Mapping 2 puts the class into its parent's table, which its table name already names. */
    public void setTableMapping(int mapping)
    {
    }

    /** The type code column below tells the classes of the table apart. */
    public void setUnionScope(boolean unionScope)
    {
    }

    /** The type code is held in a mapped attribute, written on create. */
    public void setTypeCodeSystemManaged(boolean systemManaged)
    {
    }

    public void setTypeCodeAttributeName(String attributeName)
    {
        this.typeCodeAttributeName = attributeName;
    }

    public void setTypeCodeValue(String value)
    {
        this.typeCodeValue = value;
    }

    /** The hooks are called on the data object built on each row, which is of this class. */
    public void setJavaHookMethods(Class hookClass)
    {
    }

    public void addAttribute(NativeAttrDesc attr)
    {
        attributes.add(attr);
        attr.containingClass = this;
    }

    public void addArc(NativeArcDesc arc)
    {
        arcs.add(arc);
        arc.arcClass = this;
    }

    /** The table of this class, or null for an abstract class that has none. */
    String table()
    {
        return tableName == null || tableName.length() == 0 ? null : tableName;
    }

    /** The own and inherited attributes. */
    List allAttributes()
    {
        List result = parent == null ? new ArrayList() : parent.allAttributes();
        result.addAll(attributes);
        return result;
    }

    /** The own and inherited arcs. */
    List allArcs()
    {
        List result = parent == null ? new ArrayList() : parent.allArcs();
        result.addAll(arcs);
        return result;
    }

    List primaryKey()
    {
        List result = new ArrayList();
        for (Object a : allAttributes()) {
            if (((NativeAttrDesc) a).isPartOfPrimaryKey()) {
                result.add(a);
            }
        }
        return result;
    }

    NativeAttrDesc optimisticAttribute()
    {
        for (Object a : allAttributes()) {
            if (((NativeAttrDesc) a).isOptimisticControl()) {
                return (NativeAttrDesc) a;
            }
        }
        return null;
    }

    /** The attribute holding the type code, declared here or on an ancestor. */
    NativeAttrDesc typeCodeAttribute()
    {
        for (NativeClassDesc c = this; c != null; c = c.parent) {
            if (c.typeCodeAttributeName != null) {
                for (Object a : c.allAttributes()) {
                    if (((NativeAttrDesc) a).getName().equals(c.typeCodeAttributeName)) {
                        return (NativeAttrDesc) a;
                    }
                }
            }
        }
        return null;
    }

    String typeCodeValue()
    {
        return typeCodeValue;
    }

    /** The class of this hierarchy whose type code is the given value, else this class. */
    NativeClassDesc forTypeCode(Object code)
    {
        NativeClassDesc root = this;
        while (root.parent != null) {
            root = root.parent; // a statement's rows may be of a sibling class of the shared table
        }
        NativeClassDesc found = root.findTypeCode(code);
        return found == null ? this : found;
    }

    private NativeClassDesc findTypeCode(Object code)
    {
        if (code != null && code.equals(typeCodeValue)) {
            return this;
        }
        for (Object c : children) {
            NativeClassDesc found = ((NativeClassDesc) c).findTypeCode(code);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The classes whose tables hold the rows of this class: itself, or its concrete descendants. */
    List tableClasses()
    {
        List result = new ArrayList();
        if (table() != null) {
            result.add(this);
        } else {
            for (Object c : children) {
                result.addAll(((NativeClassDesc) c).tableClasses());
            }
        }
        return result;
    }
}
