/*
 * Base for model objects that wrap a PDO. Each object gets a cached numeric id and a global id
 * built from the server UUID plus that id, and its identity rests on id and concrete class.
 * Subclasses supply the id through internalGetId, which getId calls and then caches, and both
 * equals and hashCode go through getId. A transient modifiable flag, false by default, gates
 * writes through assertWriteInvariant.
 */
package com.adobe.versioncue.model.internal;

import com.adobe.versioncue.core.BauhausObject;
import com.adobe.versioncue.core.utils.UUIDconcatenate;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.server.IServerGlobals;
import com.adobe.versioncue.model.server.ServerGlobalsFactory;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

/**
 * Base class for model objects backed by a PDO.
 */
public abstract class ModelObject extends BauhausObject implements
        com.adobe.versioncue.model.IModelObject {
    /**
     * Constructor.
     */
    protected ModelObject(final PDO thePdo) {
        pdo = thePdo;
    }

    /**
     * @see com.adobe.versioncue.model.IModelObject#getId()
     */
    public final Integer getId() throws ModelException {
        // The id is fetched lazily and cached, but a null result is not kept, so internalGetId
        // runs again on the next call.
        if (id == null) {
            id = internalGetId();
        }
        return id;
    }

    /**
     * @see com.adobe.versioncue.model.IModelObject#isModifiable()
     */
    public boolean isModifiable() {
        return modifiable;
    }

    /**
     * @see com.adobe.versioncue.model.IModelObject#setModifiable(boolean)
     */
    public void setModifiable(final boolean pModifiable) {
        this.modifiable = pModifiable;
    }

    /**
     * @see com.adobe.versioncue.model.IModelObject#assertWriteInvariant()
     */
    public void assertWriteInvariant() {
        // This check runs only when Java assertions are enabled; otherwise a write on an
        // unmodifiable object is not stopped here.
        assert modifiable : "modifiable";
    }

    public boolean isInternal() {
        return true;
    }

    /**
     * @see com.adobe.versioncue.model.IModelObject#getGlobalID()
     */
    public String getGlobalID() throws ModelException {
        // serverUUID is static, so the server globals are queried once and the value is shared by
        // every model object in the process.
        if (serverUUID == null) {
            final IServerGlobals sg = ServerGlobalsFactory.get(null);
            serverUUID = sg.getUuid();
        }
        return UUIDconcatenate.createGlobalId(serverUUID, getId());
    }

    /**
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }

        if (!(other instanceof ModelObject)) {
            return false;
        }

        try {
            final Integer id1 = getId();
            final Integer id2 = ((IModelObject) other).getId();
            // A null id never counts as equal, and matching ids in different concrete classes give
            // false: for example, id 5 in two different subclasses is unequal.
            return id1 != null && id1.equals(id2)
                    && getClass().equals(other.getClass());
        } catch (ModelException e) {
            return false;
        }
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        try {
            final Integer theId = getId();
            // A failed or null id falls back to identity hashing, which stays consistent with
            // equals returning false in those cases.
            return theId != null ? theId.hashCode() : System.identityHashCode(this);
        } catch (ModelException e) {
            return System.identityHashCode(this);
        }
    }

    public ModelException handleException(final PDOException pe) {
        return ModelException.wrap(pe);
    }

    protected abstract Integer internalGetId() throws ModelException;

    protected PDO _getPDO() {
        return pdo;
    }

    private final PDO pdo;

    private transient boolean modifiable = false;
    
    private Integer id;
    private static String serverUUID;
}
