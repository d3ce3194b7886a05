/*
 * Converts between PayData and XML. For outgoing data it builds a DOM tree with one child element
 * per field under a single root, then serializes that tree to a UTF-8 string or to bytes. For
 * incoming data it parses bytes into a DOM and reads the root's child elements back into a
 * PayData. Each field's value is stored in its element as a single text node. Failures in
 * serializing, transforming or parsing are rethrown as PayException carrying the cause's message
 * as its error code.
 */
package com.vallanor.client.data;

import com.vallanor.client.exception.PayException;
import com.vallanor.client.util.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 报文转换类：
 *   完成交易报文的相互转换。
 *
 */
public class XmlConv {
	public XmlConv(){
	}

	/**
	 * 通过报文数据类构建报文字符串
     * @param payData PayData 消息数据信息
     * @return String 消息字符串
	 */
	public static String ConvPayData2XMLStr(PayData payData) throws PayException {
		// The tree is built first and only its root element is serialized.
		return DocToStr( ConvPayData2XMLDoc(payData) );
	}
	
	/**
	 * 通过报文数据类构建报文文档(Document)对象
     * @param payData PayData 消息数据信息
     * @return Document 构建完成的文档对象
	 */
	public static Document ConvPayData2XMLDoc(PayData payData) throws PayException{
        Hashtable   datas  = payData.getDatas();
        Document dataDoc = new DocumentImpl();
        Element root     = dataDoc.createElement(Constants.XML_FIELD_MESSAGE);
		
        // Elements are appended in the order of the array SortHashtable returns for the table's
        // entries.
        Map.Entry[] set = SortHashtable.getSortedHashtableByKey(datas);
        for(int i = 0; i < set.length; i++){
            String name = (String) set[i].getKey();
            String value = (String) set[i].getValue();
            // The upper-cased key is used directly as the tag name, so a key that is not a valid
            // XML name makes createElement throw.
            Element item = dataDoc.createElement(name);
            // An empty value is written as one space, so no element is empty. Reading it back
            // through ConvXMLDoc2PayData yields " ", not "": a Remark of "" becomes <REMARK>
            // </REMARK> and returns as " ".
            if(value == null || "".equals(value)) value = " ";
            item.appendChild(dataDoc.createTextNode(value));
            root.appendChild(item);
        }

        dataDoc.appendChild(root);
		
		return dataDoc;
	}
	
    /**
     * 根据文档对象创建并返回数据对象(PayData)
     */
    public static PayData ConvXMLDoc2PayData(Document doc) throws PayException {
    	PayData payData = new PayData();
    	payData.removeVersion();    //移除默认版本号
    	
    	Node root = doc.getDocumentElement();
    	NodeList nodes = root.getChildNodes();
    	// Every child element of the root is taken as a field, and its node name becomes the item
    	// name; text between the elements, such as indentation, is passed over.
    	for(int i = 0; i < nodes.getLength(); i++) {
    		if(nodes.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
    		// The element name keeps its case here, but addItem upper-cases it, so <Amount> and
    		// <AMOUNT> land in the same item and the later one wins.
    		String name  = nodes.item(i).getNodeName();
    		// An empty element such as <Amount/> has no first child and gives "".
    		Node first = nodes.item(i).getFirstChild();
    		// Only the first child node is read, so an element whose content spans several child
    		// nodes yields just the first part.
    		String value = first == null ? "" : first.getNodeValue();
    		payData.addItem(name, value);
    	}
    	
        return payData;
    }

    /**
     * 将文档对象转换成字符串对象
     */
    public static String DocToStr(Document doc) throws PayException {
        OutputFormat format=new OutputFormat(doc);
        // The encoding only sets the output format; the result is still a Java String, so its
        // final bytes depend on how the caller encodes it.
        format.setEncoding("UTF-8");
        StringWriter strWriter = new StringWriter();
        XMLSerializer  serial = new XMLSerializer(strWriter, format);
        try {
            serial.asDOMSerializer();
            serial.serialize(doc.getDocumentElement());
        } catch(Exception e) {
            throw new PayException(e.getMessage());
        }
        return strWriter.toString();
    }

   /**
    * 将Document内容转换为字符数组流
    */
    public static byte[] ConverDocByte(Document doc) throws PayException {
    	try {
        	TransformerFactory tFactory = TransformerFactory.newInstance();
        	// A Transformer made without a stylesheet copies the tree unchanged into the byte
        	// stream.
        	Transformer transformer = tFactory.newTransformer();
        	DOMSource source = new DOMSource(doc);
        	ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        	StreamResult result = new StreamResult(byteOutputStream);
        	transformer.transform(source, result);
        	byte[] xmlByte = byteOutputStream.toByteArray();
        	return xmlByte;
    	}catch(Exception ex){
    		throw new PayException(ex.getMessage());
    	}         
    }

    /**
     * 将字符数组转换为Document内容
     */
     public static Document ConverByte2Doc(byte[] xmlByte) throws PayException {
    	 try {
         	 Document doc = null;
         	 // A null array throws NullPointerException here, and the catch below turns it into a
         	 // PayException.
         	 ByteArrayInputStream inStream = new ByteArrayInputStream(xmlByte, 0, xmlByte.length );
         	 DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();           
         	 dbf.setNamespaceAware(true);           
         	 // 禁止解析外部实体
         	 dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
         	 dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         	 dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
         	 dbf.setExpandEntityReferences(false);
         	 DocumentBuilder db = dbf.newDocumentBuilder();           
         	 doc = db.parse(inStream);
         	 return doc;
    	 }catch(Exception ex){
    		 throw new PayException(ex.getMessage());
    	 }
     }     
}
