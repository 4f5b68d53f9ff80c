// Stand-in for the MSA OAID SDK (device ids): receives the id supplier.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
