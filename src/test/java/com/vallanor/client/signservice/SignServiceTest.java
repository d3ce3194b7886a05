/*
 * Drives SignService over a raw local socket while the gateway stub runs. A request is a flag
 * character, S to sign or V to verify, then the body length as four zero-padded digits, then the
 * body; the answer is a four-digit length and that many bytes. Signing yields a message the stub
 * verifies as the merchant's; verifying gives the fields of a gateway-signed message and an empty
 * answer for a merchant-signed one.
 */
package com.vallanor.client.signservice;

import static org.junit.Assert.assertEquals;

import com.vallanor.client.TestMessages;
import com.vallanor.client.data.PayData;
import com.sun.net.httpserver.HttpServer;

import gateway.GatewayStub;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SignServiceTest
{
	private static int port;

	private static HttpServer gateway;

	@BeforeClass
	public static void startServices() throws Exception
	{
		// Port 0 picks a free port, and closing this socket frees it for SignService to bind.
		try (ServerSocket free = new ServerSocket(0))
		{
			port = free.getLocalPort();
		}
		SignService service = new SignService(port);
		// A daemon thread does not keep the JVM alive after the tests, since nothing here stops
		// the service.
		service.setDaemon(true);
		service.start();
		gateway = GatewayStub.start();
	}

	@AfterClass
	public static void stopGateway()
	{
		gateway.stop(0);
	}

	private static String request(char flag, String body) throws Exception
	{
		try (Socket socket = new Socket("localhost", port))
		{
			socket.setSoTimeout(10000);
			OutputStream out = socket.getOutputStream();
			// %04d zero-pads the char count, 87 becoming 0087; it equals the byte count only for
			// single-byte text such as these bodies.
			out.write(new StringBuffer().append(flag).append(String.format("%04d", body.length())).append(body).toString().getBytes());
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] len = new byte[4];
			in.readFully(len);
			byte[] answer = new byte[Integer.parseInt(new String(len))];
			in.readFully(answer);
			// The answer is all the service sends; then it closes the connection.
			assertEquals(-1, in.read());
			return new String(answer);
		}
	}

	@Test
	public void signRequestGivesTheMerchantsSignedMessage() throws Exception
	{
		String payMsg = request('S', "MerchantId=" + TestMessages.MERCHANT_ID + "&OrderNo=A0005&Amount=12.50&Remark=id=7");
		PayData order = TestMessages.order("A0005");
		order.setRemark("id=7");
		assertEquals(order.getDatas(), GatewayStub.merchantMessage(payMsg).getDatas());
	}

	@Test
	public void verifyRequestGivesTheFieldsOfAGatewayMessageOnly() throws Exception
	{
		PayData order = TestMessages.order("A0006");
		order.setRemark("caf\u00e9");
		String fields = request('V', TestMessages.gatewaySigned(order));
		assertEquals(new HashSet(Arrays.asList("MERCHANTID=" + TestMessages.MERCHANT_ID, "ORDERNO=A0006", "AMOUNT=12.50", "REMARK=caf\u00e9", "VERSION=1.0.0")),
				new HashSet(Arrays.asList(fields.split("&"))));

		String merchantsOwn = request('S', "MerchantId=" + TestMessages.MERCHANT_ID + "&OrderNo=A0007");
		assertEquals("", request('V', merchantsOwn));
	}
}
