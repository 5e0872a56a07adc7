package com.adobe.drive.connector.cmis.helper;

import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.recipe.RemoteResponse;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.connector.api.response.GetChildrenResponse;
import com.adobe.drive.connector.cmis.client.CMISProxy;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.Fileable;
import com.adobe.drive.connector.cmis.client.model.Folder;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.connector.cmis.client.model.PropertyDefinition;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.collection.Flags;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.property.Icon;
import com.adobe.drive.model.property.Lock;
import com.adobe.drive.model.property.LockToken;
import com.adobe.drive.model.property.MimeType;
import com.adobe.drive.model.property.User;
import com.adobe.drive.model.type.DataType;
import com.adobe.drive.model.type.Visibility;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * helper to handle creation of {@link UpdateRecipe} objects
 */
public class UpdateRecipeHelper {

	/**
	 * returns the single BASIC data type.
	 */
	public static DataTypes getBasicDataType() {
		// A new set is built on each call, so a caller may change it without affecting other
		// callers.
		DataTypes dataTypes = new DataTypes();
		dataTypes.add(DataType.BASIC);
		return dataTypes;
	}
	
	/**
	 * creates an update recipe for the parent in GetChildren
	 * @param remoteFolder the remote parent folder
	 * @param localPath the local path of the remote and local objects
	 * @param remoteResponse the remote response. Must be a {@link GetChildrenResponse}
	 * @throws RemoteHandlerException 
	 */
	public static void createParentUpdateRecipe(Folder remoteFolder, Path localPath, RemoteResponse remoteResponse) throws RemoteHandlerException {
		// Any response other than GetChildrenResponse throws RemoteHandlerException, and no recipe
		// is created.
		if (remoteResponse instanceof GetChildrenResponse) {
			GetChildrenResponse getChildrenResponse = (GetChildrenResponse) remoteResponse;
			// The ETags start empty and receive their BASIC entry in refreshFolderBasicData.
			UpdateRecipe recipe = getChildrenResponse.createParentUpdateRecipe(remoteFolder.getId(), localPath, remoteFolder.getParentId(), new ETags());
			refreshFolderBasicData(recipe, remoteFolder);
		}
		else {
			throw new RemoteHandlerException("this method can only be called for GetChildrenResponse");
		}
	}
	
	/**
	 * creates an UpdateRecipe from remote data for the dataTypes that should be part.
	 * @param remoteObject the remote object that should serve as datasource
	 * @param localPath the local path of the remote and local objects
	 * @param remoteParentId the parent id
	 * @param dataTypes the datatypes that should be part of the object
	 * @param response the remote response that has been received
	 * @throws RemoteHandlerException
	 */
	public static void createUpdateRecipe(Fileable remoteObject, Path localPath, String remoteParentId, DataTypes dataTypes, RemoteResponse response) throws RemoteHandlerException {
		
		if(remoteObject instanceof Folder) {
			refreshFolderData((Folder) remoteObject, localPath, remoteParentId, dataTypes, response);
		}
		else {
			// Every non-Folder object is cast to Document. A null rendition filter is passed
			// because this path adds icon data only if ICON is requested.
			refreshFileData((Document) remoteObject, localPath, remoteParentId, dataTypes, response, null);
		}
	}
	
	/**
	 * creates an UpdateRecipe for the given dataTypes, including icon data, from a remote file object
	 * @param remoteFile the remote file object that should serve as datasource
	 * @param localPath the local path of the remote and local objects
	 * @param remoteParentId the parent id
	 * @param dataTypes the datatypes that should be part of the object
	 * @param response the remote response that has been received
	 * @param renditionFilter the rendition filter used for the icon
	 * @throws RemoteHandlerException
	 */
	public static void createFileUpdateRecipeWithIcon(Document remoteFile, Path localPath, String remoteParentId, DataTypes dataTypes, RemoteResponse response, String renditionFilter) throws RemoteHandlerException {
		refreshFileData(remoteFile, localPath, remoteParentId, dataTypes, response, renditionFilter);
	}
	
	/**
	 * creates an UpdateRecipe based on the id of the remote document.
	 * The UpdateRecipe id information and basic data is set. 
	 * @param remoteDocument the remote object that should serve as datasource
	 * @param localPath the local relative path
	 * @param remoteParentId the parent id
	 * @param response the remote response
	 * @throws RemoteHandlerException
	 */
	public static void createFileUpdateRecipeById(Document remoteDocument, Path localPath, String remoteParentId, RemoteResponse response) throws RemoteHandlerException {
		// Only identification and basic data are filled. The recipe is keyed by the object id, not
		// the version series id.
		UpdateRecipe recipe =response.createFileUpdateRecipe(remoteDocument.getId(), localPath, remoteParentId, ModelHelper.getMajorVersionNumber(remoteDocument), new ETags());
		refreshFileBasicData(recipe, remoteDocument);
	}

