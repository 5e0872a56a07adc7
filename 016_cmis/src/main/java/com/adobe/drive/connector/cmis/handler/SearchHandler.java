/*
 * Searches CMIS folders: execute visits every requested identity, skips any that does not resolve
 * to a folder, and for each folder runs a document query and then a folder query scoped to that
 * folder's id. Each hit gets a path built from its parent's path plus its own name and is handed,
 * with the response, to UpdateRecipeHelper.createUpdateRecipe. Both search methods add their hit
 * counts to the response's total size, which execute sets to zero first, so the total spans every
 * folder searched. A CMISException from any step ends the loop and is passed to
 * cmisToDriveException.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.ISearchHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.SearchRequest;
import com.adobe.drive.connector.api.response.SearchResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.Fileable;
import com.adobe.drive.connector.cmis.client.model.Folder;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.connector.cmis.client.model.PropertyDefinition;
import com.adobe.drive.connector.cmis.helper.QueryFormatHelper;
import com.adobe.drive.connector.cmis.helper.UpdateRecipeHelper;
import com.adobe.drive.core.progress.IProgressMonitor;

import java.util.List;
import java.util.Map;

public class SearchHandler extends Handler implements ISearchHandler {
    private static final Logger LOGGER = Logger.getLogger(SearchHandler.class);

    public SearchHandler(HandlerFactory factory) {
        super(factory);
    }
    
    public void execute(IProgressMonitor monitor, SearchRequest request, SearchResponse response) throws RemoteHandlerException {
        LOGGER.debug("-->In()");
        monitor.beginTask("search", 1000);
        try{
            // Needed because searchDocuments and searchFolders only add to whatever total is
            // already set.
            response.setTotalSize(0);
            response.setSorted(false);//no sort need from client
            for(RemoteAssetIdentity identity : request.getIdentities()) {
                Fileable fileable = getFileable(identity, false);
                // An identity that cannot be resolved, or that names a document, is skipped rather
                // than failing the whole search.
                if (fileable == null || !(fileable instanceof Folder)) {
                    continue;
                }
                //search documents in this path
                Folder folder = ModelHelper.fileableToFolder(fileable);
                searchDocuments(folder, request, response);
                //search folders in this path
                searchFolders(folder, request, response);
            }
        } catch (CMISException e) {
            cmisToDriveException(LOGGER,e);
        } finally{
            monitor.done();
            LOGGER.debug("-->Out()");
        }
    }

    private void searchDocuments(Folder folder, SearchRequest request, SearchResponse response) throws CMISException, RemoteHandlerException {
        // The session's queryable document properties and this folder's id are given to the query
        // builder along with the request.
        Map<String, PropertyDefinition> queryableDocumentProperties = getSession().getQueryableDocumentProperties();
        String statement = QueryFormatHelper.generateDocumentQuerybyRequest(request, folder.getId(), queryableDocumentProperties);
        //no document query for this request
        if(statement == null){
            return;
        }
        LOGGER.debug("Search statement: "+statement);
        int fileNum = 0;
        // Versions are included only when the request asks for them; the folder query below always
        // passes false.
        List<Fileable> files = getCMISProxy().query(statement, request.getIncludeVersions());
        for (Fileable file : files) {
            Document doc = ModelHelper.fileableToDocument(file);
            // A result that is not a major version is dropped when its document is versioned or
            // its version series is checked out, so it neither gets a recipe nor counts; e.g. five
            // results with two dropped add three to the total.
            if (!doc.getIsMajorVersion() && (ModelHelper.isDocumentVersioned(doc) || doc.getIsVersionSeriesCheckedOut())) {
                continue;
            }
            fileNum++;
            Folder parent = ModelHelper.fileableToFolder(doc.getParent());
            Path parentPath = Path.newInstance(parent.getPath());
            Path docPath = parentPath.append(doc.getName());
            UpdateRecipeHelper.createUpdateRecipe(doc, docPath, parent.getId(), UpdateRecipeHelper.getBasicDataType(), response);
        }
        response.setTotalSize(response.getTotalSize() + fileNum);
    }

    private void searchFolders(Folder folder, SearchRequest request, SearchResponse response) throws CMISException, RemoteHandlerException {
        Map<String, PropertyDefinition> queryableFolderProperties = getSession().getQueryableFolderProperties();
        String statement = QueryFormatHelper.generateFolderQuerybyRequest(request, folder.getId(), queryableFolderProperties);
        //no folder query for this request
        if(statement == null){
            return;
        }
        LOGGER.debug("Search statement: "+statement);
        int fileNum = 0;
        // Folder results are not filtered, so every hit gets a recipe and is counted.
        List<Fileable> files = getCMISProxy().query(statement, false);
        for(Fileable file : files){
            fileNum++;
            Folder parent = ModelHelper.fileableToFolder(file.getParent());
            Path parentPath = Path.newInstance(parent.getPath());
            Path folderPath = parentPath.append(file.getName());
            UpdateRecipeHelper.createUpdateRecipe(file, folderPath, parent.getId(), UpdateRecipeHelper.getBasicDataType(), response);
        }
        response.setTotalSize(response.getTotalSize() + fileNum);
    }
}
