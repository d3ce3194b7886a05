package com.vallanor.client.commcommponent.msgprocess.impl;

import com.vallanor.client.commcommponent.msgprocess.IDeflaterProc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.zip.DeflaterOutputStream;

public class DeflacterProc implements IDeflaterProc
{
	/**
	 * <P>
	 * Method:deflater compress the first len bytes of the input
	 * </P>
	 * 
	 * @param inputStr
	 * @param len
	 * @return byte[] outputStr
	 * @throws IOException
	 */
	public byte[] deflater(byte[] inputStr, int len) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DeflaterOutputStream dout = new DeflaterOutputStream(out);
		dout.write(inputStr, 0, len);
		dout.close();
		return out.toByteArray();
	}

	/**
	 * <P>
	 * Method:deflater write the compressed form of what pin gives into pout; the caller closes pout
	 * </P>
	 * 
	 * @param pin
	 * @param pout
	 * @return PipedOutputStream
	 * @throws IOException
	 */
	public PipedOutputStream deflater(PipedInputStream pin, PipedOutputStream pout) throws IOException
	{
		DeflaterOutputStream dout = new DeflaterOutputStream(pout);
		pin.transferTo(dout);
		dout.finish();
		return pout;
	}
}
