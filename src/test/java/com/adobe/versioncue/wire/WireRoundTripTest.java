/*
 * Checks that each multiplexer frame and a set of service DTOs read back exactly what they wrote.
 * roundTrip writes a frame to a byte buffer and reads the two header bytes itself: the channel id,
 * then the type code. It then builds a fresh frame through the class's public one-byte constructor
 * and lets that frame parse the rest, so every frame class under test needs such a constructor.
 * The DTO test writes all objects through one header-less serializer into a single buffer and
 * reads them back with a header-less deserializer, so the reads must follow the order of the
 * writes exactly.
 */
package com.adobe.versioncue.wire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.adobe.versioncue.serialization.DeserializationFactory;
import com.adobe.versioncue.serialization.SerializationFactory;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.CreateFileDTO;
import com.adobe.versioncue.wire.asset.dto.DeleteVersionDTO;
import com.adobe.versioncue.wire.asset.dto.GetDTO;
import com.adobe.versioncue.wire.asset.dto.GetPreviewThumbnailParameterDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.AdditionalParamInstructionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.ErrorInstructionDTO;
import com.adobe.versioncue.wire.asset.project.resource.dto.ResourceDTO;
import com.adobe.versioncue.wire.asset.project.resource.dto.ResourceStreamDTO;
import com.adobe.versioncue.wire.asset.project.resource.dto.ResourcesDTO;
import com.adobe.versioncue.wire.asset.section.dto.IdentificationSectionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;
import com.adobe.versioncue.wire.connection.shared.exception.ConnectionException;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ChannelCloseFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ChannelOpenFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ChannelOpenedFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.DataFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.EndOfStreamFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ErrorFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.EventFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.Frame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.KeepAliveFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.MuxDisconnectFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.MuxDisconnectedFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ProgressCancelFrame;
import com.adobe.versioncue.wire.connection.shared.multiplexer.ProgressFrame;
import com.adobe.versioncue.wire.file.dto.OpenParameterDTO;
import com.adobe.versioncue.wire.file.dto.ReadResultDTO;
import com.adobe.versioncue.wire.search.dto.ResultSetPageParameterDTO;
import com.adobe.versioncue.wire.search.dto.ResultSetPageResultDTO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.nio.ByteBuffer;
import java.util.Collections;

import org.junit.Test;

/**
 * What the wire classes write is what they read back: the frames of the multiplexer and the DTOs
 * of the services.
 */
public class WireRoundTripTest {

