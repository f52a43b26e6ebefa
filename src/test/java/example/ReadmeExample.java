/*
 * Shows two TaskRunnable uses end to end and prints their output: with payloadKey set on
 * VerifyConfig, task 6 reads the VerifyParams under validateParams and leaves its result under
 * data in the same map; task 14 flushes an enabled, dirty RecordCache holding two fresh entries to
 * its file.
 */
package example;

import android.os.SystemClock;

import app.dispatch.TaskRunnable;

import com.dtf.face.config.ProtocolContent;

import config.VerifyConfig;

import logstore.CacheEntry;
import logstore.RecordCache;

import params.VerifyParams;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadmeExample {
    @Test
    public void run() throws Exception {
        VerifyConfig.getInstance().payloadKey = "example-key";
        VerifyParams params = new VerifyParams();
        params.zimId = "zim-1";
        params.metaInfo = "{\"app\":\"example\"}";
        params.signData = "signature".getBytes();
        params.protocol = new ProtocolContent();
        params.protocol.token = "token-1";
        params.content = "{\"meta\":{\"collectInfo\":{}}}".getBytes();
        HashMap<String, Object> request = new HashMap<>();
        request.put("validateParams", params);
        new TaskRunnable(request, 6).run();
        System.out.println("case 6, verify request data: " + request.get("data"));

        RecordCache cache = new RecordCache(File.createTempFile("record-cache", ".txt"), "example-key", 10, 60000);
        cache.entries.put("face.jpg", new CacheEntry(3, 2048, SystemClock.elapsedRealtime()));
        cache.entries.put("voice.wav", new CacheEntry(1, 512, SystemClock.elapsedRealtime()));
        cache.enabled = cache.dirty = true;
        new TaskRunnable(cache, 14).run();
        // The file holds one Base64 AES-GCM line per entry, which StorageJobsTest.decrypt shows
        // how to open with the same key.
        System.out.println("case 14, record cache file " + cache.file + ":\n" + new String(Files.readAllBytes(cache.file.toPath())));
    }
}
