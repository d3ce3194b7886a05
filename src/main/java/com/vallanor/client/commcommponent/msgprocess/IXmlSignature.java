package com.vallanor.client.commcommponent.msgprocess;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public interface IXmlSignature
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
	public Node CreateXmlSignature(Document inputDoc, String sigidString, PrivateKey privateKey, X509Certificate certInfo) throws Exception;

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
	public boolean CheckXmlSignature(Document inputDoc, PublicKey publicKey) throws Exception;
	
	/**
	 * <P>
	 * Method:CheckXmlSignature Check the Signature of the input Xml Document
	 * </P>
	 * 
	 * @param inputDoc
	 * @return boolean
	 * @throws Exception
	 */
	public boolean CheckXmlSignature( Document inputDoc )throws Exception;

}
