/*
 * Drives the storage-side tasks through TaskRunnable: the invalidation refresh over an in-memory
 * SQLite database, the record-buffer save, and the flushes of RecordCache and LogQueue. flag()
 * marks rows in room_table_modification_log and raises pendingRefresh before the refresh tests run
 * task 0. The flush tests read their files back through decrypt(), which opens each AES-GCM line,
 * and check the main looper's Handler for a queued flushTask.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.verify.FaceVerifyHelper;

import logqueue.LogQueue;

import logstore.CacheEntry;
import logstore.LogRecord;
import logstore.RecordBuffer;
import logstore.RecordCache;
import logstore.RecordSession;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StorageJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * SQLiteDatabase.create(null) opens an in-memory database, so each test instance starts from a
     * new one.
     */
    private final SQLiteDatabase db = SQLiteDatabase.create(null);

    private final InvalidationTracker tracker = new InvalidationTracker(new RoomDatabase(this.db));

    private final List<Set> seen = new ArrayList<>();

    /**
     * Writes each id with invalidated = 1, replacing any earlier row for it, then raises
     * pendingRefresh for the next run.
     */
    private void flag(int... tableIds) {
        for (int id : tableIds) {
            this.db.execSQL("INSERT OR REPLACE INTO room_table_modification_log VALUES (?, 1)", new Object[] {id});
        }
        this.tracker.pendingRefresh.set(true);
    }

    /**
     * The AES key is the first 16 bytes of the SHA-256 of the key string, so AES-128; each Base64
     * line holds a 12-byte nonce followed by ciphertext and a 128-bit tag, and doFinal throws if
     * the tag does not match.
     */
    static String decrypt(String line, String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        byte[] sealed = Base64.getDecoder().decode(line);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(digest, 0, 16, "AES"), new GCMParameterSpec(128, sealed, 0, 12));
        return new String(cipher.doFinal(sealed, 12, sealed.length - 12), StandardCharsets.UTF_8);
    }

    private static List<String> decryptLines(File file, String key) throws Exception {
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath())) {
            lines.add(decrypt(line, key));
        }
        return lines;
    }

    @Test
    public void refreshHandsInvalidatedIdsToEachObserverOnceAndResetsFlags() {
        this.tracker.observerMap.add(Map.entry("a", this.seen::add));
        this.tracker.observerMap.add(Map.entry("b", this.seen::add));
        this.flag(1, 3);
        // Id 2 is present but not invalidated, so only ids 1 and 3 must reach each of the two
        // observers, once each, as one set.
        this.db.execSQL("INSERT INTO room_table_modification_log VALUES (2, 0)");
        new TaskRunnable(this.tracker, 0).run();
        assertEquals(Arrays.asList(Set.of(1, 3), Set.of(1, 3)), this.seen);
        assertEquals(0, DatabaseUtils.longForQuery(this.db, "SELECT COUNT(*) FROM room_table_modification_log WHERE invalidated = 1", null));
        // With every flag cleared, a second run with pendingRefresh raised must call no observer,
        // leaving seen at two.
        this.tracker.pendingRefresh.set(true);
        new TaskRunnable(this.tracker, 0).run();
        assertEquals(2, this.seen.size());
    }

    @Test
    public void refreshCallsNobodyInATransactionOrOnAFailingOrClosedDatabase() {
        this.tracker.observerMap.add(Map.entry("a", this.seen::add));
        this.flag(1);
        // Three runs that must each notify nobody: inside an open transaction, after the log table
        // is renamed so its query fails, and on a closed database.
        this.db.beginTransaction();
        new TaskRunnable(this.tracker, 0).run();
        this.db.endTransaction();
        this.flag(1);
        this.db.execSQL("ALTER TABLE room_table_modification_log RENAME TO moved");
        new TaskRunnable(this.tracker, 0).run();
        this.db.close();
        this.tracker.pendingRefresh.set(true);
        new TaskRunnable(this.tracker, 0).run();
        assertTrue(this.seen.isEmpty());
    }

    @Test
    public void saveRecordsFlushesTheBufferToTheFileAndReportsAFailure() throws Exception {
        RecordSession session = new RecordSession();
        // With active non-null and the buffer dirty, task 13 must write the one buffered record as
        // 7,face and clear dirty.
        session.active = new Object();
        session.buffer = new RecordBuffer();
        session.buffer.buffered.add(new LogRecord(7L, "face"));
        session.buffer.dirty = true;
        FaceVerifyHelper.recordFile = this.folder.newFile();
        new TaskRunnable(session, 13).run();
        assertEquals(List.of("7,face"), Files.readAllLines(FaceVerifyHelper.recordFile.toPath()));
        assertFalse(session.buffer.dirty);
        // Pointing recordFile at the folder itself makes the write fail; this run, made with dirty
        // already false, must still log an error under the ErrorReporter tag.
        FaceVerifyHelper.recordFile = this.folder.getRoot();
        new TaskRunnable(session, 13).run();
        assertEquals("cl/upwr", ShadowLog.getLogsForTag("ErrorReporter").get(0).msg);
    }

    @Test
    public void cacheFlushDropsOldAndExtraEntriesWritesEncryptedLinesAndReschedules() throws Exception {
        Handler handler = new Handler(Looper.getMainLooper());
        // With 2 and 10000: old is 20000 ms old and must go, and of a, b and c only the two
        // newest, b and c, may stay.
        RecordCache cache = new RecordCache(this.folder.newFile(), "cache-key", 2, 10000);
        cache.handler = handler;
        long now = SystemClock.elapsedRealtime();
        cache.entries.put("old", new CacheEntry(1, 10, now - 20000));
        cache.entries.put("a", new CacheEntry(2, 20, now - 300));
        cache.entries.put("b", new CacheEntry(3, 30, now - 200));
        cache.entries.put("c", new CacheEntry(4, 40, now - 100));
        cache.dirty = true;
        // While enabled is false the dirty cache must write nothing and post no flushTask.
        new TaskRunnable(cache, 14).run();
        assertEquals(0, cache.file.length());
        assertFalse(handler.hasCallbacks(cache.flushTask));
        cache.enabled = true;
        new TaskRunnable(cache, 14).run();
        List<String> lines = decryptLines(cache.file, "cache-key");
        // Sorted so the check does not depend on the order in which entries are written.
        lines.sort(null);
        assertEquals(List.of("b,3,30," + (now - 200), "c,4,40," + (now - 100)), lines);
        assertFalse(cache.dirty);
        assertTrue(handler.hasCallbacks(cache.flushTask));
    }

    @Test
    public void logQueueFlushWritesEncryptedRecordsUnlessEnabled() throws Exception {
        Handler handler = new Handler(Looper.getMainLooper());
        LogQueue queue = new LogQueue(this.folder.newFile(), "queue-key");
        queue.handler = handler;
        queue.records.add(new LogRecord(1L, "one"));
        queue.records.add(new LogRecord(2L, "two"));
        queue.enabled = queue.dirty = true;
        // Here enabled works the other way round from RecordCache: while set, nothing is written
        // or posted; once cleared, both records are written in order, dirty is cleared and
        // flushTask is posted again.
        new TaskRunnable(queue, 15).run();
        assertEquals(0, queue.file.length());
        assertFalse(handler.hasCallbacks(queue.flushTask));
        queue.enabled = false;
        new TaskRunnable(queue, 15).run();
        assertEquals(List.of("1,one", "2,two"), decryptLines(queue.file, "queue-key"));
        assertFalse(queue.dirty);
        assertTrue(handler.hasCallbacks(queue.flushTask));
    }
}
