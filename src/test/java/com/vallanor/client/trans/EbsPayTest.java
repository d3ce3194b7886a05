/*
 * Exercises EbsPay with no gateway: PayTrans's message must verify with the merchant's certificate
 * and carry the order's fields, and PayOthTrans must fail with a connect error.
 */
package com.vallanor.client.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.vallanor.client.TestMessages;
import com.vallanor.client.data.PayData;
import com.vallanor.client.exception.PayException;

import gateway.GatewayStub;

import org.junit.Test;

/**
 * No gateway is started here.
 */
public class EbsPayTest
{
	@Test
	public void payTransSignsTheFieldsWithTheMerchantsKey() throws Exception
	{
		PayData order = TestMessages.order("A0001");
		String payMsg = EbsPay.PayTrans(order);
		// The stub gives the fields back without the Signature, so the order drops its own before
		// comparing.
		order.removeSignature();
		assertEquals(order.getDatas(), GatewayStub.merchantMessage(payMsg).getDatas());
	}

	@Test
	public void payOthTransFailsWhenNoGatewayListens() throws Exception
	{
		try
		{
			EbsPay.PayOthTrans(TestMessages.order("A0002"));
			fail();
		}
		catch (PayException ex)
		{
			assertEquals("Connect Gatware Host Faild.", ex.getMessage());
		}
	}
}
