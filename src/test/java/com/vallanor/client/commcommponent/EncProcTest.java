/*
 * Checks that a MAC from genmac verifies only when both the key and the data are the ones it was
 * made with.
 */
package com.vallanor.client.commcommponent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vallanor.client.commcommponent.msgprocess.IEncProc;
import com.vallanor.client.commcommponent.msgprocess.impl.EncProc;

import org.junit.Test;

public class EncProcTest
{
	@Test
	public void macChecksOnlyWithTheSameKeyAndData() throws Exception
	{
		IEncProc enc = new EncProc();
		byte[] data = "12312 12312 43jdlsa 32 904 j".getBytes();
		String mac = enc.genmac(data, "1234567890abcdef".getBytes());
		assertTrue(enc.checkmac(data, "1234567890abcdef".getBytes(), mac));
		// A different key, or data differing only in its last character, must each make checkmac
		// return false.
		assertFalse(enc.checkmac(data, "fedcba0987654321".getBytes(), mac));
		assertFalse(enc.checkmac("12312 12312 43jdlsa 32 904 k".getBytes(), "1234567890abcdef".getBytes(), mac));
	}
}
