package com.vallanor.client.commcommponent.msgprocess.impl;

import com.vallanor.client.commcommponent.msgprocess.IEncProc;

import java.util.HexFormat;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncProc implements IEncProc
{
	private static final String MAC_ALGORITHM = "HmacSHA1";

	/**
	 * <p>
	 * Description:gen the mac of the input, HmacSHA1 as hex text
	 * </p>
	 * 
	 * @param sourcebyte
	 * @param keystring
	 * @return String
	 * @throws Exception
	 */
	public String genmac(byte sourcebyte[], byte keystring[]) throws Exception
	{
		Mac mac = Mac.getInstance(MAC_ALGORITHM);
		mac.init(new SecretKeySpec(keystring, MAC_ALGORITHM));
		return HexFormat.of().withUpperCase().formatHex(mac.doFinal(sourcebyte));
	}

	/**
	 * <p>
	 * Description:check the mac of the input
	 * </p>
	 * 
	 * @param sourcebyte
	 * @param key
	 * @param mac
	 * @return boolean
	 * @throws Exception
	 */
	public boolean checkmac(byte sourcebyte[], byte key[], String mac) throws Exception
	{
		return genmac(sourcebyte, key).equals(mac);
	}
}
