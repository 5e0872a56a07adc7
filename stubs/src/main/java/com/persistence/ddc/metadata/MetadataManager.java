/*
 * Stand-in for the object-relational runtime's metadata manager. The project's subclass lists
 * its metadata classes; initialize builds the project from them (each class's static
 * createClassDescription), then registers the relationships and the implementation classes.
 */
package com.persistence.ddc.metadata;

import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeProjectDesc;

public abstract class MetadataManager
{
    public abstract Class[] getMetadataClasses();

    public abstract String getProjectName();

    protected abstract void registerRelationships() throws ContainerException;

    protected abstract void registerPDOImplMap();

    public NativeProjectDesc initialize() throws Exception
    {
        NativeProjectDesc project = new NativeProjectDesc(getProjectName());
        Class[] classes = getMetadataClasses();
        for (int i = 0; i < classes.length; i++) {
            classes[i].getMethod("createClassDescription", new Class[] { NativeProjectDesc.class })
                .invoke(null, new Object[] { project });
        }
        registerRelationships();
        registerPDOImplMap();
        return project;
    }
}
