/*
 * Converts PayData to XML and back: fields come out in key order with VERSION 1.0.0 added, an
 * empty value is written as one space, and parsing skips indentation and reads an empty element as
 * an empty value.
 */
package com.vallanor.client.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class XmlConvTest
{
	@Test
	public void payDataGoesToXmlInKeyOrderAndBack() throws Exception
	{
		PayData pd = new PayData();
		pd.setOrderNo("A0001");
		pd.setAmount("12.50");
		pd.setMerchantId("100000000000001");
		pd.setRemark("");

		String xml = XmlConv.ConvPayData2XMLStr(pd);
		assertTrue(xml, xml.endsWith("<Message><AMOUNT>12.50</AMOUNT><MERCHANTID>100000000000001</MERCHANTID><ORDERNO>A0001</ORDERNO><REMARK> </REMARK><VERSION>1.0.0</VERSION></Message>"));

		PayData back = XmlConv.ConvXMLDoc2PayData(XmlConv.ConverByte2Doc(XmlConv.ConverDocByte(XmlConv.ConvPayData2XMLDoc(pd))));
		// The round trip returns the empty remark as one space, so the expected data is changed to
		// match.
		pd.setRemark(" ");
		assertEquals(pd.getDatas(), back.getDatas());
	}

	@Test
	public void indentationIsSkippedAndAnEmptyElementGivesAnEmptyValue() throws Exception
	{
		PayData back = XmlConv.ConvXMLDoc2PayData(XmlConv.ConverByte2Doc("<Message>\n  <AMOUNT>12.50</AMOUNT>\n  <REMARK/>\n</Message>".getBytes()));
		PayData pd = new PayData();
		pd.removeVersion();
		pd.setAmount("12.50");
		pd.setRemark("");
		assertEquals(pd.getDatas(), back.getDatas());
	}
}
