/*
 * Hands out XmlSignature objects, after a static block has set up the Apache XML Security library
 * once per class load.
 */
package com.vallanor.client.commcommponent.factory;

import com.vallanor.client.commcommponent.msgprocess.IXmlSignature;
import com.vallanor.client.commcommponent.msgprocess.impl.XmlSignature;

import org.apache.xml.security.Init;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.utils.Constants;

public class XmlSignatureFactory
{
	static
	{
		// Must run before any XMLSignature is built; the static block guarantees it before
		// getInstance can return an instance.
		Init.init();
		try
		{
			XMLSignature.setDefaultPrefix(Constants.SignatureSpecNS, "");
		}
		catch (Exception ex)
		{
			
		}
	}
	
	/**
	 * <P>
	 * Method:getInstance Create XmlSignature Instance.
	 * </P>
	 * 
	 * @return IXmlSignature.
	 */
	public static IXmlSignature getInstance()
	{
		return new XmlSignature();
	}
	
}
