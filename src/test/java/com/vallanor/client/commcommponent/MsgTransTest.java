/*
 * Round-trips one XML message through MsgTrans's byte form and through the factories' piped-stream
 * deflater and inflater, expecting the original bytes each time.
 */
package com.vallanor.client.commcommponent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.vallanor.client.commcommponent.factory.DeflaterFactory;
import com.vallanor.client.commcommponent.factory.InflaterFactory;
import com.vallanor.client.commcommponent.factory.MsgTrans;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class MsgTransTest
{
	private static final byte[] XML = "<Message><ORDERNO>A0001</ORDERNO><AMOUNT>12.50</AMOUNT></Message>".getBytes();

	@Test
	public void deflaterEncoderIsUndoneByDecoderInflater() throws Exception
	{
		MsgTrans msgTrans = new MsgTrans();
		byte[] sent = msgTrans.Deflater_Encoder(XML);
		assertFalse(Arrays.equals(XML, sent));
		assertArrayEquals(XML, msgTrans.Decoder_Inflater(sent));
	}

	@Test
	public void streamFormsDeflateAndInflate() throws Exception
	{
		PipedOutputStream source = new PipedOutputStream();
		PipedInputStream pin = new PipedInputStream(source);
		source.write(XML);
		// Closing the source lets transferTo reach end of stream instead of waiting for more
		// input.
		source.close();
		PipedOutputStream pout = new PipedOutputStream();
		// One thread writes and later reads this pipe, so its 1024-byte buffer must hold all the
		// deflated output or the write would block.
		PipedInputStream deflated = new PipedInputStream(pout, 1024);

		// Closing the returned pout marks end of stream for the inflater's read.
		DeflaterFactory.getInstance().deflater(pin, pout).close();
		assertArrayEquals(XML, InflaterFactory.getInstance().inflater(deflated).readAllBytes());
	}
}
