package com.adobe.versioncue.controller.publish;

import com.adobe.versioncue.controller.core.IController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.publish.IProjectToPublishServer;
import com.adobe.versioncue.model.publish.IPublishExecution;

import java.sql.Timestamp;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Publishes project assets to a publish server and manages the recorded publish executions. For
 * both getAssetsToPublish and publish, a null asset array means every asset in the participating
 * project folders. A null state in findPublishExecution returns executions in every state. The two
 * KEY_CONNECTION_* constants name the component description entries that hold the connection user
 * name and password. The methods that walk assets can also stop early with
 * OperationCanceledException.
 */
public interface IPublishController extends IController
{

    // component key for userName in Componentdecription
    public static final String KEY_CONNECTION_USERNAME = "connectionUserName";

    // component key for password in Componentdescription
    public static final String KEY_CONNECTION_PASSWORD = "connectionUserPassword";

    /**
     * Performs all neccessary checks to verify if a list of assets or the project contains any publishable assets.
     *
     * @param context Object with the current application environment information which should not be <code>null</code>.
     * @param monitor the progress monitor to use to display progress and receive requests for cancelation
     * @param projectServer defined publish information which describes where the assets should be published
     * @param assets asset list that should be checked. If <code>null</code> all assets from patrticipating project folders
     *            will be checked to find if it is already published or not.
     *
     * @return the assets to publish
     *
     * @throws BauhausException
     * @throws OperationCanceledException if this operation is canceled
     */
    public IAsset[] getAssetsToPublish(IProcessContext context, IProgressMonitor monitor,
            IProjectToPublishServer projectServer, IAsset[] assets) throws BauhausException,
            OperationCanceledException;

    /**
     * Publishes each asset from a list that was not published yet.
     * 
     * @param context The <code>IProcessContext</code> object which contaions informations about the environment.
     * @param monitor the progress monitor to use to display progress and receive requests for cancelation
     * @param projectServer defines for which project and server publishing should be performed
     * @param username Username to use to authenticate the user over ftp, samba or filesystem
     * @param password Password to use to authenticate the user over ftp, samba or filesystem
     * @param docsToPublish assets to publish. If <code>null</code> all assets from the project folders should be
     *            published.
     * @param options the publish options
     * 
     * @throws BauhausException with the detailed exception description.
     * @throws OperationCanceledException if this operation is canceled
     */
    public void publish(IProcessContext context, IProgressMonitor monitor, IProjectToPublishServer projectServer,
            String username, String password, IAsset[] docsToPublish, Map options) throws BauhausException,
            OperationCanceledException;

    /**
     * Find a list of publish execution objects filtered by state and dates.
     * 
     * @param context Context information
     * @param state A filter value. All publish execution objects with the given state will be returned. Allowed values
     *            are:
     *            <ul>
     *            <li><code>IPublishExecution.STATE_BATCHED</code> - Batched</li>
     *            <li><code>IPublishExecution.STATE_SCHEDULED</code></li>
     *            <li><code>IPublishExecution.STATE_RUNNING</code></li>
     *            <li><code>IPublishExecution.STATE_FINISHED</code></li>
     *            <li><code>IPublishExecution.STATE_ERROR</code></li>
     *            <li><code>null</code> - All</li>
     *            </ul>
     * @param from A filter value starting time for scheduled, running or finished jobs
     * @param to A filter value ending time for scheduled, running or finished jobs
     * @return Array of <code>PublishExecution</code>.
     * @throws BauhausException with the detailed exception description.
     */
    public IPublishExecution[] findPublishExecution(IProcessContext context, Integer state, Timestamp from, Timestamp to)
            throws BauhausException;

    /**
     * Delete a list of execution objects and the containing informations about all summary objects or error objects.
     * 
     * @param context The <code>IProcessContext</code> object which contaions informations about the calling user and the
     *            project.
     * @param executionsToDelete array of <code>IPublishExecution</code> objects which will be removed
     * @throws BauhausException with the detailed exception description.
     */
    public void deletePublishExecutions(IProcessContext context, IPublishExecution[] executionsToDelete)
            throws BauhausException;

}
