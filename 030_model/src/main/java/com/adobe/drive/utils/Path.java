package com.adobe.drive.utils;

import java.io.UnsupportedEncodingException;

/**
 * The client's older path type. It holds no logic of its own: it is a
 * {@link com.adobe.csi.utils.Path} whose operations that the client calls give this type back, and
 * it converts a {@link com.adobe.csi.utils.Path} into this type.
 */
public class Path extends com.adobe.csi.utils.Path {

    private static final long serialVersionUID = 1L;

    private Path(com.adobe.csi.utils.Path path) {
        super(path.segments(), path.isAbsolute(), path.isPathToFile());
    }

    /**
     * @param encoded whether the path string is percent-encoded in UTF-8
     */
    public static Path newInstance(String path, boolean encoded) {
        return new Path(com.adobe.csi.utils.Path.newInstance(path, encoded));
    }

    /**
     * @param charset the charset of the percent-encoded path string
     */
    public static Path newInstance(String path, String charset) throws UnsupportedEncodingException {
        return new Path(com.adobe.csi.utils.Path.newInstance(path, charset));
    }

    /**
     * @param normalize whether the segments are brought to the composed Unicode form
     */
    public static Path newInstance(String path, String charset, boolean normalize) throws UnsupportedEncodingException {
        return new Path(com.adobe.csi.utils.Path.newInstance(path, charset, normalize));
    }

    /**
     * The same path in this type, read through its plain or its percent-encoded string form.
     */
    public static Path newInstance(com.adobe.csi.utils.Path path, boolean encoded) {
        return newInstance(path.toString(encoded), encoded);
    }

    @Override
    public Path append(com.adobe.csi.utils.Path tail) {
        return new Path(super.append(tail));
    }

    @Override
    public Path append(String tail, boolean encoded) {
        return new Path(super.append(tail, encoded));
    }

    @Override
    public Path forceAbsolute() {
        return new Path(super.forceAbsolute());
    }

    @Override
    public Path forcePathToFile() {
        return new Path(super.forcePathToFile());
    }

    @Override
    public Path removeLastSegment() {
        return new Path(super.removeLastSegment());
    }
}
