/*
 * Declares a PDO that links two BHAsset objects, exposed as collection and collection item by both
 * id and object, with getState and setState moving its values through an EntityState.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

public interface BHAssetToAsset extends com.persistence.ddc.pdo.PDO {
    public int getCollectionId() throws PDOException;
    public int getCollectionItemId() throws PDOException;
    public BHAsset getCollection() throws PDOException;
    public BHAsset getCollectionItem() throws PDOException;

    public EntityState getState(int stateFlag) throws PDOException;

    public void setState(EntityState state) throws PDOException;

}
