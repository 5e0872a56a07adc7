/*
 * Stand-in for the Bonjour DNS-SD Java API (com.apple.dnssd, not served), as part 041's bonjour
 * classes call it; the work is handed on to JmDNS (multicast DNS-SD in Java).
 */
package com.apple.dnssd;

import java.io.UnsupportedEncodingException;

/**
 * A DNS TXT record: entries of one length byte followed by "key=value" (or a bare "key").
 */
public class TXTRecord {

    private final byte[] data;

    public TXTRecord(byte[] data) {
        this.data = data != null ? data.clone() : new byte[0];
    }

    byte[] getRawBytes() {
        return data.clone();
    }

    public int size() {
        int count = 0;
        for (int i = 0; i < data.length; i += (data[i] & 0xff) + 1)
            count++;
        return count;
    }

    public String getKey(int index) {
        byte[] entry = entry(index);
        int eq = indexOfEquals(entry);
        try {
            return new String(entry, 0, eq < 0 ? entry.length : eq, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /** @return the value bytes of the entry, or null for a key without "=". */
    public byte[] getValue(int index) {
        byte[] entry = entry(index);
        int eq = indexOfEquals(entry);
        if (eq < 0)
            return null;
        byte[] value = new byte[entry.length - eq - 1];
        System.arraycopy(entry, eq + 1, value, 0, value.length);
        return value;
    }

    private byte[] entry(int index) {
        int pos = 0;
        for (int i = 0; i < index && pos < data.length; i++)
            pos += (data[pos] & 0xff) + 1;
        if (pos >= data.length)
            throw new ArrayIndexOutOfBoundsException(index);
        int len = Math.min(data[pos] & 0xff, data.length - pos - 1);
        byte[] entry = new byte[len];
        System.arraycopy(data, pos + 1, entry, 0, len);
        return entry;
    }

    private static int indexOfEquals(byte[] entry) {
        for (int i = 0; i < entry.length; i++)
            if (entry[i] == '=')
                return i;
        return -1;
    }
}
