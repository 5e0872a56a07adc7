package com.adobe.drive.manager.interests;

import com.adobe.csi.utils.Path;
import com.adobe.drive.data.model.EventData;

/**
 * Tracks which assets each application wants events for, per client identifier. Events offered
 * here are kept for registered applications and handed back by pollInterests. A null asset id
 * array is accepted when registering. cleanInterest drops applications judged inactive from the
 * interests cache, using the given timeout and recording the given cause.
 */
public interface IInterestsManager
{
    /**
     * Register an application interested by asset events.
     * 
     * @param applicationId
     *            Application id.
     * @param assetIds
     *            Array of interested asset ids (or null).
     * @param clientIdentifier
     *            Client identifier
     */
    public void registerInterest(final String applicationId, final Integer[] assetIds, final String clientIdentifier);

    /**
     * Unregister an application.
     * 
     * @param applicationId
     *            Application id.
     * @param assetIDs
     *            Asset ids to unregister.
     * @param clientIdentifier
     *            Client identifier.
     */
    public void unregisterInterest(final String applicationId, final Integer[] assetIDs, final String clientIdentifier);

    /**
     * Clean up inactive applications interests cache
     */
    public void cleanInterest(final String unregisterCause, final int timeout);

    /**
     * Poll interests events of an application.
     * 
     * @param applicationId
     *            Application id.
     * @return Array of events.
     */
    public EventData[] pollInterests(final String applicationId);

    /**
     * Offer a new event.
     */
    public void offerEvent(final EventData anEvent);

    /**
     * Offer a set of events.
     */
    public void offerEvents(final EventData[] events);

    /**
     * Tests if any interests is met by the provided assets
     */
    public boolean isInterestedAssets(final Integer[] assets);

    /**
     * Test if the paths are imported into a project locally, ie. one of the interested.
     */
    public boolean hasInterestedAssets(final Path[] paths);

    /**
     * Update the pid of the corresponding app.
     */
    public void setApplicationPid(String applicationId, int pid);
}
