package com.vallanor.client.commcommponent.msgprocess.impl;

import com.vallanor.client.commcommponent.msgprocess.IInflaterProc;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

public class InflaterProc implements IInflaterProc
{
	/**
	 * <P>
	 * Method:inflater decompress the first len bytes of the input
	 * </P>
	 * @param inputstr
	 * @param len
	 * @return byte[] outputstr
	 * @throws IOException
	 */
	public byte[] inflater(byte[] inputstr, int len) throws IOException
	{
		return inflater(new ByteArrayInputStream(inputstr, 0, len)).readAllBytes();
	}

	/**
	 * <P>
	 * Method:inflater a stream that decompresses the input
	 * </P>
	 * @param input
	 * @return InputStream
	 * @throws IOException
	 */
	public InputStream inflater(InputStream input) throws IOException
	{
		return new InflaterInputStream(input);
	}
}
