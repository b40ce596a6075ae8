/*
 * Wraps another stream and converts Base64 on the fly, one block at a time. With option bit 1 set,
 * it reads up to three raw bytes and emits four encoded characters, adding a newline after each 76
 * output characters when bit 8 is also set. Without bit 1, it gathers four significant characters
 * and emits the bytes decode4to3 produces from them. read() refills the block buffer whenever
 * position is negative, and the array read just repeats read().
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Base64InputStream extends FilterInputStream {
  private boolean decode;
  private int position;
  private byte[] buffer;
  private int bufferLength;
  private int numBytes;
  private int lineLength;
  private boolean breakLines;
  private int options;
  private byte[] decodabet;

  public Base64InputStream(InputStream in) {
    this(in, 0);
  }

  public Base64InputStream(InputStream in, int options) {
    super(in);
    this.options = options;
    this.breakLines = (options & 8) > 0;
    this.decode = (options & 1) > 0;
    this.bufferLength = this.decode ? 4 : 3;
    this.buffer = new byte[this.bufferLength];
    // A position of -1 marks the buffer as empty, so the first read() fills it.
    this.position = -1;
    this.lineLength = 0;
    this.decodabet = Base64.getDecodabet(options);
  }

  @Override
  public int read() throws IOException {
    byte[] b4;
    int i;
    if(this.position < 0) {
      if(this.decode) {
        b4 = new byte[3];
        i = 0;

        for(int j = 0; j < 3; ++j) {
          int e = this.in.read();
          if(e < 0) {
            break;
          }

          b4[j] = (byte) e;
          ++i;
        }

        if(i <= 0) {
          return -1;
        }

        // i is the number of real input bytes (1 to 3) in the final group, while numBytes stays 4.
        Base64.encode3to4(b4, 0, i, this.buffer, 0, this.options);
        this.position = 0;
        this.numBytes = 4;
      } else {
        b4 = new byte[4];
        i = 0;

        int e;
        for(i = 0; i < 4; ++i) {
          // Characters whose decodabet value is -5 or lower are skipped; the mask keeps the index
          // within 0 to 127.
          do {
            e = this.in.read();
          } while(e >= 0 && this.decodabet[e & 127] <= -5);

          if(e < 0) {
            break;
          }

          b4[i] = (byte) e;
        }

        // End of input before any character ends the stream, but end of input after one to three
        // characters is an error.
        if(i != 4) {
          if(i == 0) {
            return -1;
          } else {
            throw new IOException("Improperly padded Base64 input.");
          }
        }

        e = Base64.decode4to3(b4, 0, this.buffer, 0, this.options);
        this.position = 0;
        this.numBytes = e;
      }
    }

    if(this.position >= 0) {
      if(this.position >= this.numBytes) {
        return -1;
      } else if(this.decode && this.breakLines && this.lineLength >= 76) {
        this.lineLength = 0;
        return 10;
      } else {
        ++this.lineLength;
        byte next = this.buffer[this.position++];
        // The buffer empties after bufferLength bytes; a decoded group shorter than 3 stops at the
        // numBytes check instead, ending the stream.
        if(this.position >= this.bufferLength) {
          this.position = -1;
        }

        return next & 255;
      }
    } else {
      throw new IOException("Error in Base64 code reading stream.");
    }
  }

  @Override
  public int read(byte[] dest, int off, int len) throws IOException {
    int i;
    int b;
    // Stops at the first -1 and returns the count read, or -1 if nothing was read.
    for(i = 0; i < len; ++i) {
      b = this.read();
      if(b >= 0) {
        dest[off + i] = (byte) b;
      } else {
        if(i == 0) {
          return -1;
        }
        break;
      }
    }

    return i;
  }
}
