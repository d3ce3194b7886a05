package com.vallanor.client.commcommponent.msgprocess;

import java.io.IOException;

public interface IMsgTrans
{
	/**
	 * <P>
	 * Method:Deflater_Encoder input xml String[Object] deflater->encoder, then encoder String[Object].
	 * </P>
	 * 
	 * @return byte[] the instance of byte[].
	 * @throws IOException
	 */
	public byte[] Deflater_Encoder(byte[] inByte) throws IOException;

	/**
	 * <P>
	 * Method:Decoder_Inflater input xml String[Object] decoder->inflater, then inflater String[Object].
	 * </P>
	 * 
	 * @return byte[] the instance of byte[].
	 * @throws IOException
	 */
	public byte[] Decoder_Inflater(byte[] outByte) throws IOException;

}
