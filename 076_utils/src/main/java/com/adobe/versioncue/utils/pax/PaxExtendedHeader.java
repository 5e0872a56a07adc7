package com.adobe.versioncue.utils.pax;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Data structure for extended headers.
 */
final class PaxExtendedHeader {

    /**
     * Extended header record expression.
     */
    private static final Pattern P = Pattern.compile("\\d+ ([^=]+)=(.*)");

    /**
     * Custom headers mapped to their values.
     */
    private final Map customHeaders;

    /**
     * Path.
     */
    private String path;

    /**
     * Size.
     */
    private Long size;

    /**
     * Modification time.
     */
    private Long mtime;

    /**
     * Default constructor, all fields are empty.
     */
    public PaxExtendedHeader() {
        this.customHeaders = new HashMap();
    }

    /**
     * Parses extended header data applied to the default header.
     *
     * @param data
     *            a complete extended header.
     * @param defaults
     *            defaults to apply.
     * @throws PaxFormatException
     *             if the extended header cannot be parsed.
     */
    public PaxExtendedHeader(byte[] data, PaxExtendedHeader defaults) throws PaxFormatException {
        // The custom header map must exist before defaults are copied into it.
        this();

        if (data == null) {
            throw new IllegalArgumentException();
        }
        // Defaults are copied first so that records in data override them. A record with an empty
        // value clears the default. The defaults object itself is not modified.
        if (defaults != null) {
            this.path = defaults.getPath();
            this.size = defaults.getSize();
            this.mtime = defaults.getMtime();
            this.customHeaders.putAll(defaults.customHeaders);
        }

        try {
            // Records are UTF-8 text, one per line as split by readLine.
            parseExtendedHeader(new BufferedReader(new InputStreamReader(new ByteArrayInputStream(data), "UTF-8")));
        } catch (UnsupportedEncodingException uex) {
            // The Java platform guarantees UTF-8 support, so this is not expected to happen.
            throw new IllegalStateException(uex.getMessage());
        } catch (IOException ioex) {
            throw new PaxFormatException("Error parsing extended header data: " + ioex.getMessage());
        }
    }

    /**
     * Returns a byte array representation of this extended header.
     *
     * @return the extended header as a byte array.
     * @throws PaxFormatException
     *             if the header cannot be generated.
     */
    public byte[] toByteArray() throws PaxFormatException {
        // Records are written as path, size, mtime, then custom headers in HashMap order, which is
        // unspecified.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(200);

        try {
            if (this.path != null) {
                bos.write(toByteArray("path", this.path));
            }
            if (this.size != null) {
                bos.write(toByteArray("size", this.size.toString()));
            }
            if (this.mtime != null) {
                StringBuffer time = new StringBuffer(this.mtime.toString());
                // Milliseconds are written as seconds with a three-digit fraction. Example:
                // 1234567 becomes "1234.567".
                while (time.length() < 4) {
                    time.insert(0, '0');
                }
                time.insert(time.length() - 3, '.');
                bos.write(toByteArray("mtime", time.toString()));
            }

            Iterator i = this.customHeaders.keySet().iterator();
            while (i.hasNext()) {
                String key = (String) i.next();
                bos.write(toByteArray(key, (String) this.customHeaders.get(key)));
            }
        } catch (IOException ioex) {
            throw new PaxFormatException("Could not convert to byte array: " + ioex.getMessage());
        }

        return bos.toByteArray();
    }

    /**
     * Returns the file size.
     *
     * @return Returns the size.
     */
    public Long getSize() {
        return this.size;
    }

    /**
     * Sets the file size.
     *
     * @param size
     *            The size to set.
     */
    public void setSize(Long size) {
        this.size = size;
    }

    /**
     * Returns the modification time.
     *
     * @return Returns the mtime.
     */
    public Long getMtime() {
        return this.mtime;
    }

    /**
     * Sets the modification time.
     *
     * @param mtime
     *            The mtime to set.
     */
    public void setMtime(Long mtime) {
        this.mtime = mtime;
    }

    /**
     * Returns the file path.
     *
     * @return Returns the path.
     */
    public String getPath() {
        return this.path;
    }

    /**
     * Sets the file path.
     *
     * @param path
     *            The path to set.
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Sets a custom (non-standard) extended header value.
     *
     * @param key
     *            header key.
     * @param value
     *            header value.
     */
    public void setCustomHeader(String key, String value) {
        // Null values are rejected. Use removeCustomHeader to clear a key.
        if (key == null || value == null || key.length() == 0) {
            throw new IllegalArgumentException();
        }

        this.customHeaders.put(key, value);
    }

    /**
     * Retrieves a custom (non-standard) extended header value.
     *
     * @param key
     *            header key.
     * @return header value keyed by the given key.
     */
    public String getCustomHeader(String key) {
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException();
        }

