package com.vallanor.client.commcommponent.factory;

import com.vallanor.client.commcommponent.msgprocess.IBase64Coder;
import com.vallanor.client.commcommponent.msgprocess.IDeflaterProc;
import com.vallanor.client.commcommponent.msgprocess.IInflaterProc;
import com.vallanor.client.commcommponent.msgprocess.IMsgTrans;

import java.io.IOException;

public class MsgTrans implements IMsgTrans
{
	private IBase64Coder coder;

	private IDeflaterProc def;

	private IInflaterProc inf;

	public MsgTrans()
	{
		coder = Base64CoderFactory.getInstance();
		def = DeflaterFactory.getInstance();
		inf = InflaterFactory.getInstance();
	}

	// Plain method (not a constructor) that does nothing.
	public void IMsgTrans()
	{
	}

	/**
	 * <P>
	 * Method:Deflater_Encoder input xml String[Object] deflater->encoder, then encoder String[Object].
	 * </P>
	 * 
	 * @return byte[] the instance of byte[].
	 * @throws IOException
	 */
	public byte[] Deflater_Encoder(byte[] inByte) throws IOException
	{
		return coder.encode(def.deflater(inByte, inByte.length));
	}

	/**
	 * <P>
	 * Method:Decoder_Inflater input xml String[Object] decoder->inflater, then inflater String[Object].
	 * </P>
	 * 
	 * @return byte[] the instance of byte[].
	 * @throws IOException
	 */
	public byte[] Decoder_Inflater(byte[] outByte) throws IOException
	{
		byte[] tmp = coder.decode(outByte);
		return inf.inflater(tmp, tmp.length);
	}
}
