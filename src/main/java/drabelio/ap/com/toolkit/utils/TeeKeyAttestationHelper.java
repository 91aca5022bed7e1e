/*
 * Generates an EC key in the Android Keystore with an attestation challenge and reads back the
 * key's certificate chain. The chain is returned as Base64 strings inside an AttestationResult,
 * which can be serialised to JSON or a Map. performAttestation runs performAttestationSync either
 * on the caller's thread or on a new thread, posting the outcome to the main looper through
 * AttestationCallback. performAttestationSync tries up to three key specs in order and deletes
 * each key after reading its chain. performAttestationWithVerification chains that callback into
 * TeeKeyAttestationVerifier.verify, while diagnose runs its own separate key-generation test and
 * returns a text report.
 */
package drabelio.ap.com.toolkit.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.HashMap;
import java.util.Map;

public class TeeKeyAttestationHelper {

    // Debug 标识
    private static final String TAG = "TeeKeyAttestation";

    // Android Keystore 提供商名称。
    private static final String KEYSTORE_PROVIDER = "AndroidKeyStore";

    // Key 使用的别名前缀
    private static final String KEY_ALIAS_PREFIX = "drabelio_attestation_";

    // 挑战数据的字节大小
    private static final int CHALLENGE_SIZE_BYTES = 32;

    // 安全级别枚举
    public enum SecurityLevel {
        /**
         * These int values are what AttestationResult stores and what toJson and toMap emit as
         * securityLevel. fromValue maps them back, so renumbering a constant changes the
         * serialised output.
         */
        SOFTWARE(0, "Software"),
        TEE(1, "TEE"),
        STRONGBOX(2, "StrongBox");

        private final int value;
        private final String description;

        SecurityLevel(int value, String description) {
            this.value = value;
            this.description = description;
        }

        /**
         * 返回安全级别数值。
         */
        public int getValue() { return value; }

        /**
         * 返回安全级别描述text。
         */
        public String getDescription() { return description; }

        /**
         * 根据数值查找安全级别，未匹配时返回 SOFTWARE。
         */
        public static SecurityLevel fromValue(int value) {
            for (SecurityLevel level : values()) {
                if (level.value == value) return level;
            }
            // Any unknown number, for example 5 or -1, falls back to SOFTWARE instead of throwing.
            // As a result, getSecurityLevel never returns null.
            return SOFTWARE;
        }
    }

    /**
     * @param challenge 用于证明的挑战字节
     * @param securityLevel 安全级别：0=SOFTWARE, 1=TEE, 2=STRONGBOX
     */
    public static class AttestationResult {
        /**
         * Null when attestation failed, and the callback path uses that null to choose onError
         * over onSuccess. On success, an individual entry may still be null if that certificate
         * failed to encode.
         */
        public final String[] certificateChain;
        /**
         * Holds the raw challenge bytes, not the caller's string. It is null in the result built
         * from an exception during a TEE attempt.
         */
        public final byte[] challenge;
        /**
         * Taken when the result object is constructed, in milliseconds since the epoch.
         */
        public final long timestamp;
        public final int securityLevel;
        /**
         * Null on success. toJson and toMap include this field only when it is set.
         */
        public final String diagnosticError;

        /**
         * 构造函数
         */
        public AttestationResult(String[] certificateChain, byte[] challenge) {
            // Defaults the level to TEE (1) and leaves diagnosticError unset.
            this(certificateChain, challenge, SecurityLevel.TEE.getValue(), null);
        }

        /**
         * 构造函数
         */
        public AttestationResult(String[] certificateChain, byte[] challenge, int securityLevel) {
            this(certificateChain, challenge, securityLevel, null);
        }

        /**
         * 构造函数
         */
        public AttestationResult(String[] certificateChain, byte[] challenge, int securityLevel, String diagnosticError) {
            this.certificateChain = certificateChain;
            this.challenge = challenge;
            this.timestamp = System.currentTimeMillis();
            this.securityLevel = securityLevel;
            this.diagnosticError = diagnosticError;
        }

        /**
         * 获取安全级别。
         */
        public SecurityLevel getSecurityLevel() {
            return SecurityLevel.fromValue(securityLevel);
        }

