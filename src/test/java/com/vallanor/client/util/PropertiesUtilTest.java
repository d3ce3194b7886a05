/*
 * Settings come from the epay bundle; a missing key gives an empty string from getString, -1 from
 * getInt, or the supplied fallback, with debug off and 10 per page.
 */
package com.vallanor.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class PropertiesUtilTest
{
	@Test
	public void settingsComeFromTheEpayBundle()
	{
		assertEquals("1.0.0", PropertiesUtil.getString(Constants.EPAY_VERSION));
		assertEquals("", PropertiesUtil.getString("no-such-key"));
		assertEquals(-1, PropertiesUtil.getInt("no-such-key"));
		assertEquals("fallback", PropertiesUtil.getString("no-such-key", "fallback"));
		assertEquals(10, PropertiesUtil.getPerPageDisplayCounts());
		assertFalse(PropertiesUtil.IsDebug());
	}
}
