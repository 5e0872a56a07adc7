/*
 * Stand-in for the object-relational runtime's container error (the runtime is not served by any
 * registry). It carries the runtime's error code and category and the database's description.
 */
package com.persistence.container;

public class ContainerException extends RuntimeException
{
    /** The row an object stands for no longer exists. */
    public static final int OBJECT_NOT_FOUND = 11001;
    /** A database statement failed; the description is the database's message. */
    public static final int DATABASE_ERROR = 12001;
    /** Another writer changed the row since it was read (optimistic control). */
    public static final int OPTIMISTIC_CONFLICT = 14053;
    /** Category of a duplicate key, as the generated homes test it. */
    public static final int CATEGORY_DUPLICATE = 10320;
    public static final int CATEGORY_GENERAL = 10000;

    private final int code;
    private final int category;

    public ContainerException(int code, int category, String description, Throwable cause)
    {
        super(description, cause);
        this.code = code;
        this.category = category;
    }

    public ContainerException(int code, String description)
    {
        this(code, CATEGORY_GENERAL, description, null);
    }

    public int getCode()
    {
        return code;
    }

    public int getCategory()
    {
        return category;
    }

    public String getDescription()
    {
        return getMessage() == null ? "" : getMessage();
    }
}
