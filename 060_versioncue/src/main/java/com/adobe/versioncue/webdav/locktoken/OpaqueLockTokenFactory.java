package com.adobe.versioncue.webdav.locktoken;

import com.adobe.versioncue.webdav.exception.WebDavException;
import com.adobe.versioncue.webdav.protocol.WebDavComponent;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.GregorianCalendar;
import java.util.Random;

/**
 * OpaqueLockTokenFactory is a Factory for OpaqueLockTokens in the format
 * of a version 1 UUID.
 *
 */

public class OpaqueLockTokenFactory
{
    //------------ class constants -------------
    /** UUIDs per tick. */
    private static final int UUIDS_PER_TICK = 1024;


    //------------ class variables -------------
    /** OpaqueLockTokenFactory to build Opaquelocktokens. */
    private static OpaqueLockTokenFactory iFactory = null;
    /** amount of uuids resets in every tick. */
    private static int  iUuidsThisTick = 0;
    /** last timestamp. */
    private static long iTimeLast = 0;
    /** holds sequence from regeneration to regeneration. */
    private static int  iClockSequence = 0;
    /** random generator for the clock sequence. */
    private static Random iRand;
    /** 6 Byte Node ID (used as last 6 byte for UUID). */
    private static byte[] iNodeId;
    /** Returns state <code>true</code> if the node already initialized. */
    private static boolean iNodeInited = false;
    /** returns state <code>true</code> if the timer already initialized. */
    private static boolean iTimeInited = false;

