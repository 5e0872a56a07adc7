/*
 * Starts an external updater process from a request that carries a locale. handle deserializes the
 * request, launchAAM builds the option list and puts the OS-specific executable path first, and
 * the request text is sent back unchanged. On non-Mac systems the executable path starts from the
 * first common program files directory found in the environment.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.core.logging.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * launch AAM.
 *
 */
public class LoadAAMHandler extends AbstractUIInvocationHandler {
    /** The logger. */
    private static final Logger LOGGER = Logger
        .getLogger(LoadAAMHandler.class);
    
    /**
     * The keys are checked in this order, so the x86 entries win over the plain ones.
     */
    private String[] programfileSearchKeys = {
            "CommonProgramFiles(x86)"
            ,"COMMONPROGRAMFILES(X86)"
            ,"CommonProgramFiles"
            ,"COMMONPROGRAMFILES"
    };

    public String handle(String extensionId, String request)throws Exception {
        
        Map<String, String> params = deserializeRequest(request);
        String locale =params.get("locale");//$NON-NLS-1$

        launchAAM(locale);
        
        // The request is echoed back as the response, so the caller gets no launch result.
        return request;
    }

    private void launchAAM(String locale) {
        try {
            String newLocale = locale;
            // The request must carry a locale, or this call throws a NullPointerException out of
            // handle; for example, "no_NO" becomes "nb_NO".
            if (locale.equalsIgnoreCase("no_no")) { //$NON-NLS-1$
                newLocale = "nb_NO"; //$NON-NLS-1$
            }

            final String localeOption = "--appLocale=" + newLocale; //$NON-NLS-1$
            List<String> cmdList = new ArrayList<>();
            cmdList.add("--appletID=UWA_UI");//$NON-NLS-1$
            cmdList.add("--appletVersion=1.0");//$NON-NLS-1$
            cmdList.add("--workflow=Updater");//$NON-NLS-1$
            cmdList.add(localeOption);

            if (isMacOS()) {
                // Inserting at index 0 makes the path the command, with the options after it.
                cmdList.add(0, "/Applications/Utilities/Adobe Application Manager/core/Adobe Application Manager.app/Contents/MacOS/PDApp");//$NON-NLS-1$
            } else {
                cmdList.add(0, getCommonProgramFiles86() + "\\Adobe\\OOBE\\PDApp\\core\\PDapp.exe");//$NON-NLS-1$
            }

            // Passing an array gives each element as one argument, so the spaces in the Mac path
            // need no quoting.
            Runtime.getRuntime().exec(cmdList.toArray(new String[]{}));
        } catch (IOException exception) {
            // Launch failures are only logged at debug level, and handle still returns normally.
            LOGGER.debug(exception);
        }
    }

    /**
     * Get "Common Program Files (x86)"
     * 
     * @return "Common Program Files (x86)" path
     */
    private String getCommonProgramFiles86() {
        String commonProgramFiles86 = null;
        Map<String, String> envMap = System.getenv();
        for(int i=0;i<programfileSearchKeys.length;++i){
            commonProgramFiles86 = envMap.get(programfileSearchKeys[i]);
            if (commonProgramFiles86 != null) {
                break;
            }
        }

        return commonProgramFiles86;
    }
    private static boolean isMacOS() {
        String osName = System.getProperty("os.name");
        // The match ignores case, so "Mac OS X" matches; a missing property counts as not Mac.
        return osName == null ? false : osName.toLowerCase().contains("mac");
    }
}
