// Stand-in for the MIIT device-id SDK's IdSupplier.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
