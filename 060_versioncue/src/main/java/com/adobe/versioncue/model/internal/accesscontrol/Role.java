/*
 * Exposes a persisted role as an IRole by reading and writing the name and id of the wrapped
 * object, which it casts to a role on each access. Function lookups are delegated to the shared
 * FunctionCache, keyed by the role's current name rather than its id. Persistence errors are
 * rethrown as ModelException through handleException, and the commit, rollback and invalidate
 * hooks do nothing.
 */
package com.adobe.versioncue.model.internal.accesscontrol;

import com.adobe.versioncue.edgextend.BHRole;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IFunction;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.internal.Helper;
import com.adobe.versioncue.model.internal.IPersistenceHook;
import com.adobe.versioncue.model.internal.ModelObject;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Concrete implementation of IRole backed by a BehaviorHelper role PDO.
 * Functions of the role are looked up through the FunctionCache.
 */
public class Role extends ModelObject implements IRole, IPersistenceHook {
    /**
     * Constructor - wraps the given PDO.
     */
    public Role(PDO pdo) {
        super(pdo);
    }

    /**
     * @see com.adobe.versioncue.model.accesscontrol.IRole#getName()
     */
    public String getName() throws ModelException {
        try {
            return _getRole().getName();
        } catch (PDOException e) {
            // handleException returns the exception instead of throwing it, so the throw here ends
            // the method on every failure path.
            throw handleException(e);
        }
    }

    /**
     * @see com.adobe.versioncue.model.accesscontrol.IRole#setName(String)
     */
    public void setName(String value) throws ModelException {
        // The write check runs before the persistence object is touched, so a rejected write
        // leaves the name unchanged.
        assertWriteInvariant();
        try {
            _getRole().setName(value);
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    public IFunction getFunction(String componentDomain, String name)
            throws ModelException {
        String fqName = Function.createFullQualifiedName(componentDomain, name);
        // The cache is keyed by the name read from persistence on each call, so after setName this
        // finds the functions stored under the new name.
        return FunctionCache.getInstance().getFunction(getName(), fqName);
    }

    public IFunction[] getFunctions() throws ModelException {
        return FunctionCache.getInstance().getFunctions(getName());
    }

    // ***************************************************************************

    // The persistence hooks require no action for roles.
    public void onPreCommit(int state) throws ModelException {
    }

    public void onPostCommit(int state) throws ModelException {
    }

    public void onRollback(int state) throws ModelException {
    }

    public void onInvalidate(int mode) throws ModelException {
    }

    // ***************************************************************************

    public String toString() {
        // Failures are caught here so that toString never throws and instead returns the
        // exception's own text.
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.print(Helper.getClassName(this.getClass()) + " { ");
            pw.print("Id = " + getId());
            pw.print(", Name = " + getName());
            pw.print(" }");
            return sw.toString();

        } catch (ModelException e) {
            return e.toString();
        }
    }

    // ***************************************************************************

    protected Integer internalGetId() throws ModelException {
        try {
            // Boxes the persisted primitive id to match the Integer return type of internalGetId.
            return new Integer(_getRole().getId());
        } catch (PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * Centralized accessor for the underlying BehaviorHelper role. This simply
     * casts the value returned by ModelObject._getPDO().
     */
    private BHRole _getRole() {
        // The cast fails with ClassCastException if the wrapped object is not a BHRole.
        return (BHRole) _getPDO();
    }
}
