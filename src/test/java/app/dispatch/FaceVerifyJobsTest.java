/*
 * Robolectric tests of the verification jobs, each picked by a TaskRunnable code. Code 6 builds
 * the verify request JSON from the VerifyParams in a map; code 21 refreshes the device token; code
 * 22 starts the video upload; code 2 takes files out of UploadManager and submits a request; code
 * 1 handles an encoder timeout. VerifyConfig and UploadManager are singletons, so any field setUp
 * does not reset carries over between tests.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dtf.face.config.AndroidClientConfig;
import com.dtf.face.config.OSSConfig;
import com.dtf.face.config.ProtocolContent;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.model.OCRInfo;
import com.dtf.toyger.base.HandlerThreadPool;

import config.VerifyConfig;
import config.VerifyHolder;
import config.VerifyTask;

import encoder.EncoderSession;
import encoder.EncoderState;

import params.VerifyParams;

import request.UploadRequest;

import token.TokenHelper;

import upload.UploadContent;
import upload.UploadTask;

import uploader.UploadFile;
import uploader.UploadManager;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaceVerifyJobsTest {
    /**
     * This is the shared singleton itself, so assignments here change what every job reads.
     */
    private final VerifyConfig config = VerifyConfig.getInstance();

    private final VerifyParams params = new VerifyParams();

    /**
     * Job input map: code 6 reads VerifyParams under validateParams and may write the request
     * string under data.
     */
    private final HashMap<String, Object> map = new HashMap<>();

    @Before
    public void setUp() {
        this.config.payloadKey = "payload-key";
        this.config.ossConfig = new OSSConfig();
        this.config.ossConfig.BucketName = "bucket";
        // Cleared so that only the test which needs a client config supplies one.
        this.config.androidClientConfig = null;
        this.params.signData = "sig".getBytes();
        this.params.zimId = "zim";
        this.params.metaInfo = "meta";
        this.params.fileIds = List.of("f1");
        this.params.protocol = new ProtocolContent();
        this.params.protocol.token = "protocol-token";
        this.map.put("validateParams", this.params);
    }

    /**
     * Returns the most recent RecordService event as list text, such as "[a, b, c]"; it throws if
     * no event was recorded.
     */
    private static String lastEvent() {
        List<List<String>> events = RecordService.getInstance().events;
        return events.get(events.size() - 1).toString();
    }

    /**
     * Without OSS, the job decrypts the content's collectInfo, fills it and re-encrypts it, then
     * places the request both in params.dataJson and under data.
     */
    @Test
    public void requestWithoutOssReencryptsContentAndBuildsTheExternParams() throws Exception {
        this.config.useCollectInfo = true;
        this.config.androidClientConfig = new AndroidClientConfig();
        this.config.androidClientConfig.navi = new AndroidClientConfig.Navi();
        this.config.androidClientConfig.navi.needRareCharUi = true;
        this.config.certName = "Rare Name";
        this.config.certNo = "110";
        // Minimal content with an empty collectInfo for the job to fill.
        this.params.content = "{\"meta\":{\"collectInfo\":{}}}".getBytes();
        this.params.protocol.androidClientConfig = new AndroidClientConfig();
        this.params.protocol.androidClientConfig.token = "client-token";
        this.params.videoPath = "v.mp4";
        this.params.videoMd5 = "md5";
        this.params.certImage = new byte[] {1, 2};
        this.params.ocrInfo = new OCRInfo();
        this.params.ocrInfo.name = "Ocr Name";
        this.params.ocrInfo.num = "220";
        new TaskRunnable(this.map, 6).run();
        assertEquals(this.params.dataJson, this.map.get("data"));
        JSONObject data = JSON.parseObject(this.params.dataJson);
        assertEquals("zim", data.getString("zimId"));
        JSONObject zimData = JSON.parseObject(data.getString("zimData"));
        // The content is re-encrypted with payloadKey, so the test decrypts it with the same key
        // before comparing.
        JSONObject collectInfo = JSON.parseObject(StorageJobsTest.decrypt(zimData.getString("content"), "payload-key"))
                .getJSONObject("meta").getJSONObject("collectInfo");
        // fileIds appears because useCollectInfo is true; the OSS test sets it false and finds no
        // fileIds.
        assertEquals(JSON.parseObject("{\"fileIds\":[\"f1\"],\"metaInfo\":\"meta\",\"zimId\":\"zim\"}"), collectInfo);
        assertEquals(Base64.getEncoder().encodeToString("sig".getBytes()), zimData.getString("contentSig"));
        // bisToken comes from the protocol's client config token when one exists; the no-content
        // test shows the plain protocol token used otherwise.
        assertEquals("client-token", zimData.getString("bisToken"));
        byte[] behavLog = Base64.getDecoder().decode(zimData.getString("behavLog"));
        assertEquals("client-token", JSON.parseObject(new String(behavLog)).getJSONObject("behavToken").getString("token"));
        // The MD5 of the behaviour log, as 32 lowercase hex digits, must be the last hash
        // HandlerThreadPool recorded.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(behavLog)));
        assertEquals(md5, HandlerThreadPool.result_image_frame_hash.get(HandlerThreadPool.result_image_frame_hash.size() - 1));
        JSONObject extern = data.getJSONObject("externParam");
        assertEquals("meta", extern.getString("meta_info"));
        // verifyVideo joins the bucket and the video path: "bucket" and "v.mp4" give
        // "/bucket/v.mp4".
        assertEquals("/bucket/v.mp4", extern.getString("verifyVideo"));
        assertEquals("md5", extern.getString("verifyVideoMd5"));
        assertEquals("Rare Name", extern.getString("cert_name"));
        assertEquals("110", extern.getString("cert_no"));
        // custom_data is certImage in Base64; bytes {1, 2} give "AQI=".
        assertEquals("AQI=", extern.getString("custom_data"));
        // The job leaves certName empty, and setUp does not reset it, so later tests start from
        // the blank value.
        assertEquals("", this.config.certName);
    }

    /**
     * With null content, the job records verifyParamsErr, sends an empty content string and falls
     * back to the protocol token.
     */
    @Test
    public void requestWithoutContentRecordsTheErrorAndUsesTheProtocolToken() {
        new TaskRunnable(this.map, 6).run();
        assertTrue(RecordService.getInstance().events.contains(List.of("verifyParamsErr", "errMsg", "content is null")));
        JSONObject data = JSON.parseObject((String) this.map.get("data"));
        JSONObject zimData = JSON.parseObject(data.getString("zimData"));
        assertEquals("", zimData.getString("content"));
        assertEquals("protocol-token", zimData.getString("bisToken"));
        assertFalse(data.getJSONObject("externParam").containsKey("cert_name"));
    }

    /**
     * With useOSSAsPossible set, nothing goes under data; dataJson holds the whole encrypted
     * content instead.
     */
    @Test
    public void requestWithOssEncryptsTheFaceBlobAndMeta() throws Exception {
        this.config.ossConfig.useOSSAsPossible = true;
        this.config.signContent = false;
        this.config.useCollectInfo = false;
        this.params.faceImage = "face";
        this.params.confidence = 0.5f;
        this.params.faceRect = new Rect(1, 2, 3, 4);
        this.params.quality = 0.75f;
        this.params.voiceFileIds = List.of("voice");
        this.params.screenFileIds = List.of("screen");
        this.params.runtimeHash = "hash";
        new TaskRunnable(this.map, 6).run();
        assertNull(this.map.get("data"));
        JSONObject content = JSON.parseObject(StorageJobsTest.decrypt(this.params.dataJson, "payload-key"));
        // With signContent false, contentSig is an empty string instead of the Base64 signature.
        assertEquals("", content.getString("contentSig"));
        assertEquals("protocol-token", content.getString("bisToken"));
        JSONObject validateData = JSON.parseObject(content.getString("content"));
        // The face image becomes the first blob element, subType Pano at index 0, carrying one
        // face info.
        JSONObject elem = validateData.getJSONObject("blob").getJSONArray("blobElem").getJSONObject(0);
        assertEquals("Pano", elem.getString("subType"));
        assertEquals(0, elem.getIntValue("idx"));
        assertEquals("face", elem.getString("content"));
        JSONObject faceInfo = elem.getJSONArray("faceInfos").getJSONObject(0);
        assertEquals(0.5f, faceInfo.getFloatValue("confidence"), 0f);
        // Rect(1, 2, 3, 4) gives right 3, confirming the left, top, right, bottom order is kept.
        assertEquals(3, faceInfo.getJSONObject("rect").getIntValue("right"));
        JSONObject meta = validateData.getJSONObject("meta");
        assertEquals("zface", meta.getString("type"));
        assertEquals(1, meta.getIntValue("serialize"));
        assertEquals(0.75f, meta.getJSONObject("score").getFloatValue("quality"), 0f);
        JSONObject collectInfo = meta.getJSONObject("collectInfo");
        // File id lists are stored as JSON array strings, not as nested arrays.
        assertEquals("[\"voice\"]", collectInfo.getString("voiceAudioFileIds"));
        assertEquals("[\"screen\"]", collectInfo.getString("screenVideoFileIds"));
        assertEquals("hash", collectInfo.getJSONObject("runtimeInfo").getString("hash"));
        assertEquals("zim", collectInfo.getString("zimId"));
        // With useCollectInfo false, fileIds is left out even though params.fileIds is set.
        assertFalse(collectInfo.containsKey("fileIds"));
    }

    /**
     * Code 21 copies TokenHelper.token into deviceToken only when the token is non-empty; an empty
     * token keeps the old value.
     */
    @Test
    public void deviceTokenIsTakenOnlyWhenNotEmpty() {
        this.config.deviceToken = "old";
        TokenHelper.token = "";
        new TaskRunnable(this.config, 21).run();
        assertEquals("old", this.config.deviceToken);
        TokenHelper.token = "new";
        new TaskRunnable(this.config, 21).run();
        assertEquals("new", this.config.deviceToken);
    }

    /**
     * Runs a code 22 job on a fresh VerifyTask and returns its error code, where 0 means fail was
     * never called. If no file was given, no error occurred and a recorder exists, the job must
     * have created toyger_verify_video.mp4 in the cache directory and stored it as videoFile.
     */
    private int runVideoTask(Object recorder, boolean videoEnabled, File videoFile, boolean withContext) {
        VerifyHolder holder = new VerifyHolder();
        holder.task = new VerifyTask();
        holder.task.recorder = recorder;
        holder.task.videoFile = videoFile;
        holder.task.context = withContext ? RuntimeEnvironment.getApplication() : null;
        // sessionConfig is static, so this flag stays set for every later call.
        VerifyTask.sessionConfig.videoEnabled = videoEnabled;
        new TaskRunnable(holder, 22).run();
        if (videoFile == null && holder.task.errorCode == 0 && recorder != null) {
            assertEquals(new File(holder.task.context.getCacheDir(), "toyger_verify_video.mp4"), holder.task.videoFile);
            assertTrue(holder.task.videoFile.exists());
        }
        return holder.task.errorCode;
    }

    /**
     * A recorder with video enabled succeeds, and so does no recorder with video disabled. A
     * recorder with video disabled, an existing file, or a missing context each fails with 902.
     */
    @Test
    public void videoUploadStartsOrTheTaskFails() {
        assertEquals(0, this.runVideoTask(new Object(), true, null, true));
        assertEquals(0, this.runVideoTask(null, false, null, true));
        assertEquals(902, this.runVideoTask(new Object(), false, null, true));
        assertEquals(902, this.runVideoTask(new Object(), true, new File("v"), true));
        assertEquals(902, this.runVideoTask(new Object(), true, null, false));
    }

    /**
     * Code 2 removes the chosen list's files from pending and submits a Z6004 request with empty
     * items and refs. Null content records an error and submits nothing.
     */
    @Test
    public void uploadTakesFilesOutAndSubmitsAnEmptyRequest() {
        UploadFile primary = new UploadFile("p"), extra = new UploadFile("e"), other = new UploadFile("o");
        UploadManager manager = UploadManager.instance;
        // pending is replaced outright so that the singleton starts from a known list.
        manager.pending = new CopyOnWriteArrayList<>(List.of(primary, extra, other));
        UploadTask task = new UploadTask();
        task.content = new UploadContent();
        task.content.primaryFiles = new CopyOnWriteArrayList<>(List.of(primary));
        task.content.extraFiles = new CopyOnWriteArrayList<>(List.of(extra));
        new TaskRunnable(task, 2).run();
        // With useExtra false, only the primary file is removed; with useExtra true, the extra one
        // goes next.
        assertEquals(List.of(extra, other), manager.pending);
        task.content.useExtra = true;
        new TaskRunnable(task, 2).run();
        assertEquals(List.of(other), manager.pending);
        UploadRequest request = manager.submitted.get(manager.submitted.size() - 1);
        assertSame(task, request.owner);
        assertEquals("Z6004", request.code);
        assertEquals(new ArrayList<>(), request.items);
        assertEquals(new HashSet<>(), request.refs);
        // The count is taken before the null-content run to show that run submits nothing.
        int submitted = manager.submitted.size();
        task.content = null;
        new TaskRunnable(task, 2).run();
        assertEquals("[VerifyTask, errMsg, uploadOSSContentNull]", lastEvent());
        assertEquals(submitted, manager.submitted.size());
    }

    /**
     * Code 1 on a fresh session sets AT_FAULT, notifies the listener and logs a Timeout event. A
     * second run adds no report, and a COMPLETED session is left unchanged.
     */
    @Test
    public void encoderTimeoutFaultsTheSessionAndReportsOnce() {
        AtomicInteger errors = new AtomicInteger();
        EncoderSession session = new EncoderSession();
        session.listener = (s, e) -> errors.incrementAndGet();
        new TaskRunnable(session, 1).run();
        new TaskRunnable(session, 1).run();
        assertEquals(EncoderState.AT_FAULT, session.state);
        assertEquals(1, errors.get());
        assertEquals("[photinusEncoderError, reason, Timeout]", lastEvent());
        EncoderSession completed = new EncoderSession();
        // Sharing the listener lets the same counter show that the completed session triggers no
        // report.
        completed.listener = session.listener;
        completed.state = EncoderState.COMPLETED;
        new TaskRunnable(completed, 1).run();
        assertEquals(EncoderState.COMPLETED, completed.state);
        assertEquals(1, errors.get());
    }
}
