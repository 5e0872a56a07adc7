/*
 * Shared base for the CMIS connector handlers. It reaches the session, CMIS proxy and state
 * checker through the factory given at construction. Subclasses turn remote identities into CMIS
 * objects with getFileable, which tries a compound type id first, then the object id, then the
 * path. They check checkout locks and delete rights before changing objects, and turn CMIS
 * exceptions into connector exceptions with cmisToDriveException. Small helpers build ETags that
 * share one timestamp and copy iterables into lists.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.exception.AlreadyExistsException;
import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteAuthenticationFailureException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.identity.RemoteVersionIdentity;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.Session;
import com.adobe.drive.connector.cmis.StateChecker;
import com.adobe.drive.connector.cmis.client.CMISProxy;
import com.adobe.drive.connector.cmis.client.exception.CMISAuthenticationException;
import com.adobe.drive.connector.cmis.client.exception.CMISBadParameterException;
import com.adobe.drive.connector.cmis.client.exception.CMISConflictException;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.client.exception.CMISIOException;
import com.adobe.drive.connector.cmis.client.exception.CMISNotFoundException;
import com.adobe.drive.connector.cmis.client.exception.CMISPermissionException;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.Fileable;
import com.adobe.drive.connector.cmis.client.model.Folder;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.type.DataType;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Generic handler : contains handler utils methods
 */
public class Handler {

  /**
   * Only the factory is kept, so getCMISProxy, getSession and getStateChecker each ask it for its
   * session on every call.
   */
  private final HandlerFactory factory;

  public Handler(HandlerFactory factory) {
    this.factory = factory;
  }

  protected CMISProxy getCMISProxy() {
    return factory.getSession().getCMISProxy();
  }

  protected Session getSession() {
    return factory.getSession();
  }
  
  /**
   * Returns the document for the given asset
   * @param asset
   * @param fetchRendition tell if renditions must be fetched if asset is a document 
   * @return Null if the document doesn't exist, return the document otherwise
   * @throws CMISException
   */
  protected Document getDocument(RemoteAssetIdentity asset, boolean fetchRendition) throws CMISException {
    // Returns null both when nothing is found and when the object found is not a Document, for
    // example a Folder.
    Fileable fileable = getFileable(asset.getRemoteAssetType(), asset.getAssetId(), asset.getAssetPath(), fetchRendition);
    if (fileable instanceof Document) {
      return (Document)fileable;
    }
    return null;
  }
  
  protected Fileable getFileable(RemoteAssetIdentity asset, boolean fetchRendition) throws CMISException {
    return getFileable(asset.getRemoteAssetType(), asset.getAssetId(), asset.getAssetPath(), fetchRendition);
  }
  
  protected Fileable getFileable(RemoteVersionIdentity asset, boolean fetchRendition) throws CMISException {
    return getFileable(asset.getRemoteAssetType(), asset.getAssetId(), asset.getAssetPath(), fetchRendition);
  }
  
  /**
   * Lookup order: first the object id carried inside a compound type id, then objectId, and only
   * when objectId is null the path. All three missing or unmatched gives null.
   */
  private Fileable getFileable(String compoundObjectTypeId, String objectId, Path path, boolean fetchRendition) throws CMISException {
    Fileable res = null;
    try {
      // A type id that is null or not compound skips this step entirely.
      if (compoundObjectTypeId != null
          && ModelHelper.isCompoundTypeId(compoundObjectTypeId)) {
        String cmisObjectId = ModelHelper
            .getObjectId(compoundObjectTypeId);

        if (cmisObjectId != null && !cmisObjectId.isEmpty()) {
          res = getCMISProxy().getObjectById(cmisObjectId, fetchRendition);
        }
      }
    } catch (CMISException e) {
    }

    // Any CMISException from the compound-id lookup was swallowed above, so a failure there falls
    // back to the id or path lookup instead of aborting.
    if (res != null) {
      return res;
    }

    // Here only CMISNotFoundException is swallowed and yields null. Other CMIS errors, such as
    // permission or IO failures, reach the caller.
    try {
      if (objectId != null) {
        res = getCMISProxy().getObjectById(objectId, fetchRendition);
      } else if (path != null) {
        res = getCMISProxy().getObjectByPath(path, fetchRendition);
      }
    } catch (CMISNotFoundException e) {
    }
    return res;
  }

  /**
   * Never returns normally: it logs the message and stack trace at debug level, then always
   * throws. Bad-parameter and unmatched CMIS exceptions both become a plain RemoteHandlerException
   * that keeps the cause. The other mapped types keep only the message.
   */
  protected void cmisToDriveException(Logger logger, CMISException exc) throws RemoteHandlerException {
    logger.debug("EXCEPTION: " + exc.getMessage());
    logger.debug(Arrays.toString(exc.getStackTrace()));
    if (exc instanceof CMISNotFoundException) {
      throw new NotFoundException(exc.getMessage());
    } else if (exc instanceof CMISConflictException) {
      throw new AlreadyExistsException(exc.getMessage());
    } else if (exc instanceof CMISPermissionException) {
      throw new PermissionDeniedException(exc.getMessage());
    } else if (exc instanceof CMISIOException) {
      throw new RemoteIOException(exc.getMessage());
    } else if (exc instanceof CMISBadParameterException) {
      throw new RemoteHandlerException(exc.getMessage(), exc.getCause());
    } else if (exc instanceof CMISAuthenticationException) {
      throw new RemoteAuthenticationFailureException(exc.getMessage());
    } else {
      throw new RemoteHandlerException(exc.getMessage(), exc.getCause());
    }
  }

