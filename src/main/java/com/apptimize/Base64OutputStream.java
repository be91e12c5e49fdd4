package com.apptimize;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64OutputStream extends FilterOutputStream  {
	private boolean breakLines;		// Break lines once 76 characters are reached
	private int options; // Record options used to create the stream
	private byte[] alphabet;
	private int bufferLength; // 3 when encoding, 4 when decoding
	private boolean encode;
	private int lineLength;  // Current line length so far
    private int position;   // Number of bytes currently held in the buffer
    private boolean suspended; // Suspend encoding for this stream?
    private byte[] buffer; // Buffer for 3 bytes going in or 4 for out
    private byte[] tmpBuffer; // 4-byte buffer for out
    private static final String[] messages = { "", "" };

    /**
	 * Constructs a Base64 output stream.
	 * 
	 * @param out
	 *          the <tt>OutputStream</tt> to serve as the underlying output
	 *          stream
	 * @param options
	 *          bit wise options: bit 1 selects encoding (otherwise the stream decodes),
	 *          bit 8 turns on line breaks
	 */
	public Base64OutputStream(OutputStream out, int options) {
		super(out);
		breakLines = (options & 8) != 0;
		encode = (options & 1) != 0;
		bufferLength = encode ? 3 : 4;
		buffer = new byte[bufferLength];
	position = 0;
	lineLength = 0;
	suspended = false;
	tmpBuffer = new byte[4];

		this.options = options;
		alphabet = Base64Codec.getAlphabet(options);

	}

	/**
	 * Writes the byte to the output stream after converting to/from Base64
	 * notation. When encoding, bytes are buffered three at a time before the
	 * output stream actually gets a write() call. When decoding, bytes are
	 * buffered four at a time.
	 * 
	 * @param theByte
	 *          the byte to write
	 */
	@Override
	public void write(int theByte) throws java.io.IOException {
		
		if (suspended) { this.out.write( theByte ); return; } // this block of code is dead.
		
		if( encode ) {
			buffer[ this.position++ ] = (byte)theByte;
			if( this.position >= bufferLength ) {
				this.out.write( Base64Codec.encode( this.tmpBuffer, this.buffer, bufferLength, this.options ));
				this.lineLength += 4;
				if( breakLines && lineLength >= 76 ) {
					this.out.write( 10 );
					this.lineLength = 0;
				}
				this.position = 0;
			} // end if: enough to output
			return;
		} // end if: encode

		if (this.alphabet[ (theByte) & 0x7f] > -5) {
			buffer[this.position++] = (byte)theByte;
			if (this.position >= bufferLength) { // Enough to output

					int len = Base64Codec.decode(buffer, 0, tmpBuffer, 0, options);
					out.write(tmpBuffer, 0, len);

				this.position = 0;
			} // end if: enough to output
		} // end if: white space, equals sign or better
		else if (this.alphabet[ (theByte) & 0x7f] != -5) {
			throw new IOException( messages[1] );
		}
	} // end write

	@Override
	public void write( byte[] theBytes, int off, int len ) throws IOException {
	
		if( suspended ) { this.out.write( theBytes, off, len ); return; } // This block of code is dead
		for( int i = 0; i < len; i++ ) {
			write( theBytes[ off + i ]);
		} // end for: each byte written

	} // end write
	
	public void finish() throws java.io.IOException {
		// Write out any remaining bytes
		if( this.position > 0 ) {
			if( encode ) {
				this.out.write( Base64Codec.encode( this.tmpBuffer, this.buffer, this.position, this.options ));
				this.position = 0;
				return;
			}
			throw new java.io.IOException( messages[0] );
		}
	}

	@Override
	public void close() throws IOException {
		try {
			finish();
		} finally {
			super.close();
		}
		this.buffer = null;
		this.out = null;
	}

} // end class Base64OutputStream
