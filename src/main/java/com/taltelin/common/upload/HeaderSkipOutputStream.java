package com.taltelin.common.upload;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Reads a big-endian content length from bytes 83-86 of the stream and
 * passes on only that many bytes, starting at offset 128.
 */
class HeaderSkipOutputStream extends FilterOutputStream {

        int position = 0;

        int headerLength = 0;

        public HeaderSkipOutputStream(OutputStream out) {
            super(out);
        }

        public void write(int b) throws IOException {
            // Bytes 83 to 86 hold the length, most significant first: byte 83 is shifted by 24,
            // byte 86 by 0.
            if (position <= 86 && position >= 83) {
                //collect one byte of the content length
                int shift = (86 - position) * 8;
                // The mask is needed because a byte from the array loop arrives sign-extended.
                headerLength |= (b & 0xFF) << shift;

            } else if (position < 128 + headerLength && position >= 128) {
                //write content - b
                out.write(b);
            }
            position++;
        }

        public void write(byte[] b) throws IOException {
            write(b, 0, b.length);
        }

        public void write(byte[] b, int off, int len) throws IOException {
            // Past the content window, every later byte is counted but dropped.
            if (position >= 128 + headerLength) {
                position += len;
                return;
            }
            // The whole chunk lies inside the window, so it is passed on in one write.
            if (position >= 128 && position + len <= 128 + headerLength) {
                out.write(b, off, len);
                position += len;
                return;
            }
            // Otherwise go byte by byte so the header bytes and the window edges are handled by
            // write(int).
            for (int i = 0; i < len; i++) {
                write(b[off + i]);
            }
        }

}
