package com.vallanor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vallanor.client.data.PayData;
import com.vallanor.client.http.HttpClientNOSSL;
import com.vallanor.client.trans.EbsPay;
import com.vallanor.client.util.Constants;
import com.vallanor.client.util.PropertiesUtil;

import java.util.HashMap;

/**
 * Messages of the demo merchant in epay.properties, for the tests.
 */
public class TestMessages
{
	public static final String MERCHANT_ID = "100000000000001";

	public static PayData order(String orderNo)
	{
		PayData pd = new PayData();
		pd.setMerchantId(MERCHANT_ID);
		pd.setOrderNo(orderNo);
		pd.setAmount("12.50");
		return pd;
	}

	/**
	 * The gateway stand-in's signed answer to the merchant's signed order, posted as a form.
	 */
	public static String gatewaySigned(PayData pd) throws Exception
	{
		HttpClientNOSSL client = new HttpClientNOSSL(PropertiesUtil.getString(Constants.HOST_URL));
		HashMap form = new HashMap();
		form.put("PayMsg", EbsPay.PayTrans(pd));
		assertEquals("000000", client.process(form));
		String body = new String(client.getResultInputByte());
		assertTrue(body, body.startsWith("PayMsg="));
		return body.substring(7);
	}
}
