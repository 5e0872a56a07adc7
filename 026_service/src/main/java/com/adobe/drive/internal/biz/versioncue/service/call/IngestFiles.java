/*
 * Ingests local files and folders into the asset named by the parameter's identity. Each entry of
 * the parameter list becomes one or more additions on a CMIngestFilesParameter. A plain file is
 * added once with its own MIME type and XMP, while a folder is walked recursively, skipping hidden
 * entries, and every file in it is added under a destination path built from the folder structure.
 * The collected parameter and the app name then go to the content manager's ingestFiles, and the
 * ingested assets are wrapped in an AssetsResult. Progress is a 10000-unit task closed in finally.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.versioncue.api.service.param.IngestFilesParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.manager.param.ICMIngestFilesParameter;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.metadata.XMPMetadataTypeEnum;
import com.adobe.drive.data.persistence.api.FlushMode;
import com.adobe.drive.internal.biz.versioncue.service.VersionCueService;
import com.adobe.drive.internal.biz.versioncue.service.param.CMIngestFilesParameter;
import com.adobe.drive.internal.biz.versioncue.service.result.AssetsResult;

import java.io.File;
import java.io.FileFilter;
import java.nio.ByteBuffer;
import java.util.Iterator;

public class IngestFiles extends VersionCueCall<IngestFilesParameter, IAssetsResult> {

    private static final FileFilter FILTER = new Filter();

    public IngestFiles(VersionCueService versionCueService) {
        super(versionCueService, false, FlushMode.MODE.COMMIT);
    }

    @Override
    public IAssetsResult executeItem(IProgressMonitor monitor, IngestFilesParameter parameter)
            throws DriveException {
        // begin progress
        int scale = 10000;
        monitor.beginTask(null, scale);

        try {

            // Gather the facade parameters
            CMIngestFilesParameter ingestsParameter = new CMIngestFilesParameter(
                    parameter.getAssetIdentity(), parameter.getComment(),
                    parameter.getCustomParameter());

            String appName = parameter.getAppName();

            for (Iterator<IngestFilesParameter.Parameter> iter = parameter.getParameter().iterator(); iter
                    .hasNext();) {
                IngestFilesParameter.Parameter param = iter.next();

                // Don't keep the file parameters
                iter.remove();

                Path pathToFile = param.getFilePath();
                File file = new File(pathToFile.toString());
                Path relativeDestinationPath = param.getRelativeDestinationPath();

                // A folder entry's own MIME type and XMP are not passed on; only the files inside
                // it are added.
                if (file.isDirectory()) {
                    fillParameter(ingestsParameter, param, file,
                            relativeDestinationPath);
                } else {
                    String mimeType = param.getMimeType();

                    // The XMP data and type are copied into the local XMPParameter so they reach
                    // the content manager through the ICMIngestFilesParameter.XMPParameter
                    // interface.
                    XMPParameter xmp = (param.getXmp() != null ? new XMPParameter(
                            param.getXmp().getData(),
                            param.getXmp().getXmpType()) : null);

                    addFileParameter(ingestsParameter, param, file,
                            relativeDestinationPath, mimeType, xmp);
                }
            }

            // Call the client manager
            IAsset[] ingestedAssets = getVersionCueService().getContentManager().ingestFiles(
                    ProgressMonitorFactory.createMonitor(monitor, scale),
                    ingestsParameter, appName);

            // Produce the result out of the return type
            return new AssetsResult(ingestedAssets);
        } finally {
            // end progress
            monitor.done();
        }
    }

    /**
     * Recurses through a folder, adding each non-directory it meets with a null MIME type and XMP
     * and the force and replace flags of the top-level entry. For a folder entry with destination
     * X, a file at sub/f.txt inside it is added with destination X/sub/f.txt.
     */
    private void fillParameter(CMIngestFilesParameter addParameter,
                               IngestFilesParameter.Parameter param, File file, Path relativeDestinationPath) {
        if (!file.isDirectory()) {
            addFileParameter(addParameter, param, file,
                    relativeDestinationPath, null, null);
        } else {
            File[] files = file.listFiles(FILTER);
            // listFiles returns null on an I/O error or when the path is not a folder; that case
            // is treated as an empty folder.
            for (File subFile : files != null ? files : new File[0]) {
                fillParameter(addParameter, param, subFile,
                        relativeDestinationPath.append(subFile.getName(), false));
            }
        }
    }

    private void addFileParameter(CMIngestFilesParameter addParameter, IngestFilesParameter.Parameter param,
            File file, Path relativeDestinationPath, String mimeType,
            XMPParameter xmp) {
        addParameter.add(file, relativeDestinationPath, param.isForce(),
                param.isReplace(), mimeType, xmp);
    }

    /**
     * The filter is only applied inside folders, so a hidden file named directly in the parameter
     * is still ingested.
     */
    private static class Filter implements FileFilter {

        @Override
        public boolean accept(File file) {
            // Skip all hidden files
            return !file.isHidden();
        }
    }

    private static class XMPParameter implements
            ICMIngestFilesParameter.XMPParameter {

        private ByteBuffer data;
        private XMPMetadataTypeEnum type;

        public XMPParameter(ByteBuffer data, XMPMetadataTypeEnum type) {
            this.data = data;
            this.type = type;
        }

        @Override
        public ByteBuffer getData() {
            return data;
        }

        @Override
        public XMPMetadataTypeEnum getMetadataType() {
            return type;
        }
    }
}
