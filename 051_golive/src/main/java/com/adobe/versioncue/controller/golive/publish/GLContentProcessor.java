package com.adobe.versioncue.controller.golive.publish;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.controller.golive.Component;
import com.adobe.versioncue.controller.publish.plugin.IContentProcessor;
import com.adobe.versioncue.controller.publish.plugin.IContentProcessorStatus;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.io.internal.IOFileHandler;
import com.adobe.versioncue.model.asset.IMimeType;
import com.adobe.versioncue.model.publish.IPublishExecution;
import com.adobe.versioncue.refparser.golive.GoLiveParserException;
import com.adobe.versioncue.refparser.golive.IGoLiveFileStripper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Content processor that strips GoLive information from published content.
 * The content is processed as follows:
 * <p>
 * <code>
 * 1) The content of the passed input stream is copied to a temp file.
 * <br>2) The GoLive file stripper processes the temp file according to the mimetype and the plug-in options.
 * <br>3) A status holding a stream on the stripped temp file and its path is returned.
 * <br>4) cleanUp deletes the temp file again.
 * </code>
 */
// only file based input streams are supported
public class GLContentProcessor implements IContentProcessor {
    
    public static final String SIGNATURE = "golive_contentprocessor_2.0";
    
    /**
     * The static fields below are shared by all instances. They are set once from the parser's own
     * lists by the first construction that succeeds, and accept and processContent rely on them.
     */
    private static Set supportedMimeTypes;
    private static Set supportedOptions;
    private static IGoLiveFileStripper parser;
    /**
     * Each temp file made by processContent starts with this prefix. Because a null suffix is
     * passed, File.createTempFile gives it the ".tmp" suffix.
     */
    public static final String TEMP_FILE_PREFIX = "GLContentProcessor_";
    
    /* (non-Javadoc)
     * @see com.adobe.versioncue.controller.publish.plugin.IContentProcessor#getSignature()
     */
    public String getSignature() {
        return SIGNATURE;
    }
    
    
    /* (non-Javadoc)
     * @see com.adobe.versioncue.controller.publish.plugin.IContentProcessor#processContent(com.adobe.versioncue.core.IProcessContext, com.adobe.versioncue.model.publish.IPublishExecution, java.io.InputStream, java.util.Map, com.adobe.versioncue.model.asset.IMimeType)
     */
    public IContentProcessorStatus processContent(IProcessContext context, IPublishExecution publishExecution, InputStream contentToModify, Map plugInOptions, IMimeType mimeType) throws BauhausException {
        File tempFile = null;
        // The copy below casts to FileInputStream. Without assertions enabled, any other stream
        // type fails there with a ClassCastException.
        assert contentToModify instanceof FileInputStream : "content instanceof FileInputStream";
        try {
            // copy the input stream to the disk
            tempFile = File.createTempFile(TEMP_FILE_PREFIX, null);
            // The stripper works on a file path, not a stream, so the content is first copied to a
            // fresh temp file. Its absolute path is later passed back to cleanUp.
            IOFileHandler.copyFile((FileInputStream)contentToModify, new FileOutputStream(tempFile));
            // parse the content
            parser.stripFile(tempFile.getAbsolutePath(), mimeType, plugInOptions);
            // return the 'cleanedup' copy
            return new GLContentProcessorStatus("com.adobe.versioncue.controller.golive", new FileInputStream(tempFile.getAbsolutePath()), tempFile.getAbsolutePath());
        }
        catch(IOException ex) {
            Component.getInstance().getLog().error(this, "Error in ContentProcessor '" + getSignature() + "'. Copying content to tempfile failed.", ex);
            if(tempFile != null) {
                tempFile.delete();
            }
            // Temp file or copy failures and parser failures both produce the same status:
            // severity 4, code 1100, key "contentprocessing_failed". Only the log text tells them
            // apart.
            throw new BauhausException(
                        Component.createStatus(context, 
                        4, 
                        1100, 
                        "contentprocessing_failed", 
                        null));
        }
        catch(GoLiveParserException ex) {
            // The log names the temp file that was being stripped.
            Component.getInstance().getLog().error(this, "Error in ContentProcessor '" + getSignature() + "'. Parsing failed on tempfile : " + tempFile.getAbsolutePath(), ex);
            tempFile.delete();
            throw new BauhausException(
                        Component.createStatus(context, 
                        4, 
                        1100, 
                        "contentprocessing_failed", 
                        null));
        }
    }
    
