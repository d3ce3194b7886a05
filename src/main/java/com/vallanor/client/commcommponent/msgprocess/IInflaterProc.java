package com.vallanor.client.commcommponent.msgprocess;

import java.io.IOException;
import java.io.InputStream;

public interface IInflaterProc
{
	public static final String CHARACTERSET="UTF-8";
	
	/**
	 * <P>
	 * Method:inflater inflater input String
	 * </P>
	 * @param byte[] inputstr
	 * @param  int    len
	 * @return byte[] outputstr
	 * @throws IOException
	 */
	public byte[] inflater(byte[] inputstr,int len) throws IOException;
	
	/**
	 * <P>
	 * Method:inflater inflater input String
	 * </P>
	 * @param InputStream
	 * @return InputStream
	 * @throws IOException
	 */
	public InputStream inflater(InputStream input) throws IOException;
}
