/*
 * Adjusts the encoding the native parser uses for a file. SVG types always get UTF-8 with escaping
 * on. Any encoding whose name starts with UTF-16, in any case, becomes ISO-8859-1 with the
 * original escaping flag, and every other encoding is returned unchanged. If building the new
 * encoding throws, the failure is logged as fatal and the input encoding is returned.
 */
package com.adobe.versioncue.refparser.golive.internal;

import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.refparser.golive.RefParserGoLiveComponent;
import com.adobe.versioncue.refparser.golive.RefParserGoLiveFactory;
import com.adobe.versioncue.refparser.nativeparser.IEncodingFilter;
import com.adobe.versioncue.refparser.nativeparser.INativeParser;

import java.io.UnsupportedEncodingException;

/**
 * GoLive-specific encoding filter
 */
public final class GoliveEncodingFilter implements IEncodingFilter {

    private static final String UTF_16_ENC = "UTF-16";
    private static final String ISO_8859_1_ENC = "ISO-8859-1";

    private GoliveEncodingFilter() {
    }

    /**
     * One shared instance is passed by both RefParserGoLiveFactory methods.
     */
    public static final GoliveEncodingFilter INSTANCE = new GoliveEncodingFilter();

    /**
     * Compares case-insensitively against the factory's SVG list, so "IMAGE/SVG" matches.
     */
    private boolean isSVGType(String mimetype) {
        String[] svgTypes = RefParserGoLiveFactory.SVG_MIMETYPES;

        for (int i = 0; i < svgTypes.length; i++) {
            if (svgTypes[i].equalsIgnoreCase(mimetype)) {
                return true;
            }
        }
        return false;
    }


    public URIEncoding filterEncoding(INativeParser parser, String file, String mimetype, URIEncoding encoding) {
        try{
            if (isSVGType(mimetype)){
                return new URIEncoding("UTF-8", true);
            }
            // only UTF-16 encodings are mapped to ISO-8859-1, everything else is passed through
            if (!UTF_16_ENC.regionMatches(true, 0, encoding.getEncoding(), 0, UTF_16_ENC.length())){
                return encoding;
            } 
            return new URIEncoding(ISO_8859_1_ENC, encoding.isEscaping());
            
        } catch(UnsupportedEncodingException e){
            RefParserGoLiveComponent.getInstance().getLog().fatal(this, ISO_8859_1_ENC + " not supported", e);
           return encoding;           
        }
    }

}
