/*
 * Static facade for creating file-system style assets and searching for files across projects.
 * Each method fetches the file-asset factory from Model.getFactoryManager() and forwards its
 * arguments. The five create methods that take a name first pass it through Unicode.normalized,
 * while the two phantom conversions and the four searches forward everything unchanged. The
 * convert methods take an existing IFileItem rather than a name, so no normalization applies to
 * them.
 */
package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.QueryOperator;
import com.adobe.versioncue.model.accesscontrol.IUser;

/**
 * @exclude Internal API
 */
public final class FileAssetFactory {

    private FileAssetFactory() {
        // do nothing
    }

    /**
     * @exclude
     */
    public static IFileRootContainer createFileRootContainer(final IProcessContext context, final String name,
            final IUser owner) throws ModelException {
        // Every create method normalizes only the name; the owner, and for createFileItemRef the
        // parent, are forwarded as given.
        return getInstance().createFileRootContainer(context, Unicode.normalized(name), owner);
    }

    /**
     * @exclude
     */
    public static IFileContainer createFileContainer(final IProcessContext context, final String name, final IUser owner)
            throws ModelException {
        return getInstance().createFileContainer(context, Unicode.normalized(name), owner);
    }

    /**
     * @exclude
     */
    public static IFileItem createFileItemPhantom(final IProcessContext context, final String name, final IUser owner)
            throws ModelException {
        return getInstance().createFileItemPhantom(context, Unicode.normalized(name), owner);
    }

    /**
     * @exclude
     */
    public static IFileItemRef createFileItemRef(final IProcessContext context, final String name, final IUser owner, final IFileItem parent)
            throws ModelException {
        // This one also takes an IFileItem parent, forwarded unchanged next to the normalized
        // name.
        return getInstance().createFileItemRef(context, Unicode.normalized(name), owner, parent);
    }

    /**
     * @exclude
     */
    public static IFile createFile(final IProcessContext context, final String name, final IUser owner)
            throws ModelException {
        return getInstance().createFile(context, Unicode.normalized(name), owner);
    }

    /**
     * @exclude
     */
    public static IFile convertPhantomToFile(final IProcessContext context, final IFileItem phantom)
            throws ModelException {
        // There is no name argument, so nothing is normalized; the phantom item is handed to the
        // factory as is.
        return getInstance().convertPhantomToFile(context, phantom);
    }

    /**
     * @exclude
     */
    public static IFileContainer convertPhantomToFileContainer(final IProcessContext context, final IFileItem phantom)
            throws ModelException {
        return getInstance().convertPhantomToFileContainer(context, phantom);
    }

    /**
     * @exclude
     */
    public static IAsset[] findFileInAssetVersion(final IProcessContext context, final IProject[] projects,
            final QueryOperator operator, final Object searchValue, final String searchField,
            final boolean includeVersions, final boolean includeDeleted) throws ModelException {
        // searchField is a plain String forwarded unchecked, and searchValue is an Object, so its
        // type is not checked here either.
        return getInstance().findFileInAssetVersion(context, projects, operator, searchValue, searchField,
                includeVersions, includeDeleted);
    }

    /**
     * @exclude
     */
    public static IAsset[] findFileInAssetVersionProperty(final String propertyName,
            final IProject[] projects, final QueryOperator op, final Object searchValue,
            final int searchValueAsType, final boolean includeRevisions, final boolean includeDeleted)
    throws ModelException {
        // The only search that takes no IProcessContext. Besides the property name, it forwards an
        // int searchValueAsType alongside the Object searchValue, and it uses includeRevisions
        // where the other searches say includeVersions.
        return getInstance().findFileInAssetVersionProperty(propertyName, projects, op, searchValue,
                searchValueAsType, includeRevisions, includeDeleted);
    }

    /**
     * @exclude
     */
    public static IAsset[] findFileInAssetLeaf(final IProcessContext context, final IProject[] projects,
            final QueryOperator operator, final Object searchValue, final String searchField,
            final boolean includeDeleted) throws ModelException {
        // Unlike the asset-version and changelist searches, this one has no includeVersions flag,
        // only includeDeleted.
        return getInstance().findFileInAssetLeaf(context, projects, operator, searchValue, searchField,
                includeDeleted);
    }

    /**
     * @exclude
     */
    public static IAsset[] findFileInChangeList(final IProcessContext context, final IProject[] projects,
            final QueryOperator operator, final Object searchValue, final String searchField,
            final boolean includeVersions, final boolean includeDeleted) throws ModelException {
        // Takes the same parameter list as findFileInAssetVersion, but is routed to a separate
        // factory method.
        return getInstance().findFileInChangeList(context, projects, operator, searchValue, searchField,
                includeVersions, includeDeleted);
    }

    /**
     * The factory is re-read on every call; nothing is cached in this class.
     */
    private static IFactory getInstance() {
        return Model.getFactoryManager().getFileAssetFactory();
    }

    /**
     * @exclude
     */
    public interface IFactory {

        /**
         * These constants share the SEARCHFIELD_ prefix, which matches the searchField parameter
         * name. The static searches never compare searchField against them, so any string reaches
         * the factory.
         */
        public final static String SEARCHFIELD_CHECKINCOMMENT = "checkincomment";
        public final static String SEARCHFIELD_DOCUMENTKIND   = "documentkind";
        public final static String SEARCHFIELD_DATECREATED    = "datecreated";
        public final static String SEARCHFIELD_DATEMODIFIED   = "datemodified";
        public final static String SEARCHFIELD_FILENAME       = "filename";
        public final static String SEARCHFIELD_FILESIZE       = "filesize";

        /**
         * The static wrappers hand these methods a name that is already normalized, but a caller
         * that uses the factory directly gets no such step.
         */
        IFileRootContainer createFileRootContainer(IProcessContext context, String name, IUser owner)
                throws ModelException;

        IFileContainer createFileContainer(IProcessContext context, String name, IUser owner) 
                throws ModelException;
        
        IFileItem createFileItemPhantom(IProcessContext context, String name, IUser owner)
                throws ModelException;
        
        IFileItemRef createFileItemRef(IProcessContext context, String name, IUser owner, IFileItem parent)
                throws ModelException;

        IFile createFile(IProcessContext context, String name, IUser owner) 
                throws ModelException;

        IFile convertPhantomToFile(IProcessContext context, IFileItem phantom) 
                throws ModelException;

        IFileContainer convertPhantomToFileContainer(IProcessContext context, IFileItem phantom) 
                throws ModelException;

        /**
         * The interface calls the search value value, while the static wrappers call it
         * searchValue; the order of arguments is the same.
         */
        IAsset[] findFileInAssetVersion(IProcessContext context, IProject[] projects, QueryOperator operator,
                Object value, String searchField, boolean includeVersions, boolean includeDeleted)
                throws ModelException;

        IAsset[] findFileInAssetLeaf(IProcessContext context, IProject[] projects, QueryOperator operator,
                Object value, String searchField, boolean includeDeleted)
                throws ModelException;

        /**
         * Declared with the property name first and no context, matching the argument order of the
         * static wrapper.
         */
        IAsset[] findFileInAssetVersionProperty(String propertyName, IProject[] projects,
                QueryOperator op, Object searchValue, int searchValueAsType, boolean includeRevisions,
                boolean includeDeleted)
        throws ModelException;

        IAsset[] findFileInChangeList(IProcessContext context, IProject[] projects, QueryOperator operator,
                Object value, String searchField, boolean includeVersions, boolean includeDeleted)
                throws ModelException;
    }
}
