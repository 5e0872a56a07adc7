package com.adobe.versioncue.core.utils.unicode;

/**
 * The escaper for links of GoLive pages: like {@link Escaper}, it escapes
 * non-ASCII and control characters, space and <code>%</code>, but keeps all
 * other printable ASCII characters as they are.
 */
public class EscaperGolive extends Escaper
{
    private static final EscaperGolive INSTANCE = new EscaperGolive();

    private EscaperGolive ()
    {
        super("!\"#$&'()*+,-./:;<=>?@[\\]^_`{|}~");
    }

    public static Escaper getInstance ()
    {
        return INSTANCE;
    }
}
