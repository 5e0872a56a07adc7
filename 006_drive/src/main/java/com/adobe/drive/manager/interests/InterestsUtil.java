package com.adobe.drive.manager.interests;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.data.model.EventData;
import com.adobe.drive.data.model.EventData.EventType;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IProject;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilities methods for creating new events.
 */
public class InterestsUtil
{
    /**
     * Logger.
     */
    private static final Logger LOGGER = Logger.getLogger(InterestsUtil.class);

    /**
     * Create an EventData from specified arguments.
     * 
     * @param eventType
     * @param asset
     * @param changeType
     * @return Array containing new EventData
     *         If the asset is a root container, the first in the list is an {@link EventType#ASSET_CHANGED} for its
     *         project. The last is always the specified event.
     */
    public static EventData[] createAssetEvent(final EventType eventType, final IAsset asset, int changeType)
    {
        final List<EventData> eventDatas = new ArrayList<EventData>();
        // Stays -1 for a root container, an asset with no parent id, or one whose parent is not
        // found.
        int parentId = -1;
        if (isRootContainer(asset))
        {
            // A root container also marks its project changed, and this event is placed before the
            // asset's own.
            eventDatas.add(new EventData(EventType.ASSET_CHANGED, asset.getProjectId().intValue(), Integer.valueOf(15), true));
        }
        else
        {
            IAsset parent = null;
            // The parent is looked up only when a parent id is set.
            if (asset.getParentId() != null)
            {
                parent = asset.getParent();
            }
            if (parent != null)
            {
                // A root container is not reported as a parent; its project id stands in its
                // place.
                if (isRootContainer(parent))
                {
                    parentId = asset.getProjectId();
                }
                else
                {
                    parentId = parent.getId();
                }
            }
        }
        // The asset's own event is always last.
        eventDatas.add(new EventData(eventType, asset.getId(), parentId, Integer.valueOf(changeType), true));
        return eventDatas.toArray(new EventData[eventDatas.size()]);
    }

    /**
     * Create a server EventData.
     */
    public static EventData createServerEvent(final EventType eventType, final IServer server)
    {
        return new EventData(eventType, server.getId(), server.getGuid(), false);
    }

    private static boolean isRootContainer(final IAsset asset)
    {
        final Path assetPath = asset.getPath();
        // A project or a null path is never a root container. Otherwise it must be a container
        // whose path has exactly one segment.
        return (asset.isContainer() && assetPath != null && !(asset instanceof IProject)) ? assetPath.segmentCount() == 1
                : false;
    }
}
