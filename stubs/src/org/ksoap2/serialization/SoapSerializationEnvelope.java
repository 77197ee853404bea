/*
 * Stub: stand-in for ksoap2-android's SoapSerializationEnvelope (ksoap2-android is not served
 * here). Writes a SOAP 1.1 envelope around bodyOut and reads a reply envelope into bodyIn: the
 * body's element as a SoapObject of its child elements' texts, or a SoapFault.
 */
package org.ksoap2.serialization;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope {

	public static final String XSD = "http://www.w3.org/2001/XMLSchema";
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public boolean dotNet;
	public Object bodyOut;
	public Object bodyIn;
	public String encodingStyle;

	/**
	 * The version argument is ignored in this stub, so it always writes a SOAP 1.1 envelope;
	 * ksoap2-android's envelope uses the version to pick its envelope namespaces.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public String toXml() {
		SoapObject request = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\" xmlns:xsd=\"").append(XSD)
				.append("\"><soap:Body><").append(request.name).append(" xmlns=\"")
				.append(request.namespace).append("\">");
		for (PropertyInfo p : request.properties) {
			sb.append("<").append(p.name).append(">").append(escape(String.valueOf(p.value)))
					.append("</").append(p.name).append(">");
		}
		return sb.append("</").append(request.name).append("></soap:Body></soap:Envelope>").toString();
	}

	public void parse(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(in);
		Element body = (Element) doc.getElementsByTagNameNS(ENV, "Body").item(0);
		Element element = firstElement(body);
		if ("Fault".equals(element.getLocalName())) {
			Node faultstring = element.getElementsByTagName("faultstring").item(0);
			bodyIn = new SoapFault(faultstring == null ? "" : faultstring.getTextContent());
			return;
		}
		SoapObject result = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				PropertyInfo p = new PropertyInfo();
				p.setName(n.getLocalName());
				// Child values are stored as plain strings here, where ksoap2-android gives
				// SoapPrimitive objects for simple elements.
				p.setValue(n.getTextContent());
				result.addProperty(p);
			}
		}
		bodyIn = result;
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IllegalStateException("empty SOAP body");
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