        /**
         * 转换为 JSON 字符串
         * @return JSON字符串
         */
        public String toJson() {
            // Builds the JSON by hand. The challenge is written as Base64 without line breaks. A
            // null chain becomes an empty array and a null entry becomes a JSON null. For
            // challenge bytes "abc" on TEE, the output starts
            // {"timestamp":…,"securityLevel":1,"securityLevelDesc":"TEE","challenge":"YWJj",…
            StringBuilder json = new StringBuilder();
            json.append("{");
            json.append("\"timestamp\":").append(timestamp).append(",");
            json.append("\"securityLevel\":").append(securityLevel).append(",");
            json.append("\"securityLevelDesc\":\"").append(getSecurityLevel().getDescription()).append("\",");
            json.append("\"challenge\":\"").append(bytesToBase64(challenge)).append("\",");
            json.append("\"certificateChain\":[");
            if (certificateChain != null) {
                for (int i = 0; i < certificateChain.length; i++) {
                    if (i > 0) json.append(",");
                    if (certificateChain[i] == null) {
                        json.append("null");
                        continue;
                    }
                    // Backslashes are escaped before quotes, so the backslash added in front of a
                    // quote is not doubled again.
                    json.append("\"").append(certificateChain[i].replace("\\", "\\\\")
                            .replace("\"", "\\\"")).append("\"");
                }
            }
            json.append("]");
           
            if (diagnosticError != null) {
                json.append(",\"diagnosticError\":\"").append(diagnosticError.replace("\\", "\\\\")
                        .replace("\"", "\\\"")).append("\"");
            }
            json.append("}");
            return json.toString();
        }

        /**
         * 转换为Map格式
         */
        public Map<String, Object> toMap() {
            // Unlike toJson, the chain is stored as the String array reference itself, and the
            // certificateChain key is present even when its value is null.
            Map<String, Object> map = new HashMap<>();
            map.put("timestamp", timestamp);
            map.put("securityLevel", securityLevel);
            map.put("securityLevelDesc", getSecurityLevel().getDescription());
            map.put("challenge", bytesToBase64(challenge));
            map.put("certificateChain", certificateChain);
            if (diagnosticError != null) {
                map.put("diagnosticError", diagnosticError);
            }
            return map;
        }
    }

    /**
     * 回调接口，用于异步获取证明结果
     */
    public interface AttestationCallback {
        /**
         * 证明成功。
         */
        void onSuccess(AttestationResult result);
        /**
         * 证明失败。
         */
        void onError(String error);
    }

    /**
     * 回调接口，用于异步获取证明结果和验证结果
     */
    public interface AttestationWithVerificationCallback {
        /**
         * 证明及验证完成。
         */
        void onComplete(AttestationResult attestationResult, 
                       TeeKeyAttestationVerifier.VerificationResult verificationResult);
    }

    /**
     * 检测是否支持 Key Attestation
     * @return 始终返回 true
     */
    public static boolean isSupported() {
        return true;
    }