	/**
	 * adds the requested dataTypes of a file to an UpdateRecipe created on the given response
	 * @param remoteFile the remote data serving as datasource
	 * @param localPath the local relative path
	 * @param remoteParentId the parent id
	 * @param dataTypes the datatypes to be added to the UpdateRecipe
	 * @param response the remote response
	 * @param renditionFilter the rendition filter used for the icon
	 * @throws RemoteHandlerException
	 */
	protected static void refreshFileData(Document remoteFile, Path localPath, String remoteParentId, DataTypes dataTypes,
			RemoteResponse response, String renditionFilter) throws RemoteHandlerException {
		
		// File recipes are keyed by the version series id, so all versions of a document map to
		// one local object. createFileUpdateRecipeById uses getId instead.
		UpdateRecipe recipe = response.createFileUpdateRecipe(remoteFile.getVersionSeriesId(), localPath, remoteParentId, ModelHelper.getMajorVersionNumber(remoteFile), ModelHelper.getCompoundTypeId(remoteFile), new ETags());
		
		//TODO: check if refresh is needed or data are already in GetChildrenResponse
		for(DataType dataType : dataTypes) {
			// Data types are applied in the iteration order of dataTypes. Each case writes its own
			// etag slot, so the order does not change the result.
			switch (dataType) {
			case BASIC:
				refreshFileBasicData(recipe, remoteFile);
				break;
			case ASSET_PROPERTY:
				refreshFilePropertyData(recipe, remoteFile);
				break;
			case VERSION_PROPERTY:
				refreshFileVersionPropertyData(recipe, remoteFile);
				break;
			case CONTENT:
				refreshFileContentData(recipe, remoteFile);
				break;
			case ICON:
				refreshIconData(recipe, remoteFile, renditionFilter);
				break;
			}
		}
	}
	
	/**
	 * refreshes the given datatypes
	 */
	protected static void refreshFolderData(Folder remoteFolder, Path localPath, String remoteParentId, DataTypes dataTypes, RemoteResponse response) throws RemoteHandlerException {
		UpdateRecipe recipe = response.createFileContainerUpdateRecipe(remoteFolder.getId(), localPath, remoteParentId, new ETags());
		
		for(DataType dataType : dataTypes) {
			// Only BASIC and ASSET_PROPERTY add anything for a folder. Other requested types leave
			// the folder recipe unchanged.
			switch (dataType) {
			case BASIC:
				refreshFolderBasicData(recipe, remoteFolder);
				break;
			case ASSET_PROPERTY:
				refreshFolderPropertyData(recipe, remoteFolder);
				break;
			}
		}
	}

	/**
	 * refreshes the basic properties
	 */
	protected static void refreshFileBasicData(UpdateRecipe recipe, Document remoteDocument) throws RemoteHandlerException {
		long lastModificationDate = remoteDocument.getLastModificationDate().getTime();
		long creationDate = remoteDocument.getCreationDate().getTime();
		Lock lock = getLock(remoteDocument);
		Long contentStreamLength = 0L;
		try {
			// A NumberFormatException from the length getter means the document has no content
			// stream, so the length is recorded as 0.
			contentStreamLength = remoteDocument.getContentStreamLength();
		}
		//Document has no content stream
		catch (NumberFormatException nfe) {
			contentStreamLength = 0L;
		}
		String versionComment = remoteDocument.getCheckinComment();
		String lastModifiedBy = remoteDocument.getLastModifiedBy();
		Flags flags = null;
		String mimeTypeString = remoteDocument.getContentStreamMimeType();
		// A null or blank mime type is passed on as null instead of being parsed.
		MimeType mimeType = mimeTypeString != null && !mimeTypeString.trim().equals("") ? MimeType.valueOf(mimeTypeString) : null;
		//if the document is locked, the basic etag is incremented so it differs from the unlocked state
		long eTagValue = lastModificationDate;
		// A checked-out document gets a BASIC etag one millisecond past its modification time,
		// e.g. 1000 becomes 1001. Locking or unlocking then changes the etag even though the
		// modification date stays the same.
		if (lock != null) {
			//increase timestamp by one
			eTagValue = lastModificationDate + 1L;
		}
		// This put replaces any BASIC etag already on the recipe.
		recipe.getIdentificationData().getETags().put(DataType.BASIC, new ETag(eTagValue));

		recipe.createBasicData(creationDate, lastModificationDate, contentStreamLength, versionComment,
				new User(lastModifiedBy), Visibility.VISIBLE, flags, mimeType, lock);
	}
	
