/*
 * Formats text for HTML output. insertWbrs shortens a string to a maximum length with an
 * abbreviation marker and escapes HTML special characters through appendFiltered. It inserts a
 * break marker, <wbr> unless a substitute is given, after break characters and after runs of
 * maxInter characters without whitespace.
 */
package com.adobe.versioncue.ui.taglib;

public final class TagUtils 
{
    public static final String WHITEBREAK_TAG = "<wbr>";

    private TagUtils() 
    { }

    public static String insertWbrs(String in, int maxLen, int maxInter, String breaks, String abbrev)
    {
        return insertWbrs(in, maxLen, maxInter, breaks, abbrev, null);
    }
    
    public static String insertWbrs(String in, int maxLen, int maxInter, String breaks, String abbrev, String substitute)
    {
        int startPos = 0;
        int endPos   = 0;
        
        // If the max length is greater than 0 then first trim the string...
        if (maxLen > 0) 
        {
            // Positive maxLen keeps the left end. Example: abcdefghij with maxLen 6 and abbrev ...
            // gives abc..., and break points are allowed only before index 3. If abbrev is longer
            // than maxLen, only a prefix of abbrev remains.
            if (in.length() > maxLen && maxLen >= abbrev.length()) 
            {
                in = in.substring(0, maxLen - abbrev.length()) + abbrev;
            } 
            else 
            if (in.length() > maxLen) 
            {
                in = abbrev.substring(0, maxLen);
            }
            
            // Setup the start and end positions...
            startPos   = 0;
            endPos     = maxLen - abbrev.length();
        } 
        else 
        // If the max length is negative then we abbreviate from the left end...
        if (maxLen < 0) 
        {
            // Negative maxLen keeps the right end: abcdefghij with -6 gives ...hij, and breaks
            // start only after the abbreviation.
            maxLen     = -maxLen;
            if (in.length() > maxLen && maxLen >= abbrev.length()) 
            {
                in = abbrev + in.substring((in.length() - maxLen) + abbrev.length());
            } 
            else 
            if (in.length() > maxLen) 
            {
                in = abbrev.substring(0, maxLen);
            }

            // Setup the start and end positions...
            startPos   = abbrev.length();
            endPos     = in.length();
        } 
        else 
        {
            // Always break breakable characters when length = 0...
            startPos   = 0;
            endPos     = in.length();
        }            
            
        StringBuffer sb = new StringBuffer(in.length() * 3 / 2);
        // ic counts characters since the last whitespace or break. Example: maxInter 3 and maxLen
        // 0 turn abcdefg into abc<wbr>def<wbr>g; maxInter 0 disables forced breaks.
        int ic = maxInter;
        for(int i = 0; i < in.length(); i++) 
        {
            // Whitespace and control characters are written as they are and reset the counter
            // without adding a marker.
            if (in.charAt(i) <= ' ') 
            {
                appendFiltered(sb,in.charAt(i));
                ic = maxInter;
            } 
            else
            if (i >= startPos && i < endPos && breaks.indexOf(in.charAt(i)) >= 0) 
            {
                appendFiltered(sb,in.charAt(i));
                // A marker is added only when a non-whitespace character follows inside the break
                // range.
                if(i < endPos - 1 && in.charAt(i+1) > ' ') 
                {
                    sb.append(substitute == null ? WHITEBREAK_TAG : substitute);
                }
                ic = maxInter;
            } 
            else 
            {
                appendFiltered(sb,in.charAt(i));
                ic--;
                if(maxInter > 0 && ic <= 0) 
                {
                    if(i < endPos - 1 && in.charAt(i+1) > ' ') 
                    {
                        sb.append(substitute == null ? WHITEBREAK_TAG : substitute);
                    }
                    ic = maxInter;
                }
            }
        }
        return sb.toString();
    }
    

    /**
     * Escapes the five HTML-sensitive characters as entities; every other character is appended
     * unchanged.
     */
    public static void appendFiltered(StringBuffer sb, char c) 
    {
        switch (c) 
        {
            case '>':  sb.append("&gt;") ; break;
            case '<':  sb.append("&lt;") ; break;
            case '&':  sb.append("&amp;"); break;
            case '"':  sb.append("&quot;"); break;
            case '\'': sb.append("&#39;");  break;
            default:   sb.append(c);
        }
    }
}
