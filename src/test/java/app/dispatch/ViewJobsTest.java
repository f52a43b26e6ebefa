/*
 * Runs TaskRunnable against view and scroll targets under Robolectric and checks each job's
 * effect: a fling moving a list frame by frame, player progress polling, a voice level rotation, a
 * cleared pending press, an overflow popup dismissal and a hidden toast. Jobs that post follow-ups
 * use a Handler whose sendMessageAtTime only records the requested delay. Nothing re-runs on its
 * own, so each test steps a job by calling run() itself. The shadow clock is advanced by hand
 * between fling frames.
 */
package app.dispatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.dtf.face.ui.PermissionToastView;
import com.dtf.wish.widget.VoiceView;

import media.Player;

import player.PlayerHost;

import scroll.FlingRunner;
import scroll.VelocityFling;

import widget.ChannelHolder;
import widget.MenuPresenter;
import widget.ScrollableView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ViewJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Delay of each message posted through handler, in ms after the uptime at posting, kept in
     * post order.
     */
    private final List<Long> delays = new ArrayList<>();

    /**
     * Every post or send on a Handler ends in sendMessageAtTime, so overriding it records each
     * delay and drops the message. Returning true tells the caller the post succeeded.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public boolean sendMessageAtTime(Message message, long uptimeMillis) {
            ViewJobsTest.this.delays.add(uptimeMillis - SystemClock.uptimeMillis());
            return true;
        }
    };

    @Test
    public void flingScrollsTheListEachFrameUntilItsEnd() {
        ScrollableView list = new ScrollableView(this.context);
        list.setAdapter(new ArrayAdapter<>(this.context, android.R.layout.simple_list_item_1, Collections.nCopies(100, "row")));
        // Measuring and laying out at 100x300 gives the list real rows, so a scroll shows up in
        // getFirstVisiblePosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 300);
        VelocityFling fling = new VelocityFling();
        fling.scale = 2.0f;
        fling.extraDuration = 100L;
        FlingRunner runner = new FlingRunner(list, fling);
        // Set so the job has a cancel to send; after the frames it must read false.
        runner.sendCancel = true;
        TaskRunnable frame = new TaskRunnable(runner, 9);
        // Twenty frames 16 ms apart cover about 320 ms of animation, after which the list must
        // have moved past row 0.
        for (int i = 0; i < 20; i++) {
            frame.run();
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
        assertFalse(runner.sendCancel);
        assertEquals(0.5f, fling.decay, 0f);
        int position = list.getFirstVisiblePosition();
        assertTrue(position > 0);
        // Ending the fling now and stepping 101 ms, just past extraDuration of 100, means the next
        // run must stop the runner without moving the list. The second run checks that a stopped
        // runner also stays still.
        fling.endTime = SystemClock.uptimeMillis();
        ShadowSystemClock.advanceBy(Duration.ofMillis(101));
        frame.run();
        frame.run();
        assertFalse(runner.running);
        assertEquals(position, list.getFirstVisiblePosition());
        // Forcing running back on, with endTime -1 and lastTime 0, makes the next frame hit the
        // unstarted-fling check. AssertionError is an Error, so the catch below misses it and the
        // test fails if no exception comes.
        runner.running = true;
        fling.endTime = -1L;
        fling.lastTime = 0L;
        try {
            frame.run();
            throw new AssertionError();
        }
        catch (RuntimeException expected) {
            assertEquals("Cannot compute scroll delta before calling start()", expected.getMessage());
        }
    }

    @Test
    public void progressPollingFollowsThePlayerState() {
        // Single-element arrays let the anonymous Player read values the test changes between
        // polls.
        int[] state = {2};
        boolean[] playing = {true};
        PlayerHost host = new PlayerHost(this.handler);
        TaskRunnable poll = new TaskRunnable(host, 19);
        // Polled before any player is set; this run must not throw.
        poll.run();
        host.player = new Player() {
            public long getPosition() { return 42L; }
            public int getPlaybackState() { return state[0]; }
            public boolean isPlaying() { return playing[0]; }
        };
        poll.run();
        assertEquals(42L, host.lastPosition);
        state[0] = 3;
        poll.run();
        playing[0] = false;
        poll.run();
        state[0] = 4;
        poll.run();
        // Five polls leave only three posts, 200, 500 and 1000 ms in that order, so not every
        // player state schedules another poll.
        assertEquals(List.of(200L, 500L, 1000L), this.delays);
    }

    @Test
    public void voiceLevelsTurnByOneAndRedrawAfterTheDelay() {
        VoiceView view = new VoiceView(this.context);
        // Starting from 1, 2, 3, the job must move the last level to the front (3, 1, 2),
        // invalidate the view and post one redraw after redrawInterval.
        view.levels.addAll(List.of(1, 2, 3));
        view.handler = this.handler;
        view.redrawInterval = 50L;
        new TaskRunnable(view, 10).run();
        assertEquals(List.of(3, 1, 2), new ArrayList<>(view.levels));
        assertTrue(shadowOf(view).wasInvalidated());
        assertEquals(List.of(50L), this.delays);
    }

    @Test
    public void pendingPressIsClearedAndDrawableStateRefreshed() {
        ScrollableView view = new ScrollableView(this.context);
        StateListDrawable background = new StateListDrawable();
        view.setBackground(background);
        // Resetting the background to an empty state means a matching state afterwards can only
        // come from the job refreshing it.
        background.setState(new int[0]);
        view.pendingPress = () -> {};
        new TaskRunnable(view, 26).run();
        assertNull(view.pendingPress);
        assertArrayEquals(view.getDrawableState(), background.getState());
    }

    @Test
    public void overflowPopupIsDismissedWhenThereIsAPresenter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupWindow popup = new PopupWindow(new View(activity), 10, 10);
        // Showing the popup on the activity's decor view makes isShowing true before the job runs.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        Toolbar toolbar = new Toolbar();
        // With no menu view, and then with no presenter, the job must do nothing and not throw.
        // Only the third run, with a presenter holding the popup, dismisses it.
        new TaskRunnable(toolbar, 27).run();
        toolbar.mMenuView = new ActionMenuView();
        new TaskRunnable(toolbar, 27).run();
        toolbar.mMenuView.mPresenter = new MenuPresenter(popup);
        assertTrue(popup.isShowing());
        new TaskRunnable(toolbar, 27).run();
        assertFalse(popup.isShowing());
    }

    @Test
    public void permissionToastHidesAndChannelHolderRunsAsTaskFour() {
        PermissionToastView toast = new PermissionToastView(this.context);
        new TaskRunnable(toast, 5).run();
        assertEquals(View.GONE, toast.getVisibility());
        ChannelHolder holder = new ChannelHolder();
        // Id 99 on a ChannelHolder is expected to read 4 in taskId after run.
        TaskRunnable task = new TaskRunnable(holder, 99);
        task.run();
        assertEquals(4, task.taskId);
    }
}
