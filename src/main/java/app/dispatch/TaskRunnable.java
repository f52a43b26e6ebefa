package app.dispatch;

import signin.ClientHolder;

import logstore.CacheEntry;
import logstore.CacheEntryComparator;
import logstore.CipherUtil;
import logstore.EncodeUtil;
import logstore.ErrorReporter;
import logstore.FileUtil;
import logstore.LogRecord;
import logstore.RecordBuffer;
import logstore.RecordCache;
import logstore.RecordSession;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.work.Worker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.amap.api.services.core.AMapException;
import com.dtf.face.config.AndroidClientConfig;
import com.dtf.face.config.OSSConfig;
import com.dtf.face.config.ProtocolContent;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.model.BisBehavCommon;
import com.dtf.face.network.model.BisBehavLog;
import com.dtf.face.network.model.BisBehavTask;
import com.dtf.face.network.model.BisBehavToken;
import com.dtf.face.network.model.BisClientInfo;
import com.dtf.face.network.model.Blob;
import com.dtf.face.network.model.BlobElem;
import com.dtf.face.network.model.FaceInfo;
import com.dtf.face.network.model.Meta;
import com.dtf.face.network.model.OCRInfo;
import com.dtf.face.network.model.RuntimeInfo;
import com.dtf.face.network.model.ValidateContent;
import com.dtf.face.network.model.ValidateData;
import com.dtf.face.nfc.ui.NfcReadActivity;
import com.dtf.face.nfc.ui.dialog.NfcReadStatusDialog;
import com.dtf.face.ui.PermissionToastView;
import com.dtf.toyger.base.HandlerThreadPool;
import com.dtf.wish.widget.VoiceView;

import app.verify.FaceVerifyHelper;

import checks.Preconditions;

import client.ConnectionLog;

import closing.CloseUtil;

import codec.CodecSession;
import codec.FramePump;

import collect.IntSet;

import config.VerifyConfig;
import config.VerifyHolder;
import config.VerifyTask;

import connection.ConnectionController;
import connection.ConnectionManager;

import countdown.Countdown;

import device.Device;

import empty.EmptySets;

import encoder.EncoderSession;
import encoder.EncoderState;

import faceverify.PathHelper;
import faceverify.RequestHelper;
import faceverify.UploadCallback;
import faceverify.UploadJob;
import faceverify.VerifyPayload;

import joblog.JobLog;

import jobs.Job;
import jobs.JobQueue;
import jobs.JobTag;

import logqueue.LogQueue;

import nfc.NfcSession;

import params.VerifyParams;

import pending.PendingOperation;

import player.PlayerHost;

import query.SimpleQuery;

import reference.TrackedRef;

import render.Renderer;

import request.UploadRequest;

import scroll.FlingRunner;
import scroll.VelocityFling;

import session.SessionHolder;

import sets.SetUtil;

import sqlite.RefreshTask;
import sqlite.SqlDatabase;

import token.TokenHelper;

import upload.UploadContent;
import upload.UploadTask;

import uploader.UploadFile;
import uploader.UploadManager;

import urls.UrlBuilder;

import work.Result;

import java.io.UnsupportedEncodingException;
import java.lang.ref.ReferenceQueue;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;

import widget.ChannelHolder;
import widget.MenuPresenter;
import widget.ScrollableView;

import media.Player;

import search.SearchLog;
import search.SearchTask;

/**
 * One Runnable serving many unrelated jobs: taskId picks the branch, and target must be the type
 * that branch casts it to, or run() fails with ClassCastException. Any id not matched below,
 * including negative ids and ids above 28, falls through to the timeout handling after the switch.
 */
public final class TaskRunnable implements Runnable {
    public final int taskId;

