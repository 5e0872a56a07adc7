/*
 * Root collection container, also a root container, with two fixed name constants.
 */
package com.adobe.versioncue.model.asset.collections;

import com.adobe.versioncue.model.asset.IRootContainer;

public interface ICollectionRootContainer extends ICollectionContainer, IRootContainer {
    String COLLECTIONS = "collections";
    String ALTERNATES = "alternates";
}
