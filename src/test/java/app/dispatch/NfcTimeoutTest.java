/*
 * Checks how TaskRunnable handles a wait timeout when its target is a SessionHolder whose
 * NfcSession points at a set-up NfcReadActivity. The run shows status 4 in the activity's dialog,
 * with text chosen from Device.sdkInt and the activity's sdkThreshold, and appends a WaitTimeOut
 * cost event to the RecordService singleton. Both tests read that singleton's shared event list,
 * so they check only its last entry or its growth, never its full contents.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dtf.face.log.RecordService;
import com.dtf.face.nfc.ui.NfcReadActivity;
import com.dtf.face.nfc.ui.dialog.NfcReadStatusDialog;

import device.Device;
import nfc.NfcSession;
import session.SessionHolder;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NfcTimeoutTest {
    /**
     * Builds the chain the timeout path reads: an activity holding the given dialog (possibly
     * null), threshold 30, and a wait that began 5000 ms ago, so any recorded cost must be at
     * least 5000.
     */
    private SessionHolder holder(NfcReadStatusDialog dialog) {
        NfcReadActivity activity = Robolectric.buildActivity(NfcReadActivity.class).setup().get();
        activity.statusDialog = dialog;
        activity.sdkThreshold = 30;
        activity.waitStartTime = System.currentTimeMillis() - 5000;
        SessionHolder holder = new SessionHolder();
        holder.session = new NfcSession();
        holder.session.activity = activity;
        return holder;
    }

    @Test
    public void timeoutShowsTheMessageForTheSdkSideAndRecordsTheCost() {
        NfcReadStatusDialog dialog = new NfcReadStatusDialog();
        SessionHolder holder = holder(dialog);
        // Device.sdkInt is static and outlives this test. With threshold 30, the value 31 gets the
        // longer hint, and the later value 30 gets the short text.
        Device.sdkInt = 31;
        new TaskRunnable(holder, 29).run();
        assertEquals(4, dialog.status);
        assertEquals("Reading the card timed out. Hold the card still against the phone and try again.", dialog.text);
        List<List<String>> events = RecordService.getInstance().events;
        List<String> event = events.get(events.size() - 1);
        assertEquals("WaitTimeOut", event.get(0));
        assertEquals("cost", event.get(1));
        assertTrue(Long.parseLong(event.get(2)) >= 5000);
        Device.sdkInt = 30;
        new TaskRunnable(holder, -1).run();
        assertEquals("Reading the card timed out.", dialog.text);
    }

    @Test
    public void timeoutWithoutDialogShowsNothing() {
        int before = RecordService.getInstance().events.size();
        // With no dialog nothing can be shown, yet the run must not throw and must still record
        // exactly one event.
        new TaskRunnable(holder(null), 40).run();
        assertEquals(before + 1, RecordService.getInstance().events.size());
    }
}