	/**
	 * refreshes the remote content data of the file
	 */
	protected static void refreshFileContentData(UpdateRecipe recipe, Document remoteDocument) throws RemoteHandlerException {
		//the content etag is set to the current time
		long now = System.currentTimeMillis();
		recipe.getIdentificationData().getETags().put(DataType.CONTENT, new ETag(now));
	}
	
	/**
	 * adds empty PropertyData with an etag from the last modification date
	 * @param recipe the UpdateRecipe 
	 * @param remoteObject the remote object
	 */
	protected static void refreshFilePropertyData(UpdateRecipe recipe, Document remoteObject) {
		long lastModificationDate = remoteObject.getLastModificationDate().getTime();
		recipe.getIdentificationData().getETags().put(DataType.ASSET_PROPERTY, new ETag(lastModificationDate));
		// Property data is created without values. Only the etag, taken from the modification
		// date, reflects remote changes.
		recipe.createPropertyData(null);
	}
	
	/**
	 * adds the VersionPropertyData built from the custom properties of the remote object
	 * @param recipe the UpdateRecipe 
	 * @param remoteObject the remote object
	 */
	protected static void refreshFileVersionPropertyData(UpdateRecipe recipe, Document remoteObject) {
		CMISProxy proxy = remoteObject.getProxy();
		if (proxy == null) {return;}
		// The VERSION_PROPERTY etag is set before the type definition lookup. If no custom type is
		// found, the recipe carries this etag but no version property data. If there is no proxy,
		// neither is added.
		long now = System.currentTimeMillis();
		recipe.getIdentificationData().getETags().put(DataType.VERSION_PROPERTY, new ETag(now));
		
		// Custom property definitions are looked up by the document's object type. Without a
		// definition, no version property data is created.
		Map<String, PropertyDefinition> typeDefinition = proxy.getRepository().getCustomDataType(remoteObject.getObjectType());
		if(typeDefinition == null) {return;}
		
		Map<String, Object> versionPropertyMap = new HashMap<String, Object>();
		Map<String, List<String>> properties = remoteObject.getCustomProperties().getAll();
		
		// Cycle through all the properties and map the "CMIS type" values to "data model" values
		Set<String> keySet = properties.keySet();
		for(String propertyId : keySet) {
			PropertyDefinition propDef = typeDefinition.get(propertyId);
			List<String> values = properties.get(propertyId);
			String stringType = propDef.getPropertyType();
			String cardinality = propDef.getCardinality();
			//the helper handles all stuff, including null values, values that should be multiple and so on
			handleProperty(propertyId, stringType, cardinality, values, versionPropertyMap);
		}
		recipe.createVersionPropertyData(versionPropertyMap);
	}
	
	/**
	 * refreshes the basic properties of a folder
	 */
	protected static void refreshFolderBasicData(UpdateRecipe recipe, Folder remoteFolder) throws RemoteHandlerException {
		long lastModificationDate = remoteFolder.getLastModificationDate().getTime();
		long creationDate = remoteFolder.getCreationDate().getTime();
		recipe.getIdentificationData().getETags().put(DataType.BASIC, new ETag(lastModificationDate));
		
		// Folders have no length, comment, flags, mime type or lock, so these are passed as null.
		recipe.createBasicData(creationDate, lastModificationDate, null, null, new User(remoteFolder.getLastModifiedBy()), Visibility.VISIBLE, null, null, null);
	}
	
	/**
	 * refreshes the remote content data of the folder
	 */
	protected static void refreshFolderContentData(UpdateRecipe recipe, Folder remoteFile) throws RemoteHandlerException {
		//the content etag is set to the current time
		long now = System.currentTimeMillis();
		recipe.getIdentificationData().getETags().put(DataType.CONTENT, new ETag(now));
	}
	
