// Stand-in for the MSA OAID SDK (device ids): the supplier of the device ids.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    /**
     * Only getOAID is declared here; the MSA interface also declares isSupported, getVAID and
     * getAAID.
     */
    String getOAID();
}
