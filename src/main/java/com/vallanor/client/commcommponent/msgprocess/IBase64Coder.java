package com.vallanor.client.commcommponent.msgprocess;

import java.io.IOException;

public interface IBase64Coder
{
	public static final String ENCODEINGS = "base64";

	public static final String DECODINGS = "base64";
	
	/**
	 * <P>
	 * Method:encoder encoder the inpur String
	 * </P>
	 * @param inputStr
	 * @return byte[] outputStr
	 * @throws IOException
	 */
	public byte[] encode(byte[] inputStr) throws IOException;
	/**
	 * <P>
	 * Method:decoder decoder the inpur String
	 * </P>
	 * @param inputStr
	 * @return byte[] outputStr
	 * @throws IOException
	 */
	public byte[] decode(byte[] inputStr) throws IOException;
}
