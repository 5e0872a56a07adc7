/*
 * Builds deferred IResolvable lookups for a mount point, either by server GUID or by VNode ID.
 * Nothing is queried until resolve() is called, and every call of resolve() queries again.
 */
package com.adobe.drive.data.manager.resolvables;

import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IResolvable;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ModelObjectNotFoundException;
import com.adobe.drive.data.model.asset.MountPointFactory;
import com.adobe.drive.data.model.asset.VNodeId;

public final class MountPointResolvable {

    public static IResolvable<IMountPoint> fromServerGUID(String guid) {
        return new ResolvableFromUUID(guid);
    }

    public static IResolvable<IMountPoint> fromVNodeId(VNodeId vnodeId) {
        return new ResolvableFromVNodeId(vnodeId);
    }

    /**
     * Static factory only; the class is never instantiated.
     */
    private MountPointResolvable() {
    }

    private static class ResolvableFromUUID implements IResolvable<IMountPoint> {

        private String guid;

        public ResolvableFromUUID(String guid) {
            this.guid = guid;
        }

        @Override
        public IMountPoint resolve() throws ModelException {
            // Returns the first active mount point among those for the GUID. An empty result, or
            // one with no active point, throws ModelObjectNotFoundException, so a server with no
            // active mount point does not resolve.
            IMountPoint[] mountPoints = MountPointFactory.findMountPointsByServerGuid(guid);

            for (IMountPoint mountPoint : mountPoints) {
                if (mountPoint.isActive()) {
                    return mountPoint;
                }
            }

            String errorMessage = "Cannot resolve MountPoint from UUID " + guid;
            throw new ModelObjectNotFoundException(errorMessage);
        }
    }

    private static class ResolvableFromVNodeId implements IResolvable<IMountPoint> {

        private VNodeId vnodeId;

        public ResolvableFromVNodeId(VNodeId vnodeId) {
            this.vnodeId = vnodeId;
        }

        @Override
        public IMountPoint resolve() throws ModelException {
            IAsset asset = AssetFactory.findAssetByVNodeId(vnodeId);

            // Unlike the GUID lookup, this returns the asset's mount point without checking
            // whether it is active.
            return asset.getMountPoint();
        }

    }
}
