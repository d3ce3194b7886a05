/*
 * Builds signed payment messages from PayData and turns gateway replies back into verified
 * PayData. Outgoing data is serialized to an XML string and signed for the merchant id through
 * ClientSecurityManager. It is then serialized again with the signature included and passed
 * through MsgTrans.Deflater_Encoder. doPayTrans stops there and returns the text. doPayOthTrans
 * also posts it to the configured gateway and parses the reply through convXml2PayData, which
 * reverses the encoding and checks the signature.
 */
package com.vallanor.client.trans.imp;

import com.vallanor.client.commcommponent.factory.MsgTrans;
import com.vallanor.client.data.PayData;
import com.vallanor.client.data.XmlConv;
import com.vallanor.client.exception.PayException;
import com.vallanor.client.http.HttpClientNOSSL;
import com.vallanor.client.security.ClientSecurityManager;
import com.vallanor.client.trans.base._PayTrans;
import com.vallanor.client.util.Constants;
import com.vallanor.client.util.PropertiesUtil;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

public class PayTrans extends _PayTrans {

	private Logger logger = Logger.getLogger(this.getClass());

	public String doPayTrans(PayData pd) throws PayException, Exception {
		logger.debug("doPayTrans...");
		logger.debug(pd);

		String MerchantId = pd.getMerchantId();
		String msg = ""; //订单PayMsg
		String Signature = ""; //数字签名
		// The signature is computed over XML produced before setSignature, so it covers every
		// field except the signature itself.
		msg = XmlConv.ConvPayData2XMLStr(pd);
		logger.debug(new StringBuffer("payMsg:").append(msg).toString());
		Signature = ClientSecurityManager.doSignature(MerchantId, msg);
		pd.setSignature(Signature);

		MsgTrans msgTrans = new MsgTrans();

		// Serializes again after setSignature so the sent document carries the signature; swapping
		// these steps would send a document without it.
		byte[] out = XmlConv.ConverDocByte(XmlConv.ConvPayData2XMLDoc(pd));

		out = msgTrans.Deflater_Encoder(out);
		// Bytes are turned into text with the platform default charset.
		return new String(out);
	}

	public PayData doPayOthTrans(PayData rd) throws PayException, Exception {
		logger.debug("doPayOthTrans...");
		logger.debug(rd);
		// Gateway address comes from the host-url entry of the epay bundle; a missing entry yields
		// an empty string.
		String gwsvrurl = PropertiesUtil.getString(Constants.HOST_URL);

		String MerchantId = rd.getMerchantId();
		String msg = ""; //订单PayMsg
		String Signature = ""; //数字签名
		msg = XmlConv.ConvPayData2XMLStr(rd);
		logger.debug(new StringBuffer("payMsg:").append(msg).toString());
		Signature = ClientSecurityManager.doSignature(MerchantId, msg);
		rd.setSignature(Signature);

		MsgTrans msgTrans = new MsgTrans();
		byte[] out = XmlConv.ConverDocByte(XmlConv.ConvPayData2XMLDoc(rd));
		logger.debug(new StringBuffer("Before Deflater_Encoder Buffer:")
				.append(new String(out).trim()).toString());
		out = msgTrans.Deflater_Encoder(out);
		logger.debug(new StringBuffer("Send to URL: ").append(gwsvrurl)
				.toString());
		logger.debug(new StringBuffer("Send to gateway buffer:").append(
				new String(out)).toString());
		// Post 到网关
		HttpClientNOSSL httpclient = new HttpClientNOSSL(gwsvrurl);
		// Any result code other than "000000" is treated as a failed connection, and the reply
		// body is then not read.
		String rescode = httpclient.process("PayMsg", out);
		if (!rescode.equals("000000")) { throw new PayException(
				"Connect Gatware Host Faild."); }
		byte inputData[] = httpclient.getResultInputByte();
		String rspBuf = new String(inputData);

		// --- 解析应答
		if (rspBuf.startsWith("PayMsg=")) {
			// Strips the 7-character prefix, e.g. "PayMsg=abc" leaves "abc" for decoding and
			// verification.
			rspBuf = rspBuf.substring(7);
			return convXml2PayData(rspBuf);
		} else if (rspBuf.startsWith("ErrMsg=")) {
			// A gateway-reported error becomes the exception message, after removing the same
			// 7-character prefix.
			throw new PayException(rspBuf.substring(7));
		} else {
			throw new PayException("Receive gateway rsp buffer ,format error.");
		}
	}

	public PayData convXml2PayData(String paymsg) throws PayException,
			Exception {
		PayData rd = new PayData();
		// A null or empty message returns a new, empty PayData with no signature check.
		if (paymsg != null && !"".equals(paymsg)) {
			MsgTrans msgTrans = new MsgTrans();
			byte[] out = msgTrans.Decoder_Inflater(paymsg.getBytes());
			Document docRsp = XmlConv.ConverByte2Doc(out);
			logger.debug(new StringBuffer("Recv gateway xml: ").append(XmlConv.DocToStr(docRsp)).toString());
			rd = XmlConv.ConvXMLDoc2PayData(docRsp);
			String Signature = rd.getSignature();

			// The signature must be removed before reserializing so the verified text matches what
			// the sender signed, just as doPayOthTrans signs before calling setSignature.
			rd.removeSignature();
			
			String payMsgNoSign = XmlConv.ConvPayData2XMLStr(rd);
			boolean signOk = ClientSecurityManager.doSignVerify(payMsgNoSign, Signature);
			if (!signOk) {
				logger.debug(new StringBuffer("payMsgNoSign:")
						.append(payMsgNoSign).toString());
				logger.debug("DoSignVerify\u3000Failed.");
				throw new PayException("DoSignVerify\u3000Failed.");
			}
		}
		return rd;
	}

}
