// Stand-in for the maker's infrastructure library (not served): an immutable path of name segments,
// absolute or relative, naming a file or a folder (a folder's string form ends in '/'). Its string
// form is either plain or percent-encoded (a segment's characters that a URI path may not hold
// become %XX of their bytes in a charset, UTF-8 unless named).
package com.adobe.csi.utils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Path implements Serializable
{
    private static final long serialVersionUID = 1L;
    private static final String UTF8 = "UTF-8";

    public static final Path ROOT = new Path(new String[0], true, false);

    private final String[] segments;
    private final boolean absolute;
    private final boolean file;

    protected Path(String[] segments, boolean absolute, boolean file)
    {
        this.segments = segments;
        this.absolute = absolute;
        // a path without segments names a folder
        this.file = file && segments.length > 0;
    }

    /** @param path a plain path string */
    public static Path newInstance(String path)
    {
        return newInstance(path, false);
    }

    /** @param encoded whether the path string is percent-encoded in UTF-8 */
    public static Path newInstance(String path, boolean encoded)
    {
        return newInstance(path, encoded, false);
    }

    /** @param normalize whether the segments are brought to the composed Unicode form */
    public static Path newInstance(String path, boolean encoded, boolean normalize)
    {
        try
        {
            return parse(path, encoded ? UTF8 : null, normalize);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** @param charset the charset of the percent-encoded path string */
    public static Path newInstance(String path, String charset) throws UnsupportedEncodingException
    {
        return parse(path, charset, false);
    }

    public static Path newInstance(String path, String charset, boolean normalize) throws UnsupportedEncodingException
    {
        return parse(path, charset, normalize);
    }

    /** An absolute path of the given (plain) segments: no segments give the root. */
    public static Path newInstance(String[] segments)
    {
        return new Path(segments.clone(), true, true);
    }

    private static Path parse(String path, String charset, boolean normalize) throws UnsupportedEncodingException
    {
        List<String> list = new ArrayList<String>();
        for (String segment : path.split("/"))
        {
            if (segment.length() == 0)
                continue;
            if (charset != null)
            {
                try
                {
                    segment = Unicode.percentDecoded(segment, charset);
                }
                catch (UnicodeStringFormatException e)
                {
                    throw new IllegalArgumentException(e.getMessage(), e);
                }
            }
            list.add(normalize ? Unicode.normalized(segment) : segment);
        }
        return new Path(list.toArray(new String[list.size()]), path.startsWith("/"), !path.endsWith("/"));
    }

    public Path append(Path tail)
    {
        String[] joined = Arrays.copyOf(segments, segments.length + tail.segments.length);
        System.arraycopy(tail.segments, 0, joined, segments.length, tail.segments.length);
        return new Path(joined, absolute, tail.segments.length > 0 ? tail.file : file);
    }

    /** @param tail a plain path string */
    public Path append(String tail)
    {
        return append(tail, false);
    }

    /** @param encoded whether tail is percent-encoded in UTF-8 */
    public Path append(String tail, boolean encoded)
    {
        return append(newInstance(tail, encoded));
    }

    public String[] segments()
    {
        return segments.clone();
    }

    public int segmentCount()
    {
        return segments.length;
    }

    /** @return the first segment, null if there is none */
    public String firstSegment()
    {
        return segments.length == 0 ? null : segments[0];
    }

    /** @return the last segment, null if there is none */
    public String lastSegment()
    {
        return segments.length == 0 ? null : segments[segments.length - 1];
    }

    public boolean isAbsolute()
    {
        return absolute;
    }

    public boolean isRoot()
    {
        return absolute && segments.length == 0;
    }

    public boolean isPathToFile()
    {
        return file;
    }

    public Path forceAbsolute()
    {
        return absolute ? this : new Path(segments, true, file);
    }

    public Path forceRelative()
    {
        return absolute ? new Path(segments, false, file) : this;
    }

    public Path forcePathToFile()
    {
        return new Path(segments, absolute, true);
    }

    public Path forcePathToFolder()
    {
        return file ? new Path(segments, absolute, false) : this;
    }

    /** The path without its first segment; relative, as it no longer starts at the root. */
    public Path removeFirstSegment()
    {
        return segments.length == 0 ? this : new Path(Arrays.copyOfRange(segments, 1, segments.length), false, file);
    }

    /** The parent folder, in the form of this path: a file path's parent has no trailing '/'. */
    public Path removeLastSegment()
    {
        return segments.length == 0 ? this : new Path(Arrays.copyOf(segments, segments.length - 1), absolute, file);
    }

    /** @return how many leading segments this path and the other share */
    public int matchingFirstSegments(Path other)
    {
        int n = Math.min(segments.length, other.segments.length);
        int i = 0;
        while (i < n && segments[i].equals(other.segments[i]))
            i++;
        return i;
    }

    /** Whether the other path's segments lead this path's. */
    public boolean startsWith(Path other)
    {
        return matchingFirstSegments(other) == other.segments.length;
    }

    /**
     * The relative path that leads from this path, taken as a folder, to the other one: a ".."
     * for each of this path's segments past the shared ones, then the other path's rest.
     */
    public Path calculateRelativePath(Path other)
    {
        int common = matchingFirstSegments(other);
        List<String> list = new ArrayList<String>();
        for (int i = common; i < segments.length; i++)
            list.add("..");
        list.addAll(Arrays.asList(other.segments).subList(common, other.segments.length));
        return new Path(list.toArray(new String[list.size()]), false, other.file);
    }

    /** The plain string form. */
    @Override
    public String toString()
    {
        return toString(false);
    }

    /** @param encoded whether the segments are percent-encoded in UTF-8 */
    public String toString(boolean encoded)
    {
        try
        {
            return toString(UTF8, encoded);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public String toString(String charset, boolean encoded) throws UnsupportedEncodingException
    {
        StringBuilder result = new StringBuilder();
        for (String segment : segments)
        {
            if (absolute || result.length() > 0)
                result.append('/');
            result.append(encoded ? Unicode.percentEncoded(segment, charset) : segment);
        }
        if (absolute && segments.length == 0 || !file && segments.length > 0)
            result.append('/');
        return result.toString();
    }

    /** Paths are equal with the same segments and both absolute or both relative. */
    @Override
    public boolean equals(Object o)
    {
        return o instanceof Path && ((Path) o).absolute == absolute && Arrays.equals(((Path) o).segments, segments);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(segments) * 2 + (absolute ? 1 : 0);
    }
}
