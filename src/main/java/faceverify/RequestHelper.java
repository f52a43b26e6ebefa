/*
 * Copies optional VerifyParams fields into collect-info maps and encrypts payload strings. Null
 * fields are skipped, so existing keys stay as they are. Encryption takes the UTF-8 bytes, seals
 * them with CipherUtil under VerifyConfig's payloadKey, and Base64-encodes the result, so
 * payloadKey must be set first.
 */
package faceverify;

import com.dtf.face.network.model.Meta;

import config.VerifyConfig;

import logstore.CipherUtil;
import logstore.EncodeUtil;

import params.VerifyParams;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class RequestHelper {
    public static void fillCollectInfo(Map<String, Object> collectInfo, VerifyParams verifyParams) {
        if (verifyParams.fileIds != null) collectInfo.put("fileIds", verifyParams.fileIds);
    }

    public static void fillMetaExtras(Meta meta, VerifyParams verifyParams) {
        if (verifyParams.metaInfo != null) meta.collectInfo.put("metaInfo", verifyParams.metaInfo);
    }

    public static void fillMeta(Meta meta, VerifyParams verifyParams) {
        if (verifyParams.zimId != null) meta.collectInfo.put("zimId", verifyParams.zimId);
    }

    public static String encryptPayload(String payload) {
        return EncodeUtil.encode(CipherUtil.encrypt(payload.getBytes(StandardCharsets.UTF_8), VerifyConfig.getInstance().payloadKey));
    }
}
