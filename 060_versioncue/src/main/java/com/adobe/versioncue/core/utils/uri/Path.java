package com.adobe.versioncue.core.utils.uri;

import com.adobe.versioncue.core.utils.unicode.Escaper;
import com.adobe.versioncue.core.utils.unicode.IEscaper;
import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.core.utils.unicode.UnicodeStringFormatException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An immutable path of a URI or of the file system: a list of segments,
 * separated by <code>/</code>, which is absolute if it starts with a
 * <code>/</code> and a path to a folder if it ends with one.
 * <p>
 * Segments are held unescaped; {@link #toString()} gives the plain form
 * (e.g. <code>/a b/c.txt</code>), {@link #toString(String, boolean)} the
 * escaped form of a URI.
 */
public final class Path
{
    /** The root path "/". */
    public static final Path ROOT = new Path(new String[0], true, true);

    /** The empty relative path "". */
    private static final Path EMPTY = new Path(new String[0], false, false);

    private static final char SEPARATOR = '/';

    private final String[] segments;

    private final boolean absolute;

    private final boolean folder;

    private Path (String[] segments, boolean absolute, boolean folder)
    {
        this.segments = segments;
        this.absolute = absolute;
        this.folder = folder;
    }

    /** Parses a plain (unescaped) path; its segments are normalized to NFC. */
    public static Path newInstance (String path)
    {
        return newInstance(path, false, true);
    }

    /**
     * Parses a path; if <code>escaped</code>, the segments are percent-decoded
     * as UTF-8. The segments are normalized to NFC.
     */
    public static Path newInstance (String path, boolean escaped)
    {
        return newInstance(path, escaped, true);
    }

    /**
     * Parses a path; if <code>escaped</code>, the segments are percent-decoded
     * as UTF-8 (a string that does not decode is taken as it is); if
     * <code>normalize</code>, they are normalized to NFC. File system paths
     * pass false so that a name keeps the exact form of the file system.
     */
    public static Path newInstance (String path, boolean escaped, boolean normalize)
    {
        try
        {
            return parse(path, escaped ? Unicode.UTF8 : null, normalize);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e.getMessage());
        }
    }

    /** Parses a path whose segments are percent-escaped in the given encoding. */
    public static Path newInstance (String path, String encoding) throws UnsupportedEncodingException
    {
        return parse(path, encoding, true);
    }

    /** As {@link #newInstance(String, String)}, normalizing the segments to NFC if asked. */
    public static Path newInstance (String path, String encoding, boolean normalize)
        throws UnsupportedEncodingException
    {
        return parse(path, encoding, normalize);
    }

    /** A relative path of the given (unescaped) segments. */
    public static Path newInstance (String[] segments)
    {
        List list = new ArrayList();
        for (int i = 0; i < segments.length; i++)
        {
            if (segments[i] != null && segments[i].length() > 0)
                list.add(segments[i]);
        }
        return new Path((String[])list.toArray(new String[list.size()]), false, false);
    }

    private static Path parse (String path, String encoding, boolean normalize)
        throws UnsupportedEncodingException
    {
        if (path == null || path.length() == 0)
            return EMPTY;
        boolean absolute = path.charAt(0) == SEPARATOR;
        boolean folder = path.charAt(path.length() - 1) == SEPARATOR;
        List list = new ArrayList();
        int start = 0;
        while (start <= path.length())
        {
            int end = path.indexOf(SEPARATOR, start);
            if (end < 0)
                end = path.length();
            if (end > start)
            {
                String segment = path.substring(start, end);
                if (encoding != null)
                {
                    try
                    {
                        segment = Unicode.decode(segment, encoding, true);
                    }
                    catch (UnicodeStringFormatException e)
                    {
                        // not an escaped segment: taken as it is
                    }
                }
                list.add(normalize ? Unicode.normalized(segment) : segment);
            }
            start = end + 1;
        }
        return new Path((String[])list.toArray(new String[list.size()]), absolute, folder);
    }

    public int segmentCount ()
    {
        return segments.length;
    }

    public String segment (int index)
    {
        return segments[index];
    }

    /** A copy of all segments. */
    public String[] segments ()
    {
        return segments(0);
    }

    /** A copy of the segments from the given index on. */
    public String[] segments (int from)
    {
        String[] result = new String[Math.max(0, segments.length - from)];
        System.arraycopy(segments, from, result, 0, result.length);
        return result;
    }

    /** The first segment, or null if there is none. */
    public String firstSegment ()
    {
        return segments.length > 0 ? segments[0] : null;
    }

    /** The last segment, or null if there is none. */
    public String lastSegment ()
    {
        return segments.length > 0 ? segments[segments.length - 1] : null;
    }

    /** The name of the file or folder: the last segment, or "" if there is none. */
    public String getName ()
    {
        return segments.length > 0 ? segments[segments.length - 1] : "";
    }

    public boolean isAbsolute ()
    {
        return absolute;
    }

    /** True for the empty relative path "". */
    public boolean isEmpty ()
    {
        return segments.length == 0 && !absolute;
    }

    /** True for the root path "/". */
    public boolean isRoot ()
    {
        return segments.length == 0 && absolute;
    }

    public boolean isPathToFolder ()
    {
        return folder;
    }

    public boolean isPathToFile ()
    {
        return !folder;
    }

    /** The number of characters of the plain form. */
    public int length ()
    {
        return toString().length();
    }

    /** Number of leading segments this path and the other have in common. */
    public int matchingFirstSegments (Path other)
    {
        int n = Math.min(segments.length, other.segments.length);
        int i = 0;
        while (i < n && segments[i].equals(other.segments[i]))
            i++;
        return i;
    }

    /** True if all segments of the other path lead this path. */
    public boolean startsWith (Path other)
    {
        return matchingFirstSegments(other) == other.segments.length;
    }

    /**
     * The other path's segments appended to these; the result is absolute
     * if this path is, and a folder path if the other path is (or, if it
     * has no segments, if this one is).
     */
    public Path append (Path other)
    {
        if (other.segments.length == 0)
            return (other.folder && !folder) ? forcePathToFolder() : this;
        String[] result = new String[segments.length + other.segments.length];
        System.arraycopy(segments, 0, result, 0, segments.length);
        System.arraycopy(other.segments, 0, result, segments.length, other.segments.length);
        return new Path(result, absolute, other.folder);
    }

    /** Appends the plain path given as a string. */
    public Path append (String path)
    {
        return append(newInstance(path));
    }

    /** Appends the path given as a string, percent-escaped in UTF-8 if <code>escaped</code>. */
    public Path append (String path, boolean escaped)
    {
        return append(newInstance(path, escaped));
    }

    public Path removeFirstSegment ()
    {
        return removeFirstSegments(1);
    }

    /** The path without its first segments; the result is relative. */
    public Path removeFirstSegments (int count)
    {
        if (count <= 0)
            return this;
        String[] result = segments(Math.min(count, segments.length));
        return new Path(result, false, result.length > 0 && folder);
    }

    public Path removeLastSegment ()
    {
        return removeLastSegments(1);
    }

    /** The path without its last segments: the path of the folder holding them. */
    public Path removeLastSegments (int count)
    {
        if (count <= 0)
            return this;
        String[] result = new String[Math.max(0, segments.length - count)];
        System.arraycopy(segments, 0, result, 0, result.length);
        return new Path(result, absolute, result.length > 0 || absolute);
    }

    public Path forceAbsolute ()
    {
        return absolute ? this : new Path(segments, true, folder);
    }

    public Path forceRelative ()
    {
        return absolute ? new Path(segments, false, folder) : this;
    }

    public Path forcePathToFolder ()
    {
        return folder ? this : new Path(segments, absolute, true);
    }

    public Path forcePathToFile ()
    {
        return folder ? new Path(segments, absolute, false) : this;
    }

    /**
     * Removes "." segments and resolves ".." segments against the segment
     * before them; ".." segments leading a relative path stay.
     */
    public Path optimize ()
    {
        List list = new ArrayList();
        boolean folderResult = folder;
        for (int i = 0; i < segments.length; i++)
        {
            String s = segments[i];
            boolean last = i == segments.length - 1;
            if (s.equals("."))
            {
                folderResult |= last;
            }
            else if (s.equals("..") && list.size() > 0 && !list.get(list.size() - 1).equals(".."))
            {
                list.remove(list.size() - 1);
                folderResult |= last;
            }
            else if (!(s.equals("..") && absolute))
                list.add(s);
        }
        return new Path((String[])list.toArray(new String[list.size()]), absolute, folderResult);
    }

    /**
     * The relative path that leads from this path to the target, in the way
     * a link is resolved: from the folder this path denotes, or, for a path
     * to a file, from the folder holding the file.
     */
    public Path calculateRelativePath (Path target)
    {
        Path base = folder ? this : removeLastSegment();
        int common = base.matchingFirstSegments(target);
        List list = new ArrayList();
        for (int i = common; i < base.segments.length; i++)
            list.add("..");
        list.addAll(Arrays.asList(target.segments(common)));
        return new Path((String[])list.toArray(new String[list.size()]), false,
            target.folder && list.size() > 0);
    }

    /** The plain form, e.g. <code>/a b/c.txt</code>. */
    public String toString ()
    {
        try
        {
            return toString(null, (IEscaper)null);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e.getMessage());
        }
    }

    /** The form in a URI: with <code>escaping</code>, segments are percent-escaped in the encoding. */
    public String toString (String encoding, boolean escaping) throws UnsupportedEncodingException
    {
        return toString(encoding, escaping ? Escaper.getInstance() : null);
    }

    /** The form in a URI, each segment escaped by the escaper unless it is null. */
    public String toString (String encoding, IEscaper escaper) throws UnsupportedEncodingException
    {
        StringBuffer out = new StringBuffer();
        if (absolute)
            out.append(SEPARATOR);
        for (int i = 0; i < segments.length; i++)
        {
            if (i > 0)
                out.append(SEPARATOR);
            out.append(escaper == null ? segments[i] : escaper.escape(segments[i], encoding));
        }
        if (folder && segments.length > 0)
            out.append(SEPARATOR);
        return out.toString();
    }

    public boolean equals (Object other)
    {
        return other instanceof Path && toString().equals(other.toString());
    }

    public int hashCode ()
    {
        return toString().hashCode();
    }
}