  protected StateChecker getStateChecker() {
    return factory.getSession().getStateChecker();
  }

  /**
   * Every given data type gets an ETag from the same single clock read, so they carry equal
   * values. With no arguments, an empty ETags is returned.
   */
  protected ETags generateETagsWithCurrentTime(DataType... dataTypes) {
    long currentTime = System.currentTimeMillis();
    ETags etags = new ETags();
    for (DataType dt : dataTypes) {
      etags.put(dt, new ETag(currentTime));
    }
    return etags;
  }

  /**
   * True only when the version series is checked out and the checkout user differs from the
   * proxy's current user. A document checked out by the current user counts as free.
   */
  protected boolean isDocumentCheckedOutByOthers(Document document) throws CMISException {
    if (document.getIsVersionSeriesCheckedOut()) {
      // check whether it's checkout by myself
      if (!getCMISProxy().getUser().equals(document.getVersionSeriesCheckedOutBy())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Asks the proxy for documents checked out under the folder by any user and stops at the first
   * one held by someone else. An empty list gives false.
   */
  protected boolean isFolderCheckedOutByOthers(Folder folder) throws CMISException {
    List<Document> coCheckOutDocuments = getCMISProxy()
        .getCheckedoutDocumentsByAnyUser(folder);
    for (Document document : coCheckOutDocuments) {
      if (isDocumentCheckedOutByOthers(document)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Any Fileable that is neither a Document nor a Folder is treated as not locked.
   */
  protected boolean isCheckedOutByOthers(Fileable object) throws CMISException {
    if (object instanceof Document) {
      Document document = ModelHelper.fileableToDocument(object);
      return isDocumentCheckedOutByOthers(document);
    } else if (object instanceof Folder) {
      Folder folder = ModelHelper.fileableToFolder(object);
      return isFolderCheckedOutByOthers(folder);
    }
    return false;
  }

  /**
   * Unlike isCheckedOutByOthers, this also counts checkouts made by the current user. A folder
   * counts as checked out when the proxy reports any checked-out document under it.
   */
  protected boolean isCheckedOut(Fileable object) throws CMISException {
    if (object instanceof Document) {
      Document document = (Document) object;
      return document.getIsVersionSeriesCheckedOut();
    }
    else if (object instanceof Folder) {
      Folder folder = ModelHelper.fileableToFolder(object);
      return getCMISProxy().hasCheckedOutDocumentsByAnyUser(folder);
    }
    return false;
  }
  /**
   * Uses the identity's path, not the fetched object's. For example, /Projects has parent / and
   * gives true, while /Projects/A gives false. An unresolved identity or a non-folder gives false.
   */
  protected Boolean isSubFolderOfRoot(RemoteAssetIdentity sourceBean) throws CMISException {
    Fileable srcObject = getFileable(sourceBean, false);
    if (srcObject instanceof Folder) {
      Path srcObjectPath = sourceBean.getAssetPath();
      Path srcFolderPath = srcObjectPath.removeLastSegment();
      if ((Path.ROOT.equals(srcFolderPath))) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Scans the folder's children in order and returns the first whose name equals destName exactly.
   * Returns null when none match or when listing the children throws any exception.
   */
  protected Fileable getDestFileable(Folder destFolder, String destName) {
    Fileable destFileable = null;
    try {
      List<Fileable> children = getCMISProxy().getChildren(destFolder);
      for (Fileable child : children) {
        if (child.getName().equals(destName)) {
          return child;
        }
      }
    } catch (Exception e) {
      /* Do nothing */
    }
    return destFileable;
  }
  
  /**
   * Order matters. A document checked out by the current user returns at once and skips the
   * delete-permission check. A document checked out by anyone else throws InUseException. Next, a
   * missing delete right throws PermissionDeniedException, and last a folder holding documents
   * checked out by others throws InUseException.
   */
  protected void checkDeletePermission(Fileable file) throws InUseException, PermissionDeniedException, CMISException {
    if (file instanceof Document) {
      Document doc = ModelHelper.fileableToDocument(file);
      if (doc.getIsVersionSeriesCheckedOut()) {
        if (getCMISProxy().getUser().equals(doc.getVersionSeriesCheckedOutBy())) {
          return;
        } else {
          throw new InUseException("File locked by other user.");
        }
      }
    }
    if(!file.isDeleteAllowed()) {
      throw new PermissionDeniedException("No permission to delete this folder.");
    }
    boolean isCheckedOutByOther = isCheckedOutByOthers(file);
    if(isCheckedOutByOther) {
      throw new InUseException("File locked by other user.");
    }
  }
  
  /**
   * Copies every element, in iteration order, into a new list. This lets callers know the count,
   * for example to size a progress task before processing.
   */
  protected <T> List<T> getItemList(Iterable<T> iterator) {
    List<T> items = new LinkedList<T>();
    for (T t : iterator) {
      items.add(t);
    }
    return items;
  }
}
