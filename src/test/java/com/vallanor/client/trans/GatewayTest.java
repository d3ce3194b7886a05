/*
 * Runs EbsPay and HttpClientNOSSL against the gateway stub started once for the class: replies
 * carry the sent fields, convXml2PayData accepts a gateway-signed message and rejects an altered
 * one, and process gives distinct codes per outcome.
 */
package com.vallanor.client.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.vallanor.client.TestMessages;
import com.vallanor.client.commcommponent.factory.MsgTrans;
import com.vallanor.client.data.PayData;
import com.vallanor.client.exception.PayException;
import com.vallanor.client.http.HttpClientNOSSL;
import com.vallanor.client.util.Constants;
import com.vallanor.client.util.PropertiesUtil;
import com.sun.net.httpserver.HttpServer;

import gateway.GatewayStub;

import java.io.ByteArrayInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Against the gateway stand-in at the host-url setting.
 */
public class GatewayTest
{
	private static HttpServer gateway;

	@BeforeClass
	public static void startGateway() throws Exception
	{
		gateway = GatewayStub.start();
	}

	@AfterClass
	public static void stopGateway()
	{
		gateway.stop(0);
	}

	@Test
	public void payOthTransAndQueryTransGiveTheSentFieldsBackVerified() throws Exception
	{
		PayData order = TestMessages.order("A0003");
		PayData reply = EbsPay.PayOthTrans(order);
		// The reply has no signature, so the order drops its own before the fields are compared.
		order.removeSignature();
		assertEquals(order.getDatas(), reply.getDatas());

		PayData query = TestMessages.order("A0003");
		query.setTransType("QUERY");
		reply = EbsPay.QueryTrans(query);
		query.removeSignature();
		assertEquals(query.getDatas(), reply.getDatas());
	}

	@Test
	public void convXml2PayDataChecksTheGatewaysSignature() throws Exception
	{
		String payMsg = TestMessages.gatewaySigned(TestMessages.order("A0004"));
		assertEquals("A0004", EbsPay.convXml2PayData(payMsg).getOrderNo());

		MsgTrans msgTrans = new MsgTrans();
		String xml = new String(msgTrans.Decoder_Inflater(payMsg.getBytes()));
		// Swapping 12.50 for 99.99 and re-encoding keeps the old signature, so convXml2PayData
		// must throw PayException.
		String changed = new String(msgTrans.Deflater_Encoder(xml.replace("12.50", "99.99").getBytes()));
		try
		{
			EbsPay.convXml2PayData(changed);
			fail();
		}
		catch (PayException ex)
		{
		}

		// An empty message gives the same fields as a new PayData.
		assertEquals(new PayData().getDatas(), EbsPay.convXml2PayData("").getDatas());
	}

	@Test
	public void httpClientPostsInEachForm() throws Exception
	{
		String url = PropertiesUtil.getString(Constants.HOST_URL);
		HttpClientNOSSL client = new HttpClientNOSSL(url);
		// Neither request carries a PayMsg form field, so process returns 000000 while the stub's
		// body is an ErrMsg answer.
		assertEquals("000000", client.process(new ByteArrayInputStream("<Message/>".getBytes())));
		assertTrue(new String(client.getResultInputByte()).startsWith("ErrMsg="));
		assertEquals("000000", client.process());
		assertTrue(new String(client.getResultInputByte()).startsWith("ErrMsg="));

		assertEquals("404", new HttpClientNOSSL(url + "/other").process());
		// Nothing listens on port 1, so the connection fails and process gives 999999.
		assertEquals("999999", new HttpClientNOSSL("http://localhost:1/").process());
	}
}
