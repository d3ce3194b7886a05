/*
 * Signs the element with ID order and checks the signature with the signer's public key, with only
 * the certificate in the document, and after the signed text changes. The first test uses the demo
 * merchant's key on a built document; the second uses the gateway stub's key on a parsed, indented
 * one.
 */
package com.vallanor.client.commcommponent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vallanor.client.TestMessages;
import com.vallanor.client.commcommponent.factory.XmlSignatureFactory;
import com.vallanor.client.commcommponent.msgprocess.IXmlSignature;
import com.vallanor.client.commcommponent.msgprocess.impl.XmlSignature;
import com.vallanor.client.util.PropertiesUtil;

import gateway.GatewayStub;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlSignatureTest
{
	@Test
	public void signedElementChecksWithTheKeyAndTheEmbeddedCertificate() throws Exception
	{
		String id = TestMessages.MERCHANT_ID;
		KeyStore store = GatewayStub.merchantKeyStore(id);
		PrivateKey key = (PrivateKey) store.getKey(id, PropertiesUtil.getString("keypass-" + id).toCharArray());
		X509Certificate cert = (X509Certificate) store.getCertificate(id);

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		Document doc = dbf.newDocumentBuilder().newDocument();
		Element root = doc.createElement("Message");
		Element head = doc.createElement("Head");
		Element body = doc.createElement("Body");
		body.setAttribute("ID", "order");
		// Marking ID as a DOM ID attribute lets the reference "order" given to CreateXmlSignature
		// find this element.
		body.setIdAttribute("ID", true);
		body.setTextContent("A0001 12.50");
		root.appendChild(head);
		root.appendChild(body);
		doc.appendChild(root);

		IXmlSignature signer = XmlSignatureFactory.getInstance();
		signer.CreateXmlSignature(doc, "order", key, cert);
		assertTrue(signer.CheckXmlSignature(doc, cert.getPublicKey()));
		// The merchant's certificate in the document is not the gateway's, so it is not trusted.
		assertFalse(signer.CheckXmlSignature(doc));

		// Changing the signed text must make the check fail even with the right key.
		body.setTextContent("A0001 99.99");
		assertFalse(signer.CheckXmlSignature(doc, cert.getPublicKey()));

		((XmlSignature) signer).cover(doc);
		// After cover, the first X509Certificate element in any namespace must hold PEM text.
		assertTrue(doc.getElementsByTagNameNS("*", "X509Certificate").item(0).getTextContent().startsWith("-----BEGIN CERTIFICATE-----"));
	}

	@Test
	public void indentedDocumentSignedByTheGatewayChecksWithItsEmbeddedCertificate() throws Exception
	{
		KeyStore store = GatewayStub.load(GatewayStub.GATEWAY_KEYSTORE, GatewayStub.GATEWAY_PASS);
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		// Parsing keeps the indentation whitespace and does not mark ID as an ID attribute, so the
		// next line sets it by hand.
		Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream("<Message>\n  <Head/>\n  <Body ID=\"order\">A0001 12.50</Body>\n</Message>".getBytes()));
		((Element) doc.getElementsByTagName("Body").item(0)).setIdAttribute("ID", true);

		IXmlSignature signer = XmlSignatureFactory.getInstance();
		signer.CreateXmlSignature(doc, "order", (PrivateKey) store.getKey(GatewayStub.GATEWAY_ALIAS, GatewayStub.GATEWAY_PASS), (X509Certificate) store.getCertificate(GatewayStub.GATEWAY_ALIAS));
		// The key-less check passes here because the embedded certificate is the gateway's, unlike
		// the merchant's one above.
		assertTrue(signer.CheckXmlSignature(doc));
	}
}
