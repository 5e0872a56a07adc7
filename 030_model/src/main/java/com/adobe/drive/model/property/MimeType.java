package com.adobe.drive.model.property;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Representation of a MIME type.
 * A MIME type fully consists of a type, a subtype and an optional set of parameters.
 *
 */
public class MimeType {

    /**
     * One or more ASCII characters, excluding control characters, space and the separators ( ) < >
     * @ , ; : \ / [ ] ? =.
     */
    private static final String TOKEN = "[\\p{ASCII}&&[^\\p{Cntrl} ()<>@,;:\\\\</\\[\\]?=]]+";
    private static final Pattern CONTENT_TYPE;
    
    private String type;
    private String subType;
    
    /**
     * {@code MIME_TYPE} instance representing the {@code image/png} mime type
     */
    public static final MimeType IMAGE_PNG;
    /**
     * {@code MIME_TYPE} instance representing the {@code image/x-apple-icns} mime type
     */
    public static final MimeType IMAGE_X_APPLE_ICONS;
    
    static {
        
        // This must run before the constants below are built, because the constructor matches
        // against CONTENT_TYPE.
        final StringBuilder pattern = new StringBuilder(200);
        pattern.append('(').append(TOKEN).append(')').append('/');
        pattern.append('(').append(TOKEN).append(')');
        // Optional parameter tail: spaces or tabs, a semicolon, then any text. It is matched but
        // never stored.
        pattern.append("([ \\t]*;.+)?");

        CONTENT_TYPE = Pattern.compile(pattern.toString());

        
        IMAGE_PNG = new MimeType("image/png");
        IMAGE_X_APPLE_ICONS = new MimeType("image/x-apple-icns");
        
    }
    
    /**
     * Creates a new {@code MimeType} instance from its string representation
     * @param mimeType valid mime type representation e.g. "image/png"
     */
    private MimeType(String mimeType) {
        
        if(mimeType == null) {
            throw new IllegalArgumentException("mimeType is null");
        }
        
        // Leading and trailing whitespace is trimmed first. Example: " Image/PNG; q=1 " yields
        // type "image" and subtype "png", and the parameters are dropped.
        final Matcher m = CONTENT_TYPE.matcher(mimeType.trim());
        if (!m.matches()) {
            throw new IllegalArgumentException("Invalid mimeType: " + mimeType);
        }
        
        // Both groups need at least one character, so type and subType are never null or empty
        // after construction. equals and hashCode rely on this.
        this.type = m.group(1).toLowerCase();
        this.subType = m.group(2).toLowerCase();
        
    }
    
    /**
     * Converts a given string into a {@code MIME_TYPE}
     * @param mimeType valid mime type representation e.g. "image/png"
     * @return the {@code MIME_TYPE} representing the given string
     */
    public static MimeType valueOf(String mimeType) {
        return new MimeType(mimeType);
    }

    /**
     * Gets the type of this {@code MimeType} e.g. "image"
     * @return the type string
     */
    public String getType() {
        return type;
    }
    
    /**
     * Gets the subType of this {@code MimeType} e.g. "png"
     * @return the subType string
     */
    public String getSubType() {
        return subType;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        
        if (!(other instanceof MimeType)) {
            return false;
        }
        
        final MimeType o = (MimeType)other;
        // Parameters play no part, so "text/plain; a=b" equals "text/plain".
        return this.type.equals(o.type) && this.subType.equals(o.subType);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + this.type.hashCode();
        result = 37 * result + this.subType.hashCode();
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return this.type + '/' + this.subType;
    }
    
    

}