    /**
     * This maps a 4-bit nibble to its lowercase hex digit. dez2hex indexes it with values 0 to 15.
     */
    private static final char DIGEST [] =
    { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    /**
     * Hiding constructor; allocates the node id.
     */
    private OpaqueLockTokenFactory()
    {
        // iNodeId is static but allocated here. initState must therefore run after construction,
        // which is the order getInstance uses.
        iNodeId = new byte[6];
    }


    /**
     * Creates a new instance or reuses an existing one.
     * @return the Instance of OpaqueLockTokenFactory.
     */
    public static synchronized OpaqueLockTokenFactory getInstance()
    {
        // Only the first call builds the factory. Every call, including later ones, then draws a
        // new clock sequence.
        if ( iFactory == null)
        {
            iFactory = new OpaqueLockTokenFactory();
            initState();
        }
        // draw a new clock sequence
        generateTrueRandom();

        return iFactory;
    }

    /**
     * Does initial business for state.
     */
    private static void initState()
    {
        // seed the random generator and draw a clock sequence
        generateTrueRandom();

        // generate the nodeId.
        generatePseudoRandomNodeid();
    }

    /**
     * Creates the random generator once and draws
     * a new clock sequence from it.
     */
    private static void generateTrueRandom()
    {
        // create the random generator on the first call
        if ( !iNodeInited)
        {
            long timeNow = getSystemTime() / 1024L;

            // iNodeInited guards the creation of this single SecureRandom, not the node id.
            iRand = new SecureRandom();

            iTimeLast = timeNow;

            iNodeInited = true;
        }
        // calculate new clock sequence
        iClockSequence = iRand.nextInt();
    }

    /**
     * Generates a random Node id using the random generator.
     */
    private static void generatePseudoRandomNodeid()
    {
        // get seed from the random generator
        byte[] seed = new byte[6];
        // This needs iRand, so generateTrueRandom must have run first, as initState and
        // buildLockToken ensure.
        iRand.nextBytes(seed);

        // set the most significant bit
        seed[0] |= 0x80;

        // fill node Id with the first 6 bytes of the seed
        System.arraycopy(seed, 0, iNodeId, 0, 6);
    }


    /**
     * Returns the current time from Systemtime, adjusted by the number of
     * UUIDs already generated in the current tick.
     * @return Time from Systemtime.
     */
    private static long getCurrentTime()
    {
        // On the first call the counter starts full at UUIDS_PER_TICK. If the time still equals
        // iTimeLast, the loop waits for the next tick.
        if ( ! iTimeInited)
        {
            iTimeInited = true;
            // initial call
            getSystemTime();

            iUuidsThisTick = UUIDS_PER_TICK;
        }

        long timeNow;

        // This busy-waits with no sleep, while buildLockToken holds the instance lock.
        while(  true  )
        {
            timeNow = getSystemTime();
            // a new tick resets the counter
            if (iTimeLast != timeNow)
            {
                iUuidsThisTick = 0;
                break;
            }
            // Up to 1024 tokens can share one tick. Each one adds its counter value to the
            // timestamp.
            if (iUuidsThisTick < UUIDS_PER_TICK)
            {
                iUuidsThisTick++;
                break;
            }
            // tick exhausted: poll until the time changes
        }
        iTimeLast = timeNow;

        // adjust with artificial increment
        timeNow += iUuidsThisTick;

        return timeNow;
    }

    /**
     * Returns the current time as a version 1 UUID timestamp.
     * @return time value.
     */
    private static long getSystemTime()
    {
        // The result counts 100-nanosecond intervals since 1582-10-15, as version 1 UUIDs need.
        GregorianCalendar date = new GregorianCalendar();

        BigInteger offset = new BigInteger( "01B21DD213814000", 16 );
        // Milliseconds since the epoch in 100-nanosecond units, plus the offset back to 1582-10-15.
        long sysTime = date.getTimeInMillis() * 10000L + offset.longValue();
        return sysTime;
    }

    /**
     * Gets the next OpaqueLockToken.
     * @return OpaqueLockToken instance, or null if it could not be built.
     */
    public synchronized OpaqueLockToken buildLockToken()
    {
        // This stays null if the built string fails the format check, so callers must handle a
        // null token.
        OpaqueLockToken locktoken = null;

        // Set local variables from system time
        long timeStamp = getCurrentTime();

        // draw a new clock sequence and node id for this token
        generateTrueRandom();
        // A fresh node id is drawn for every token, so no two tokens are required to share one.
        generatePseudoRandomNodeid();

        // Format UUID with the given version
        try
        {
            // Both steps share instance fields. They must run in this order inside this
            // synchronized method.
            formatUUIDV1(timeStamp);

            locktoken = new OpaqueLockToken( formatUUIDAssString() );
        }
        // Should not throw
        catch ( WebDavException ilfe)
        {
            // The failure is logged at level 1 and swallowed.
            WebDavComponent.log(this, new StringBuffer("Cannot generate locktoken:").append(ilfe.getMessage()).toString(), 1);
        }

        return locktoken;
    }

    //----------------------------- UUID related

    /* time fields */
    private int timeLow;
    private short timeMid;
    private short imeHiAndVersion;

    /* clockseq fields */
    private byte clockSeqHiAndReserved;

    private byte clockSeqLow;

    /**
     * Fills class vars from timestamp
     * @param timeStamp timestamp for UUID in Version 1.
     */
    private void formatUUIDV1(long timeStamp)
    {
        // Set the UUID version
        int versionV1 = 1 << 12;

        // Set all the other reserved fields
        timeLow = (int)(timeStamp & 0xffffffff);
        // Bits 32-47 go to timeMid and bits 48-59 to the high field. The int mask on timeLow
        // sign-extends to all ones, so that cast keeps the low 32 bits.
        timeMid = (short)((timeStamp >> 32) & 0xffff);
        imeHiAndVersion = (short)((timeStamp >> 48) & 0x0fff);

        // This puts version 1 in bits 12-15.
        imeHiAndVersion |= versionV1;

        clockSeqLow = (byte)(iClockSequence & 0xff);

        // The 0x3f mask keeps bits 8-13 of the random sequence. Adding 0x80 then makes the top two
        // bits 10.
        clockSeqHiAndReserved = (byte)((iClockSequence & 0x3f00) >> 8);
        clockSeqHiAndReserved |= 0x80;
    }

    private String formatUUIDAssString()
    {
        // 36 characters: 32 hex digits plus 4 dashes.
        StringBuffer sb = new StringBuffer(36);
        sb.append( int2Hex(timeLow) );
        sb.append( "-" );
        sb.append( short2Hex(timeMid) );
        sb.append( "-" );
        sb.append( short2Hex(imeHiAndVersion) );
        sb.append( "-" );
        sb.append( byte2Hex(clockSeqHiAndReserved) );
        sb.append( byte2Hex(clockSeqLow) );
        sb.append( "-" );

        // The 6 node bytes give the last 12 hex digits.
        for(int i=0; i< iNodeId.length; i++)
        {
            sb.append( byte2Hex( iNodeId[i]) );
        }

        return sb.toString();
    }


    /**
     * Converts the lowest size bytes of a value to hex digits.
     * @param val value to convert.
     * @param size number of bytes.
     * @return hex string with size * 2 digits.
     */
    private String dez2hex(long val, int size)
    {
        // Negative inputs sign-extend, but only size*2 nibbles are written. For example, (byte)-1
        // gives "ff" and (short)0x1001 gives "1001".
        char[] buf = new char[size*2];

        int index = size * 2 - 1; // index will be at buflength - 1, to curenntly set digit

        do
        {
            // The width is fixed and leading zeros are kept, so 0x0a with size 1 gives "0a".
            buf[index--] = DIGEST[(int)(val & 0x0F)];

            val >>>=4;

        } while ( index >= 0);

        return new String( buf, 0, buf.length );

    }

    /**
     * Converts Byte Value to hex values.
     * @param byteVal byte value to convert to string.
     * @return string representation of byte hex value.
     */
    private String byte2Hex(byte byteVal)
    {
        return dez2hex(byteVal,1);
    }

    /**
     * Converts Short Value to hex values.
     * @param shortVal short value to convert to string.
     * @return string representation of short hex value.
     */
    private  String short2Hex(short shortVal)
    {
        return dez2hex(shortVal, 2);
    }

    /**
     * Converts Int Value to hex values.
     * @param intVal to convert to string.
     * @return string representation of int hex value.
     */
    private String int2Hex(int intVal)
    {
        return dez2hex(intVal, 4);
    }
}