    /** Writes the frame, checks its header and parses the payload into a fresh frame of its class. */
    private static <F extends Frame> F roundTrip(F frame, int type) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.write(out);
        InputStream in = new ByteArrayInputStream(out.toByteArray());
        // The first byte is the channel id; read() gives 0 to 255, so it is cast back to byte to
        // match the frame's id and to feed the byte constructor below.
        byte channelId = (byte) in.read();
        assertEquals(frame.getChannelId(), channelId);
        // The second byte is the type code, compared unsigned; each call site passes the code its
        // frame class must write, e.g. 7 for ErrorFrame.
        assertEquals(type, in.read());
        @SuppressWarnings("unchecked")
        F read = (F) frame.getClass().getConstructor(byte.class).newInstance(channelId);
        read.parse(in);
        // available() on a ByteArrayInputStream counts the unread bytes, so 0 shows that parse
        // consumed exactly the payload the frame wrote, neither less nor more.
        assertEquals("the whole frame is read", 0, in.available());
        return read;
    }

    @Test
    public void framesAreParsedAsWritten() throws Exception {
        // The slice starts at 100 and is 65536 long, one past the largest 16-bit length, so a
        // length cut to 16 bits would fail. The markers at 100 and 100 + 65535 are the slice's
        // first and last bytes and must come back as content[0] = 42 and content[65535] = 7,
        // showing that the offset is honoured.
        byte[] data = new byte[70000];
        data[100] = 42;
        data[100 + 65535] = 7;
        byte[] content = roundTrip(new DataFrame((byte) 3, (byte) 1, data, 100, 65536), 0).getFrameContent();
        assertEquals(65536, content.length);
        assertEquals(42, content[0]);
        assertEquals(7, content[65535]);

        assertEquals(5, roundTrip(new ChannelOpenFrame((byte) 0, (byte) 5), 1).getRemoteChannelId());
        // 200 does not fit a signed byte; (byte) 200 is -56, so this checks that a channel id with
        // the high bit set survives unchanged.
        ChannelOpenedFrame opened = roundTrip(new ChannelOpenedFrame((byte) 0, (byte) 5, (byte) 200), 2);
        assertEquals(5, opened.getOpenChannelId());
        assertEquals((byte) 200, opened.getRemoteChannelId());
        ChannelCloseFrame close = roundTrip(new ChannelCloseFrame((byte) 0, (byte) 9, (byte) 4), 3);
        assertEquals(9, close.getCloseChannelId());
        assertEquals(4, close.getRemoteChannelId());

        // A null message must come back as null, not as an empty string.
        ErrorFrame error = roundTrip(new ErrorFrame((byte) 2, -6, null), 7);
        assertNull(error.getMessage());
        // throwError must raise ConnectionException with the sent code and message; fail throws
        // AssertionError, which this catch does not take, so a frame that throws nothing fails the
        // test.
        try {
            roundTrip(new ErrorFrame((byte) 2, -2, "This channel is busy"), 7).throwError();
            fail("an error frame is thrown to the reader");
        } catch (ConnectionException e) {
            assertEquals(-2, e.getCode());
            assertEquals("This channel is busy", e.getMessage());
        }
        EventFrame event = roundTrip(new EventFrame((byte) 0, "sectionchange", new byte[] {1, 2}), 10);
        assertEquals("sectionchange", event.getEventName());
        assertArrayEquals(new byte[] {1, 2}, event.getContent());
        ProgressFrame progress = roundTrip(new ProgressFrame((byte) 4, 250, "copying"), 11);
        assertEquals(250, progress.getWorked());
        assertEquals("copying", progress.getProgressInfo());
        assertNull(roundTrip(new ProgressFrame((byte) 4, 1, null), 11).getProgressInfo());

        // These frames carry only their header, so roundTrip's checks on channel, type and an
        // empty remainder are the whole test.
        roundTrip(new MuxDisconnectFrame((byte) 0), 5);
        roundTrip(new MuxDisconnectedFrame((byte) 0), 6);
        roundTrip(new KeepAliveFrame((byte) 0), 8);
        roundTrip(new EndOfStreamFrame((byte) 1), 9);
        roundTrip(new ProgressCancelFrame((byte) 1), 12);
    }

    @Test
    public void dtosAreReadAsWritten() throws Exception {
        AssetDTO asset = new AssetDTO(5, "/p1/a.psd", "ns");
        CustomParameterDTO custom = new CustomParameterDTO("creator", Collections.<String, Object>singletonMap("k", "v"));
        // sectionWithParent clones this array, so the two sections written last hold equal but
        // distinct arrays, and the assertSame at the end passes only if the reader hands back one
        // shared array.
        byte[] parent = "/p1/".getBytes();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Writer and reader are both the header-less variants, and every object goes into this one
        // buffer.
        ObjectOutput out = SerializationFactory.getSerializerWithoutHeader(bytes).getObjectOutput();
        // The order of this array is the order of the reads below; adding an object here without
        // its read shifts every later cast.
        Object[] written = {new GetDTO(asset, 6, custom), new DeleteVersionDTO(asset, 3, custom),
            new GetPreviewThumbnailParameterDTO(asset, null, null), new OpenParameterDTO(asset, 2, custom),
            new ResultSetPageParameterDTO(11, 20, 10, asset, null),
            new CreateFileDTO(asset, "b.psd", 1, null, "client"),
            new ErrorInstructionDTO(465, "locked"),
            new AdditionalParamInstructionDTO("result_set_page", new ResultSetPageResultDTO(11, 42, true, 1000L)),
            new ResourcesDTO(new ResourceDTO[] {new ResourceStreamDTO("script", "run.js", "text/javascript",
                    new ByteArrayInputStream("go()".getBytes()))}, null, null),
            new ReadResultDTO(0, ByteBuffer.wrap("abcdef".getBytes(), 2, 3)), new ReadResultDTO(0, null),
            sectionWithParent(parent), sectionWithParent(parent)};
        for (Object dto : written) {
            out.writeObject(dto);
        }
        // flush pushes anything the object output still buffers into bytes before toByteArray
        // takes its copy.
        out.flush();
        ObjectInput in = DeserializationFactory.getDeserializerWithoutHeader(
                new ByteArrayInputStream(bytes.toByteArray()), 1).getObjectInput();

        GetDTO get = (GetDTO) in.readObject();
        assertEquals(6, get.getSections());
        assertEquals(Integer.valueOf(5), get.getAssetDTO().getId());
        assertEquals("v", get.getCustomParameterDTO().getEntries().get("k"));
        assertEquals(3, ((DeleteVersionDTO) in.readObject()).getVersionNumber());
        // The thumbnail parameter was written with a null version number, which must read back as
        // null.
        assertNull(((GetPreviewThumbnailParameterDTO) in.readObject()).getVersionNumber());
        assertEquals(Integer.valueOf(2), ((OpenParameterDTO) in.readObject()).getVersionNumber());
        // ResultSetPageParameterDTO(11, 20, 10, ...) gives a page whose index is 20.
        assertEquals(20, ((ResultSetPageParameterDTO) in.readObject()).getResultSetPage().getIndex());
        CreateFileDTO create = (CreateFileDTO) in.readObject();
        assertEquals(1, create.getType());
        assertEquals("b.psd", create.getName());
        ErrorInstructionDTO error = (ErrorInstructionDTO) in.readObject();
        assertEquals(465, error.getStatusCode());
        assertEquals("locked", error.getMessage());
        AdditionalParamInstructionDTO param = (AdditionalParamInstructionDTO) in.readObject();
        assertEquals("result_set_page", param.getKey());
        // The nested result DTO keeps its class through the Object-typed value, so the cast holds
        // and its result size of 42 survives.
        assertEquals(42, ((ResultSetPageResultDTO) param.getValue()).getResultSize());
        ResourceStreamDTO resource = (ResourceStreamDTO) ((ResourcesDTO) in.readObject()).getResourceDTOs()[0];
        assertEquals("script", resource.getType());
        assertEquals("run.js", resource.getName());
        assertEquals("text/javascript", resource.getMimeType());
        // The resource's stream is carried as its bytes: one read must return all four bytes of
        // "go()".
        byte[] script = new byte[4];
        assertEquals(4, resource.getData().read(script));
        assertEquals("go()", new String(script));
        // wrap(..., 2, 3) has position 2 and limit 5, so its remaining bytes are "cde".
        // ByteBuffer.equals compares remaining bytes only, so this checks that just those three
        // bytes go over the wire, not all of "abcdef".
        assertEquals(ByteBuffer.wrap("cde".getBytes()), ((ReadResultDTO) in.readObject()).getData());
        assertNull(((ReadResultDTO) in.readObject()).getData());
        byte[] firstParent = ((IdentificationSectionDTO) in.readObject()).getParentUrl();
        assertArrayEquals(parent, firstParent);
        assertSame("an equal parent goes over the wire once", firstParent,
                ((IdentificationSectionDTO) in.readObject()).getParentUrl());
    }

    private static IdentificationSectionDTO sectionWithParent(byte[] parent) {
        // Every field but the parent URL is fixed; clone gives each section its own copy of the
        // array.
        return new IdentificationSectionDTO(5, "a.psd", parent.clone(), "ns", 1, 1, 3, "", "", "", "", "", "", "", "",
                null, null, null);
    }
}
