/*
 * Static entry point for creating and finding color assets. Each method hands its arguments
 * unchanged to the color IFactory and returns that result, or lets its ModelException pass
 * through. The IFactory is fetched from Model's factory manager on every call, so nothing is held
 * here and the registered implementation decides all behaviour. Names and values are passed as
 * given and are not normalized here.
 */
package com.adobe.versioncue.model.asset.colors;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;

public final class ColorFactory {
    private ColorFactory() {
        // prevent instantiation
    }

    public static IMasterColorRootContainer createMasterColorRootContainer(IProcessContext context, String name, IUser owner) throws ModelException {
        return getInstance().createMasterColorRootContainer(context, name, owner);
    }
    
    public static IColorRootContainer createColorRootContainer(IProcessContext context, String name, IUser owner) throws ModelException {
        return getInstance().createColorRootContainer(context, name, owner);
    }
    
    public static IColorContainer createColorContainer(IProcessContext context, String name, IUser owner) throws ModelException {
        return getInstance().createColorContainer(context, name, owner);
    }

    public static IColor createColor(IProcessContext context, String name, IUser owner) throws ModelException {
        return getInstance().createColor(context, name, owner);
    }

    /**
     * The new reference points at referrent, which may be any color item, while
     * IColorContainer.newColorRef accepts only an IColor.
     */
    public static IColorItemRef createColorItemRef(IProcessContext context, String name, IUser owner, IColorItem referrent) throws ModelException {
        return getInstance().createColorItemRef(context, name, owner, referrent);
    }
    
    /**
     * Searches within the given project for a color by its value string, unlike the creation
     * methods, which take a name.
     */
    public static IColor findByValue(IProcessContext context, IProject project, String value) throws ModelException {
        return getInstance().findByValue(context, project, value);
    }
    
    /**
     * Scoped to one project; the contents and order of the returned array are left to the factory
     * implementation.
     */
    public static IColor[] findReferenced(IProcessContext context, IProject project) throws ModelException {
        return getInstance().findReferenced(context, project);
    }
    
    /**
     * Looked up on each call rather than stored, so a factory registered after this class is
     * loaded is still the one used.
     */
    private static IFactory getInstance() {
        return Model.getFactoryManager().getColorFactory();
    }
    
    public interface IFactory {
        IMasterColorRootContainer createMasterColorRootContainer(IProcessContext context, String name, IUser owner) throws ModelException;
        IColorRootContainer createColorRootContainer(IProcessContext context, String name, IUser owner) throws ModelException;
        IColorContainer createColorContainer(IProcessContext context, String name, IUser owner) throws ModelException;
        IColor createColor(IProcessContext context, String name, IUser owner) throws ModelException;
        IColorItemRef createColorItemRef(IProcessContext context, String name, IUser owner, IColorItem referrent) throws ModelException;
        IColor findByValue(IProcessContext context, IProject project, String value) throws ModelException;
        IColor[] findReferenced(IProcessContext context, IProject project) throws ModelException;
    }
}
