/*
 * Signs merchant messages with a private key from a per-merchant keystore, and checks gateway
 * signatures against the public key of an X.509 certificate, both with SHA1withRSA. doSignature
 * turns the raw signature into one Base64 line through getBASE64. doSignVerify first cleans the
 * incoming text with getRealSignature and then MIME-decodes it. Both sides hash String.getBytes()
 * in the platform default charset, so signer and verifier must share that charset.
 */
package com.vallanor.client.security;

import com.vallanor.client.exception.PayException;
import com.vallanor.client.util.Constants;
import com.vallanor.client.util.PropertiesUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Base64;

import org.apache.log4j.Logger;

/**
 * 商户密钥管理客户端类
 */
public class ClientSecurityManager{
	private static Logger logger = Logger.getLogger(ClientSecurityManager.class);
	/**
	 * 使用RSA算法对合作伙伴报文进行签名然后进行Base64 Encode方法
	 * @param merchantNo: 合作伙伴的merchantId
	 * @param payMsg: 合作伙伴的交易报文
	 * @return Base64编码后的签名
	 */
	public static String doSignature(String merchantNo, String payMsg) throws PayException{
		FileInputStream in = null;
		String signature=null;
		try{
			
			
            KeyStore keyStore = KeyStore.getInstance( KeyStore.getDefaultType() );
            
            // Property keys are built from the merchant number, so merchant M01 needs
            // keystore-path-M01, storepass-M01 and keypass-M01 in the configuration. The merchant
            // number is also the alias of the key read from the keystore.
            String mercKeyStorePath = new StringBuffer("keystore-path-").append(merchantNo).toString();
            String mercStorePass = new StringBuffer("storepass-").append(merchantNo).toString();
            String mercKeyPass = new StringBuffer("keypass-").append(merchantNo).toString();
            
            in = new FileInputStream(PropertiesUtil.getString(mercKeyStorePath));
			//从配置中读取商户的密钥库口令
			keyStore.load( in,PropertiesUtil.getString(mercStorePass).toCharArray() );
			
			//从配置中读取商户的密钥口令
			PrivateKey key = (PrivateKey)keyStore.getKey(merchantNo,PropertiesUtil.getString(mercKeyPass).toCharArray());
	          
			//对原始数据签名
	        Signature sig = Signature.getInstance("SHA1WithRSA");
	        sig.initSign(key);
	        sig.update(payMsg.getBytes());
	        byte[] signByte = sig.sign();
	        // getBASE64 removes the line breaks the MIME encoder inserts, so the signature goes
	        // out as one line.
	        signature = getBASE64(signByte);
	        in.close();
	        
	        return signature;
		}catch ( Exception ex ) {
	          ex.printStackTrace( System.err );
		  try {
				if (in != null) {
					in.close();
				}
		  }
		  catch( IOException e ) {
			
		  }
	      // Any failure, from a missing property to a wrong password, reaches the caller as a
	      // PayException carrying only the original message, after the keystore stream is closed.
	      throw new PayException(ex.getMessage());
	    }
	}
	
	/**
	 * 使用RSA算法对signature进行解码,并进行验证的方法
	 * @param paymentMsg: 校验签名时需要校验的交易信息
	 * @param signature     : 网关生成的signature
	 * @return boolean    :签名验证结果
	*/
		
	public static boolean doSignVerify(String paymentMsg, String signature){
		FileInputStream in = null;
		boolean result; 
		try{
			//解析签名，去掉回车、换行和空格后重新分行
			signature = getRealSignature(signature);
			
			//加载证书
			in = new FileInputStream(PropertiesUtil.getString(Constants.PAYMENT_GATEWAY));
			BufferedInputStream bis = new BufferedInputStream(in);
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			Certificate cert = null;
			// Certificates are read while the stream reports bytes, so only the last one in the
			// file is kept. An empty file leaves cert null, and the resulting exception ends in a
			// false result.
			while (bis.available() > 0) { 
				cert = cf.generateCertificate(bis);
			}
			
			//使用证书保存的公钥初始化签名，用于验证签名
			PublicKey key = cert.getPublicKey();
			Signature sig = Signature.getInstance ("SHA1withRSA");
			sig.initVerify (key);
			sig.update (paymentMsg.getBytes());
			
			//验证签名
			in.close();
			result = sig.verify (Base64.getMimeDecoder().decode(signature));
			return result;
		}catch ( Exception ex ) {
			logger.error(ex);
			try{
				if (in != null) {
					in.close();
				}
			}
			catch( IOException e ) {
				
			}
			// A malformed signature or an unreadable certificate is logged and reported as a
			// failed verification rather than thrown.
			return false;	
		}
	}

	/**
	 * 取得真正的签名
	 */ 
	public static String getRealSignature(String signature){
		for(int i = 0; i < signature.length(); i++){
			if(signature.charAt(i) == '\r' || signature.charAt(i) == '\n' || signature.charAt(i) == ' '){
				signature = signature.substring(0,i) + signature.substring(i+1);
				// Stepping back rechecks the character that slid into position i, so adjacent
				// characters such as \r\n are both removed.
				i--;
			}
		}
		// Rebreaks the cleaned text at 76 and 152 characters, so a 172-character signature becomes
		// lines of 76, 76 and 20. Input shorter than 152 characters makes substring throw.
		signature = signature.substring(0,76) + "\n" + signature.substring(76,152) + "\n" + signature.substring(152);
		return signature;
	}
	
	/**
	 * 使用Base64对byte数组进行Encode方法，并去掉结果中的换行
	 * 如果处理失败，则返回null	
	 * @param  source byte数组
	 * @return String
	 */
	private static String getBASE64(byte source[]) {
		if( source == null )
		   	return null;
		
		// The MIME encoder emits lines of at most 76 characters separated by CRLF, and readLine
		// drops those separators as the lines are joined.
		String encoded = Base64.getMimeEncoder().encodeToString( source );
		BufferedReader reader = new BufferedReader(new StringReader(encoded));
		StringBuffer buffer = new StringBuffer();
		String line;
		try {
			while ( (line = reader.readLine()) != null )
				buffer.append( line );
		}catch (Exception exception) {
			return null;
		}
		return buffer.toString();
	}

}
