package com.dalretec.security.prov.bc.api;

import java.security.Provider;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1String;

/**
 * Access to the non-FIPS Bouncy Castle provider and ASN.1 helpers.
 */
public interface BCNonFipsProxy {
    Provider getBCProvider();

    ASN1BitString subjectPublicKeyInfoGetPublicKeyData(Object info);

    ASN1String derPrintableStringGetInstance(Object obj);
}
