package com.vallanor.client.commcommponent.msgprocess.impl;

import com.vallanor.client.commcommponent.msgprocess.IBase64Coder;
import com.sun.mail.util.BASE64DecoderStream;
import com.sun.mail.util.BASE64EncoderStream;

import java.io.IOException;

public class Base64Coder implements IBase64Coder
{
	/**
	 * <P>
	 * Method:decoder decoder the inpur String
	 * </P>
	 * @param inputStr
	 * @return byte[] outputStr
	 * @throws IOException
	 */
	public byte[] decode(byte[] inputStr) throws IOException
	{
		return (BASE64DecoderStream.decode(inputStr));
	}

	/**
	 * <P>
	 * Method:encoder encoder the inpur String
	 * </P>
	 * @param inputStr
	 * @return byte[] outputStr
	 * @throws IOException
	 */
	public byte[] encode(byte[] inputStr) throws IOException
	{
		return (BASE64EncoderStream.encode(inputStr));
	}
}
