/*
 * Checks that the proxy's provider can sign and verify with an EC key, that the proxy pulls the
 * key bits out of a SubjectPublicKeyInfo but throws IllegalArgumentException naming the class of a
 * raw byte array, and that it parses DER-encoded PrintableString bytes.
 */
package com.dalretec.security.prov.bc.impl;

import static org.junit.Assert.*;

import com.dalretec.security.prov.bc.api.BCNonFipsProxy;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;

import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.junit.Test;

/**
 * Tests of the three jobs of {@link BCNonFipsProxyImpl}.
 */
public class BCNonFipsProxyImplTest {
    private final BCNonFipsProxy proxy = new BCNonFipsProxyImpl();

    private KeyPair ecKeyPair() throws Exception {
        return KeyPairGenerator.getInstance("EC", proxy.getBCProvider()).generateKeyPair();
    }

    @Test
    public void providerSignsAndVerifies() throws Exception {
        KeyPair kp = ecKeyPair();
        Signature sig = Signature.getInstance("SHA256withECDSA", proxy.getBCProvider());
        sig.initSign(kp.getPrivate());
        // No update call precedes sign or verify, so the signature covers an empty message on both
        // sides.
        byte[] signature = sig.sign();
        sig.initVerify(kp.getPublic());
        assertTrue(sig.verify(signature));
    }

    @Test
    public void publicKeyDataIsTheKeyBitsAndOtherTypesAreRefused() throws Exception {
        byte[] enc = ecKeyPair().getPublic().getEncoded();
        byte[] bits = proxy.subjectPublicKeyInfoGetPublicKeyData(SubjectPublicKeyInfo.getInstance(enc)).getBytes();
        // The BIT STRING holding the key ends the DER encoding, so its bytes must equal the
        // encoding's trailing bytes.
        assertArrayEquals(Arrays.copyOfRange(enc, enc.length - bits.length, enc.length), bits);
        try {
            proxy.subjectPublicKeyInfoGetPublicKeyData(enc);
            fail();
        } catch (IllegalArgumentException e) {
            // For a byte[] the class name is "[B".
            assertTrue(e.getMessage().contains(enc.getClass().getName()));
        }
    }

    @Test
    public void printableStringFromDerBytes() throws Exception {
        byte[] der = new DERPrintableString("Test 1").getEncoded();
        assertEquals("Test 1", proxy.derPrintableStringGetInstance(der).getString());
    }
}
