/*
 * Builds packed parameter files by hand and checks ParamParser.parseParamFile on them. Each file
 * has a header of three little-endian 16-bit values, followed by entries. An entry is a type byte,
 * a byte packing the new-name length and shared-prefix length, the new name characters, and a
 * little-endian value. The tests check that names are rebuilt from the previous name's prefix,
 * values are widened to float and types are mapped. They also check that a wrong magic yields no
 * parameters.
 */
package tw.com.pelvotix.apsmground.mavlink.ftp;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParamParserTest {

    /** One packed entry: type nibble, common-prefix length, the rest of the name, then the value. */
    static void entry(ByteArrayOutputStream out, int type, int common, String rest, byte[] value) {
        out.write(type);
        // The high nibble is the length of rest minus one and the low nibble is common. For
        // "SPEED" after 4 shared characters that gives (4 << 4) | 4 = 0x44, so rest must be 1 to
        // 16 characters and common under 16.
        out.write(((rest.length() - 1) << 4) | common);
        out.writeBytes(rest.getBytes());
        out.writeBytes(value);
    }

    /**
     * Writes v in size bytes, little-endian; size 4 writes an IEEE float for a Float and an int
     * otherwise.
     */
    static byte[] le(int size, Number v) {
        ByteBuffer b = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        if (size == 1) b.put(v.byteValue());
        else if (size == 2) b.putShort(v.shortValue());
        else if (v instanceof Float) b.putFloat(v.floatValue());
        else b.putInt(v.intValue());
        return b.array();
    }

    @Test
    public void parsesEveryTypeAndSharedPrefixes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // This first header value is the magic; wrongMagicGivesNoParams changes it by one.
        out.writeBytes(le(2, 0x671B));
        out.writeBytes(le(2, 4));
        out.writeBytes(le(2, 4));
        entry(out, 1, 0, "RTL_ALT", le(1, -5));
        // A shared length of 4 takes "RTL_" from the previous name RTL_ALT, giving RTL_SPEED.
        entry(out, 2, 4, "SPEED", le(2, -1200));
        out.write(0); // padding between entries
        // The prefix comes from the name just before, RTL_SPEED, whose first 4 characters are
        // still "RTL_".
        entry(out, 3, 4, "CLIMB", le(4, 70000));
        entry(out, 4, 0, "WPNAV_SPEED", le(4, 12.5f));
        List<ParamParser.Param> params = ParamParser.parseParamFile(out.toByteArray());

        assertEquals(4, params.size());
        assertEquals("RTL_ALT", params.get(0).name);
        assertEquals(-5f, params.get(0).value, 0);
        // File types 1 to 4 come back as 2, 4, 6 and 9, the MAVLink INT8, INT16, INT32 and REAL32
        // parameter types.
        assertEquals(2, params.get(0).type);
        assertEquals("RTL_SPEED", params.get(1).name);
        assertEquals(-1200f, params.get(1).value, 0);
        assertEquals(4, params.get(1).type);
        assertEquals("RTL_CLIMB", params.get(2).name);
        assertEquals(70000f, params.get(2).value, 0);
        assertEquals(6, params.get(2).type);
        assertEquals("WPNAV_SPEED", params.get(3).name);
        assertEquals(12.5f, params.get(3).value, 0);
        assertEquals(9, params.get(3).type);
    }

    @Test
    public void wrongMagicGivesNoParams() {
        // Bytes 1C 67 read little-endian are 0x671C, one more than the 0x671B used above, so
        // parsing returns an empty list.
        byte[] data = {0x1C, 0x67, 1, 0, 1, 0, 1, 0, 'A', 1};
        assertEquals(0, ParamParser.parseParamFile(data).size());
    }
}
