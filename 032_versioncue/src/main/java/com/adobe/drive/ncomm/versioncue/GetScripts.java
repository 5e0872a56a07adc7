/*
 * Answers the vcqa.GetScripts request with a generated JavaScript snippet for the requested
 * "script.type". The type picks a SwfLoader, which embeds the absolute path of one SWF file from a
 * fixed table, or a SwfTester for the test type. The script text is wrapped in an IScript, and
 * generateList packs it into a one-entry NCList stored under "script.list". The SWF folder is
 * resolved once from the plugin's resources and cached statically. Any exception is only logged,
 * so an unknown type or a failure leaves resultMap without "script.list".
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IScript;
import com.adobe.drive.data.model.ScriptFactory;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ScriptTypeEnum;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;

public class GetScripts extends VersionCueRequestHandler {
    private static final Logger LOGGER = Logger.getLogger(GetScripts.class);
    private static final String METHOD = "vcqa.GetScripts";
    /**
     * Maps each supported script type to a SWF file name inside the resource folder; it is filled
     * once in the static block and only read afterwards.
     */
    private static final Map<String, String> SCRIPTS = new HashMap<String, String>();

    static {
        SCRIPTS.put("JSCustomBatchSave", "BatchSaveVersion.swf");
        SCRIPTS.put("JSCustomBridgeBatchRename", "BridgeBatchRename.swf");
        SCRIPTS.put("JSCustomBridgeCheckIn", "BridgeCheckIn.swf");
        SCRIPTS.put("JSCustomError", "BridgeError.swf");
        SCRIPTS.put("JSCustomBridgeReplace", "BridgeReplace.swf");
        SCRIPTS.put("JCustomBridgeDeleteVersion", "BridgeDeleteVersion.swf");
        SCRIPTS.put("JCustomBridgeExpunge", "BridgeExpunge.swf");
        SCRIPTS.put("JSCustomBridgeSomeFilesInUse", "BridgeSomeFilesInUseError.swf");
        SCRIPTS.put("JSCustomCustomMetadata", "CustomProperties.swf");
        SCRIPTS.put("JSCustomCheckin", "CheckIn.swf");
        SCRIPTS.put("JSCustomConflict", "Conflict.swf");
        SCRIPTS.put("JSCustomEdit", "Edit.swf");
        SCRIPTS.put("JSCustomInUse", "InUse.swf");
        SCRIPTS.put("JSCustomOutdated", "OutDated.swf");
        SCRIPTS.put("JSCustomOverride", "Override.swf");
        SCRIPTS.put("JSCustomPromoteLocked", "PromoteLocked.swf");
        SCRIPTS.put("JSCustomPromoteVersion", "PromoteVersion.swf");
        SCRIPTS.put("JSCustomRevert", "Revert.swf");
        SCRIPTS.put("JSCustomVersions", "Versions.swf");
        SCRIPTS.put("JSCustomForceUpdate", "ForceUpdate.swf");
        SCRIPTS.put("JSCustomSaveOnCloseReminder", "SaveOnCloseReminder.swf");
        SCRIPTS.put("JSCustomOverrideFailure", "OverrideFailure.swf");
        SCRIPTS.put("JSCustomServerVersionMoved", "ServerVersionMoved.swf");
        SCRIPTS.put("JSCustomServerVersionDeleted", "ServerVersionDeleted.swf");
        SCRIPTS.put("JSCustomUnexpectedError", "UnexpectedError.swf");
        SCRIPTS.put("JSCustomServerDisconnected", "ServerDisconnected.swf");
        SCRIPTS.put("JSCustomSaveVersion", "SaveVersion.swf");        
        SCRIPTS.put("JSCustomSaveOrUpdateLink", "SaveOrUpdateLink.swf");
        SCRIPTS.put("JSCustomContextCommand", "CustomContextCommand.swf");
    }

    @Override
    public void handle(IProgressMonitor progressMonitor, NCMap params, NCMap resultMap) throws BadMessageException {
        progressMonitor.beginTask("GetScript", 10000);
        try {
            traceRequest(LOGGER, METHOD, params);
            InputStream in = null;
            SwfLoader swfLoader = null;
            String resourceType = params.getString("script.type");
            // The test type is matched ignoring case, but the table lookup below uses the exact
            // case of the key, so "jscustomedit" finds nothing.
            if (resourceType.equalsIgnoreCase("JSCustomTest")) {
                swfLoader = new SwfTester(null);
            } else {
                // An unknown type gives null here, leaves swfLoader null and skips adding
                // "script.list".
                String swf = SCRIPTS.get(resourceType);
                if (swf != null) {
                    swfLoader = new SwfLoader(swf);
                }
            }

            if (swfLoader != null) {
                LOGGER.trace("Generated script: " + swfLoader.toString());
                in = swfLoader.getScriptInputStream();
                if (in != null) {
                    // The generated script text is wrapped in a transient IScript with the
                    // "text/javascript" mimetype, which generateList then reads back as bytes.
                    IScript script = ScriptFactory.transientOnly().createScript(null, ScriptTypeEnum.UNDEFINED,
                            "text/javascript", true, in);
                    // The loader's pathToFile travels alongside the script as
                    // "script.swfFilePath", so the caller gets both the script and the SWF
                    // location.
                    NCList ncScripte = generateList(script, resourceType, true, swfLoader.pathToFile);
                    resultMap.put("script.list", ncScripte);
                }
            }
            traceResponse(LOGGER, METHOD, resultMap);
        } catch (Exception e) {
            // Every exception, including a BadMessageException from reading "script.type", ends
            // here and is only logged; handleException is not called, so the reply carries no
            // error entry.
            LOGGER.error("Caught exception: " + e.getMessage(), e);
        } finally {
            progressMonitor.done();
        }
    }

    /**
     * Builds the reply list with exactly one map: id 0, the given type, the script's mimetype, the
     * SWF path and the script bytes.
     */
    private NCList generateList(IScript script, String type, boolean includeData, String swfFilePath)
            throws DriveException {
        try {
            NCList resultList = new NCList();
            NCMap resultMap = new NCMap();
            resultMap.put("script.id", 0);
            resultMap.put("script.type", type);
            resultMap.put("script.mimetype", script.getMimetype());
            resultMap.put("script.swfFilePath", swfFilePath);
            if (includeData) {
                resultMap.put("script.data", script.getDataBytes());
            } else {
                // With includeData false the data key is still present, as an empty byte array;
                // handle always passes true.
                resultMap.put("script.data", new byte[0]);
            }
            resultList.add(resultMap);
            return resultList;
        } catch (ModelException e1) {
            // A ModelException from reading the script is rethrown as a DriveException with
            // SERVICE_INTERNAL_ERROR.
            throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e1);
        }
    }

    /**
     * Generates the JavaScript that opens a SWF panel, by splicing pathToFile between the two
     * fixed halves script1 and script2.
     */
    private static class SwfLoader {
        /**
         * Defines com_adobe_drive_scriptui with a dialog holding a FlashPlayer. Flash events close
         * the dialog, set its title or resize and center it, and the player gets the host app
         * name, version and SWF folder. The text stops inside loadMovie(new File(" so the file
         * path can follow. The folder path is fetched once, when the class is initialized.
         */
        private static final String script1 = "if (!com_adobe_drive_scriptui)"
                + "const com_adobe_drive_scriptui = new Object();"
                + "com_adobe_drive_scriptui.newWindow = function () {"
                + "var windowDefinition =  \"dialog { text: 'Adobe Drive', size: [1,1],"
                + "fp: FlashPlayer {  alignment: ['fill', 'fill'], properties: { packageName:'com.adobe.versioncue' }"
                + "}}\";" + "return new Window (windowDefinition);" + "}" + "com_adobe_drive_scriptui.display = function"
                + " (){" + "var dialog = this.newWindow ();"
                + "dialog.fp.actionscript.onFlashEvent = function (event) {"
                + "if (event.type == \"close\") {dialog.close();}" + "else if (event.type == \"hostwindowtitle\") {"
                + "dialog.text = event.title;}" + "else if (event.type == \"hostwindowsize\") {"
                + "dialog.size = event.hostWindowSize; dialog.fp.size = event.hostWindowSize;"
                + "dialog.center();dialog.fp.active = true;} return true; }"
                + "dialog.onResize = function () { dialog.layout.layout(false); }"
                + "dialog.fp.getAppName = function() { return BridgeTalk.appName; }"
                + "dialog.fp.getAppVersion = function() { return BridgeTalk.appVersion; }"
                + "dialog.fp.getSWFPath = function() { return \"" + getPathToFolder() + "\"}" + "dialog.fp.loadMovie"
                + "(new File(\"";

        /**
         * Closes the string literal and the loadMovie call, places the dialog at -1000,-1000
         * before showing it, then calls display.
         */
        private static final String script2 = "\")); dialog.location = [-1000,-1000];dialog.show();dialog = null;}"
                + "com_adobe_drive_scriptui.display();";

        /**
         * The value cached here is set while script1 is being built. The field has no initializer,
         * so that value is not cleared later in static initialization.
         */
        private static String pathToFolder;

        /**
         * The absolute SWF path embedded into the script and reported back as
         * "script.swfFilePath".
         */
        private String pathToFile;

        public SwfLoader(String fileName) {
            // Folder and file name are joined by plain concatenation, with no separator added.
            pathToFile = getPathToFolder() + fileName;
        }

        public InputStream getScriptInputStream() {
            // The script text is encoded with the platform default charset.
            return new ByteArrayInputStream(toString().getBytes());
        }

        @Override
        public String toString() {
            return script1 + pathToFile + script2;
        }

        /**
         * Writes the generated script text to the given file; an IOException is only logged at
         * trace level.
         */
        public void toFile(String filePath) {
            try {
                FileWriter fw = new FileWriter(new java.io.File(filePath));
                fw.write(toString());
                fw.close();
            } catch (IOException e) {
                LOGGER.trace(e);
            }
        }

        /**
         * Determine the absolute path to the resource folder needed to load the SWF for the custom panels. For some
         * platform-specific versions, this must be the platform-specific version of the path.
         */
        private static synchronized String getPathToFolder() {
            // The folder is resolved lazily, and synchronization keeps concurrent callers from
            // resolving it twice. If resolution fails, the field stays null and the next call
            // tries again.
            if (pathToFolder == null) {
                try {
                    URL swfURL =  new URL("platform:/plugin/com.adobe.drive.ui.scripting/resources");
                    // FileLocator.toFileURL turns the bundle-relative platform:/plugin URL into a
                    // file: URL on disk, and getFile takes its path part.
                    pathToFolder = FileLocator.toFileURL(swfURL).getFile();
                    // On Windows a path such as "/C:/plugins/res/" loses its leading slash and
                    // becomes "C:/plugins/res/", which is then usable as a file path.
                    if (java.io.File.separatorChar == '\\' && pathToFolder.startsWith ("/")) {
                        pathToFolder = pathToFolder.substring (1);                        
                    }
                } catch (IOException e) {
                    LOGGER.error("Could not determine path to SWF folder", e);
                }
            }
            return pathToFolder;
        }
    }

    /**
     * A loader whose script ignores any configured file and opens a manual SWF test dialog.
     */
    private static class SwfTester extends SwfLoader {
        /**
         * Script for the test dialog. The user enters a SWF path, width and height (default
         * 300x300) and presses Load. A FlashPlayer window then opens, titled with the text after
         * the last "/". Any Flash event closes that window and reopens the chooser.
         */
        private static final String script = "if (!swfTest) const swfTest = new Object();"
                + "swfTest.swfPath = \"\";" + "swfTest.swfWidth = 300;" + "swfTest.swfHeight = 300;"
                + "swfTest.newWindow = function () {"
                + "var windowDefinition =  \"dialog {"
                + "properties: { closeOnKey:'OSCmnd+W' }, " + "text: 'APE SWF Tester', "
                + "choice: Group {"
                + "orientation: 'row', alignment: 'left', margins: 0, "
                + "tell: StaticText { text: 'Enter Path to SWF:' }" + "swfPath: EditText { preferredSize: [400, 22], "
                + "text: '\" + this.swfPath + \"' }" + "submit: Button { text: 'Load' } }" + "fpSize: Group {"
                + "orientation: 'row', alignment: 'left', margins: 0,"
                + "tell: StaticText { text: 'Width and Height:' }"
                + "swfWidth: EditText { preferredSize: [40, 22], text: '\" + this.swfWidth + \"'}, "
                + "swfHeight: EditText { preferredSize: [40, 22], text: '\" + this.swfHeight + \"'}}}\";"
                + "return new Window (windowDefinition);}" + "swfTest.display = function () {"
                + "var choiceDialog = this.newWindow ();"
                + "choiceDialog.choice.submit.onClick = function(event) {"
                + "if (choiceDialog.choice.swfPath.text != swfTest.swfPath) {swfTest.swfPath = choiceDialog.choice.swfPath.text;}"
                + "if (choiceDialog.fpSize.swfWidth.text != swfTest.swfWidth) {swfTest.swfWidth = choiceDialog.fpSize.swfWidth.text;}"
                + "if (choiceDialog.fpSize.swfHeight.text != swfTest.swfHeight) {swfTest.swfHeight = choiceDialog.fpSize.swfHeight.text;}"
                + "var title = swfTest.getTitle();" + "var movieToPlay = new File (swfTest.swfPath);"
                + "var res = \"dialog { properties:{ closeOnKey:'OSCmnd+W' }, " + "text: '\" + title + \"', "
                + "fp: FlashPlayer { preferredSize: [\" + swfTest.swfWidth  + \",\" "
                + "              + swfTest.swfHeight + \"], alignment: ['fill', 'fill'],"
                + "properties: { packageName:'com.adobe.versioncue' } } }\";"
                + "var flashWindow = new Window(res);"
                + "flashWindow.fp.actionscript.onFlashEvent = function (event) {"
                + "flashWindow.close();" + "swfTest.display();}" + "flashWindow.fp.loadMovie(movieToPlay);"
                + "flashWindow.center();" + "choiceDialog.close();" + "flashWindow.show();}"
                + "choiceDialog.center();" + "choiceDialog.show();}"
                + "swfTest.getTitle = function () {"
                + "return this.swfPath.substring (this.swfPath.lastIndexOf (\"/\") + 1, this.swfPath.length);}"
                + "swfTest.display();";

        public SwfTester(String fileName) {
            super(fileName);
        }

        @Override
        public String toString() {
            return script;
        }
    }
}
