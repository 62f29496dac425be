// Stand-in for ksoap2, which can't be had here: the SOAP version constants.
package org.ksoap2;

public final class SoapEnvelope {
    /** SOAP 1.0, written with the 1.1 envelope namespace. */
    public static final int VER10 = 100;

    private SoapEnvelope() {
    }
}
