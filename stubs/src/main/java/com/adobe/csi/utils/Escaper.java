// Stand-in for the maker's infrastructure library (not served): undoes the XML escapes (the five
// named entities and numeric character references) in a string.
package com.adobe.csi.utils;

public final class Escaper
{
    private static final Escaper INSTANCE = new Escaper();
    private static final String[][] ENTITIES =
        {{"amp", "&"}, {"lt", "<"}, {"gt", ">"}, {"quot", "\""}, {"apos", "'"}};

    private Escaper()
    {
    }

    public static Escaper getInstance()
    {
        return INSTANCE;
    }

    public String unescape(String s)
    {
        if (s == null || s.indexOf('&') < 0)
            return s;
        StringBuilder result = new StringBuilder(s.length());
        int i = 0;
        while (i < s.length())
        {
            int end = s.charAt(i) == '&' ? s.indexOf(';', i) : -1;
            String text = end < 0 ? null : resolve(s.substring(i + 1, end));
            if (text == null)
            {
                result.append(s.charAt(i++));
                continue;
            }
            result.append(text);
            i = end + 1;
        }
        return result.toString();
    }

    private static String resolve(String name)
    {
        for (String[] entity : ENTITIES)
            if (entity[0].equals(name))
                return entity[1];
        if (name.length() < 2 || name.charAt(0) != '#')
            return null;
        try
        {
            boolean hex = name.charAt(1) == 'x' || name.charAt(1) == 'X';
            return new String(Character.toChars(Integer.parseInt(name.substring(hex ? 2 : 1), hex ? 16 : 10)));
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }
}
