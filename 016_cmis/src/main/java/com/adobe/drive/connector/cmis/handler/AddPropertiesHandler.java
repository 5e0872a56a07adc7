/*
 * Writes a set of property values onto one stored version of a document on the CMIS server, then
 * reports the changed document back as an update recipe. Only version-property requests do any
 * work. The version is chosen by matching its major version number among all versions of the
 * latest document, and a checked-out series is refused. Each incoming value is first flattened
 * into a list of strings by a reflective visitor, and a single update call then sends them all
 * together.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.ISO8601;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IAddPropertiesHandler;
import com.adobe.drive.connector.api.request.AddAssetPropertiesRequest;
import com.adobe.drive.connector.api.request.AddPropertiesRequest;
import com.adobe.drive.connector.api.request.AddVersionPropertiesRequest;
import com.adobe.drive.connector.api.response.AddPropertiesResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.Fileable;
import com.adobe.drive.connector.cmis.client.model.Folder;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.connector.cmis.helper.UpdateRecipeHelper;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.collection.Properties;
import com.adobe.drive.model.type.DataType;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class AddPropertiesHandler extends Handler implements IAddPropertiesHandler {
    private static final Logger LOGGER = Logger.getLogger(AddPropertiesHandler.class);

    public AddPropertiesHandler(HandlerFactory factory) {
        super(factory);
    }

    public void execute(IProgressMonitor monitor, AddPropertiesRequest request, AddPropertiesResponse response)
            throws RemoteHandlerException {
        LOGGER.debug("-->In()");
        monitor.beginTask("add properties", 1000);

        try {
            String assetId = null;
            Path assetPath = null;
            String parentId = null;
            Document document = null;

            // Asset-level requests are rejected outright. Any request type other than the two
            // tested here is only logged and leaves assetId null, so the guard further down
            // returns without touching the response.
            if (request instanceof AddAssetPropertiesRequest) {
                throw new RemoteHandlerException("adding properties on assets is not supported!");
            } else if (request instanceof AddVersionPropertiesRequest) {
                AddVersionPropertiesRequest versionPropRequest = (AddVersionPropertiesRequest) request;
                assetId = versionPropRequest.getIdentity().getAssetId();
                assetPath = versionPropRequest.getIdentity().getAssetPath();
                // The parent folder is fetched only for its id, which the update recipe needs.
                Folder parent = getCMISProxy().getFolderById(versionPropRequest.getIdentity().getParentAssetId());
                parentId = parent.getId();
                int version = versionPropRequest.getIdentity().getVersionNumber();
                // The identity resolves to the latest document of the series. A folder at that
                // identity is ignored without raising an error.
                Fileable fileable = getFileable(versionPropRequest.getIdentity(), false);
                if (!(fileable instanceof Document)) {
                    LOGGER.info("Received a folder, ignore it.");
                    return;
                }
                Document latestVersion = (Document) fileable;
                List<Document> docVersions = getCMISProxy().getVersions(latestVersion);
                // Versions are matched on the major number alone, and the first match in the order
                // the proxy returns wins. For example, a request for version 3 takes the first
                // document whose major version is 3.
                for(Document docVersion : docVersions) {
                    if(ModelHelper.getMajorVersionNumber(docVersion)==version) {
                        document = docVersion;
                        break;
                    }
                }
                if (document == null) {
                    throw new RemoteHandlerException("no version " + version + " found for the document");
                }
                // A checked-out series raises InUseException, so properties are never written
                // while a private working copy exists.
                if(document!=null && document.getIsVersionSeriesCheckedOut()){
                    throw new InUseException("the document is checked out");
                }
            } else {
                LOGGER.info("Unsupported request type:" + request.getClass());
            }
            // Also covers a version identity whose asset id is null, not only unsupported request
            // types.
            if (assetId == null)
                return;
            Properties props = request.getProperties();
            Set<String> keySet = props.keySet();
            com.adobe.drive.connector.cmis.client.model.Properties properties = new com.adobe.drive.connector.cmis.client.model.Properties();
            // Every key gets a list, even one that stays empty, as happens for a null value. So
            // each key in the request is sent in the update.
            for (String key : keySet) {
                Object value = props.get(key);
                List<String> list = new LinkedList<String>();
                handleProperty(value, list);
                properties.put(key, list);
            }

            // The five data types tell the recipe which parts of the asset to refresh: basic data,
            // asset and version properties, content and version.
            Document updatedDoc = getCMISProxy().updateDocumentProperties(document, properties);
            DataTypes dataTypes = new DataTypes();
            dataTypes.add(DataType.BASIC);
            dataTypes.add(DataType.ASSET_PROPERTY);
            dataTypes.add(DataType.CONTENT);
            dataTypes.add(DataType.VERSION);
            dataTypes.add(DataType.VERSION_PROPERTY);
            UpdateRecipeHelper.createUpdateRecipe(updatedDoc, assetPath, parentId, dataTypes, response);

        } catch (CMISException ce) {
            cmisToDriveException(LOGGER, ce);
        } finally {
            // Runs on every exit, including the early returns and thrown exceptions, so the
            // monitor is always closed.
            monitor.done();
            LOGGER.debug("-->Out()");
        }
    }

    /**
     * Converts one property value into strings appended to list. String, Integer, Boolean, Date
     * (as ISO 8601) and LinkedList of these are handled. Any other runtime type finds no overload;
     * as a list element it adds nothing, otherwise it is rejected with a RemoteHandlerException.
     */
    private void handleProperty(Object o, List<String> list) throws RemoteHandlerException {
        // dispatches each value by its runtime type to the matching visit overload
        class Visitor {
            private List<String> list = null;

            public Visitor(List<String> list) {
                this.list = list;
            }

            public void visit(String x) {
                this.list.add(x);
            }

            public void visit(Integer x) {
                this.list.add(x.toString());
            }

            public void visit(Boolean x) {
                this.list.add(x.toString());
            }

            /**
             * Dates go out as ISO 8601 text produced by the library formatter.
             */
            public void visit(Date x) {
                String iso8601 = ISO8601.createString(x);
                this.list.add(iso8601);
            }

            /**
             * Elements go back through the reflective dispatch, so a LinkedList nested inside
             * another is flattened into the same output list.
             */
            public void visit(LinkedList x) {
                if (x.isEmpty())
                    return;
                for (Object obj : x) {
                    try {
                        visit(obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @SuppressWarnings("unchecked")
            public void visit(Object o) throws Exception {
                if (o == null)
                    return;
                // getMethod matches the exact runtime class. A String reaches visit(String), and a
                // LinkedList holding Integer 3 and Boolean true reaches visit(LinkedList), giving
                // ["3", "true"]. An ArrayList has no exactly matching overload and throws
                // NoSuchMethodException.
                Method m = getClass().getMethod("visit", o.getClass());
                m.invoke(this, new Object[]{o});
            }
        }

        Visitor v = new Visitor(list);
        try {
            v.visit(o);
        } catch (Exception ex) {
            // Reached when the top-level value has no matching overload or a visit method throws,
            // and the reflective exception is kept as the cause. o is non-null here, because a
            // null value returns before any reflection is done.
            throw new RemoteHandlerException("unsupported property value type: " + o.getClass().getName(), ex);
        }
    }

}
