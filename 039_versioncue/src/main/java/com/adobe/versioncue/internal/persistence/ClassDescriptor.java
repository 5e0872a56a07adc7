package com.adobe.versioncue.internal.persistence;

import com.adobe.versioncue.persistence.PersistenceComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Descriptor for one class (IE a table on the database's side) in the SQL database.
 * 
 */
public class ClassDescriptor {

    /**
     * Both maps hold only this class's own declarations, keyed by name. Lookups fall back to the
     * parent chain.
     */
    private Map attributeMap;
    private Map mappingMap ;
    private ClassDescriptor parent;
    private String name;
    private String tableName;
    private boolean isAbstract;

    /**
     * @nooverride This class is not intended to be subclassed by clients.
     * @noinstantiate This class is not intended to be instantiated by clients.
     */
     ClassDescriptor() {
     	attributeMap = new HashMap();
        mappingMap = new HashMap();
    }

    /**
     * Gets this class's name as defined in field metadata
     * <p>
     * @return the class's name.
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the database table name
     * <p>
     * @return the table name.
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * Gets this class's parent
     * <p>
     * @return this class's parent.
     */
    public ClassDescriptor getParent() {
        return parent;
    }

    /**
     * Checks whether or not this class is abstract. A class is marked abstract when it is set as
     * the parent of another class.
     * <p>
     * @return <code>true</code> if this class is abstract, <code>false</code> otherwise
     */
    public boolean isAbstract() {
        return isAbstract;
    }

    /**
     * Gets the attribute descriptor of a non-static (i.e. object-related) instance variable. This
     * method traverses up the class hierarchy to find an attribute of the supplied name, if the
     * attribute it not declared in the current class. Obviously the same attribute may occur in
     * different superclasses and perhaps also be shaddowed by mutiply declared instance variables
     * in the class hierarchy.
     * <p>
     * @param name the name of the instance variable
     * @return the attribute descriptor, or <code>null</code> if no attribute is found.
     */
    public AttributeDescriptor getAttribute(final String name) {
        // An entry declared here wins over a parent's entry with the same name.
        AttributeDescriptor result = (AttributeDescriptor) attributeMap.get(name);
        if ((result == null) && (getParent() != null)) {
            result = getParent().getAttribute(name);
        }
        return result;
    }

    /**
     * Gets all attribute descriptors of non-static (i.e. object-related) instance variables,
     * including those inherited from parent classes. Attribute descriptors with no database column
     * names implied are excluded.
     * <p>
     * @return all attributes.
     */
    public AttributeDescriptor[] getAttributes() {
        ArrayList result = new ArrayList();
        for (ClassDescriptor ancestor = getParent(); ancestor != null; ancestor = ancestor.getParent()) {
            // Ancestor entries come before this class's own, the most distant ancestor first.
            result.addAll(0, ancestor.attributeMap.values());
        }
        result.addAll(attributeMap.values());
        for (Iterator iter = result.iterator(); iter.hasNext();) {
            AttributeDescriptor attr = (AttributeDescriptor) iter.next();
            // Attributes without a column name are dropped through the iterator, and each removal
            // is logged at debug level.
            if (attr.getColumnName() == null) {
            	PersistenceComponent.getInstance()
						.getLog().debug(
								this,
								new StringBuffer().append("Removing ").append(
										getName()).append('.').append(
										attr.getName()).toString());
                iter.remove();
            }
        }
        return (AttributeDescriptor[]) result.toArray(new AttributeDescriptor[result.size()]);
    }

    /**
     * Gets the mapping descriptor of a non-static (i.e. object-related) instance variable. This
     * method traverses up the class hierarchy to find a mapping of the instance variable as defined
     * in the supplied name, if the mapping it not declared in the current class. Obviosuly the same
     * instance variable may occur in different superclasses and perhaps also be shaddowed by
     * mutiply declared instance variables in the class hierarchy.
     * <p>
     * @param name the name of the instance variable
     * @return the mapping descriptor, or <code>null</code> if no mapping is found
     */
    public MappingDescriptor getMapping(final String name) {
        MappingDescriptor result = (MappingDescriptor) mappingMap.get(name);
        if ((result == null) && (getParent() != null)) {
            result = getParent().getMapping(name);
        }
        return result;
    }

    // setters

    /**
     * Sets the class name
     * @param theName the class name
     */
    void setName(String theName) {
        name = theName;
    }

    /**
     * Sets the table name
     * <p>
     * @param theTableName the table name
     */
    void setTableName(String theTableName) {
        tableName = theTableName;
    }

    /**
     * Sets the parent class. This also marks the parent class as being abstract.
     * <p>
     * @param descriptor the parent class
     */
    void setParent(final ClassDescriptor descriptor) {
        parent = descriptor;
        // The descriptor must be non-null. Being made a parent marks it abstract, and nothing here
        // clears that again.
        parent.setIsAbstract(true);
    }

    /**
     * Sets whether or not this class is abstract.
     * <p>
     * @param newIsAbstract whether this class is abstract
     */
    void setIsAbstract(final boolean newIsAbstract) {
        isAbstract = newIsAbstract;
    }

    /**
     * Adds an attribute descriptor to this class's attribute map. Does not recurse into superclass
     * or subclass information.
     * <p>
     * @param attributeDescriptor the attribute
     */
    void addAttribute(final AttributeDescriptor attributeDescriptor) {
        // An attribute with a name already present replaces the earlier one.
        attributeMap.put(attributeDescriptor.getName(), attributeDescriptor);
    }

    /**
     * Gets a non-static (i.e. object-related) attribute from this instance variable's attribute map
     * and creates a completely pristine instance if no map entry is found.
     * <p>
     * @param name the attribute name
     * @return the existing or newly created attribute.
     * @see #getAttribute(String)
     */
    AttributeDescriptor getOrCreateAttribute(final String name) {
        // Because getAttribute searches the parents, an inherited attribute is returned as is.
        // Only a new one is created, owned by this class and put in its own map.
        AttributeDescriptor result = getAttribute(name);
        if (result == null) {
            result = new AttributeDescriptor();
            result.setClassDescriptor(this);
            attributeMap.put(name, result);
        }
        return result;
    }

    /**
     * Adds a mapping descriptor to this class's mapping map. Does not recurse into superclass or
     * subclass information.
     * <p>
     * @param mappingDescriptor the mapping
     */
    void addMapping(final MappingDescriptor mappingDescriptor) {
        // A mapping with a name already present replaces the earlier one.
        mappingMap.put(mappingDescriptor.getName(), mappingDescriptor);
    }

}
