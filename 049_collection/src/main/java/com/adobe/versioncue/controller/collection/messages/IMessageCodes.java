/*
 * Holds string keys and numeric codes for the collection calls, grouped in nested interfaces.
 * Progress keys are passed to localize to label the monitor task, as the calls above do.
 * LocFunctionName values match the second constructor argument of those calls, and FunctionRight
 * values match the first. Each error interface pairs a LOC_ID message key with an int CODE.
 */
package com.adobe.versioncue.controller.collection.messages;

public interface IMessageCodes
{
	/**
	 * Fields declared in an interface are implicitly public, static and final, so each key here is
	 * a compile-time constant.
	 */
	public interface Progress 
	{
		String MAKE_COLLECTION            = "progress_make_collection"; //$NON-NLS-1$
		String DELETE_COLLECTION          = "progress_delete_collection"; //$NON-NLS-1$
		String ADD_ITEM                   = "progress_add_collection_item"; //$NON-NLS-1$
		String REMOVE_ITEM                = "progress_remove_collection_item"; //$NON-NLS-1$
        String MAKE_ALTERNATES            = "progress_make_alternates"; //$NON-NLS-1$
        String MAKE_ALTERNATE_FROM_VERSION= "progress_make_alternate_from_version"; //$NON-NLS-1$
        String GET_ALTERNATES             = "progress_get_alternates"; //$NON-NLS-1$
        String SET_PREFERRED_ALTERNATE    = "progress_set_preferred_alternate"; //$NON-NLS-1$
        String GET_PREFERRED_ALTERNATE    = "progress_get_preferred_alternate"; //$NON-NLS-1$
		/**
		 * RemoveAlternatesCall passes the alternate collection's name as the localize argument for
		 * this key, while REMOVE_ITEM and SET_PREFERRED_ALTERNATE receive the asset's name.
		 */
		String REMOVE_ALTERNATE           = "progress_remove_alternate";        
	}

	public interface LocFunctionName
	{
		String MAKE_COLLECTION            = "fktname_makeCollection"; //$NON-NLS-1$
		String DELETE_COLLECTION          = "fktname_deleteCollection"; //$NON-NLS-1$
		String FIND_COLLECTION            = "fktname_findCollection"; //$NON-NLS-1$
		String ADD_COLLECTION_ITEM        = "fktname_addCollectionItem"; //$NON-NLS-1$
		String REMOVE_COLLECTION_ITEM     = "fktname_removeCollectionItem"; //$NON-NLS-1$
        String MAKE_ALTERNATES            = "fktname_makeAlternates"; //$NON-NLS-1$
        String MAKE_ALTERNATE_FROM_VERSION= "fktname_makeAlternateFromVersion"; //$NON-NLS-1$
        String GET_ALTERNATES             = "fktname_getAlternates"; //$NON-NLS-1$
        String SET_PREFERRED_ALTERNATE    = "fktname_setPreferredAlternate"; //$NON-NLS-1$
        String GET_PREFERRED_ALTERNATE    = "fktname_getPreferredAlternate"; //$NON-NLS-1$
        String REMOVE_ALTERNATE           = "fktname_removeAlternate"; //$NON-NLS-1$
	}

	/**
	 * For example, removeCollectionItem is also the first argument RemoveCollectionItemCall passes
	 * to super.
	 */
	public interface FunctionRight
	{
        String MAKE_ALTERNATES = "makeAlternates";
        String MAKE_ALTERNATE_FROM_VERSION = "makeAlternateFromVersion";
        String REMOVE_ALTERNATE = "removeAlternate";
        String GET_ALTERNATE = "getAlternates";
        String SET_PREFERRED_ALTERNATE = "setPreferredAlternate";
        String GET_PREFERRED_ALTERNATE = "getPreferredAlternate";
        String FIND_COLLECTION = "findCollection";
        String MAKE_COLLECTION = "makeCollection";
        String DELETE_COLLECTION = "deleteCollection";
        String ADD_COLLECTION_ITEM = "addCollectionItem";
        String REMOVE_COLLECTION_ITEM = "removeCollectionItem";
	}

    /**
     * This is a lone key outside the nested groups, referenced as
     * IMessageCodes.CHECKIN_COMMENT_LOC_ID.
     */
    String CHECKIN_COMMENT_LOC_ID = "checkin_comment_locId"; //$NON-NLS-1$

    /**
     * Nested interfaces without a modifier are still public and static as members of an interface,
     * so these error groups are reachable like the public ones.
     */
    interface SystemError
	{
		String LOC_ID = "system_error"; //$NON-NLS-1$
		int CODE = 99;
	}


	interface DifferentProjectError
	{
		String LOC_ID = "different_project_error"; //$NON-NLS-1$
		/**
		 * From here on the codes rise in steps of five, from 1705 to 1735, with 1731 in
		 * CollectionCreateError between them; no two CODE values are the same.
		 */
		int CODE = 1705;
	}


	interface DifferentCollectionsError
	{
		String LOC_ID = "different_collections_error"; //$NON-NLS-1$
		int CODE = 1710;
	}


	interface LockConflictError
	{
		String LOC_ID = "lock_conflict_error"; //$NON-NLS-1$
		int CODE = 1715;
	}


	interface AssetExistsError
	{
		String LOC_ID = "asset_exists_error"; //$NON-NLS-1$
		int CODE = 1720;
	}


	interface CollectionExistsError
	{
		String LOC_ID = "collection_exists_error"; //$NON-NLS-1$
		int CODE = 1725;
	}


	interface CollectionNotFoundError
	{
		String LOC_ID = "collection_not_found_error"; //$NON-NLS-1$
		int CODE = 1730;
	}


    interface CollectionCreateError
    {
        /**
         * This LOC_ID is the same string as CollectionNotFoundError's, so only CODE tells the two
         * apart.
         */
        String LOC_ID = "collection_not_found_error"; //$NON-NLS-1$
        int CODE = 1731;
    }

    interface AssetNotPartOfCollection
    {
        String LOC_ID = "asset_not_part_of_collection"; //$NON-NLS-1$
        int CODE = 1735;
    }
}
