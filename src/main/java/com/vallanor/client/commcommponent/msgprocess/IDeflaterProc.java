package com.vallanor.client.commcommponent.msgprocess;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

public interface IDeflaterProc
{
	public static final String CHARACTERSET = "UTF-8";

	/**
	 * <P>
	 * Method:deflater deflater input String
	 * </P>
	 * 
	 * @param byte[]
	 *            inputStr
	 * @param int len
	 * @return byte[] outputStr
	 * @throws IOException
	 */
	public byte[] deflater(byte[] inputStr, int len) throws IOException;

	/**
	 * <P>
	 * Method:deflater deflater input stream
	 * </P>
	 * 
	 * @param pin
	 * @param pout
	 * @return PipedOutputStream
	 * @throws IOException
	 */
	public PipedOutputStream deflater(PipedInputStream pin, PipedOutputStream pout) throws IOException;
}
