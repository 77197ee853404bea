/*
 * Stub: stand-in for ksoap2-android's PropertyInfo (ksoap2-android is not served here).
 * One named parameter of a SOAP request.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

	public String namespace;
	String name;
	Object value;
	Object type;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setType(Object type) {
		this.type = type;
	}
}