    public final Object target;

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                Set set;
                InvalidationTracker invalidationTracker = (InvalidationTracker) this.target;
                // The close lock's read side is held for the whole refresh so the database cannot
                // be closed while the modification log is being read.
                Lock lock = invalidationTracker.database.closeLock.readLock();
                Preconditions.checkExpressionValue(lock, "readWriteLock.readLock()");
                lock.lock();
                try {
                    if (!invalidationTracker.isDatabaseReady()) {
                        return;
                    }
                    // Clearing the flag atomically means that of several queued refreshes only one
                    // does the work; the others return here until a new change sets the flag
                    // again.
                    if (!invalidationTracker.pendingRefresh.compareAndSet(true, false)) {
                        return;
                    }
                    // The refresh is skipped while the writable database already has an open
                    // transaction; the pending flag has already been cleared at this point.
                    if (invalidationTracker.database.getOpenHelper().getWritableDatabase().inTransaction()) {
                        return;
                    }
                    SqlDatabase db = invalidationTracker.database.getOpenHelper().getWritableDatabase();
                    db.beginTransaction();
                    try {
                        set = collectInvalidatedIds();
                        db.setTransactionSuccessful();
                    }
                    finally {
                        db.endTransaction();
                    }
                }
                catch (IllegalStateException illegalStateException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", illegalStateException);
                    set = EmptySets.EMPTY_SET;
                }
                catch (SQLiteException sqLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", sqLiteException);
                    set = EmptySets.EMPTY_SET;
                }
                finally {
                    lock.unlock();
                }
                // Observers are called after the lock is released, and only when at least one id
                // was invalidated.
                if (!set.isEmpty()) {
                    synchronized (invalidationTracker.observerMap) {
                        for (Map.Entry entry : invalidationTracker.observerMap) {
                            ((InvalidationObserver) entry.getValue()).onInvalidated(set);
                        }
                    }
                }
                return;
            }
            case 1: {
                EncoderSession encoderSession;
                // State is checked and changed under the session lock so a completion racing this
                // timeout either wins, and the timeout does nothing, or sees AT_FAULT.
                synchronized (((EncoderSession) this.target).lock) {
                    encoderSession = (EncoderSession) this.target;
                    if (encoderSession.state == EncoderState.COMPLETED) {
                        return;
                    }
                    encoderSession.state = EncoderState.AT_FAULT;
                }
                // The compareAndSet lets onError fire at most once per session, even if the
                // timeout runs more than once.
                if (encoderSession.listener != null && encoderSession.timedOut.compareAndSet(false, true)) {
                    RecordService.getInstance().recordEvent(4, "photinusEncoderError", "reason", "Timeout");
                    ((EncoderSession) this.target).listener.onError(null, null);
                }
                return;
            }
            case 2: {
                UploadTask uploadTask = (UploadTask) this.target;
                // Without content, the task only records an event; nothing is submitted.
                if (uploadTask.content == null) {
                    RecordService.getInstance().recordEvent(2, "VerifyTask", "errMsg", "uploadOSSContentNull");
                    return;
                }
                // Primary files, and extra files only when useExtra is set, are taken out of the
                // manager before a fresh, empty request is submitted.
                UploadManager.instance.prepare();
                CopyOnWriteArrayList primaryFiles = uploadTask.content.primaryFiles;
                if (primaryFiles != null && primaryFiles.size() > 0) {
                    for (UploadFile uploadFile : uploadTask.content.primaryFiles) {
                        UploadManager.instance.remove(uploadFile);
                    }
                }
                UploadContent uploadContent = uploadTask.content;
                if (uploadContent.useExtra) {
                    CopyOnWriteArrayList extraFiles = uploadContent.extraFiles;
                    if (extraFiles != null && extraFiles.size() > 0) {
                        for (UploadFile uploadFile : uploadTask.content.extraFiles) {
                            UploadManager.instance.remove(uploadFile);
                        }
                    }
                }
                UploadManager uploadManager = UploadManager.instance;
                UploadRequest uploadRequest = new UploadRequest();
                uploadRequest.owner = uploadTask;
                uploadRequest.code = "Z6004";
                uploadRequest.items = new ArrayList<>();
                uploadRequest.refs = new HashSet<>();
                uploadManager.submit(uploadRequest);
                return;
            }
            case 3: {
                while (true) {
                    JobQueue jobQueue = (JobQueue) this.target;
                    Job job;
                    synchronized (jobQueue) {
                        job = jobQueue.nextJob();
                    }
                    // The queue is read under its own lock, but the job runs outside it. A null
                    // job means the queue is drained and this runner ends.
                    if (job == null) return;
                    JobTag jobTag = job.tag;
                    Preconditions.checkNotNull(jobTag);
                    JobQueue runningQueue = (JobQueue) this.target;
                    boolean loggable = JobQueue.LOG.isLoggable(Level.FINE);
                    long startNanos;
                    if (loggable) {
                        startNanos = System.nanoTime();
                        JobLog.log(job, jobTag, "starting");
                    } else {
                        // -1 is never read; timing is used only when loggable is true.
                        startNanos = -1L;
                    }
                    try {
                        JobQueue.runJob(runningQueue, job);
                    }
                    catch (Throwable throwable) {
                        try {
                            // Before rethrowing, this same runnable is handed back to the pool so
                            // the jobs still queued keep draining on another thread while this one
                            // dies with the failure.
                            runningQueue.pool.executor.execute(this);
                            // The throwable still propagates; the finally block below logs the
                            // failed duration first when FINE logging is on.
                            throw throwable;
                        }
                        finally {
                            if (loggable) {
                                JobLog.log(job, jobTag, "failed a run in ".concat(JobLog.formatNanos(System.nanoTime() - startNanos)));
                            }
                        }
                    }
                    if (loggable) {
                        JobLog.log(job, jobTag, "finished run in ".concat(JobLog.formatNanos(System.nanoTime() - startNanos)));
                    }
                }
            }
            case 4: {
                Object object = ((ChannelHolder) this.target).channel;
                return;
            }
            case 5: {
                ((PermissionToastView) this.target).setVisibility(View.GONE);
                return;
            }
            case 6: {
                HashMap hashMap = (HashMap) this.target;
                OSSConfig ossConfig = VerifyConfig.getInstance().ossConfig;
                // This path is taken when OSS is unavailable or not preferred. It reuses the
                // caller-supplied content and adds the behaviour log. The other path, after this
                // block, builds the face blob itself.
                if (ossConfig == null || !ossConfig.useOSSAsPossible) {
                    VerifyParams verifyParams = (VerifyParams) hashMap.get("validateParams");
                    ValidateContent validateContent = new ValidateContent();
                    if (verifyParams.content != null) {
                        validateContent.content = new String(verifyParams.content);
                    } else {
                        validateContent.content = "";
                        RecordService.getInstance().recordEvent(4, "verifyParamsErr", "errMsg", "content is null");
                    }
                    VerifyPayload verifyPayload = JSON.parseObject(validateContent.content, VerifyPayload.class);
                    if (verifyPayload != null) {
                        Meta meta = verifyPayload.meta;
                        // Meta fields are filled only when collectInfo is enabled globally or
                        // there are uploaded file ids. The payload is re-serialized and encrypted
                        // whenever meta and collectInfo exist, even if nothing was filled.
                        if (meta != null && meta.collectInfo != null) {
                            if (VerifyConfig.getInstance().useCollectInfo) {
                                RequestHelper.fillCollectInfo(verifyPayload.meta.collectInfo, verifyParams);
                                RequestHelper.fillMetaExtras(verifyPayload.meta, verifyParams);
                                RequestHelper.fillMeta(verifyPayload.meta, verifyParams);
                            } else if (verifyParams.fileIds != null && verifyParams.fileIds.size() > 0) {
                                RequestHelper.fillCollectInfo(verifyPayload.meta.collectInfo, verifyParams);
                                RequestHelper.fillMetaExtras(verifyPayload.meta, verifyParams);
                                RequestHelper.fillMeta(verifyPayload.meta, verifyParams);
                            }
                            validateContent.content = RequestHelper.encryptPayload(JSON.toJSONString(verifyPayload));
                        }
                    }
                    validateContent.contentSig = Base64.encodeToString(verifyParams.signData, Base64.NO_WRAP);
                    BisBehavLog bisBehavLog = new BisBehavLog();
                    BisClientInfo bisClientInfo = new BisClientInfo();
                    bisClientInfo.setClientVer("2.3.25.1");
                    bisClientInfo.setModel(Build.MODEL);
                    bisClientInfo.setOs("android");
                    bisClientInfo.setOsVer(Build.VERSION.RELEASE);
                    ProtocolContent protocolContent = verifyParams.protocol;
                    BisBehavToken bisBehavToken = new BisBehavToken();
                    if (protocolContent != null) {
                        AndroidClientConfig androidClientConfig = protocolContent.androidClientConfig;
                        if (androidClientConfig != null && !TextUtils.isEmpty(androidClientConfig.token)) {
                            bisBehavToken.setToken(protocolContent.androidClientConfig.token);
                        } else {
                            bisBehavToken.setToken(protocolContent.token);
                        }
                        bisBehavToken.setSampleMode(protocolContent.sampleMode);
                        bisBehavToken.setType(protocolContent.type);
                        String tokenResult = SgomInfoManager.getTokenResult(verifyParams.context);
                        bisBehavToken.setApdidToken(TextUtils.isEmpty(tokenResult) ? "" : tokenResult);
                    }
                    BisBehavCommon bisBehavCommon = new BisBehavCommon();
                    bisBehavCommon.setInvtp("normal");
                    bisBehavCommon.setTm("");
                    bisBehavCommon.setRetry("0");
                    ArrayList<BisBehavTask> arrayList = new ArrayList<BisBehavTask>();
                    bisBehavLog.setBehavCommon(bisBehavCommon);
                    bisBehavLog.setBehavTask(arrayList);
                    bisBehavLog.setBehavToken(bisBehavToken);
                    bisBehavLog.setClientInfo(bisClientInfo);
                    try {
                        // MD5 of the behaviour log, kept as a frame hash
                        StringBuilder hashBuilder = new StringBuilder();
                        MessageDigest messageDigest = null;
                        try {
                            messageDigest = MessageDigest.getInstance("MD5");
                            messageDigest.update(JSON.toJSONString(bisBehavLog).getBytes());
                        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                        }
                        if (messageDigest != null) {
                            // 16 digest bytes become 32 hex characters. %02X pads each byte to two
                            // digits, for example 0x0A becomes "0A" and then "0a" after
                            // lowercasing.
                            for (byte digestByte : messageDigest.digest()) {
                                hashBuilder.append(String.format("%02X", digestByte));
                            }
                        }
                        // If MD5 is unavailable, the builder is empty and an empty string is still
                        // added to the hash list.
                        HandlerThreadPool.result_image_frame_hash.add(hashBuilder.toString().toLowerCase());
                        // The same log object is serialized again here, so its JSON is the same
                        // text that was hashed above.
                        validateContent.behavLog = Base64.encodeToString(JSON.toJSONString(bisBehavLog).getBytes(), Base64.NO_WRAP);
                        validateContent.behavLogSig = "";
                    } catch (Exception exception) {
                        RecordService.getInstance().recordException(exception);
                    }
                    validateContent.bisToken = "";
                    // bisToken uses the same rule as the behaviour token: a non-empty
                    // androidClientConfig token takes priority over protocolContent.token.
                    if (protocolContent != null) {
                        AndroidClientConfig androidClientConfig = protocolContent.androidClientConfig;
                        if (androidClientConfig != null && !TextUtils.isEmpty(androidClientConfig.token)) {
                            validateContent.bisToken = protocolContent.androidClientConfig.token;
                        } else {
                            validateContent.bisToken = protocolContent.token;
                        }
                    }
                    String zimData = JSON.toJSONString(validateContent);
                    JSONObject zimObject = new JSONObject();
                    zimObject.put("zimId", verifyParams.zimId);
                    zimObject.put("zimData", zimData);
                    JSONObject externParam = new JSONObject();
                    externParam.put("meta_info", verifyParams.metaInfo);
                    String videoPath = verifyParams.videoPath;
                    if (!TextUtils.isEmpty(videoPath)) {
                        externParam.put("verifyVideo", UrlBuilder.join(PathHelper.normalize("/"),
                                VerifyConfig.getInstance().getOssInfo().BucketName, "/", videoPath));
                        externParam.put("verifyVideoMd5", verifyParams.videoMd5);
                    }
                    byte[] certImage = verifyParams.certImage;
                    OCRInfo ocrInfo = verifyParams.ocrInfo;
                    // Certificate fields are sent only when both the OCR result and the cert image
                    // are present.
                    if (ocrInfo != null && certImage != null) {
                        externParam.put("cert_name", ocrInfo.name);
                        externParam.put("cert_no", verifyParams.ocrInfo.num);
                        externParam.put("cert_type", "IDCARD");
                        externParam.put("identity_type", "CERT");
                        externParam.put("custom_data_type", "BASE64_JPG");
                        externParam.put("custom_data", Base64.encodeToString(certImage, Base64.NO_WRAP));
                    }
                    AndroidClientConfig androidClientConfig = VerifyConfig.getInstance().getConfig();
                    // With the rare-character UI, the stored certName and certNo override any OCR
                    // values set above. They are cleared after being read, so each value is sent
                    // only once.
                    if (androidClientConfig != null && androidClientConfig.getNavi() != null
                            && androidClientConfig.getNavi().isNeedRareCharUi()) {
                        externParam.put("cert_name", VerifyConfig.getInstance().certName);
                        VerifyConfig.getInstance().certName = "";
                        externParam.put("cert_no", VerifyConfig.getInstance().certNo);
                        VerifyConfig.getInstance().certNo = "";
                    }
                    zimObject.put("externParam", externParam);
                    // The result is stored both on verifyParams and in the shared map under
                    // "data".
                    hashMap.put("data", verifyParams.dataJson = zimObject.toJSONString());
                    return;
                }
                // This is the OSS path. The face image travels inside a single blob element at
                // index 0, together with its face info.
                VerifyParams verifyParams = (VerifyParams) hashMap.get("validateParams");
                String faceImage = verifyParams.faceImage;
                List voiceFileIds = verifyParams.voiceFileIds;
                List screenFileIds = verifyParams.screenFileIds;
                FaceInfo faceInfo = new FaceInfo();
                faceInfo.confidence = verifyParams.confidence;
                Rect rect = verifyParams.faceRect;
                if (rect != null) {
                    faceInfo.rect = rect;
                }
                faceInfo.feaVersion = "1.0";
                BlobElem blobElem = new BlobElem();
                blobElem.subType = "Pano";
                blobElem.idx = 0;
                blobElem.version = "1.0";
                blobElem.type = "face";
                ArrayList<FaceInfo> arrayList = new ArrayList<FaceInfo>();
                blobElem.faceInfos = arrayList;
                arrayList.add(faceInfo);
                blobElem.content = faceImage;
                Blob blob = new Blob();
                blob.blobVersion = "";
                blob.blobElem = new BlobElem[1];
                blob.blobElem[0] = blobElem;
                Meta meta = new Meta();
                meta.serialize = 1;
                meta.type = "zface";
                HashMap<String, Object> scores = new HashMap<>();
                meta.score = scores;
                scores.put("quality", verifyParams.quality);
                meta.collectInfo = new HashMap<>();
                RequestHelper.fillMeta(meta, verifyParams);
                if (voiceFileIds != null) {
                    meta.collectInfo.put("voiceAudioFileIds", voiceFileIds);
                }
                if (screenFileIds != null) {
                    meta.collectInfo.put("screenVideoFileIds", screenFileIds);
                }
                // collectInfo is filled only when enabled; voice and screen file ids above are
                // added either way.
                if (VerifyConfig.getInstance().useCollectInfo) {
                    RequestHelper.fillCollectInfo(meta.collectInfo, verifyParams);
                }
                RequestHelper.fillMetaExtras(meta, verifyParams);
                try {
                    String runtimeHash = verifyParams.runtimeHash;
                    RuntimeInfo runtimeInfo = new RuntimeInfo();
                    runtimeInfo.hash = runtimeHash;
                    runtimeInfo.algVerison = "";
                    meta.collectInfo.put("runtimeInfo", runtimeInfo);
                }
                catch (Exception exception) {
                }
                ValidateData validateData = new ValidateData();
                validateData.blob = blob;
                validateData.meta = meta;
                ValidateContent validateContent = new ValidateContent();
                validateContent.content = JSON.toJSONString(validateData);
                BisBehavLog bisBehavLog = new BisBehavLog();
                BisClientInfo bisClientInfo = new BisClientInfo();
                bisClientInfo.setClientVer("2.3.25.1");
                bisClientInfo.setModel(Build.MODEL);
                bisClientInfo.setOs("android");
                bisClientInfo.setOsVer(Build.VERSION.RELEASE);
                ProtocolContent protocolContent = verifyParams.protocol;
                BisBehavToken bisBehavToken = new BisBehavToken();
                if (protocolContent != null) {
                    AndroidClientConfig androidClientConfig = protocolContent.androidClientConfig;
                    if (androidClientConfig != null && !TextUtils.isEmpty(androidClientConfig.token)) {
                        bisBehavToken.setToken(protocolContent.androidClientConfig.token);
                    } else {
                        bisBehavToken.setToken(protocolContent.token);
                    }
                    bisBehavToken.setSampleMode(protocolContent.sampleMode);
                    bisBehavToken.setType(protocolContent.type);
                }
                BisBehavCommon bisBehavCommon = new BisBehavCommon();
                bisBehavCommon.setInvtp("normal");
                bisBehavCommon.setTm("");
                bisBehavCommon.setRetry("0");
                ArrayList<BisBehavTask> behavTasks = new ArrayList<BisBehavTask>();
                bisBehavLog.setBehavCommon(bisBehavCommon);
                bisBehavLog.setBehavTask(behavTasks);
                bisBehavLog.setBehavToken(bisBehavToken);
                bisBehavLog.setClientInfo(bisClientInfo);
                validateContent.behavLog = Base64.encodeToString(JSON.toJSONString(bisBehavLog).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                // A content signature is attached only when signContent is set; otherwise the
                // field is sent empty.
                if (VerifyConfig.getInstance().signContent) {
                    validateContent.contentSig = Base64.encodeToString(verifyParams.signData, Base64.NO_WRAP);
                } else {
                    validateContent.contentSig = "";
                }
                validateContent.behavLogSig = "";
                validateContent.bisToken = "";
                if (protocolContent != null) {
                    AndroidClientConfig androidClientConfig = protocolContent.androidClientConfig;
                    if (androidClientConfig != null && !TextUtils.isEmpty(androidClientConfig.token)) {
                        validateContent.bisToken = protocolContent.androidClientConfig.token;
                    } else {
                        validateContent.bisToken = protocolContent.token;
                    }
                }
                // Here the whole ValidateContent is encrypted and written only to
                // verifyParams.dataJson. The map's "data" key is not set on this path.
                verifyParams.dataJson = RequestHelper.encryptPayload(JSON.toJSONString(validateContent));
                return;
            }
            case 7: {
                ((Countdown) this.target).onCountdownCompleted();
                return;
            }
            case 8: {
                ((Renderer) this.target).render();
                return;
            }
            case 9: {
                FlingRunner flingRunner = (FlingRunner) this.target;
                ScrollableView scrollableView = flingRunner.view;
                VelocityFling velocityFling = flingRunner.scroller;
                if (flingRunner.running) {
                    // On the first frame all timing is anchored to the same timestamp, so the
                    // first elapsed value is near zero rather than the time since creation.
                    if (flingRunner.firstFrame) {
                        flingRunner.firstFrame = false;
                        long startTime = velocityFling.startTime = AnimationUtils.currentAnimationTimeMillis();
                        velocityFling.endTime = -1L;
                        velocityFling.lastTime = startTime;
                        velocityFling.decay = 0.5f;
                    }
                    // Scrolling stops once the fling's end time plus extraDuration has passed, or
                    // as soon as the view cannot scroll any further. An endTime of -1 means no end
                    // has been set yet.
                    if (velocityFling.endTime > 0L && AnimationUtils.currentAnimationTimeMillis() > velocityFling.endTime + velocityFling.extraDuration
                            || !flingRunner.canScroll()) {
                        flingRunner.running = false;
                    } else {
                        // A synthetic ACTION_CANCEL is sent once so the view drops any
                        // touch gesture it still considers in progress before it is scrolled.
                        if (flingRunner.sendCancel) {
                            flingRunner.sendCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent motionEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                            scrollableView.onTouchEvent(motionEvent);
                            motionEvent.recycle();
                        }
                        if (velocityFling.lastTime == 0L) throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float value = velocityFling.interpolate(now);
                        long elapsed = now - velocityFling.lastTime;
                        velocityFling.lastTime = now;
                        // The factor 4v(1 - v) peaks at 1.0 for v = 0.5 and is 0 at v = 0 and v =
                        // 1. For example, v = 0.25 gives 0.75, and with elapsed = 16 ms and scale
                        // = 2 the list moves (int)(16 * 0.75 * 2) = 24 px.
                        int delta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * velocityFling.scale);
                        flingRunner.listView.scrollListBy(delta);
                        // The same instance reposts itself for the next animation frame until
                        // running becomes false.
                        scrollableView.postOnAnimation(this);
                    }
                }
                return;
            }
            case 10: {
                // The deque is rotated by one: its last value moves to the front, and the view
                // redraws every redrawInterval ms.
                Integer n = ((VoiceView) this.target).levels.pollLast();
                ((VoiceView) this.target).levels.addFirst(n);
                ((VoiceView) this.target).invalidate();
                ((VoiceView) this.target).handler.postDelayed(this, ((VoiceView) this.target).redrawInterval);
                return;
            }
            case 11: {
                // The background priority stays on the thread after the wrapped runnable returns.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                ((Runnable) this.target).run();
                return;
            }
            case 12: {
                UploadRequest uploadRequest = (UploadRequest) this.target;
                while (true) {
                    try {
                        while (true) {
                            uploadRequest.handleReference((TrackedRef) ((ReferenceQueue) uploadRequest.refs).remove());
                        }
                    }
                    catch (InterruptedException interruptedException) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            case 13: {
                try {
                    RecordSession recordSession = (RecordSession) this.target;
                    if (recordSession.active != null) {
                        RecordBuffer recordBuffer = recordSession.buffer;
                        if (recordBuffer != null) {
                            ArrayList records = recordBuffer.records;
                            // Pending buffered records are flushed before the list is saved, so
                            // the save sees them.
                            if (recordBuffer.dirty) {
                                recordBuffer.flush(true);
                            }
                            FaceVerifyHelper.saveRecords(records);
                        }
                    }
                }
                catch (Throwable throwable) {
                    // Failures are reported rather than thrown, so the thread running this
                    // survives.
                    ErrorReporter.report(throwable, "cl", "upwr");
                }
                return;
            }
            case 14: {
                RecordCache recordCache = (RecordCache) this.target;
                if (recordCache.enabled) {
                    if (recordCache.dirty) {
                        ConcurrentHashMap entries = recordCache.entries;
                        // With a cap of zero or less, nothing is evicted.
                        if (recordCache.maxEntries() > 0L) {
                            if (recordCache.maxAgeMillis() > 0L) {
                                long now = SystemClock.elapsedRealtime();
                                Iterator iterator = entries.entrySet().iterator();
                                while (iterator.hasNext()) {
                                    if (now - ((CacheEntry) entries.get(((Map.Entry) iterator.next()).getKey())).lastAccess
                                            > recordCache.maxAgeMillis()) {
                                        iterator.remove();
                                    }
                                }
                            }
                            // Age-expired entries are pruned first, then the rest is capped. For
                            // example, with maxEntries = 100 and 130 entries left, keys are sorted
                            // with CacheEntryComparator and the 30 at indices 100 to 129 are
                            // removed.
                            if (entries.size() > recordCache.maxEntries()) {
                                ArrayList keys = new ArrayList<>(entries.keySet());
                                Collections.sort(keys, new CacheEntryComparator(recordCache));
                                for (int i = (int) recordCache.maxEntries(); i < keys.size(); i++) {
                                    entries.remove(keys.get(i));
                                }
                            }
                        }
                        StringBuilder stringBuilder = new StringBuilder();
                        for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                            // Each entry is persisted as one line, "key,hits,bytes,lastAccess",
                            // then encrypted with the cache key and encoded. One entry per output
                            // line.
                            String line = entry.getKey() + "," + ((CacheEntry) entry.getValue()).hits + ","
                                    + ((CacheEntry) entry.getValue()).bytes + "," + ((CacheEntry) entry.getValue()).lastAccess;
                            try {
                                stringBuilder.append(EncodeUtil.encode(CipherUtil.encrypt(line.getBytes("UTF-8"), recordCache.key)) + "\n");
                            }
                            catch (UnsupportedEncodingException unsupportedEncodingException) {
                                unsupportedEncodingException.printStackTrace();
                            }
                        }
                        String text = stringBuilder.toString();
                        // An empty cache writes nothing to the file, yet dirty is still cleared.
                        if (!TextUtils.isEmpty(text)) {
                            FileUtil.writeText(recordCache.file, text);
                        }
                        recordCache.dirty = false;
                    }
                    Handler handler = recordCache.handler;
                    if (handler != null) {
                        // The flush reschedules itself every 60 s while the cache is enabled. Once
                        // it is disabled, the chain stops.
                        handler.postDelayed(recordCache.flushTask, 60000L);
                    }
                }
                return;
            }
            case 15: {
                LogQueue logQueue = (LogQueue) this.target;
                // Nothing is written or rescheduled while enabled is set.
                if (logQueue.enabled) return;
                if (logQueue.dirty) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (LogRecord logRecord : logQueue.records) {
                        try {
                            // Records use the same one-encrypted-line-per-entry format as the
                            // cache flush above.
                            stringBuilder.append(EncodeUtil.encode(CipherUtil.encrypt(logRecord.toText().getBytes("UTF-8"), logQueue.key)) + "\n");
                        }
                        catch (UnsupportedEncodingException unsupportedEncodingException) {
                            unsupportedEncodingException.printStackTrace();
                        }
                    }
                    String text = stringBuilder.toString();
                    if (!TextUtils.isEmpty(text)) {
                        FileUtil.writeText(logQueue.file, text);
                    }
                    logQueue.dirty = false;
                }
                Handler handler = logQueue.handler;
                if (handler != null) {
                    handler.postDelayed(logQueue.flushTask, 60000L);
                }
                return;
            }
            case 16: {
                MediaCodec mediaCodec = ((CodecSession) this.target).codecHolder.codec;
                // A codec that is already gone is ignored rather than signalled.
                if (mediaCodec == null) return;
                mediaCodec.signalEndOfInputStream();
                return;
            }
            case 17: {
                try {
                    ((FramePump) this.target).pump();
                }
                catch (Exception exception) {
                    Log.e("FramePump", "Pumping frames failed", exception);
                }
                return;
            }
            case 18: {
                Worker worker = (Worker) this.target;
                try {
                    // Whatever doWork() returns or throws goes to mFuture; nothing escapes run().
                    Result result = worker.doWork();
                    worker.mFuture.set(result);
                    return;
                }
                catch (Throwable throwable) {
                    worker.mFuture.setException(throwable);
                }
                return;
            }
            case 19: {
                PlayerHost playerHost = (PlayerHost) this.target;
                Handler handler = playerHost.progressHandler;
                Player player = playerHost.player;
                if (player == null) return;
                // A position change since the last poll resets the progress tracking before the
                // state is checked.
                if (player.getPosition() != playerHost.lastPosition) {
                    playerHost.resetProgress();
                }
                int playbackState = playerHost.player.getPlaybackState();
                if (playbackState != 2) {
                    // Polling runs every 200 ms in state 2, every 500 ms in state 3 while playing,
                    // and every 1000 ms in state 3 while paused. Any other state ends polling
                    // until something posts this runnable again.
                    if (playbackState != 3) return;
                    if (playerHost.player.isPlaying()) {
                        handler.postDelayed(this, 500L);
                        return;
                    }
                    handler.postDelayed(this, 1000L);
                    return;
                }
                handler.postDelayed(this, 200L);
                return;
            }
            case 20: {
                com.bumptech.glide.RequestManager requestManager = (com.bumptech.glide.RequestManager) this.target;
                requestManager.lifecycle.addListener(requestManager);
                return;
            }
            case 21: {
                String string = TokenHelper.fetch();
                // An empty token leaves any earlier deviceToken unchanged.
                if (string.isEmpty()) return;
                ((VerifyConfig) this.target).deviceToken = string;
                return;
            }
            case 22: {
                VerifyTask verifyTask = ((VerifyHolder) this.target).task;
                // Without a recorder, nothing happens. A video upload starts only when video is
                // enabled and no file exists yet. Every other case, and a failing upload start,
                // ends with fail(902).
                if (verifyTask.recorder == null) return;
                if (VerifyTask.sessionConfig.videoEnabled && verifyTask.videoFile == null) {
                    try {
                        UploadJob uploadJob = new UploadJob(verifyTask.context, "toyger_verify_video", new UploadCallback(verifyTask));
                        uploadJob.start();
                        return;
                    }
                    catch (Throwable throwable) {
                        verifyTask.fail(902);
                        return;
                    }
                }
                verifyTask.fail(902);
                return;
            }
            case 23: {
                finishTarget();
                return;
            }
            case 24: {
                logSignedOutDisconnect();
                return;
            }
            case 25: {
                throw null;
            }
            case 26: {
                clearStateAndRefresh();
                return;
            }
            case 27: {
                closeOverflowMenu();
                return;
            }
            case 28: {
                clearUserInfoAsync();
                return;
            }
        }
        // The timeout handler reports the cost as milliseconds since waitStartTime. Which of the two
        // messages is shown depends on whether sdkInt exceeds sdkThreshold. No dialog means nothing
        // is shown.
        RecordService recordService = RecordService.getInstance();
        String[] eventArgs = new String[2];
        eventArgs[0] = "cost";
        long now = System.currentTimeMillis();
        NfcSession nfcSession = ((SessionHolder) this.target).session;
        eventArgs[1] = String.valueOf(now - nfcSession.activity.waitStartTime);
        recordService.recordEvent(2, "WaitTimeOut", eventArgs);
        NfcReadActivity nfcReadActivity = nfcSession.activity;
        String string = nfcReadActivity.getResources().getString(Device.sdkInt > nfcSession.activity.sdkThreshold ? 2131820737 : 2131820736);
        NfcReadStatusDialog nfcReadStatusDialog = nfcReadActivity.getStatusDialog();
        if (nfcReadStatusDialog == null) return;
        nfcReadStatusDialog.showStatus(4, string);
    }

    /**
     * Must run inside the caller's transaction. It reads column 0 of every log row flagged
     * invalidated = 1 and closes the cursor on both the normal and the failing path.
     */
    public IntSet collectInvalidatedIds() {
        InvalidationTracker invalidationTracker = (InvalidationTracker) this.target;
        IntSet intSet = new IntSet();
        Cursor cursor = invalidationTracker.database.query(new SimpleQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"));
        try {
            while (cursor.moveToNext()) {
                intSet.add(cursor.getInt(0));
            }
        }
        catch (Throwable throwable) {
            CloseUtil.closeFinally(cursor, throwable);
            throw throwable;
        }
        CloseUtil.closeFinally(cursor, null);
        IntSet invalidatedIds = SetUtil.toSet(intSet);
        // refreshTask runs only when something was invalidated, so an empty log never executes it.
        if (!invalidatedIds.backing.isEmpty()) {
            if (((InvalidationTracker) this.target).refreshTask == null) throw new IllegalStateException("Required value was null.");
            RefreshTask refreshTask = ((InvalidationTracker) this.target).refreshTask;
            if (refreshTask == null) throw new IllegalArgumentException("Required value was null.");
            refreshTask.execute();
        }
        return invalidatedIds;
    }

    private final void clearStateAndRefresh() {
        ScrollableView scrollableView = (ScrollableView) this.target;
        scrollableView.pendingPress = null;
        scrollableView.drawableStateChanged();
    }

    private final void closeOverflowMenu() {
        ActionMenuView actionMenuView = ((Toolbar) this.target).mMenuView;
        if (actionMenuView == null) return;
        MenuPresenter menuPresenter = actionMenuView.mPresenter;
        if (menuPresenter == null) return;
        menuPresenter.dismiss();
    }

    private final void clearUserInfoAsync() {
        SearchTask searchTask = (SearchTask) this.target;
        Handler handler = searchTask.handler;
        // arg1 is always 8 and obj carries the query. what is 1000 on success, or the exception's
        // error code on failure.
        Message message = handler.obtainMessage();
        message.arg1 = 8;
        message.obj = searchTask.query;
        try {
            SearchTask.runSearch(searchTask);
            message.what = AMapException.CODE_AMAP_SUCCESS;
        }
        catch (AMapException aMapException) {
            message.what = aMapException.getErrorCode();
            SearchLog.logError(aMapException, "NearbySearch", "clearUserInfoAsyn");
        }
        finally {
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
    }

    private final void finishTarget() {
        ((ConnectionController) this.target).disconnect();
    }

    private final void logSignedOutDisconnect() {
        ConnectionLog connectionLog = ((ClientHolder) this.target).controller.log;
        connectionLog.log(connectionLog.getClass().getName().concat(" disconnecting because it was signed out."));
    }

    public TaskRunnable(Object object, int n) {
        this.taskId = n;
        this.target = object;
    }

    /**
     * taskId is fixed at 25 and connectionManager is not kept.
     */
    public TaskRunnable(ConnectionManager connectionManager, PendingOperation pendingOperation) {
        this.taskId = 25;
        this.target = pendingOperation;
    }

    /**
     * taskId is fixed at 4; n is ignored.
     */
    public TaskRunnable(ChannelHolder channelHolder, int n) {
        this.taskId = 4;
        this.target = channelHolder;
    }
}
