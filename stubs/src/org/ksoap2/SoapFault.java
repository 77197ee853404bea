/*
 * Stub: stand-in for ksoap2-android's SoapFault (ksoap2-android is not served here).
 * Holds the faultstring of a SOAP 1.1 Fault that HttpTransportSE read from the reply.
 */
package org.ksoap2;

public class SoapFault extends Exception {

	public String faultstring;

	public SoapFault(String faultstring) {
		super(faultstring);
		this.faultstring = faultstring;
	}
}
