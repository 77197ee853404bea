/*
 * Stub: stand-in for ksoap2-android's SoapObject (ksoap2-android is not served here).
 * A SOAP element: its namespace, name and named properties in order. A request is built with
 * addProperty; a reply's body element is read with getProperty, which gives null when absent.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	final String namespace;
	final String name;
	final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(PropertyInfo propertyInfo) {
		properties.add(propertyInfo);
		return this;
	}

	public Object getProperty(String name) {
		for (PropertyInfo p : properties) {
			if (p.name.equals(name)) {
				return p.value;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append("{");
		for (PropertyInfo p : properties) {
			sb.append(p.name).append("=").append(p.value).append("; ");
		}
		return sb.append("}").toString();
	}
}
