/*
 * Decides which cached sections of an asset and its version must be downloaded again, by comparing
 * the cache flags a server result DTO carries against the remote eTags stored on the local asset
 * or version. The asset constructor sets the basic and asset-property flags, and updateState then
 * adds the version-level flags for one version on the same instance. Callers read the need*
 * getters afterwards. The static converters map between an ETag's long value and the
 * "id-generation" string form used in the DTO cache fields. Dirty reasons are collected for debug
 * logging only.
 */
package com.adobe.drive.internal.provider.versioncue;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.type.DataType;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;

public class CacheState {

    private static final Logger LOGGER = Logger.getLogger(CacheState.class);

    /**
     * Splits a cache flag into its id part and its generation part, as in "3-7".
     */
    private static final char CACHEFLAG_SEP = '-';

    /**
     * Each need* flag is assigned only when the DTO carries that section, so a section absent from
     * the DTO keeps false.
     */
    private boolean needBasicUpdate = false;
    private boolean needAssetPropertyUpdate = false;
    private boolean needVersionPropertyUpdate = false;
    private boolean needThumbnailUpdate = false;
    private boolean needXmpUpdate = false;
    private boolean needIconUpdate = false;
    /**
     * Set true by computeNeedUpdate when a compare finds the remote tag newer, and assigned by
     * updateState; forced or owner-less paths set need* flags to true without running a compare,
     * so this can stay false and the debug log then reports a skip.
     */
    private boolean isSomeThingDirty = false;
    private boolean forceCacheUpdate = false;

    // For debug output
    private StringBuilder cause;

    public CacheState(final IAsset asset, final AssetResultItemDTO dto) {
        this(asset, dto, false);
    }

    public CacheState(final IAsset asset, final AssetResultItemDTO dto, final boolean force) {
        assert dto != null : "dto != null";
        assert dto.hasIdentification() : "dto.hasIdentification()";
        assert asset != null : "asset != null";
        // Must be assigned before setAssetCacheFlags runs, because every flag setter reads it to
        // bypass the eTag compare.
        forceCacheUpdate = force;
        setAssetCacheFlags(asset, dto);
        if (LOGGER.isLogging(Level.DEBUG)) {
            if (isSomeThingDirty) {
                LOGGER.debug("Update required for '" + asset.getName() + '\'' + " cause: " + toString());
            } else {
                LOGGER.debug("Update skipped '" + asset.getName() + '\'');
            }
        }
    }

    /**
     * Adds version-level flags to a state already built for the owning asset, so the basic and
     * asset-property results from the constructor are kept unless the branch below overwrites
     * them.
     */
    public void updateState(final IVersion version, final AssetResultItemDTO dto) {
        assert dto != null : "dto != null";
        assert dto.hasIdentification() : "dto.hasIdentification()";
        assert version != null : "version != null";

        // if we have no eTag for the versionproperty yet
        // then we have to force a basic update as we cannot
        // easily hop from caches on the new properties
        // This way all new props will be downloaded.
        if (!version.hasRemoteETag(DataType.VERSION_PROPERTY)) {
            // Chained assignment: if the DTO has no basic section, both needBasicUpdate and
            // isSomeThingDirty become false here, even if the constructor had marked them true.
            needBasicUpdate = isSomeThingDirty = dto.hasBasic();
        }
        setVersionCacheFlags(version, dto);
        if (LOGGER.isLogging(Level.DEBUG)) {
            if (isSomeThingDirty) {
                LOGGER.debug("Version update required - vers:" + version.getVersionNumber() + ' ' + toString());
            } else {
                LOGGER.debug("Version update skipped - vers:" + version.getVersionNumber());
            }
        }
    }

    /**
     * With no local asset or version, every section the DTO carries is flagged true through the
     * null branch of each setter; no compare runs, so cause stays null and the log shows
     * "(undef)".
     */
    public CacheState(final AssetResultItemDTO dto) {
        assert dto != null : "dto != null";
        assert dto.hasIdentification() : "dto.hasIdentification()";
        setAssetCacheFlags(null, dto);
        setVersionCacheFlags(null, dto);
        LOGGER.debug("State from DTO. ID = " + dto.getId() + " path=" + dto.getName() + " caches= " + toString());
    }

    public boolean needBasicUpdate() {
        return needBasicUpdate;
    }

    public boolean needAssetPropertyUpdate() {
        return needAssetPropertyUpdate;
    }

    public boolean needVersionPropertyUpdate() {
        return needVersionPropertyUpdate;
    }

    public boolean needThumbnailUpdate() {
        return needThumbnailUpdate;
    }

    public boolean needXmpUpdate() {
        return needXmpUpdate;
    }

    public boolean needIconUpdate() {
        return needIconUpdate;
    }

    @Override
    public String toString() {
        // cause is only filled when DEBUG logging was on during a compare that found an update.
        if (cause != null) {
            return cause.toString();
        } else {
            return "(undef)";
        }
    }