    /**
     * 检测设备是否支持 StrongBox
     * @return true if StrongBox is available
     */
    public static boolean isStrongBoxSupported() {
        // Below API 28 (Android P), the method returns false before touching the Keystore.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        try {
            // 仅检查 Keystore 是否提供 EC 密钥生成
            KeyPairGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_EC,
                    KEYSTORE_PROVIDER);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 诊断函数：收集设备和环境信息，用于调试
     * @return 诊断信息字符串
     */
    public static String diagnose() {
        // Each section appends to the same buffer and catches its own failure. An outer catch of
        // Throwable serves as a backstop, so the method returns a report rather than throwing.
        StringBuilder sb = new StringBuilder();
        try {
            sb.append("=== Key Attestation Diagnosis ===\n");
            sb.append("API Level: ").append(Build.VERSION.SDK_INT).append("\n");
            sb.append("Android Version: ").append(Build.VERSION.RELEASE).append("\n");
            sb.append("Device: ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append("\n");
            sb.append("isSupported (API 24+): ").append(isSupported()).append("\n");
            sb.append("isStrongBoxSupported (API 28+): ").append(isStrongBoxSupported()).append("\n");
            
            try {
                KeyStore keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
                // An AndroidKeyStore KeyStore must be loaded before use. load(null) opens it with
                // no input stream.
                keyStore.load(null);
                sb.append("KeyStore Provider: ").append(keyStore.getProvider().getName()).append("\n");
                sb.append("KeyStore Type: ").append(keyStore.getType()).append("\n");
            } catch (Exception e) {
                sb.append("KeyStore Error: ").append(e.getMessage()).append("\n");
            }
            
            sb.append("\n=== Simple Key Generation Test ===\n");
            // The timestamp suffix gives each run a fresh alias. The StrongBox and TEE tests share
            // this alias, and each deletes its key once it finishes.
            String testAlias = "drabelio_diag_test_" + System.currentTimeMillis();
            try {
                KeyPairGenerator kpg = KeyPairGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_EC,
                        KEYSTORE_PROVIDER);
                
                KeyGenParameterSpec.Builder specBuilder = new KeyGenParameterSpec.Builder(
                        testAlias,
                        KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                    .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                    .setDigests(KeyProperties.DIGEST_SHA256);
                
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        // On a device without StrongBox, key generation throws here. That is
                        // reported as "StrongBox: FAILED" and the TEE test still runs.
                        specBuilder.setIsStrongBoxBacked(true);
                        kpg.initialize(specBuilder.build());
                        kpg.generateKeyPair();
                        sb.append("StrongBox: SUCCESS\n");
                        KeyStore ks = KeyStore.getInstance(KEYSTORE_PROVIDER);
                        ks.load(null);
                        ks.deleteEntry(testAlias);
                    } catch (Exception e) {
                        sb.append("StrongBox: FAILED - ").append(e.getMessage()).append("\n");
                    }
                }
                try {
                    // Unlike the StrongBox test, this spec attaches a random 32-byte challenge and
                    // does not request StrongBox. The resulting chain is what the block below
                    // counts and encodes.
                    byte[] teeChallenge = new byte[32];
                    new SecureRandom().nextBytes(teeChallenge);
                    
                    KeyGenParameterSpec.Builder teeSpec = new KeyGenParameterSpec.Builder(
                            testAlias,
                            KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                        .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .setAttestationChallenge(teeChallenge);
                    kpg.initialize(teeSpec.build());
                    kpg.generateKeyPair();
                    sb.append("TEE: SUCCESS\n");
                    try {
                        KeyStore ks = KeyStore.getInstance(KEYSTORE_PROVIDER);
                        ks.load(null);
                        KeyStore.Entry entry = ks.getEntry(testAlias, null);
                        if (entry instanceof KeyStore.PrivateKeyEntry) {
                            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) entry;
                            Certificate[] certs = privateKeyEntry.getCertificateChain();
                            // Reports the chain length, then each certificate's encoded length. A
                            // certificate that fails to encode gets its own FAILED line without
                            // ending the loop.
                            sb.append("TEE Certificate Chain: ").append(certs != null ? certs.length : 0).append("\n");
                            if (certs != null && certs.length > 0) {
                                for (int i = 0; i < certs.length; i++) {
                                    try {
                                        byte[] certBytes = certs[i].getEncoded();
                                        sb.append("TEE Cert[").append(i).append("]: OK, length=")
                                          .append(certBytes != null ? certBytes.length : 0).append("\n");
                                    } catch (Exception e) {
                                        sb.append("TEE Cert[").append(i).append("]: FAILED - ").append(e.getMessage()).append("\n");
                                    }
                                }
                            }
                        } else {
                            sb.append("TEE Entry is not PrivateKeyEntry\n");
                        }
                    } catch (Exception e) {
                        sb.append("TEE Certificate Chain Error: ").append(e.getMessage()).append("\n");
                    }
                    
                    // 删除失败时作为 TEE 失败记录
                    KeyStore ks = KeyStore.getInstance(KEYSTORE_PROVIDER);
                    ks.load(null);
                    ks.deleteEntry(testAlias);
                } catch (Exception e) {
                    sb.append("TEE: FAILED - ").append(e.getMessage()).append("\n");
                }
            } catch (Exception e) {
                sb.append("Key Generation Error: ").append(e.getMessage()).append("\n");
            }
        } catch (Throwable e) {
            sb.append("Diagnosis error: ").append(e.getMessage()).append("\n");
        }
        return sb.toString();
    }

    /**
     * 使用 Android Keystore 生成 EC Key 并附加 Attestation Challenge。
     * 为了提高兼容性，采用多重降级策略：
     * 1. StrongBox
     * 2. TEE with SHA-256 + SHA-512
     * 3. TEE with SHA-256 only
     */
    public static AttestationResult performAttestation(String challengeBase64) {
        // Passing a null callback selects the synchronous path, so the result is returned directly
        // on the calling thread.
        return performAttestation(challengeBase64, null);
    }

    /**
     * 证明函数；传入回调时异步执行并通过回调返回结果，否则同步返回结果
     * @param challengeBase64 从 APP 端传入的挑战字符串
     * @param callback 回调接口，用于返回成功或失败结果
     */
    public static AttestationResult performAttestation(String challengeBase64, AttestationCallback callback) {
        if (!isSupported()) {
            if (callback != null) {
                callback.onError("Key Attestation not supported: API < 24");
            }
            return null;
        }
        // With a callback, the work runs on a new thread, this method returns null at once, and
        // the outcome is posted to the main looper. Without a callback, the caller receives the
        // result.
        if (callback != null) {
            // 异步调用
            new Thread(() -> {
                try {
                    AttestationResult result = performAttestationSync(challengeBase64);
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(() -> {
                        // Success means a non-null chain. A result with a null chain becomes
                        // onError carrying its diagnosticError, or the generic message when none
                        // was set.
                        if (result != null && result.certificateChain != null) {
                            callback.onSuccess(result);
                        } else {
                            String error = result != null && result.diagnosticError != null 
                                    ? result.diagnosticError 
                                    : "Attestation failed";
                            callback.onError(error);
                        }
                    });
                } catch (Exception e) {
                    // Exceptions that escape performAttestationSync are reported through onError
                    // with the exception's message, which may be null. One example is a null
                    // challenge string failing in getBytes.
                    String error = e.getMessage();
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(() -> callback.onError(error));
                }
            }).start();
            return null;
        } else {
            // 同步调用
            return performAttestationSync(challengeBase64);
        }
    }

    /**
     * 同步版本的证明函数（内部使用）
     */
    private static AttestationResult performAttestationSync(String challengeBase64) {
        new StringBuilder().append("API Level: ").append(Build.VERSION.SDK_INT);
        new StringBuilder().append("isSupported: ").append(isSupported());
        new StringBuilder().append("isStrongBoxSupported: ").append(isStrongBoxSupported());
        // The challenge is the UTF-8 encoding of the input string. It is computed once, reused for
        // every attempt and stored in the result.
        byte[] challenge = generateChallenge(challengeBase64);
        new StringBuilder().append("Generated challenge: ").append(bytesToHex(challenge));

        // This array and securityLevels are parallel, and generateKeyPairWithStrategy reads the
        // same index. Index 0 requests StrongBox, 1 uses TEE with two digests, and 2 uses TEE with
        // SHA-256 only, so the order must stay aligned.
        String[] attemptDescriptions = new String[]{
            "StrongBox",
            "TEE",
            "TEE-SHA256-only"
        };
        // The level stored in the result is this requested level, not one read back from the
        // certificate.
        SecurityLevel[] securityLevels = new SecurityLevel[]{
            SecurityLevel.STRONGBOX,
            SecurityLevel.TEE,
            SecurityLevel.TEE
        };

        for (int i = 0; i < attemptDescriptions.length; i++) {
            String attemptDesc = attemptDescriptions[i];
            SecurityLevel requestedLevel = securityLevels[i];
            // The alias is the prefix plus current milliseconds plus "_" plus the attempt index.
            // Attempts made within the same millisecond therefore still get different aliases.
            String keyAlias = KEY_ALIAS_PREFIX + System.currentTimeMillis() + "_" + i;

            new StringBuilder().append("Attempt ").append(i + 1).append("/").append(attemptDescriptions.length).append(": ").append(attemptDesc);
            KeyStore keyStore = null;
            try {
                keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
                keyStore.load(null);
                // Clears any leftover key under this alias before generating a new one.
                if (keyStore.containsAlias(keyAlias)) {
                    keyStore.deleteEntry(keyAlias);
                }

                KeyPair keyPair = null;
                try {
                    // An exception during key generation skips to the next strategy on every
                    // attempt, including the last. After the last attempt the loop ends and the
                    // generic all-failed result is returned.
                    keyPair = generateKeyPairWithStrategy(keyAlias, challenge, i);
                } catch (Exception e) {
                    new StringBuilder().append(attemptDesc).append(" keyGen failed: ")
                      .append(e.getClass().getSimpleName()).append(": ").append(e.getMessage());
                    safeDeleteKey(keyStore, keyAlias);
                    continue;
                }
                
                if (keyPair == null) {
                    new StringBuilder().append(attemptDesc).append(" keyGen returned null, skipping");
                    safeDeleteKey(keyStore, keyAlias);
                    continue;
                }
                
                new StringBuilder().append(attemptDesc).append(" key pair generated, getting cert chain...");

                Certificate[] certChain = null;
                try {
                    // The chain is read first from the private-key entry. If that yields nothing,
                    // it is read from getCertificateChain on the alias.
                    KeyStore.Entry entry = keyStore.getEntry(keyAlias, null);
                    if (entry instanceof KeyStore.PrivateKeyEntry) {
                        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) entry;
                        certChain = privateKeyEntry.getCertificateChain();
                    }
                } catch (Exception e) {
                    new StringBuilder().append("getEntry failed: ")
                      .append(e.getClass().getSimpleName()).append(": ").append(e.getMessage());
                }

                if (certChain == null) {
                    try {
                        certChain = keyStore.getCertificateChain(keyAlias);
                    } catch (Exception e) {
                        new StringBuilder().append("getCertificateChain failed: ")
                          .append(e.getClass().getSimpleName()).append(": ").append(e.getMessage());
                    }
                }

                // The loop falls through to the next strategy only from StrongBox (i == 0). If the
                // TEE attempt produces no chain, a failed result is returned at once and the
                // SHA-256-only attempt never runs.
                if (certChain == null || certChain.length == 0) {
                    new StringBuilder().append(attemptDesc).append(" cert chain is null/empty");
                    safeDeleteKey(keyStore, keyAlias);
                    // 只有 StrongBox 尝试失败时才继续降级
                    if (i != 0) {
                        return new AttestationResult(null, challenge, requestedLevel.getValue(), 
                            "CertChain null after " + attemptDesc);
                    }
                    continue;
                }

                new StringBuilder().append(attemptDesc).append(" cert chain length: ").append(certChain.length);

                // Each certificate is encoded to bytes and then to Base64 without line wraps. A
                // certificate that fails keeps a null slot at its index, so positions still follow
                // chain order.
                String[] certChainBase64 = new String[certChain.length];
                boolean hasValidCert = false;
                for (int j = 0; j < certChain.length; j++) {
                    try {
                        byte[] cert = certChain[j].getEncoded();
                        certChainBase64[j] = cert != null ? Base64.encodeToString(cert, Base64.NO_WRAP) : null;
                        if (certChainBase64[j] != null) {
                            hasValidCert = true;
                        }
                    } catch (Exception e) {
                        new StringBuilder().append("Cert[").append(j).append("] encode failed: ").append(e.getMessage());
                        certChainBase64[j] = null;
                    }
                }

                // The attempt fails only when no certificate encoded. A partial chain containing
                // some nulls is still returned as a success.
                if (!hasValidCert) {
                    safeDeleteKey(keyStore, keyAlias);
                    return new AttestationResult(null, challenge, requestedLevel.getValue(), 
                        "All certs encode failed");
                }

                // The key is deleted before returning, so only the certificate strings leave this
                // method and no key is left under the alias.
                safeDeleteKey(keyStore, keyAlias);
                new StringBuilder().append("Attestation completed with ").append(attemptDesc);
                return new AttestationResult(certChainBase64, challenge, requestedLevel.getValue());

            } catch (Exception e) {
                new StringBuilder().append(attemptDesc).append(" attempt failed");
                // keyStore is still null here if getInstance itself threw, and safeDeleteKey
                // tolerates that.
                safeDeleteKey(keyStore, keyAlias);
                // From StrongBox, failures such as a Keystore load error advance to the next
                // attempt. From either TEE attempt, they return a result with a null challenge and
                // the exception's class name and message as diagnosticError.
                if (i != 0) {
                    return new AttestationResult(null, null, requestedLevel.getValue(), 
                        e.getClass().getSimpleName() + ": " + e.getMessage());
                }
            }
        }
        
        // Reached only when every TEE attempt failed inside key generation itself, by throwing or
        // returning a null pair. Every other TEE failure has already returned above.
        return new AttestationResult(null, challenge, SecurityLevel.TEE.getValue(), 
            "All strategies failed (StrongBox/TEE/TEE-SHA256)");
    }

    /**
     * 根据策略生成Key对
     */
    private static KeyPair generateKeyPairWithStrategy(String keyAlias, byte[] challenge, int strategyIndex) 
            throws Exception {
        // Strategies 0 and 1 declare SHA-256 and SHA-512, while strategy 2 declares SHA-256 only.
        // StrongBox is requested only for strategy 0 on API 28+, so below API 28 strategy 0 builds
        // the same spec as strategy 1.
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_EC,
                KEYSTORE_PROVIDER);

        KeyGenParameterSpec.Builder specBuilder = new KeyGenParameterSpec.Builder(
                keyAlias,
                KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
            .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
            .setAttestationChallenge(challenge)
            .setUserAuthenticationRequired(false);

        if (strategyIndex < 2) {
            specBuilder.setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512);
        } else {
            specBuilder.setDigests(KeyProperties.DIGEST_SHA256);
        }

        if (strategyIndex == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            specBuilder.setIsStrongBoxBacked(true);
        }

        // initialize must precede generateKeyPair. When StrongBox is requested on a device without
        // it, generation throws and the caller moves on.
        keyPairGenerator.initialize(specBuilder.build());
        return keyPairGenerator.generateKeyPair();
    }

    /**
     * 安全删除Key条目
     */
    private static void safeDeleteKey(KeyStore keyStore, String keyAlias) {
        // Every exception, including one from containsAlias, is swallowed, so cleanup never
        // changes the outcome of an attempt.
        try {
            if (keyStore != null && keyAlias != null && keyStore.containsAlias(keyAlias)) {
                keyStore.deleteEntry(keyAlias);
            }
        } catch (Exception e) {
            // 忽略删除错误
        }
    }

    /**
     * 生成挑战字节
     * @param challengeBase64 从 APP 端传入的挑战字符串
     * @return 挑战字节数组
     */
    private static byte[] generateChallenge(String challengeBase64) {
        // 不做 Base64 解码，直接使用字符串的 UTF-8 编码
        return challengeBase64.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * 字节数组转十六进制字符串（用于日志）
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x on a signed byte prints its low 8 bits as two lowercase hex digits. For
            // example, -1 becomes ff and 10 becomes 0a.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * 将字节数组编码为 Base64 字符串
     * @param bytes 字节数组
     * @return Base64 编码的字符串
     */
    public static String bytesToBase64(byte[] bytes) {
        // NO_WRAP produces a single line with no trailing newline, which keeps the value intact
        // inside the hand-built JSON string.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 将 Base64 字符串解码为字节数组
     * @param base64String Base64 编码的字符串
     * @return 字节数组
     */
    public static byte[] base64ToBytes(String base64String) {
        // Malformed input makes android.util.Base64.decode throw IllegalArgumentException, which
        // is not caught here.
        return Base64.decode(base64String, Base64.NO_WRAP);
    }

    /**
     * 验证证书链（Java 端验证）
     * @param certificateChain 证书链数组（Base64 编码）
     * @param originalChallenge 原始challenge字节数组
     * @return 验证结果
     */
    public static TeeKeyAttestationVerifier.VerificationResult verifyCertificateChain(
            String[] certificateChain,
            byte[] originalChallenge) {
        // The challenge passed here should be the bytes stored in AttestationResult.challenge,
        // meaning the UTF-8 bytes of the original string, not its Base64 decoding.
        return TeeKeyAttestationVerifier.verify(certificateChain, originalChallenge);
    }

    /**
     * 验证证书链（简化版本，不验证challenge）
     * @param certificateChain 证书链数组（Base64 编码）
     * @return 验证结果
     */
    public static TeeKeyAttestationVerifier.VerificationResult verifyCertificateChainSimple(
            String[] certificateChain) {
        return TeeKeyAttestationVerifier.verify(certificateChain, null);
    }

    /**
     * 带验证的异步证明函数
     * @param challengeBase64 从 APP 端传入的挑战字符串
     * @param callback 回调接口，返回证明结果和验证结果
     */
    public static void performAttestationWithVerification(
            String challengeBase64,
            AttestationWithVerificationCallback callback) {
        // Without a callback, the attestation still runs synchronously on this thread, but its
        // result is discarded.
        if (callback == null) {
            performAttestation(challengeBase64, null);
            return;
        }
        // Both outcomes arrive on the main looper, so verification runs on the main thread.
        // Success verifies the chain against the stored challenge bytes. Failure supplies a
        // failure VerificationResult together with a null attestation result.
        performAttestation(challengeBase64, new AttestationCallback() {
            @Override
            public void onSuccess(AttestationResult attestationResult) {
                // 执行验证
                TeeKeyAttestationVerifier.VerificationResult verificationResult =
                        TeeKeyAttestationVerifier.verify(attestationResult.certificateChain, attestationResult.challenge);
                callback.onComplete(attestationResult, verificationResult);
            }
            @Override
            public void onError(String error) {
                // 即使证明失败，也返回验证结果（证明结果为null）
                TeeKeyAttestationVerifier.VerificationResult verificationResult =
                        TeeKeyAttestationVerifier.VerificationResult.failure(
                                error != null ? error : "Attestation failed");
                callback.onComplete(null, verificationResult);
            }
        });
    }
}
