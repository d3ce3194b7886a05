/*
 * Stand-in for the payment gateway, not the gateway itself: a small HTTP server on this machine
 * for trying and testing EbsPay.PayOthTrans, QueryTrans and HttpClientNOSSL. It listens at the
 * port and path of the host-url setting. A form field PayMsg whose message the demo merchant
 * signed is answered PayMsg= with the same fields, signed with the stand-in gateway's key
 * (stubs/gateway.p12, certificate stubs/gateway.cer); it adds no payment result of its own.
 * Anything else is answered ErrMsg=<reason>, another path 404.
 */
package gateway;

import com.vallanor.client.commcommponent.factory.MsgTrans;
import com.vallanor.client.data.PayData;
import com.vallanor.client.data.XmlConv;
import com.vallanor.client.util.Constants;
import com.vallanor.client.util.PropertiesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;

public class GatewayStub implements HttpHandler
{
	public static final String GATEWAY_KEYSTORE = "stubs/gateway.p12";
	public static final String GATEWAY_ALIAS = "gateway";
	public static final char[] GATEWAY_PASS = "gateway123".toCharArray();

	private final String path;

	public GatewayStub(String path)
	{
		this.path = path;
	}

	/**
	 * Starts the stand-in at the host-url setting, on this machine.
	 */
	public static HttpServer start() throws IOException
	{
		URL url = new URL(PropertiesUtil.getString(Constants.HOST_URL));
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
		server.createContext("/", new GatewayStub(url.getPath()));
		server.start();
		return server;
	}

	public void handle(HttpExchange exchange) throws IOException
	{
		byte[] body = exchange.getRequestBody().readAllBytes();
		if (!exchange.getRequestURI().getPath().equals(path))
		{
			reply(exchange, 404, "Not Found");
			return;
		}
		String answer;
		try
		{
			answer = new StringBuffer("PayMsg=").append(answer(formField(new String(body, StandardCharsets.ISO_8859_1), "PayMsg"))).toString();
		}
		catch (Exception ex)
		{
			answer = new StringBuffer("ErrMsg=").append(ex.getMessage()).toString();
		}
		reply(exchange, 200, answer);
	}

	private static String formField(String form, String name) throws Exception
	{
		for (String pair : form.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name))
			{
				return URLDecoder.decode(pair.substring(eq + 1), "ISO-8859-1");
			}
		}
		throw new Exception(new StringBuffer("No ").append(name).append(" in the request.").toString());
	}

	/**
	 * Decodes a merchant's message and checks its Signature with the merchant's certificate, from
	 * the keystore that the settings name; gives its fields without the Signature.
	 */
	public static PayData merchantMessage(String payMsg) throws Exception
	{
		PayData pd = XmlConv.ConvXMLDoc2PayData(XmlConv.ConverByte2Doc(new MsgTrans().Decoder_Inflater(payMsg.getBytes())));
		String merchantId = pd.getMerchantId();
		String merchantSignature = pd.getSignature();
		pd.removeSignature();
		Signature check = Signature.getInstance("SHA1withRSA");
		check.initVerify(merchantKeyStore(merchantId).getCertificate(merchantId));
		check.update(XmlConv.ConvPayData2XMLStr(pd).getBytes());
		if (!check.verify(Base64.getMimeDecoder().decode(merchantSignature)))
		{
			throw new Exception("Merchant signature does not verify.");
		}
		return pd;
	}

	public static KeyStore merchantKeyStore(String merchantId) throws Exception
	{
		return load(PropertiesUtil.getString("keystore-path-" + merchantId), PropertiesUtil.getString("storepass-" + merchantId).toCharArray());
	}

	/**
	 * The gateway's answer: the fields of the merchant's message, signed with the gateway's key the
	 * way the client signs.
	 */
	private static String answer(String payMsg) throws Exception
	{
		PayData pd = merchantMessage(payMsg);
		Signature sign = Signature.getInstance("SHA1withRSA");
		sign.initSign((PrivateKey) load(GATEWAY_KEYSTORE, GATEWAY_PASS).getKey(GATEWAY_ALIAS, GATEWAY_PASS));
		sign.update(XmlConv.ConvPayData2XMLStr(pd).getBytes());
		pd.setSignature(Base64.getEncoder().encodeToString(sign.sign()));
		return new String(new MsgTrans().Deflater_Encoder(XmlConv.ConverDocByte(XmlConv.ConvPayData2XMLDoc(pd))));
	}

	public static KeyStore load(String file, char[] pass) throws Exception
	{
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file))
		{
			store.load(in, pass);
		}
		return store;
	}

	private static void reply(HttpExchange exchange, int status, String text) throws IOException
	{
		byte[] out = text.getBytes(StandardCharsets.ISO_8859_1);
		exchange.sendResponseHeaders(status, out.length);
		try (OutputStream os = exchange.getResponseBody())
		{
			os.write(out);
		}
	}

	public static void main(String[] args) throws IOException
	{
		start();
		System.out.println(new StringBuffer("Gateway stand-in listening at ").append(PropertiesUtil.getString(Constants.HOST_URL)).toString());
	}
}
