package com.vallanor.client.commcommponent.msgprocess;

public interface IEncProc
{

	/**
	 * <p>
	 * Description:gen the mac of the input
	 * </p>
	 * 
	 * @param byte[] sourcebyte
	 * @param byte[] keystring
	 * @return String
	 * @throws Exception
	 */
	public String genmac(byte sourcebyte[], byte keystring[]) throws Exception;

	/**
	 * <p>
	 * Description:check the mac of the inputstr
	 * </p>
	 * 
	 * @param byte[] sourcebyte,byte[] key
	 * @return boolean
	 * @throws Exception
	 */
	public boolean checkmac(byte sourcebyte[], byte key[], String mac) throws Exception;
}
