/*
 * Read-only controller call that returns the stored XMP packet of an asset version as bytes.
 * validateParameter requires IAssetParams with a non-null version. executeItem checks the project
 * function right and read access, then encodes the packet string in the encoding its XML prolog
 * declares, or in UTF-8 if it declares none. If the JVM does not support that encoding, the call
 * throws a MetadataException with the packet-encoding error code.
 */
package com.adobe.versioncue.controller.metadata.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.metadata.IMessageCodes;
import com.adobe.versioncue.controller.metadata.MetadataControllerComponent;
import com.adobe.versioncue.controller.metadata.parameter.IAssetParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.metadata.MetadataException;
import com.adobe.versioncue.model.asset.IAssetVersion;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IProgressMonitor;
import org.xml.sax.InputSource;

public class GetMetadataCall extends MetadataCall {
    
    public GetMetadataCall() {
        super(
                MetadataControllerComponent.getInstance(), IMessageCodes.FunctionRight.GET_XMP_METADATA
           , IMessageCodes.LocFunctionName.GET_XMP_METADATA,true);
    }

    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
        checkInstanceOf(parameter, IAssetParams.class);
        checkNotNull(((IAssetParams) parameter).getAsset(), "AssetVersion");
    }

    protected Object executeItem(
            IProcessContext context, 
            IProgressMonitor progressMonitor, 
            IControllerParams params) throws BauhausException 
    {  
        IAssetVersion av = ((IAssetParams) params).getAsset();
        // Both checks come before the metadata is read.
        checkProjectFunctionRight(context, av.getProject());
        // 4: read access level
        checkAssetAccess(context, av.getAsset(), 4);
        String mdStr = av.getMetadata().getMetadata();
        // The InputSource only carries the detected encoding; the string given to it is taken as a
        // system id and is not parsed here.
        InputSource is = new InputSource(mdStr);
        is.setEncoding(declaredEncoding(mdStr));
        String enc = is.getEncoding();
        // declaredEncoding returns null when no declaration matches, and getEncoding then gives
        // null too, hence the UTF-8 default.
        if(enc == null) enc = "UTF-8";
        try {
            return mdStr.getBytes(enc);
        } catch (UnsupportedEncodingException e) {
        	// The encoding name and the version name fill the localized message.
        	IStatus status = createErrorStatus(
        			context,
        			IMessageCodes.ErrorPacketEncodingNotSupported.CODE, 
        			IMessageCodes.ErrorPacketEncodingNotSupported.LOC_ID, 
        			new Object[] { enc, av.getName() }, 
        			e);
        	throw new MetadataException(status);
        }        
    }

    /**
     * The match holds only at the very start of the packet, after an optional byte-order mark and
     * whitespace. For example, <?xml version="1.0" encoding='UTF-16'?> yields UTF-16, while a
     * packet that begins with <?xpacket yields null.
     */
    private static String declaredEncoding(String packet) {
        Matcher m = Pattern.compile(
                "^\\uFEFF?\\s*<\\?xml\\s[^?>]*?encoding\\s*=\\s*[\"']([A-Za-z][A-Za-z0-9._-]*)[\"']")
                .matcher(packet);
        return m.find() ? m.group(1) : null;
    }
}
