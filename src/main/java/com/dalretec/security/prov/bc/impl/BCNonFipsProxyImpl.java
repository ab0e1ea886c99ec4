/*
 * Adapts the non-FIPS Bouncy Castle library to the BCNonFipsProxy interface: each method passes
 * its plain Object argument to one Bouncy Castle call, adding only a type check for the
 * public-key-info case. The error-message prefix is decoded by the static helpers when the class
 * loads.
 */
package com.dalretec.security.prov.bc.impl;

import com.dalretec.security.prov.bc.api.BCNonFipsProxy;

import java.security.Provider;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Implementation of {@link BCNonFipsProxy} backed by the non-FIPS Bouncy Castle provider.
 */
public class BCNonFipsProxyImpl implements BCNonFipsProxy {
    /**
     * Decoded once during class initialization, before any method can use it.
     */
    private static final String errorPrefix = unscramble(toScrambleArray(""));

    @Override
    public Provider getBCProvider() {
        // A new provider instance is built on every call; nothing is cached or registered.
        return new BouncyCastleProvider();
    }

    @Override
    public ASN1BitString subjectPublicKeyInfoGetPublicKeyData(Object info) {
        try {
            if (info instanceof SubjectPublicKeyInfo) {
                SubjectPublicKeyInfo spki = (SubjectPublicKeyInfo) info;
                return spki.getPublicKeyData();
            }
        } catch (IllegalArgumentException iae) {
            throw iae;
        }
        // Reached for any non-SubjectPublicKeyInfo argument; a null argument fails instanceof and
        // throws NullPointerException here.
        String type = info.getClass().getName();
        throw new IllegalArgumentException( errorPrefix + type );
    }

    @Override
    public ASN1String derPrintableStringGetInstance(Object obj) {
        return DERPrintableString.getInstance(obj);
    }

    // utility functions to unscramble strings embedded in the class file
    private static char[] toScrambleArray(String variableData) {
        char chs[] = variableData.toCharArray();

        // Only a one-character input gets this extra XOR before the positional pass.
        if (chs.length == 1) chs[0] ^= 0x3c;
        return chs;
    }

    private static String unscramble(char[] chs) {
        // Each char is XORed in place with a key value picked by its index modulo 7, so the key
        // repeats every seven characters.
        for (int i = 0; i < chs.length; ++i)
            chs[i] = (char) (chs[i] ^ (i % 7 == 0 ? 0x5a
                    : i % 7 == 1 ? 0x3f
                    : i % 7 == 2 ? 0xf
                    : i % 7 == 3 ? 0x39
                    : i % 7 == 4 ? 0x6
                    : i % 7 == 5 ? 0x54
                    : 0x3c));

        return new String(chs).intern();
    }
}
