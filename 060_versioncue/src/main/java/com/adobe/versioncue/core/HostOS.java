package com.adobe.versioncue.core;

/**
 * The host operating system for this product, as reported by the
 * "os.name" system property.
 *
 */
public final class HostOS
{
    //=======================================================
    //  constants
    //
    public static final int ID_UNKNOWN = 0;
    public static final int ID_WIN32   = 1;
    public static final int ID_MACOSX  = 2;
    /**
     * ID_LINUX has no matching instance; Linux and every other unrecognized system resolve to
     * UNKNOWN.
     */
    public static final int ID_LINUX   = 3;
    
    /**
     * These are the only instances because both constructors are private, which is why isMSWindows
     * and isMacOSX compare with ==.
     */
    public static final HostOS WIN32   = new HostOS(ID_WIN32, "win32", "MS Windows");
    public static final HostOS MACOSX  = new HostOS(ID_MACOSX, "macosx", "Mac OS X");
    public static final HostOS UNKNOWN = new HostOS(ID_UNKNOWN, "N-A", "Unknown");
    
    
    //=======================================================
    //  static variables
    //
    /** The current host OS. */
    private static HostOS CURRENT_OS;
    
    static
    {
        // Prefix match on the lowercased name: any os.name starting with "win", such as "Windows
        // XP", maps to WIN32.
        String osName = System.getProperty("os.name").toLowerCase();
        if (osName.startsWith("mac os x"))
        {
            CURRENT_OS = MACOSX;
        }
        else
        if (osName.startsWith("win"))
        {
            CURRENT_OS = WIN32;
        }
        else
        {
            CURRENT_OS = UNKNOWN;
        }
    }

    
    //=======================================================
    //  instance variables
    //
    private final int id;
    private final String name;
    private final String shortname;
    
    
    //=======================================================
    //  constructors / factory / destructor
    //
    /** prevent instantiation */
    private HostOS()
    {
        // A HostOS always needs an id and names, so the no-argument constructor refuses even
        // reflective calls.
        throw new UnsupportedOperationException();
    }

    /** constructor */
    private HostOS(int id, String shortname, String name)
    {
        super();
        assert shortname != null;
        assert name != null;

        this.id = id;
        this.shortname = shortname;
        this.name = name;
    }


    //=======================================================
    //  virtual methods
    //
    /**
     * Get the short name of this host os
     */
    public String getShortName()
    {
        return this.shortname;
    }

    /**
     * Get the ID of the host OS
     */
    public int getId()
    {
        return this.id;
    }

    /**
     * Get the name of the host os
     */
    public String getName()
    {
        return(this.name);
    }

    /**
     * Determine the string representation of this host OS.
     */
    public String toString()
    {
        // Returns the long name, e.g. "MS Windows", not the short name "win32".
        return(this.name);
    }


    //=======================================================
    //  static methods
    //
    /** 
     * Get the host OS that we are running on.
     */
    public static HostOS getHostOS()
    {
        return CURRENT_OS;
    }

    /** 
     * Get whether we are running on MS Windows.
     */
    public static boolean isMSWindows()
    {
        return CURRENT_OS == WIN32;
    }

    /** 
     * Get whether we are running on Mac OS X.
     */
    public static boolean isMacOSX()
    {
        return CURRENT_OS == MACOSX;
    }
}