        return (String) this.customHeaders.get(key);
    }

    /**
     * Removes a custom (non-standard) extended header value.
     *
     * @param key
     *            header key.
     */
    public void removeCustomHeader(String key) {
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException();
        }

        this.customHeaders.remove(key);
    }

    /**
     * Parses a given extended header.
     *
     * @param reader
     *            header data to parse.
     * @throws PaxFormatException
     *             if the header could not be parsed.
     * @throws IOException
     *             if the reader cannot be read.
     *
     */
    private void parseExtendedHeader(BufferedReader reader) throws IOException, PaxFormatException {

        String line;
        while ((line = reader.readLine()) != null) {
            Matcher m = P.matcher(line);

            // Each line must look like "<digits> <keyword>=<value>". The leading length is not
            // checked against the line, and a blank line is an error. The keyword ends at the
            // first '=', so the value may contain '='.
            if (!m.matches() || m.groupCount() < 1) {
                throw new PaxFormatException("Invalid extended header definition: " + line);
            }

            String keyword = m.group(1);

            if (keyword.equals("path")) {
                // An empty value clears the field, so a later record can unset an inherited
                // default.
                if (m.group(2).equals("")) {
                    this.path = null;
                } else {
                    this.path = m.group(2);
                }
                continue;
            }

            if (keyword.equals("size")) {
                if (m.group(2).equals("")) {
                    this.size = null;
                } else {
                    try {
                        // Size is parsed as a decimal long. Non-numeric text is a format error.
                        this.size = new Long(m.group(2));
                    } catch (NumberFormatException nfex) {
                        throw new PaxFormatException("Invalid size value: " + m.group(2));
                    }
                }
                continue;
            }

            if (keyword.equals("mtime")) {
                if (m.group(2).equals("")) {
                    this.mtime = null;
                } else {
                    // parse the fractional seconds as a string: keep three fractional
                    // digits and strip the dot, which yields milliseconds as a long
                    StringBuffer time = new StringBuffer(m.group(2));
                    // Examples: "1234.5" is padded to "1234.5\0\0", the dot is dropped and NULs
                    // become zeros, giving 1234500. "1234.56789" is cut to 1234567 (truncated, not
                    // rounded). "1234" becomes 1234000.
                    int pos = time.indexOf(".");

                    if (pos != -1) {
                        // trim or pad fractional part to millisecond resolution and chop
                        // dot
                        time.setLength(pos + 4);
                        time.deleteCharAt(pos);

                        // fill up padded fractions with zero digits
                        while ((pos = time.lastIndexOf("\0")) != -1) {
                            time.setCharAt(pos, '0');
                        }
                    } else {
                        // no fraction, append zero milliseconds
                        time.append("000");
                    }

                    try {
                        this.mtime = new Long(time.toString());
                    } catch (NumberFormatException nfex) {
                        throw new PaxFormatException("Invalid mtime value: " + m.group(2));
                    }
                }
                continue;
            }

            // Any other keyword is kept as a custom header, and an empty value removes it.
            if (m.group(2).equals("")) {
                removeCustomHeader(keyword);
            } else {
                setCustomHeader(keyword, m.group(2));
            }
        }

    }

    /**
     * Creates a new extended header record.
     *
     * @param key
     *            record key.
     * @param value
     *            record value.
     * @return header record as a byte array.
     */
    private static byte[] toByteArray(String key, String value) {
        // Builds "<length> <key>=<value>\n", where length counts the whole record in bytes,
        // including its own digits and the newline.
        StringBuffer out = new StringBuffer(80);

        out.append(' ').append(key);
        out.append('=').append(value);
        out.append('\n');

        byte[] data;
        try {
            // The length is taken from the encoded bytes, because non-ASCII characters take more
            // than one byte.
            data = out.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException uex) {
            throw new IllegalStateException(uex.getMessage());
        }

        // The record length includes the digits of the length itself. Compute the length
        // with the digit count of the record body, then add one if the total needs one more
        // digit than that.
        String decStringA = Integer.toString(data.length);

        // Example: " path=a\n" is 8 bytes plus 1 digit, giving 9, which is still one digit, so the
        // record is "9 path=a\n". A 98-byte body gives 100, which has three digits, so the length
        // becomes 101.
        int fullLength = decStringA.length() + data.length;
        String decStringB = Integer.toString(fullLength);

        if (decStringB.length() > decStringA.length()) {
            fullLength++;
        }

        // we can convert the total length to a byte[] *now*
        byte[] decString;
        try {
            // The length digits are plain ASCII.
            decString = Integer.toString(fullLength).getBytes("US-ASCII");
        } catch (UnsupportedEncodingException uex) {
            throw new IllegalStateException(uex.getMessage());
        }

        byte[] out2 = new byte[fullLength];

        // length digits followed by the record body
        System.arraycopy(decString, 0, out2, 0, decString.length);
        System.arraycopy(data, 0, out2, decString.length, data.length);

        return out2;
    }
}