    private void setAssetCacheFlags(final IAsset asset, final AssetResultItemDTO dto) {
        // Nested ternary: a null asset or a forced update gives true; otherwise the stored BASIC
        // eTag is compared with the DTO's basic cache flag.
        if (dto.hasBasic()) {
            needBasicUpdate =
                    (asset != null) ? (!forceCacheUpdate) ? computeNeedUpdate("basic", asset
                            .getRemoteETag(DataType.BASIC), dto.getBasicCache()) : true : true;
        }
        if (dto.hasAssetProperty()) {
            needAssetPropertyUpdate =
                    (asset != null) ? (!forceCacheUpdate) ? computeNeedUpdate("assetProperty", asset
                            .getRemoteETag(DataType.ASSET_PROPERTY), dto.getAssetPropertyCache()) : true : true;
        }
    }

    private void setVersionCacheFlags(final IVersion version, final AssetResultItemDTO dto) {
        if (dto.hasVersionProperty()) {
            needVersionPropertyUpdate =
                    (version != null) ? (!forceCacheUpdate) ? computeNeedUpdate("VersionProperty", version
                            .getRemoteETag(DataType.VERSION_PROPERTY), dto.getVersionPropertyCache()) : true : true;
        }
        // The thumbnail flag is compared against the version's ICON eTag.
        if (dto.hasThumbnail()) {
            needThumbnailUpdate =
                    (version != null) ? (!forceCacheUpdate) ? computeNeedUpdate("thumbnail", version
                            .getRemoteETag(DataType.ICON), dto.getThumbnailCache()) : true : true;
        }
        if (dto.hasXmp()) {
            needXmpUpdate =
                    (version != null) ? (!forceCacheUpdate) ? computeNeedUpdate("xmp", version
                            .getRemoteETag(DataType.XMP), dto.getXmpCache()) : true : true;
        }
    }

    /**
     * @param displayName
     * @param localETag
     * @param remoteCacheFlag
     * @return true if incoming cache flag is greater then the current cache flag of the asset
     */
    private boolean computeNeedUpdate(final String displayName, final ETag localETag, final String remoteCacheFlag) {
        // The DTO's cache string is parsed first, so a malformed value fails here before any
        // comparison is made.
        ETag remoteETag = convertCacheToETags(remoteCacheFlag);
        assert remoteETag != null : "remoteETag != null";
        boolean needUpdate = false;
        // No stored eTag means nothing is cached yet, so an update is always needed.
        if (localETag == null) {
            needUpdate = true;
        } else {
            // Only a strictly newer remote tag triggers an update; an equal tag keeps the cache.
            needUpdate = remoteETag.compareTo(localETag) > 0;
        }
        if (needUpdate) {
            if (LOGGER.isLogging(Level.DEBUG)) {
                // Records, for example, "basic(5<7), " so toString can list every section that is
                // out of date.
                addDirtyComment(displayName, localETag + "<" + remoteETag);
            }
            isSomeThingDirty = true;
        }
        return needUpdate;
    }

    private int extractId(final String cacheFlag) {
        int ix = cacheFlag.indexOf(CACHEFLAG_SEP);
        if (ix >= 0) {
            String str = cacheFlag.substring(0, ix);
            if (str != null) {
                try {
                    return Integer.parseInt(str);
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    private int extractGeneration(final String cacheFlag) {
        int ix = cacheFlag.indexOf(CACHEFLAG_SEP);
        if (ix >= 0) {
            String str = cacheFlag.substring(ix + 1);
            if (str != null) {
                try {
                    return Integer.parseInt(str);
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    private void addDirtyComment(final String cacheName, final String detailCause) {
        if (cause == null) {
            cause = new StringBuilder();
        }
        cause.append(cacheName);
        cause.append("(");
        cause.append(detailCause);
        cause.append("), ");
    }

    /**
     * Splits a long tag into its upper 32 bits (id) and lower 32 bits (generation); for the tag
     * (3L << 32) + 7, that is 12884901895, this gives "3-7". A null eTag gives null.
     */
    public static String convertToVCCacheValue(ETag eTag) {
        String vcCache = null;
        if (eTag != null) {
            long tag = eTag.getValue();
            int generation = (int) (0xffffffffL & (tag));
            int id = (int) (0xffffffffL & (tag >>> 32));
            vcCache = String.valueOf(id) + CACHEFLAG_SEP + String.valueOf(generation);
        }
        return vcCache;
    }

    /**
     * Inverse of convertToVCCacheValue: "3-7" becomes (3L << 32) + 7 = 12884901895; a null string
     * gives a null ETag.
     */
    public static ETag convertCacheToETags(String cache) {
        ETag eTag = null;
        if (cache != null) {
            int pos = cache.indexOf(CACHEFLAG_SEP);
            // The separator must come after at least one character; with no separator the whole
            // string is read as a plain long, so "42" becomes ETag 42.
            if (pos > 0) {
                String majorString = cache.substring(0, pos);
                String minorString = cache.substring(pos + 1);
                final int major = Integer.parseInt(majorString);
                final int minor = Integer.parseInt(minorString);
                eTag = new ETag(((long) major << 32) + minor);
            } else {
                eTag = new ETag(Long.valueOf(cache));
            }
        }
        return eTag;
    }
}
