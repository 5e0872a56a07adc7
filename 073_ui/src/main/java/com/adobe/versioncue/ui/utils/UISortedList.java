package com.adobe.versioncue.ui.utils;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The TAN lets a list derived from this one tell whether its copy is stale.
 */
public class UISortedList extends SortedList {
    
    /** Extension to get a TAN for this list.
    * Some lists (e.g. PaginatedList) are built upon another base list. In order
    * to synchronize the copy from base list to copy list, a separate TAN
    * is implemented to check if reinitialization is necessary or not.
    */
    private long tan = 0;
    
    
    public UISortedList(Comparator comparator) {
        super(comparator);
    }
    
    /**
     * Constructs a <tt>UISortedList</tt> instance.
     *
     * @param initialCapacity the initial capacity.
     */
    public UISortedList(int initialCapacity) {
        super(initialCapacity);
    }
    
    /**
     * Constructs an empty <tt>UISortedList</tt> instance.
     */
    public UISortedList() {
        super();
    }
    
    /**
     * Constructs a <tt>UISortedList</tt> instance containing the elements of the
     * specified collection.
     *
     * @param c the collection whose elements are to be placed into this
     *            <tt>UISortedList</tt>.
     */
    public UISortedList(Collection c) {
        super(c);
    }
    
    public String getSortField() {
        // Sort metadata is known only for a GenericComparator; otherwise the field is empty.
        if((getComparator()!=null) && (getComparator() instanceof GenericComparator) ) {
            return (((GenericComparator)getComparator()).getCompareField());
        }
        else {
            return "";
        }
    }
    
    public boolean isAscending() {
        // Lists without a GenericComparator report ascending order.
        if((getComparator()!=null) && (getComparator() instanceof GenericComparator)) {
            return !(((GenericComparator)getComparator()).isReversed());
        }
        else {
            return true;
        }
    }
    public long getTan() {
        return tan;
    }
    public void setTan(long tan) {
        this.tan = tan;
    }
    
    /**
     * Return set of the ids of all checked items.
     */
    public Set getCheckedItems() {
        // Sized at 1.5 times the item count so the set does not need to grow.
        Set checkedItems = new HashSet(this.size() * 3 / 2);
        Iterator it = this.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            // Only checked items implementing IChecked count. Equal ids collapse into one entry.
            if (item instanceof IChecked && ((IChecked)item).isChecked()) {
                checkedItems.add(((IChecked)item).getId());
            }
        }
        return checkedItems;
    }
}
