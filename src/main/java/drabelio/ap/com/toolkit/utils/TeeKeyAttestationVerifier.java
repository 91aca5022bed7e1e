/*
 * Decodes a Base64 certificate chain, checks that each certificate is signed by the next one and
 * that the last one verifies with its own key, then reads the leaf's Android key attestation
 * extension into an AttestationData. The verify method drives every step in order: decode,
 * buildChainInfo, verifyCertificateChain, parseAttestationExtension, an optional challenge
 * compare, then evaluateSecurityStatus. Top-level attestation fields are read by position, and
 * nested authorization lists are read by context tag. Both paths write into one shared
 * AttestationData, so a field read later overwrites one read earlier. Exceptions inside verify
 * become failure results carrying a message.
 */
package drabelio.ap.com.toolkit.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bouncycastle.asn1.ASN1Boolean;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Enumerated;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEROctetString;

/**
 * TEE Key Attestation Certificate Verifier
 * <p>
 * Parse Android X.509 Key Attestation certificates,
 * Validate hardware security level, boot state, patch level and other key information
 * <p>
 * - ChainInfo: certificate chain analysis
 * - AttestationData: structured attestation parsing
 */
public class TeeKeyAttestationVerifier {

    private static final String TAG = "TeeKeyAttestationVerifier";

    // Android Key Attestation OID
    private static final String ATTESTATION_OID = "1.3.6.1.4.1.11129.2.1.17";

    // ASN.1 Tag constants - RootOfTrust
    private static final int TAG_ROOT_OF_TRUST = 704;

    // ASN.1 Tag constants - AuthorizationList
    private static final int TAG_PURPOSE = 1;
    /**
     * These numbers are compared with the context tag numbers returned by getTagNo in
     * parseAuthorizationList; some tags are matched there by literal numbers instead of by these
     * names.
     */
    private static final int TAG_ALGORITHM = 2;
    private static final int TAG_KEY_SIZE = 3;
    private static final int TAG_DIGEST = 5;
    private static final int TAG_PADDING = 6;
    private static final int TAG_ECCURVE = 10;
    private static final int TAG_RSA_PUBLIC_KEY = 12;
    private static final int TAG_ALL_APPLICATIONS = 600;
    private static final int TAG_APPLICATION_ID = 601;
    private static final int TAG_CREATION_DATE_TIME = 701;
    private static final int TAG_ORIGIN = 702;
    private static final int TAG_ROLLBACK_RESISTANCE = 703;
    private static final int TAG_USER_AUTH_TYPE = 504;
    private static final int TAG_AUTH_TIMEOUT = 505;
    private static final int TAG_EC_PUBLIC_KEY = 11;
    private static final int TAG_NO_AUTH_REQUIRED = 503;
    private static final int TAG_ACTIVE_DATE_TIME = 401;
    private static final int TAG_ORIGINATION_EXPIRE_DATE_TIME = 402;
    private static final int TAG_USAGE_EXPIRE_DATE_TIME = 403;
    private static final int TAG_ALLOW_WHILE_ON_BODY = 506;
    private static final int TAG_TRUSTED_USER_PRESENCE_REQUIRED = 507;
    private static final int TAG_TRUSTED_CONFIRMATION_REQUIRED = 508;
    private static final int TAG_UNLOCKED_DEVICE_REQUIRED = 509;
    private static final int TAG_OS_VERSION = 705;
    private static final int TAG_OS_PATCH_LEVEL = 706;
    private static final int TAG_ATTESTATION_CHALLENGE = 708;
    private static final int TAG_ATTESTATION_APPLICATION_ID = 709;
    private static final int TAG_VENDOR_PATCH_LEVEL = 710;
    private static final int TAG_BOOT_PATCH_LEVEL = 711;

    // Security level tag (actual key storage level)
    private static final int TAG_SECURITY_LEVEL = 718;

    // Attestation security level tag
    private static final int TAG_ATTESTATION_SECURITY_LEVEL = 719;

    /**
     * Chain Info
     * <p>
     * Contains structured information for all certificates in the certificate chain
     */
    public static class ChainInfo {
        // Chain length
        public final int chainLength;
        // All certificate subjectDNs (index 0 = leaf)
        public final String[] subjectDNs;
        // All certificate issuerDNs (index 0 = leaf)
        public final String[] issuerDNs;
        // All certificate serialNumbers (index 0 = leaf)
        public final BigInteger[] serialNumbers;
        // All certificate notBefore (index 0 = leaf)
        public final Date[] notBeforeDates;
        // All certificate notAfter (index 0 = leaf)
        public final Date[] notAfterDates;
        // All certificate isSelfSigned (index 0 = leaf)
        public final boolean[] isSelfSigned;
        // Attestation extension info
        public final String attestationInfo;

