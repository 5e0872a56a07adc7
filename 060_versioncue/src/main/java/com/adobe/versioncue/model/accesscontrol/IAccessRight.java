/*
 * Permission bits, three for each class of accessor: READ is 4, MODIFY 2 and DELETE 1, shifted by
 * 6 for user, 3 for group and 0 for other.
 */
package com.adobe.versioncue.model.accesscontrol;

/**
 * @exclude this is an internal API
 */
public interface IAccessRight {

    int NONE = 0;
    int READ = 1 << 2;
    int MODIFY = 1 << 1;
    int DELETE = 1 << 0;
    int ALL = READ | MODIFY | DELETE;

    int USER_SHIFT = 6;
    int GROUP_SHIFT = 3;
    int OTHER_SHIFT = 0;

    /**
     * This works out as (6<<6)|(6<<3)|4 = 436, octal 0664; READ_ALL works out the same way to 292,
     * octal 0444.
     */
    int READWRITE_ALL = ((READ | MODIFY) << USER_SHIFT) | ((READ | MODIFY) << GROUP_SHIFT) | (READ << OTHER_SHIFT);
    int READ_ALL = (READ << USER_SHIFT) | (READ << GROUP_SHIFT) | (READ << OTHER_SHIFT);
}
