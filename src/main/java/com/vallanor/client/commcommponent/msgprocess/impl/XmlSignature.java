/*
 * Signs and checks XML documents with RSA-SHA1 signatures through Apache XML Security, which
 * XmlSignatureFactory initializes before handing out instances. Signing builds a signature whose
 * single reference points at the id given, fills its KeyInfo from the certificate, signs, then
 * appends it inside the root's first child element. Checking takes the first Signature element in
 * the document and verifies it either with a supplied public key or with the embedded certificate
 * once that certificate matches the gateway certificate file. cover post-processes a signed
 * document by removing xmlns attributes from signature children and wrapping the certificate text
 * in PEM markers.
 */
package com.vallanor.client.commcommponent.msgprocess.impl;

import com.vallanor.client.commcommponent.msgprocess.IXmlSignature;
import com.vallanor.client.util.PropertiesUtil;

import java.io.FileInputStream;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.apache.xml.security.exceptions.XMLSecurityException;
import org.apache.xml.security.keys.content.X509Data;
import org.apache.xml.security.keys.content.x509.XMLX509CRL;
import org.apache.xml.security.keys.content.x509.XMLX509Certificate;
import org.apache.xml.security.keys.content.x509.XMLX509IssuerSerial;
import org.apache.xml.security.keys.content.x509.XMLX509SKI;
import org.apache.xml.security.keys.content.x509.XMLX509SubjectName;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.utils.Constants;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlSignature implements IXmlSignature
{
	/**
	 * <P>
	 * Method:CreateXmlSignature create Signature for the input Xml Node
	 * </P>
	 * 
	 * @param inputDoc
	 * @param sigidString
	 * @param privateKey
	 * @param certInfo
	 * @return Node outNode
	 * @throws Exception
	 */
	public Node CreateXmlSignature(Document inputDoc, String sigidString, PrivateKey privateKey, X509Certificate certInfo) throws Exception
	{
		// Stays null until the signature is in place, then holds the same Document, which is
		// returned as the Node.
		Node outNode = null;
		try
		{
			// A null document comes back as null; a missing id, key or certificate also gives
			// null, not an exception.
			if (inputDoc == null)
			{
				return inputDoc;
			}
			if (sigidString == null || privateKey == null || certInfo == null)
			{
				return null;
			}
			// Created in inputDoc's document with no base URI, using RSA-SHA1; the signature
			// element is not attached anywhere yet.
			XMLSignature sig = new XMLSignature(inputDoc, null, XMLSignature.ALGO_ID_SIGNATURE_RSA_SHA1);
			XMLSignature.setDefaultPrefix(sig.getBaseNamespace(), "");
			// One reference with URI "#" plus the id (id "body" gives "#body"), no transforms,
			// SHA-1 digest, and Object as its type.
			sig.addDocument(new StringBuffer("#").append(sigidString).toString(), null, "http://www.w3.org/2000/09/xmldsig#sha1", null, "http://www.w3.org/2000/09/xmldsig#Object");

			XMLX509SubjectName subjectName = new XMLX509SubjectName(inputDoc, certInfo);
			X509Data x509Data = new X509Data(inputDoc);
			XMLX509Certificate xmlCert = new XMLX509Certificate(x509Data.getDocument(), certInfo);
			XMLX509CRL xmlCrl = new XMLX509CRL(inputDoc, sigidString.getBytes());
			XMLX509SKI xmlKI = new XMLX509SKI(inputDoc, certInfo);
			XMLX509IssuerSerial xmlIssuerSerial = new XMLX509IssuerSerial(inputDoc, certInfo);
			// The order of the add calls fixes the child order inside X509Data: certificate,
			// subject name, CRL, SKI, issuer serial.
			x509Data.add(xmlCert);
			x509Data.add(subjectName);
			x509Data.add(xmlCrl);
			x509Data.add(xmlKI);
			x509Data.add(xmlIssuerSerial);
			sig.getKeyInfo().add(x509Data);
			// Digests and signs while the signature element is still detached, so it is appended
			// only after the signed content has been digested without it.
			sig.sign(privateKey);
			Element rootCup = inputDoc.getDocumentElement();
			// The signature goes into the root's first element; text such as indentation is passed over.
			Node first = rootCup.getFirstChild();
			// If the root has no children, or none of them is an element, first ends up null and
			// this line throws, which comes back wrapped.
			while (first.getNodeType() != Node.ELEMENT_NODE)
			{
				first = first.getNextSibling();
			}
			first.appendChild(sig.getElement());
			outNode = inputDoc;
		}
		catch(XMLSecurityException xsex)
		{
			// Library errors and all other errors alike are rethrown wrapped in a plain Exception,
			// and the original is available through getCause.
			throw new Exception(xsex);
		}
		catch (Exception ex)
		{
			throw new Exception(ex);
		}
		return outNode;
	}

	/**
	 * <P>
	 * Method:CheckXmlSignature Check the Signature of the input Xml Document
	 * </P>
	 * 
	 * @param inputDoc
	 * @param publicKey
	 * @return boolean
	 * @throws Exception
	 */
	public boolean CheckXmlSignature(Document inputDoc, PublicKey publicKey) throws Exception
	{
		boolean isValid = false;
		try
		{
			// A null document gives false rather than an exception.
			if (inputDoc == null)
			{
				return isValid;
			}

			// Only the first Signature element in the signature namespace counts, wherever it
			// sits; with none, item(0) is null and that is passed to the constructor.
			Element signatureElement = (Element) inputDoc.getElementsByTagNameNS(Constants.SignatureSpecNS, Constants._TAG_SIGNATURE).item(0);
			XMLSignature sig = new XMLSignature(signatureElement, XMLSignature.ALGO_ID_SIGNATURE_RSA_SHA1);
			
			// Checks the SignatureValue against the key and the reference digests against the
			// referenced content; false means either check failed.
			isValid = sig.checkSignatureValue(publicKey);
			if(!isValid)
			{
				return isValid;
			}
			isValid = true;
		}
		catch(XMLSecurityException xsex)
		{
			throw new Exception(xsex);
		}
		catch (Exception ex)
		{
			throw new Exception(ex);
		}
		return isValid;
	}
	
	/**
	 * <P>
	 * Method:CheckXmlSignature Check the Signature of the input Xml Document
	 * </P>
	 * 
	 * @param inputDoc
	 * @return boolean
	 * @throws Exception
	 */
	public boolean CheckXmlSignature(Document inputDoc) throws Exception
	{
		boolean isValid = false;
		try
		{
			if (inputDoc == null)
			{
				return isValid;
			}

			Element signatureElement = (Element) inputDoc.getElementsByTagNameNS(Constants.SignatureSpecNS, Constants._TAG_SIGNATURE).item(0);
			XMLSignature sig = new XMLSignature(signatureElement, XMLSignature.ALGO_ID_SIGNATURE_RSA_SHA1);

			// The certificate comes from the X509Data in KeyInfo; if KeyInfo holds none, cert is
			// null and the equals call below throws, which comes back wrapped.
			X509Certificate cert = sig.getKeyInfo().getX509Certificate();
			// The certificate the document holds is trusted only when it is the gateway's own, named by the payment-gateway setting.
			FileInputStream in = new FileInputStream(PropertiesUtil.getString(com.vallanor.client.util.Constants.PAYMENT_GATEWAY));
			try
			{
				// Certificate equality compares encoded forms, so the file must hold byte-for-byte
				// the embedded certificate; a mismatch returns false without checking the
				// signature.
				if (!cert.equals(CertificateFactory.getInstance("X.509").generateCertificate(in)))
				{
					return isValid;
				}
			}
			finally
			{
				// Runs in finally, so the file is closed whether the comparison returns, matches
				// or throws.
				in.close();
			}
			// Only a certificate that matched the gateway file gets this far, and its public key
			// then verifies the signature.
			isValid = sig.checkSignatureValue(cert);
			if (!isValid)
			{
				return isValid;
			}
			isValid = true;
		}
		catch(XMLSecurityException xsex)
		{
			throw new Exception(xsex);
		}
		catch (Exception ex)
		{
			throw new Exception(ex);
		}
		return isValid;
	}
	/**
	 * Each lookup takes the first element of that name in the signature namespace; if any one is
	 * absent, item(0) is null and its removeAttribute call throws.
	 */
	public void cover(Document doc) throws Exception
	{
		Element CanonicalizationMethod = (Element) doc.getElementsByTagNameNS(Constants.SignatureSpecNS, "CanonicalizationMethod").item(0);
		Element SignatureMethod = (Element) doc.getElementsByTagNameNS(Constants.SignatureSpecNS, "SignatureMethod").item(0);
		Element Reference = (Element) doc.getElementsByTagNameNS(Constants.SignatureSpecNS, "Reference").item(0);
		Element DigestMethod = (Element) doc.getElementsByTagNameNS(Constants.SignatureSpecNS, "DigestMethod").item(0);
		Element DigestValue = (Element) doc.getElementsByTagNameNS(Constants.SignatureSpecNS, "DigestValue").item(0);
		Element SignatureValue = (Element) doc.getElementsByTagNameNS(Constants.SignatureSpecNS, "SignatureValue").item(0);
		Element X509Data = (Element) doc.getElementsByTagNameNS(Constants.SignatureSpecNS, "X509Data").item(0);
		Element X509Certificate = (Element) doc.getElementsByTagNameNS(Constants.SignatureSpecNS, "X509Certificate").item(0);

		// Only a literal xmlns attribute is dropped, and each element's own namespace in the DOM
		// stays unchanged.
		CanonicalizationMethod.removeAttribute("xmlns");
		SignatureMethod.removeAttribute("xmlns");
		Reference.removeAttribute("xmlns");
		DigestMethod.removeAttribute("xmlns");
		DigestValue.removeAttribute("xmlns");
		SignatureValue.removeAttribute("xmlns");
		X509Data.removeAttribute("xmlns");
		X509Certificate.removeAttribute("xmlns");
		// Only a text first child is wrapped, and no line breaks are added: "AAAA" becomes
		// "-----BEGIN CERTIFICATE-----AAAA-----END CERTIFICATE-----". A second call adds a second
		// pair of markers.
		if (X509Certificate.getFirstChild() != null)
		{
			if (X509Certificate.getFirstChild().getNodeType() == Node.TEXT_NODE)
			{
				String X509CertString = X509Certificate.getFirstChild().getNodeValue();
				X509CertString = new StringBuffer("-----BEGIN CERTIFICATE-----").append(X509CertString).append("-----END CERTIFICATE-----").toString();
				X509Certificate.getFirstChild().setNodeValue(X509CertString);
			}
		}
	}
}
