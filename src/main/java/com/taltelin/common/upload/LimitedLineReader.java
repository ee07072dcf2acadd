/*
 * Reads lines from a servlet input stream while capping the total bytes at limit. readLine gathers
 * chunks of up to 8192 bytes through read until a chunk comes back shorter than the buffer. It
 * decodes them as ISO-8859-1, so each byte maps to one char, and strips a trailing "\n" or "\r\n".
 */
package com.taltelin.common.upload;

import java.io.IOException;

import javax.servlet.ServletInputStream;

class LimitedLineReader
{
  ServletInputStream input;
  int limit;
  int bytesRead = 0;
  byte lineBuffer[] = new byte[8192];

  public LimitedLineReader(ServletInputStream input, int limit)
  {
    this.input = input;
    this.limit = limit;
  }

  public String readLine() throws IOException
  {
    StringBuffer reader = new StringBuffer();
    int read = 0;

    // A chunk that fills the buffer may be only part of a line, so reading repeats.
    do
    {
      read = read(lineBuffer, 0, lineBuffer.length);

      if (read != -1)
        reader.append(new String(lineBuffer, 0, read, "ISO-8859-1"));
    }
    while (read == lineBuffer.length);

    if (reader.length() == 0)
    {
      return null;
    }

    int len = reader.length();
    if (reader.charAt(len - 1) == '\n')
    {
      len--;
      if (len > 0 && reader.charAt(len - 1) == '\r')
        len--;
    }
    reader.setLength(len);

    return reader.toString();
  }

  public int read(byte bytes[], int offset, int length)
    throws IOException
  {
    int thisRead = 0;

    // Once the cap is reached, read returns -1, which makes readLine return null.
    if (bytesRead >= limit)
      return -1;

    // For example, with limit 100 and bytesRead 95, a request for 8192 bytes is clipped to 5.
    if (length > (limit - bytesRead))
      length = limit - bytesRead;

    thisRead = input.readLine(bytes, offset, length);

    if (thisRead > 0)
      bytesRead += thisRead;

    return thisRead;
  }
}