        /**
         * Stores the given array references as they are; the arrays are parallel, and each is read
         * at indexes 0 to chainLength - 1, so none may be shorter than chainLength.
         */
        public ChainInfo(int chainLength, String[] subjectDNs, String[] issuerDNs,
                         BigInteger[] serialNumbers, Date[] notBeforeDates, Date[] notAfterDates,
                         boolean[] isSelfSigned, String attestationInfo) {
            this.chainLength = chainLength;
            this.subjectDNs = subjectDNs;
            this.issuerDNs = issuerDNs;
            this.serialNumbers = serialNumbers;
            this.notBeforeDates = notBeforeDates;
            this.notAfterDates = notAfterDates;
            this.isSelfSigned = isSelfSigned;
            this.attestationInfo = attestationInfo;
        }

        /**
         * Get summary text for chain info
         */
        public String toSummary() {
            StringBuilder sb = new StringBuilder();
            sb.append("Certificate Chain (").append(chainLength).append(" certificates):\n");
            // Only subject, issuer and the self-signed flag are printed; serial numbers and
            // validity dates stay in the fields but do not appear in the summary.
            for (int i = 0; i < chainLength; i++) {
                sb.append(String.format("  [%d] %s\n", i, subjectDNs[i]));
                sb.append(String.format("      Issuer: %s\n", issuerDNs[i]));
                sb.append(String.format("      Self-signed: %s\n", isSelfSigned[i]));
            }
            // ChainInfo built by buildChainInfo has a null attestationInfo; only the copy made in
            // evaluateSecurityStatus carries a description, so only chains that passed parsing
            // show this line.
            if (attestationInfo != null) {
                sb.append("  Attestation Extension: ").append(attestationInfo).append("\n");
            }
            return sb.toString();
        }
    }

    /**
     * Attestation Data
     * <p>
     * Structured attestation extension parsing result, providing all attestation-related parsed fields
     */
    public static class AttestationData {
        // Attestation version
        int version = -1;
        // Security level
        int securityLevel = -1;
        // Attestation security level
        int attestationSecurityLevel = -1;
        // Device lock status from RootOfTrust
        boolean rootOfTrustDeviceLocked = false;
        // Boot state from RootOfTrust
        int rootOfTrustBootState = -1;
        // Verified boot state
        int verifiedBootState = -1;
        // Device locked
        boolean deviceLocked = false;
        // OS version
        int osVersion = -1;
        // OS version minor
        int osVersionMinor = -1;
        // OS version patch
        int osVersionPatch = -1;
        // OS version string
        String osVersionStr;
        // OS patch level
        String osPatchLevel;
        // Vendor patch level
        String vendorPatchLevel;
        // Boot patch level
        String bootPatchLevel;
        // Attestation challenge
        byte[] challenge;
        // Attestation creation time
        long creationDateTime = -1;
        // Individual attestation flag
        boolean individualAttestation = false;
        // Application ID
        String applicationId;
        // Verified boot key (hex)
        String verifiedBootKey;
        // Verified boot hash (hex)
        String verifiedBootHash;

        /**
         * Only parseAttestationExtension creates instances. The defaults of -1, false and null
         * mean a field was not found, and evaluateSecurityStatus maps -1 to UNKNOWN.
         */
        private AttestationData() {
        }

        @Override
        public String toString() {
            // The raw securityLevel is printed with its description looked up through fromValue,
            // so 1 prints as "1 (TEE)" and an unread -1 as "-1 (Unknown)"; bootState shows
            // verifiedBootState, not rootOfTrustBootState.
            return String.format("AttestationData{version=%d, securityLevel=%d (%s), attestationSecurityLevel=%d, " +
                            "bootState=%d, deviceLocked=%s, osVersion=%s, patchLevel=%s, vendorPatchLevel=%s, bootPatchLevel=%s}",
                    version, securityLevel, SecurityLevel.fromValue(securityLevel).getDescription(), attestationSecurityLevel, verifiedBootState,
                    deviceLocked, osVersionStr, osPatchLevel, vendorPatchLevel, bootPatchLevel);
        }
    }

    /**
     * Security Level Enum
     */
    public enum SecurityLevel {
        /**
         * The integer values match the ENUMERATED numbers read from the certificate, and -1
         * doubles as the unread default of AttestationData.securityLevel.
         */
        UNKNOWN(-1, "Unknown"),
        SOFTWARE(0, "Software"),
        TRUSTED_ENVIRONMENT(1, "TEE"),
        STRONGBOX(2, "StrongBox");

        private final int value;
        private final String description;

        SecurityLevel(int value, String description) {
            this.value = value;
            this.description = description;
        }

        /**
         * Linear search over the four constants; any value other than 0, 1 or 2 returns UNKNOWN,
         * for example 5 or -7.
         */
        public static SecurityLevel fromValue(int value) {
            for (SecurityLevel level : values()) {
                if (level.value == value) {
                    return level;
                }
            }
            return UNKNOWN;
        }

