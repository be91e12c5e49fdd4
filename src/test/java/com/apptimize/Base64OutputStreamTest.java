/*
 * Tests a Base64 output stream against the JDK's codec. With options 1 it encodes, with 0 it
 * decodes, and adding 8 to encoding breaks lines after 76 characters. The helper writes all input
 * in one call and closes the stream before reading, so any final partial group is written out.
 */
package com.apptimize;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

public class Base64OutputStreamTest {

    private static byte[] write(byte[] input, int options) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Base64OutputStream stream = new Base64OutputStream(out, options);
        stream.write(input, 0, input.length);
        stream.close();
        return out.toByteArray();
    }

    @Test
    public void encodesWithPadding() throws IOException {
        // Lengths 3, 4 and 5 cover no padding, two '=' signs and one '=' at the end.
        for (String text : new String[] {"abc", "abcd", "abcde"}) {
            byte[] input = text.getBytes(StandardCharsets.US_ASCII);
            assertArrayEquals(Base64.getEncoder().encode(input), write(input, 1));
        }
    }

    @Test
    public void breaksLinesAfter76Characters() throws IOException {
        // 60 bytes encode to 80 characters, so exactly one break falls after character 76 and none
        // at the end.
        byte[] input = new byte[60];
        for (int i = 0; i < input.length; i++) {
            input[i] = (byte) (i * 7);
        }
        String encoded = Base64.getEncoder().encodeToString(input);
        String expected = encoded.substring(0, 76) + "\n" + encoded.substring(76);
        assertEquals(expected, new String(write(input, 1 | 8), StandardCharsets.US_ASCII));
    }

    @Test
    public void decodesSkippingWhiteSpace() throws IOException {
        // A carriage return, a line feed, a space inside a group and a trailing tab must all be
        // skipped.
        byte[] text = "YWJj\r\nZG U=\t".getBytes(StandardCharsets.US_ASCII);
        assertEquals("abcde", new String(write(text, 0), StandardCharsets.US_ASCII));
    }

    @Test
    public void refusesBadCharactersAndShortInput() {
        // A character outside the alphabet, and input that stops partway through a group at six
        // characters, must both throw IOException.
        for (String text : new String[] {"YW*j", "YWJjZA"}) {
            try {
                write(text.getBytes(StandardCharsets.US_ASCII), 0);
                fail(text);
            } catch (IOException expected) {
            }
        }
    }

}