	/**
	 * adds empty PropertyData with an etag from the last modification date
	 * @param recipe the UpdateRecipe 
	 * @param remoteObject the remote object
	 */
	protected static void refreshFolderPropertyData(UpdateRecipe recipe, Folder remoteObject) {
		long lastModificationDate = remoteObject.getLastModificationDate().getTime();
		recipe.getIdentificationData().getETags().put(DataType.ASSET_PROPERTY, new ETag(lastModificationDate));
		recipe.createPropertyData(null);
	}
	
	/**
	 * retrieve the remote thumbnail rendition and refresh the icon data
	 * @param recipe the UpdateRecipe for this property
	 * @param remoteDocument the remote document
	 * @param renditionFilter the rendition filter used for the icon
	 */
	protected static void refreshIconData(UpdateRecipe recipe, Document remoteDocument, String renditionFilter) {
		Icon icon = RenditionHelper.getIcon(remoteDocument, renditionFilter);
		// The update recipe can't handle a null icon
		if(icon != null){
			recipe.getIdentificationData().getETags().put(DataType.ICON, new ETag(System.currentTimeMillis()));
			recipe.createIconData(new Icon[]{icon});
		}
	}
	
	/**
	 * produce the lock object for the locked {@link Document}
	 * @param document the locked remote object
	 * @return the {@link Lock} object or null if the given document is not checked out
	 */
	protected static Lock getLock(Document document){
		if (document.getIsVersionSeriesCheckedOut()){
			LockToken lockToken = new LockToken(document.getVersionSeriesId());
			String lockOwner = document.getVersionSeriesCheckedOutBy();
			User user = new User(lockOwner);
			// On a SharePoint connection the lock always counts as held by the current user.
			// Otherwise the checked-out-by name must equal the document's user exactly.
			boolean lockOwnerCurrentUser = document.getProxy().isSharePointConnection() ? true : lockOwner.equals(document.getUser());
			return new Lock(lockToken, user, lockOwnerCurrentUser);
		}
		return null;
	}

	/**
	 * Add the the f_property to the map in a correct way
	 * @param fPropertyName the f_property name
	 * @param fPropertyType the data type to deal with it in a correct way
	 * @param fPropertyCardinality SingleValued or MultiValues data
	 * @param properties the value to add
	 * @param propertiesMap the map where add the value in a correct way
	 */
	private static void handleProperty(String fPropertyName, String fPropertyType,
			String fPropertyCardinality, List<String> properties,
			Map<String, Object> propertiesMap) {
		
		// Only the exact cardinality "multi" counts as multi-valued. A null or any other value is
		// single-valued, and only the first value is kept.
		boolean isMultiValue = fPropertyCardinality == null ? false : fPropertyCardinality.equals("multi") ? true : false;
		boolean isEmpty = properties == null || properties.isEmpty();
		
		// Property types other than "string", "integer" and "boolean" add no entry to the map at
		// all. Empty or null value lists map to a null entry.
		if(fPropertyType.equals("string")) {
			if(isEmpty) {
				propertiesMap.put(fPropertyName, null);
			}
			else if (isMultiValue){
				propertiesMap.put(fPropertyName, properties);
			}
			else {
				propertiesMap.put(fPropertyName, properties.get(0));
			}	
		}
		else if (fPropertyType.equals("integer")) {
			if(isEmpty) {
				propertiesMap.put(fPropertyName, null);
			}
			else {
				if (isMultiValue) {
					List<Integer> integerProperties = new LinkedList<Integer>();
					for (String stringProperty : properties) {
						// A value that is not a decimal integer makes parseInt throw
						// NumberFormatException out of refreshFileVersionPropertyData.
						Integer intProperty = Integer.parseInt(stringProperty); 
						integerProperties.add(intProperty);
					}
					propertiesMap.put(fPropertyName, integerProperties);
				}
				else {
					propertiesMap.put(fPropertyName, Integer.parseInt(properties.get(0)));
				}	
			}
		}
		else if (fPropertyType.equals("boolean")) {
			if(isEmpty) {
				propertiesMap.put(fPropertyName, null);
			}
			else {
				if (isMultiValue) {
					List<Boolean> booleanProperties = new LinkedList<Boolean>();
					for (String stringProperty : properties) {
						// parseBoolean yields true only for "true" in any letter case. Every other
						// string, including null, becomes false.
						Boolean booleanProperty = Boolean.parseBoolean(stringProperty); 
						booleanProperties.add(booleanProperty);
					}
					propertiesMap.put(fPropertyName, booleanProperties);
				}
				else {
					propertiesMap.put(fPropertyName, Boolean.parseBoolean(properties.get(0)));
				}	
			}
		}
	}
	
}