    /* (non-Javadoc)
     * @see com.adobe.versioncue.controller.publish.plugin.IContentProcessor#cleanUp(com.adobe.versioncue.core.IProcessContext, com.adobe.versioncue.model.publish.IPublishExecution, java.lang.Object)
     */
    public void cleanUp(IProcessContext context, IPublishExecution publishExecution, Object obj) {
        // obj is the cleanup data of GLContentProcessorStatus, which is the stripped temp file's
        // absolute path. A null value means there is nothing to delete. The result of delete is
        // ignored, so a file that is already gone is not an error.
        if(obj != null) {
            assert obj instanceof String : "cleanupData instanceof String";
            File deleteFile = new File((String)obj);
            deleteFile.delete();
        }
    }
    
    /* (non-Javadoc)
     * @see com.adobe.versioncue.controller.publish.plugin.IContentProcessor#accept(com.adobe.versioncue.model.asset.IMimeType, java.util.Map)
     */
    public boolean accept(IMimeType mimeType, Map plugInOptions) {
        // A null argument means the content is not accepted; it does not cause an exception.
        if(mimeType == null || plugInOptions == null) {
            return false;
        }
        // Both conditions must hold. The mimetype name must be in the parser's list, and at least
        // one of the parser's options must be switched on.
        return isMimeTypeSupported(mimeType) && isOptionsSupported(plugInOptions);
    }
    
    boolean isMimeTypeSupported(IMimeType mimeType) {
        // The name is compared exactly, including case, against the names the parser reported.
        if(supportedMimeTypes.contains(mimeType.getName())) {
            return true;
        }
        return false;
    }
    
    /** true if at least one supported option is switched on */
    boolean isOptionsSupported(Map plugInOptions) {
        Iterator iter = supportedOptions.iterator();
        String key;
        String value;
        while(iter.hasNext()) {
            key = (String)iter.next();
            // A key missing from plugInOptions counts as off. For example, {"x": "yes"} is
            // accepted when x is a supported option.
            value = (String)plugInOptions.get(key);
            if(getAsBoolean(value)) {
                return true;
            }
        }
        return false;
    }
    
    public GLContentProcessor() throws BauhausException {
        super();
        // the parser is created only once and shared by all instances
        initParser();
    }
    
    void initParser() throws BauhausException {
        // Only the first successful call fills the static fields, and later instances reuse them.
        // If getParserInstance throws, parser stays null and the next construction tries again.
        if(parser == null) {
            try {
                IGoLiveFileStripper newParser = getParserInstance();
                String[] mimeTypes = newParser.getSupportedMimeTypes();
                String[] options = newParser.getSupportedOptions();
                GLContentProcessor.supportedMimeTypes = new HashSet(Arrays.asList(mimeTypes));  
                GLContentProcessor.supportedOptions = new HashSet(Arrays.asList(options));
                parser = newParser;
                // The lists are logged only when the "/debug" option is set.
                if(isDebugging()) {
                    StringBuffer sb = new StringBuffer("GLContentProcessor supported mimetypes: ");
                    for(int i = 0; i < mimeTypes.length; i++) {
                        sb.append(mimeTypes[i]).append(", ");
                    }
                    Component.getInstance().getLog().debug(this, sb.toString());
                    
                    sb = new StringBuffer("GLContentProcessor supported options: ");
                    for(int i = 0; i < options.length; i++) {
                        sb.append(options[i]).append(", ");
                    }
                    Component.getInstance().getLog().debug(this, sb.toString());
                }
                return;
            } catch (ComponentException ex) {
                // A ComponentException is wrapped. A GoLiveParserException is logged and rethrown
                // unchanged.
                throw new BauhausException(ex);
            } catch(GoLiveParserException ex) {
                Component.getInstance().getLog().error(this, "Error in ContentProcessor '" + getSignature() + "'. Initialization of parser failed.");
                throw ex;
            }
        }
    }
    
    private boolean isDebugging() {
        // The check ignores case. A null or any other value means debugging is off.
        return "TRUE".equalsIgnoreCase(Component.getInstance().getDebugOption("/debug"));
    }
    
    /**
     * This method is package-visible and called from the constructor, so a same-package subclass
     * can supply the parser.
     */
    IGoLiveFileStripper getParserInstance() throws ComponentException {
        return (IGoLiveFileStripper)ComponentManagerFactory.getInstance().getExtension(IGoLiveFileStripper.class);
    }
    
    /**
     * Returns a boolean for the value of the passed string.
     * Default is false.
     * @param value         the value
     * @return              <code>true</code> if 'true' or 'yes' is passed, otherwise <code>false</code> is returned
     */
    protected boolean getAsBoolean(String value) {
        if(value == null) {
            return false;
        }
        // The value is trimmed, so " Yes " gives true. "on" and "1" give false here, unlike
        // GLPublishServer.getBoolean.
        value = value.trim();
        if(!"true".equalsIgnoreCase(value) && !"yes".equalsIgnoreCase(value)) {
            return false;
        }
        return true;
    }
    
}