        public String getDescription() {
            return description;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Verified Boot State Enum
     */
    public enum BootState {
        /**
         * These strings are only labels; the mapping from the certificate's numeric boot state 0
         * to 3 onto these constants is done in evaluateSecurityStatus, not here.
         */
        UNKNOWN("unknown"),
        VERIFIED("verified"),
        SELF_SIGNED("self_signed"),
        UNVERIFIED("unverified"),
        FAILED("failed");

        private final String value;

        BootState(String value) {
            this.value = value;
        }

        /**
         * Matching ignores case, so "Verified" gives VERIFIED; null or an unmatched string such as
         * "ok" gives UNKNOWN.
         */
        public static BootState fromValue(String value) {
            if (value == null) return UNKNOWN;
            for (BootState state : values()) {
                if (state.value.equalsIgnoreCase(value)) {
                    return state;
                }
            }
            return UNKNOWN;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Verification result
     */
    public static class VerificationResult {
        // Whether the verification passed
        public final boolean verified;
        // Security level
        public final SecurityLevel securityLevel;
        // Boot state
        public final BootState bootState;
        // Device locked
        public final boolean deviceLocked;
        // Patch level
        public final String patchLevel;
        // Error message
        public final String errorMessage;
        // Certificate chain structured information
        public final ChainInfo chainInfo;

        /**
         * errorMessage carries two meanings: a parse or chain failure text, or, from
         * evaluateSecurityStatus, the list of security warnings that made verified false.
         */
        public VerificationResult(boolean verified, SecurityLevel securityLevel, BootState bootState,
                                  boolean deviceLocked, String patchLevel, String errorMessage,
                                  ChainInfo chainInfo) {
            this.verified = verified;
            this.securityLevel = securityLevel;
            this.bootState = bootState;
            this.deviceLocked = deviceLocked;
            this.patchLevel = patchLevel;
            this.errorMessage = errorMessage;
            this.chainInfo = chainInfo;
        }

        /**
         * chainInfo is null on every failure built here, so callers must check it before reading
         * chain details.
         */
        public static VerificationResult failure(String errorMessage) {
            return new VerificationResult(false, SecurityLevel.UNKNOWN, BootState.UNKNOWN,
                    false, null, errorMessage, null);
        }

        /**
         * Passes a null errorMessage, matching what evaluateSecurityStatus produces when no
         * warning was collected.
         */
        public static VerificationResult success(SecurityLevel level, BootState bootState,
                                                 boolean deviceLocked, String patchLevel,
                                                 ChainInfo chainInfo) {
            return new VerificationResult(true, level, bootState, deviceLocked, patchLevel,
                    null, chainInfo);
        }

        @Override
        public String toString() {
            // For an unverified result from evaluateSecurityStatus, the text after "FAILED:" is
            // the warning list, for example "Device is unlocked. ".
            if (!verified) {
                return "Verification FAILED: " + errorMessage;
            }
            return String.format("Verification PASSED: SecurityLevel=%s, BootState=%s, DeviceLocked=%s, PatchLevel=%s",
                    securityLevel, bootState, deviceLocked, patchLevel);
        }
    }

    /**
     * Parse and verify the certificate chain without an expected challenge.
     *
     * @param certChainBase64 Base64 encoded certificate chain
     * @return Verification result
     */
    public static VerificationResult verifySimple(String[] certChainBase64) {
        // A null challenge makes verify skip the challenge comparison entirely; every other check
        // still runs.
        return verify(certChainBase64, null);
    }

    /**
     * Parse and verify the certificate chain.
     */
    public static VerificationResult verify(String[] certChainBase64, byte[] challenge) {
        // A null or zero-length array is rejected before any decoding, so the factory is never
        // reached.
        if (certChainBase64 == null || certChainBase64.length == 0) {
            return VerificationResult.failure("Certificate chain is empty");
        }

        try {
            // Decode each certificate of the chain
            List<X509Certificate> certChain = new ArrayList<>();
            for (int i = 0; i < certChainBase64.length; i++) {
                // Invalid Base64 makes Base64.decode throw IllegalArgumentException, which the
                // outer catch turns into a "Verification error" failure.
                byte[] certBytes = Base64.decode(certChainBase64[i], Base64.NO_WRAP);
                // Certificates are appended in input order, so index 0 must be the leaf and the
                // last entry the root; chain verification and leaf parsing both depend on that
                // order.
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                X509Certificate cert = (X509Certificate) cf.generateCertificate(
                    new ByteArrayInputStream(certBytes));
                certChain.add(cert);
            }

            // Build ChainInfo
            ChainInfo chainInfo = buildChainInfo(certChain);

            // Verify certificate chain
            boolean chainValid = verifyCertificateChain(certChain);
            // The ChainInfo built above is dropped here; failures carry no chain data.
            if (!chainValid) {
                return VerificationResult.failure("Certificate chain signature verification failed");
            }

            // Parse the attestation extension of the leaf certificate
            AttestationData attestationData = parseAttestationExtension(certChain.get(0));
            // Null covers an absent extension, an outer value that is not an OCTET STRING wrapping
            // a SEQUENCE, and any exception thrown while parsing.
            if (attestationData == null) {
                // Chain data exists, but no usable attestation extension
                return VerificationResult.failure("Attestation extension missing or unparseable");
            }

            // Compare the Challenge when an expected one is supplied
            if (challenge != null && !verifyChallenge(challenge, attestationData.challenge)) {
                // Reached when a challenge was supplied and the parsed one differs or was never
                // found, since verifyChallenge returns false when only one side is null.
                return VerificationResult.failure("Attestation challenge mismatch");
            }

            // Evaluate security status, carrying structured data into the result
            return evaluateSecurityStatus(attestationData, chainInfo);

        } catch (Exception e) {
            // getMessage can be null, in which case the text ends in "null".
            return VerificationResult.failure("Verification error: " + e.getMessage());
        }
    }

    /**
     * Build ChainInfo structure from certificate chain
     */
    private static ChainInfo buildChainInfo(List<X509Certificate> certChain) {
        // Fills six arrays at the same index as certChain, so index 0 always describes the leaf.
        int len = certChain.size();
        String[] subjectDNs = new String[len];
        String[] issuerDNs = new String[len];
        BigInteger[] serialNumbers = new BigInteger[len];
        Date[] notBeforeDates = new Date[len];
        Date[] notAfterDates = new Date[len];
        boolean[] isSelfSigned = new boolean[len];

        for (int i = 0; i < len; i++) {
            X509Certificate cert = certChain.get(i);
            // X500Principal.getName with no argument returns the RFC 2253 form of the name.
            subjectDNs[i] = cert.getSubjectX500Principal().getName();
            issuerDNs[i] = cert.getIssuerX500Principal().getName();
            serialNumbers[i] = cert.getSerialNumber();
            notBeforeDates[i] = cert.getNotBefore();
            notAfterDates[i] = cert.getNotAfter();
            // The flag comes from name equality alone; the signature-based self-check on the last
            // certificate happens in verifyCertificateChain.
            isSelfSigned[i] = cert.getSubjectX500Principal().equals(cert.getIssuerX500Principal());
        }

        // Attestation info description for leaf certificate
        String attestationInfo = null;

        // attestationInfo is still null here; evaluateSecurityStatus makes a new ChainInfo with
        // the description filled in.
        return new ChainInfo(len, subjectDNs, issuerDNs, serialNumbers,
                notBeforeDates, notAfterDates, isSelfSigned, attestationInfo);
    }

    // ==================== Internal Methods ====================

    /**
     * Verify certificate chain signatures
     */
    private static boolean verifyCertificateChain(List<X509Certificate> certChain) {
        // At least a leaf and one issuer are required, so a chain of one certificate fails even if
        // it is self-signed.
        if (certChain.size() < 2) {
            return false;
        }

        try {
            // Verify each certificate is signed by the next level certificate
            for (int i = 0; i < certChain.size() - 1; i++) {
                // For a chain of 3, this checks certificate 0 against the key of 1 and 1 against
                // 2; certificate 2 is then checked against itself below.
                X509Certificate cert = certChain.get(i);
                X509Certificate issuerCert = certChain.get(i + 1);

                try {
                    // verify throws on a bad signature, a mismatched key or an unsupported
                    // algorithm, and any of these stops the walk with false.
                    cert.verify(issuerCert.getPublicKey());
                } catch (Exception e) {
                    return false;
                }
            }

            // The root certificate should be self-signed
            X509Certificate rootCert = certChain.get(certChain.size() - 1);
            try {
                // The last certificate must verify with its own public key, so a chain that ends
                // at an intermediate certificate fails here.
                rootCert.verify(rootCert.getPublicKey());
            } catch (Exception e) {
                return false;
            }

            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Parse the Key Attestation extension (structured parsing).
     */
    private static AttestationData parseAttestationExtension(X509Certificate cert) {
        try {
            // getExtensionValue returns the extension value still wrapped in a DER OCTET STRING,
            // or null when the certificate lacks the extension, which is why two decoding steps
            // follow.
            byte[] extensionValue = cert.getExtensionValue(ATTESTATION_OID);
            if (extensionValue == null) {
                return null;
            }

            // Parse ASN.1 structure
            ASN1Primitive obj = decodeASN1(extensionValue);
            // The first decode strips the outer OCTET STRING wrapper added by getExtensionValue.
            if (!(obj instanceof ASN1OctetString)) {
                return null;
            }

            byte[] octets = ((ASN1OctetString) obj).getOctets();
            // The second decode reads the attestation record itself, which must be a SEQUENCE.
            ASN1Primitive seqObj = decodeASN1(octets);
            if (!(seqObj instanceof ASN1Sequence)) {
                return null;
            }

            ASN1Sequence seq = (ASN1Sequence) seqObj;
            AttestationData data = new AttestationData();

            // Each element is dispatched first by ASN.1 type, then by its position i; because
            // hasTag returns false in both of its branches, each "|| hasTag" condition reduces to
            // its index test.
            for (int i = 0; i < seq.size(); i++) {
                ASN1Encodable elem = seq.getObjectAt(i);

                // INTEGER: version (index 0), osVersion (index 7), osPatchLevel (index 8)
                if (elem instanceof ASN1Integer) {
                    ASN1Integer intVal = (ASN1Integer) elem;
                    // BigInteger.intValue keeps only the low 32 bits, so larger values wrap
                    // instead of failing.
                    int intValue = intVal.getValue().intValue();
                    if (i == 0) {
                        data.version = intValue;
                    } else if (i == 7 || hasTag(seq, i, TAG_OS_VERSION)) {
                        // The value is split into two-digit groups: 130002 gives 13, 0 and 2,
                        // shown as "13.0.2".
                        data.osVersion = intValue / 10000;
                        data.osVersionMinor = (intValue / 100) % 100;
                        data.osVersionPatch = intValue % 100;
                        data.osVersionStr = data.osVersion + "." + data.osVersionMinor + "." + data.osVersionPatch;
                    } else if (i == 8 || hasTag(seq, i, TAG_OS_PATCH_LEVEL)) {
                        // The last two digits become the suffix: 987654 gives "9876-54".
                        data.osPatchLevel = String.format("%d-%02d", intValue / 100, intValue % 100);
                    } else if (hasTag(seq, i, TAG_VENDOR_PATCH_LEVEL)) {
                        data.vendorPatchLevel = String.format("%d-%02d", intValue / 100, intValue % 100);
                    } else if (hasTag(seq, i, TAG_BOOT_PATCH_LEVEL)) {
                        data.bootPatchLevel = String.format("%d-%02d", intValue / 100, intValue % 100);
                    }
                    continue;
                }

                // ENUMERATED: securityLevel, verifiedBootState, attestationSecurityLevel
                if (elem instanceof ASN1Enumerated) {
                    ASN1Enumerated enumerated = (ASN1Enumerated) elem;
                    int enumValue = enumerated.getValue().intValue();

                    // Index 1: securityLevel (actual key storage security level)
                    if (i == 1) {
                        // Index 1 holds the key's security level; a tag-based value read later
                        // from an authorization list overwrites it.
                        data.securityLevel = enumValue;
                        continue;
                    }
                    // Index 10: verifiedBootState
                    if (i == 10 || hasTag(seq, i, -1)) {
                        // Index 10 sets verifiedBootState directly, which evaluateSecurityStatus
                        // prefers over the RootOfTrust value.
                        data.verifiedBootState = enumValue;
                        continue;
                    }

                    if (hasTag(seq, i, -2)) {
                        data.attestationSecurityLevel = enumValue;
                    }
                    continue;
                }

                // RootOfTrust or AuthorizationList — both are SEQUENCE
                if (elem instanceof ASN1Sequence) {
                    ASN1Sequence rootOrAuth = (ASN1Sequence) elem;
                    // Any SEQUENCE of 2 to 4 elements that starts with an OCTET STRING counts as
                    // RootOfTrust; all other sequences are read as authorization lists, and i
                    // decides whether the list counts as TEE-enforced.
                    if (isRootOfTrust(rootOrAuth)) {
                        // A top-level RootOfTrust is passed as not TEE-enforced, so it fills only
                        // the rootOfTrust* fields and the boot key and hash.
                        parseRootOfTrust(rootOrAuth, data, false);
                    } else {
                        parseAuthorizationList(rootOrAuth, data, i);
                    }
                    continue;
                }

                // deviceLocked (BOOLEAN) — may exist independently at element index 9
                if (elem instanceof ASN1Boolean) {
                    ASN1Boolean bool = (ASN1Boolean) elem;
                    if (i == 9) {
                        // A BOOLEAN at other positions falls through to the octet-string test
                        // below, which it cannot match, so it is ignored.
                        data.deviceLocked = bool.isTrue();
                        continue;
                    }
                    // individualAttestation (BOOLEAN) — may have other indices
                    if (hasTag(seq, i, -3)) {
                        data.individualAttestation = bool.isTrue();
                        continue;
                    }
                }

                // DEROctetString (attestationChallenge or applicationId)
                if (elem instanceof DEROctetString) {
                    // Only the DER subclass is matched here; an OCTET STRING decoded in another
                    // encoding class is skipped at this level.
                    DEROctetString octetStr = (DEROctetString) elem;
                    byte[] octetData = octetStr.getOctets();
                    // Index 4 sets the challenge; a tag 708 entry in a later authorization list
                    // replaces it.
                    if (i == 4) {
                        // Possibly attestationChallenge (index 4)
                        data.challenge = octetData;
                        continue;
                    }
                    // applicationId (Tag 601)
                    if (hasTag(seq, i, TAG_APPLICATION_ID)) {
                        data.applicationId = bytesToHex(octetData);
                        continue;
                    }
                }
            }

            // Returned even when nothing matched, so an empty SEQUENCE yields all defaults and
            // evaluateSecurityStatus reports an unknown level and boot state and an unlocked
            // device.
            return data;

        } catch (Exception e) {
            // Any exception here becomes null, which verify reports as a missing or unparseable
            // extension.
            return null;
        }
    }

    /**
     * Tag lookup by position is not implemented: always returns false,
     * so the main parsing relies on index-based determination.
     */
    private static boolean hasTag(ASN1Sequence seq, int index, int tagNumber) {
        if (index < 0 || index >= seq.size()) {
            return false;
        }
        return false;
    }

    /**
     * Determine whether an ASN1Sequence is RootOfTrust.
     */
    private static boolean isRootOfTrust(ASN1Sequence seq) {
        // Only size and the type of the first element are checked; the remaining elements are
        // sorted by type inside parseRootOfTrust.
        if (seq.size() < 2 || seq.size() > 4) {
            return false;
        }
        // RootOfTrust's first element is verifiedBootKey (OCTET STRING)
        if (!(seq.getObjectAt(0) instanceof ASN1OctetString)) {
            return false;
        }
        return true;
    }

    /**
     * Parse RootOfTrust
     */
    private static void parseRootOfTrust(ASN1Sequence rootOfTrust, AttestationData data, boolean isTeeEnforced) {
        // Elements are sorted by type, not position. The first OCTET STRING becomes
        // verifiedBootKey only while that field is still null, and every later one becomes
        // verifiedBootHash, with the last one kept. A second RootOfTrust therefore writes only the
        // hash.
        try {
            int rotSize = rootOfTrust.size();
            for (int i = 0; i < rotSize; i++) {
                ASN1Encodable elem = rootOfTrust.getObjectAt(i);

                if (elem instanceof ASN1OctetString) {
                    ASN1OctetString octetStr = (ASN1OctetString) elem;
                    byte[] keyData = octetStr.getOctets();

                    // put verified boot key and hash
                    if (data.verifiedBootKey == null) {
                        data.verifiedBootKey = bytesToHex(keyData);
                    } else {
                        data.verifiedBootHash = bytesToHex(keyData);
                    }
                } else if (elem instanceof ASN1Boolean) {
                    ASN1Boolean deviceLocked = (ASN1Boolean) elem;
                    boolean locked = deviceLocked.isTrue();
                    data.rootOfTrustDeviceLocked = locked;
                    // Only a TEE-enforced RootOfTrust, meaning one found in the list at top-level
                    // index 7, updates deviceLocked and verifiedBootState in addition to the
                    // rootOfTrust* copies.
                    if (isTeeEnforced) {
                        data.deviceLocked = locked;
                    }
                } else if (elem instanceof ASN1Enumerated) {
                    // verifiedBootState
                    ASN1Enumerated enumerated = (ASN1Enumerated) elem;
                    int bootState = enumerated.getValue().intValue();
                    data.rootOfTrustBootState = bootState;
                    if (isTeeEnforced) {
                        data.verifiedBootState = bootState;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Parse AuthorizationList
     */
    private static void parseAuthorizationList(ASN1Sequence authList, AttestationData data,
                                               int listIndex) {
        try {
            // If the element index is 7, it comes from TEE
            boolean isTeeEnforced = (listIndex == 7);

            // Elements that are not context-tagged are skipped; an exception stops the loop
            // silently, and values written before it are kept.
            for (int j = 0; j < authList.size(); j++) {
                ASN1Encodable elem = authList.getObjectAt(j);

                if (elem instanceof ASN1TaggedObject) {
                    ASN1TaggedObject taggedObj = (ASN1TaggedObject) elem;
                    // getTagNo gives the context tag number that the switch compares, and
                    // getBaseObject the value inside the tag, which each case checks for type
                    // before casting.
                    int tagNumber = taggedObj.getTagNo();
                    ASN1Object objValue = taggedObj.getBaseObject();

                    switch (tagNumber) {
                        // Algorithm/size information (ignored)
                        case TAG_PURPOSE:
                        // Tags for key properties are recognised but deliberately not stored; each
                        // falls out of the switch without writing to data.
                        case TAG_ALGORITHM:
                        case TAG_KEY_SIZE:
                        case TAG_DIGEST:
                        case TAG_PADDING:
                        case TAG_ECCURVE:
                        case TAG_RSA_PUBLIC_KEY:
                        case TAG_ALL_APPLICATIONS:
                        case TAG_EC_PUBLIC_KEY:
                            break;

                        case TAG_APPLICATION_ID:
                            // applicationId
                            if (objValue instanceof ASN1OctetString) {
                                ASN1OctetString octetStr = (ASN1OctetString) objValue;
                                // applicationId is stored as lowercase hex of the raw bytes.
                                data.applicationId = bytesToHex(octetStr.getOctets());
                            }
                            break;

                        // Security level
                        case TAG_SECURITY_LEVEL:
                            if (objValue instanceof ASN1Enumerated) {
                                ASN1Enumerated enumVal = (ASN1Enumerated) objValue;
                                // Overwrites any securityLevel read from top-level index 1;
                                // whichever value is processed later wins, since the top-level
                                // sequence is read in index order.
                                data.securityLevel = enumVal.getValue().intValue();
                            }
                            break;

                        // Attestation Security Level
                        case TAG_ATTESTATION_SECURITY_LEVEL:
                            if (objValue instanceof ASN1Enumerated) {
                                ASN1Enumerated enumVal = (ASN1Enumerated) objValue;
                                data.attestationSecurityLevel = enumVal.getValue().intValue();
                            }
                            break;

                        // RootOfTrust
                        case TAG_ROOT_OF_TRUST:
                            if (objValue instanceof ASN1Sequence) {
                                ASN1Sequence rootOfTrust = (ASN1Sequence) objValue;
                                // The TEE flag is passed through so only the index-7 list changes
                                // deviceLocked and verifiedBootState.
                                parseRootOfTrust(rootOfTrust, data, isTeeEnforced);
                            }
                            break;

                        case 701:
                            if (objValue instanceof ASN1Integer) {
                                ASN1Integer intVal = (ASN1Integer) objValue;
                                // The raw integer is stored as a long without unit conversion; it
                                // is read only into the field and not used in the verdict.
                                data.creationDateTime = intVal.getValue().longValue();
                            }
                            break;

                        case 702:
                        case 703:
                            break;

                        case 503: // noAuthRequired
                        case 504: // userAuthType
                        case 505: // authTimeout
                        case 506: // allowWhileOnBody
                        case 507: // trustedUserPresenceRequired
                        case 508: // trustedConfirmationRequired
                        case 509: // unlockedDeviceRequired
                            // These tags do not need to be recorded
                            break;

                        case TAG_OS_VERSION:
                            if (objValue instanceof ASN1Integer) {
                                ASN1Integer intVal = (ASN1Integer) objValue;
                                // Same split as at top level: 120105 gives "12.1.5".
                                int osVerValue = intVal.getValue().intValue();
                                data.osVersion = osVerValue / 10000;
                                data.osVersionMinor = (osVerValue / 100) % 100;
                                data.osVersionPatch = osVerValue % 100;
                                data.osVersionStr = data.osVersion + "." + data.osVersionMinor + "." + data.osVersionPatch;
                            }
                            break;

                        case TAG_OS_PATCH_LEVEL:
                            if (objValue instanceof ASN1Integer) {
                                ASN1Integer intVal = (ASN1Integer) objValue;
                                int patchValue = intVal.getValue().intValue();
                                // Unlike the vendor and boot levels, this uses only the two-digit
                                // split, so 12345678 gives "123456-78".
                                data.osPatchLevel = String.format("%d-%02d", patchValue / 100, patchValue % 100);
                            }
                            break;

                        case TAG_ATTESTATION_CHALLENGE:
                            // parse the attestation-challenge
                            if (objValue instanceof ASN1OctetString) {
                                ASN1OctetString octetStr = (ASN1OctetString) objValue;
                                // Overwrites any challenge taken from top-level index 4 when this
                                // list comes later.
                                data.challenge = octetStr.getOctets();
                            }
                            break;

                        case TAG_ATTESTATION_APPLICATION_ID:
                            break;

                        case TAG_VENDOR_PATCH_LEVEL:
                            if (objValue instanceof ASN1Integer) {
                                ASN1Integer intVal = (ASN1Integer) objValue;
                                int vendorPatchValue = intVal.getValue().intValue();
                                // formatPatchLevel chooses the three-part form when the value has
                                // more than six digits.
                                data.vendorPatchLevel = formatPatchLevel(vendorPatchValue);
                            }
                            break;

                        case TAG_BOOT_PATCH_LEVEL:
                            if (objValue instanceof ASN1Integer) {
                                ASN1Integer intVal = (ASN1Integer) objValue;
                                int bootPatchValue = intVal.getValue().intValue();
                                data.bootPatchLevel = formatPatchLevel(bootPatchValue);
                            }
                            break;

                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Verify Challenge
     */
    private static boolean verifyChallenge(byte[] expectedChallenge, byte[] actualChallenge) {
        // Both null compares equal and one null compares unequal; verify only calls this with a
        // non-null expected value, so an absent parsed challenge is a mismatch.
        if (expectedChallenge == null || actualChallenge == null) {
            return expectedChallenge == actualChallenge;
        }
        // Compares contents byte by byte; arrays of different lengths are unequal.
        return MessageDigest.isEqual(expectedChallenge, actualChallenge);
    }

    /**
     * Evaluate security status (structured version).
     */
    private static VerificationResult evaluateSecurityStatus(
            AttestationData data,
            ChainInfo chainInfo) {

        // Parse security level
        SecurityLevel securityLevel = SecurityLevel.fromValue(data.securityLevel);

        // Parse boot state
        int bootState;
        // verifiedBootState is set only by top-level index 10 or a TEE-enforced RootOfTrust; if
        // neither was seen, the RootOfTrust value from any list is used, and -1 if none exists.
        if (data.verifiedBootState >= 0) {
            bootState = data.verifiedBootState;
        } else {
            bootState = data.rootOfTrustBootState;
        }

        BootState bootStateEnum;
        // Maps the certificate's numbers onto BootState, for example 2 gives UNVERIFIED, and -1 or
        // any value above 3 gives UNKNOWN.
        switch (bootState) {
            case 0:
                bootStateEnum = BootState.VERIFIED;
                break;
            case 1:
                bootStateEnum = BootState.SELF_SIGNED;
                break;
            case 2:
                bootStateEnum = BootState.UNVERIFIED;
                break;
            case 3:
                bootStateEnum = BootState.FAILED;
                break;
            default:
                bootStateEnum = BootState.UNKNOWN;
                break;
        }

        // Device is considered locked if either TEE-enforced or RoT says so
        boolean deviceLockedFinal = data.deviceLocked || data.rootOfTrustDeviceLocked;

        // Patch level
        String patchLevel = data.osPatchLevel;

        // Update chainInfo.attestationInfo to include full data description
        ChainInfo enrichedChainInfo = new ChainInfo(
                chainInfo.chainLength,
                chainInfo.subjectDNs,
                chainInfo.issuerDNs,
                chainInfo.serialNumbers,
                chainInfo.notBeforeDates,
                chainInfo.notAfterDates,
                chainInfo.isSelfSigned,
                String.format("SecurityLevel=%s, BootState=%s, DeviceLocked=%s, PatchLevel=%s",
                        securityLevel.getDescription(), bootStateEnum.getValue(),
                        deviceLockedFinal, patchLevel));

        // Security warnings
        StringBuilder warnings = new StringBuilder();

        // Each check below appends one sentence, so the warnings text is non-empty exactly when
        // one of the three conditions of fullyVerified fails.
        if (securityLevel == SecurityLevel.SOFTWARE) {
            warnings.append("Software-only key. ");
        }

        if (bootStateEnum != BootState.VERIFIED) {
            warnings.append("Boot state not verified: ").append(bootStateEnum.getValue()).append(". ");
        }

        if (!deviceLockedFinal) {
            warnings.append("Device is unlocked. ");
        }

        // UNKNOWN counts as not SOFTWARE, so a missing or out-of-range security level does not
        // block a pass on its own.
        boolean fullyVerified = (securityLevel != SecurityLevel.SOFTWARE)
                && (bootStateEnum == BootState.VERIFIED)
                && deviceLockedFinal;

        // Built directly instead of through success or failure: errorMessage is null when verified
        // and holds the warnings otherwise, and the enriched ChainInfo is attached in both cases.
        return new VerificationResult(
                fullyVerified,
                securityLevel,
                bootStateEnum,
                deviceLockedFinal,
                patchLevel,
                warnings.length() > 0 ? warnings.toString() : null,
                enrichedChainInfo);
    }

    // ==================== Utility methods ====================

    private static ASN1Primitive decodeASN1(byte[] data) throws IOException {
        // Reads only the first ASN.1 object, so trailing bytes are ignored; the stream is closed
        // by try-with-resources.
        try (ASN1InputStream ais = new ASN1InputStream(data)) {
            return ais.readObject();
        }
    }

    private static String formatPatchLevel(int value) {
        // Values over six digits use the three-part form: 12345678 gives "1234-56-78", while
        // 123456 gives "1234-56".
        if (value > 999999) {
            return String.format("%d-%02d-%02d", value / 10000, (value / 100) % 100, value % 100);
        }
        return String.format("%d-%02d", value / 100, value % 100);
    }

    private static String bytesToHex(byte[] bytes) {
        // Null input gives null, and an empty array gives an empty string.
        if (bytes == null) return null;
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // A Byte formatted with %02x is treated as unsigned, so -1 becomes "ff" and 10 becomes
            // "0a".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
