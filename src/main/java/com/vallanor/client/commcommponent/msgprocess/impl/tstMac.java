/*
 * Command-line run of EncProc: computes a MAC over a fixed string with a fixed key, prints it,
 * then passes it back to checkmac and prints the result.
 */
package com.vallanor.client.commcommponent.msgprocess.impl;

public class tstMac
{
	public static void main(String[] argv)
	{
		EncProc enc = new EncProc();
		String inputstr = "12312 12312 43jdlsa 32 904 j";
		String inputkey = "1234567890abcdef";
		try
		{
			String strmac = enc.genmac(inputstr.getBytes(), inputkey.getBytes());
			System.out.println(new StringBuffer("OutMAC=[").append(strmac).append("]").toString());

			if (enc.checkmac(inputstr.getBytes(), inputkey.getBytes(), strmac))
			{
				System.out.println("check success");
			}
			else
			{
				System.out.println("check error");
			}
		}
		catch (Exception ex)
		{
			// Errors from either call are printed, not rethrown, so main still exits normally.
			ex.printStackTrace();
		}
	}
}
