/*
 * Process-wide singleton holding the verification settings: OSS and client configs, feature flags,
 * certificate identity, device token, and the payload key that RequestHelper.encryptPayload uses.
 * All fields are public and mutable, so every caller reads and writes the same values.
 */
package config;

import com.dtf.face.config.AndroidClientConfig;
import com.dtf.face.config.OSSConfig;

public class VerifyConfig {
    private static final VerifyConfig INSTANCE = new VerifyConfig();

    public OSSConfig ossConfig;

    public AndroidClientConfig androidClientConfig;

    public boolean useCollectInfo;

    public boolean signContent;

    public String certName;

    public String certNo;

    public String deviceToken;

    public String payloadKey;

    public static VerifyConfig getInstance() {
        return INSTANCE;
    }

    public OSSConfig getOssInfo() {
        return this.ossConfig;
    }

    public AndroidClientConfig getConfig() {
        return this.androidClientConfig;
    }
}
