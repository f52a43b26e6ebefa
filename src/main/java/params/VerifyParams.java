/*
 * Mutable bag of verification request data: signed content, file ids, protocol, identifiers,
 * video, certificate, OCR and face measurements. In FaceVerifyJobsTest, dataJson is filled in by
 * the request-building job and then read back, while the other fields act as inputs.
 */
package params;

import android.content.Context;
import android.graphics.Rect;

import com.dtf.face.config.ProtocolContent;
import com.dtf.face.network.model.OCRInfo;

import java.util.List;

public class VerifyParams {
    public byte[] content;

    public List<String> fileIds;

    public byte[] signData;

    public ProtocolContent protocol;

    public Context context;

    public String zimId;

    public String metaInfo;

    public String videoPath;

    public String videoMd5;

    public byte[] certImage;

    public OCRInfo ocrInfo;

    public String dataJson;

    public String faceImage;

    public List<String> voiceFileIds;

    public List<String> screenFileIds;

    public float confidence;

    public Rect faceRect;

    public float quality;

    public String runtimeHash;
}
