package com.adobe.drive.model.type;

/**
 * This describes the different visibility.  This means wether an Asset is visible, deleted, ...
 */
public enum Visibility {
    /**
     * Only two states, so a switch covering VISIBLE and DELETED is exhaustive.
     */
    VISIBLE,
    DELETED
}
