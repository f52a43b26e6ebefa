/*
 * Robolectric tests of the TaskRunnable connection and search jobs, where an integer code picks
 * the action run on the target. They cover the disconnect call, the sign-out log line, a
 * pending-operation task that throws, and the message a search posts.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.api.services.core.AMapException;

import connection.ConnectionController;
import connection.ConnectionManager;

import pending.PendingOperation;

import search.SearchTask;

import signin.ClientHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConnectionJobsTest {
    /**
     * Records controller calls in order, so a test can assert exactly what happened.
     */
    private final List<String> calls = new ArrayList<>();

    private final ConnectionController controller = new ConnectionController() {
        @Override
        public void disconnect() {
            ConnectionJobsTest.this.calls.add("disconnect");
        }
    };

    @Test
    public void controllerIsDisconnected() {
        // Code 23 on a bare controller must call disconnect exactly once.
        new TaskRunnable(this.controller, 23).run();
        assertEquals(List.of("disconnect"), this.calls);
    }

    @Test
    public void signedOutDisconnectIsLogged() {
        ClientHolder holder = new ClientHolder();
        holder.controller = this.controller;
        // Code 24 goes through the holder; only the first info line under the ConnectionLog tag is
        // checked, verbatim.
        new TaskRunnable(holder, 24).run();
        assertEquals("client.ConnectionLog disconnecting because it was signed out.", ShadowLog.getLogsForTag("ConnectionLog").get(0).msg);
    }

    @Test
    public void pendingOperationTaskThrowsAsWritten() {
        PendingOperation operation = new PendingOperation();
        // The two-object constructor stores the operation as target, and running it with this
        // empty manager must throw NullPointerException.
        TaskRunnable task = new TaskRunnable(new ConnectionManager(), operation);
        assertSame(operation, task.target);
        try {
            task.run();
            fail();
        }
        catch (NullPointerException expected) {
        }
    }

    /**
     * Runs a code 28 search, then drains the main looper so the Handler callback fires. It expects
     * exactly one message, with arg1 8 and the query as obj. Message.obtain copies each message
     * because the looper recycles the original after dispatch.
     */
    private Message search(String query) {
        List<Message> sent = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), message -> sent.add(Message.obtain(message)));
        new TaskRunnable(new SearchTask(handler, query), 28).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());
        assertEquals(8, sent.get(0).arg1);
        assertEquals(query, sent.get(0).obj);
        return sent.get(0);
    }

    @Test
    public void searchReportsSuccessOrTheInvalidParameterCode() {
        assertEquals(1000, this.search("cafe").what);
        // Null and empty queries both put the invalid-parameter code in what, while "cafe" gives
        // 1000.
        assertEquals(AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER, this.search(null).what);
        assertEquals(AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER, this.search("").what);
        assertEquals("NearbySearch.clearUserInfoAsyn: " + AMapException.AMAP_CLIENT_INVALID_PARAMETER, ShadowLog.getLogsForTag("SearchLog").get(0).msg);
    }
}
