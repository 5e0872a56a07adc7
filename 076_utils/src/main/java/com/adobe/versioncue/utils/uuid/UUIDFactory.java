package com.adobe.versioncue.utils.uuid;

/**
 * Makes universally unique ids, e.g. for a server or a lock token.
 */
public final class UUIDFactory
{
    private static final UUIDFactory INSTANCE = new UUIDFactory();

    private UUIDFactory()
    {
    }

    public static UUIDFactory getInstance()
    {
        return INSTANCE;
    }

    /** A new random id. */
    public UUID generateUUID()
    {
        return new UUID(java.util.UUID.randomUUID().toString());
    }

    /** A generated id. */
    public static final class UUID
    {
        private final String uuid;

        private UUID(String uuid)
        {
            this.uuid = uuid;
        }

        /** The id in its 36 character form. */
        public String getUUIDString()
        {
            return uuid;
        }

        public String toString()
        {
            return uuid;
        }
    }
}
