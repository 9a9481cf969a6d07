/*
 * Drives the list and player screens along the app's own path, from launcher to list to a tapped
 * row. It checks playback, track changes, the seek bar, the text dialogs, the repeat setting and
 * the tap effects. Robolectric's shadow media player plays the device's part: openList registers a
 * length for each track and effect sound, and tests advance the main looper's clock to end tracks.
 * Every player is reached through MyMediaPlayer's static state, so each test begins by clearing
 * it.
 */
package com.TeltaRex.Swamisamarthmantra;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list and the player, reached as the app joins them: launch, list, a tapped row. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * 3,725,000 ms is 3,725 s, which is 1 h 2 min 5 s; the total time label shows it as 01:02:05.
     */
    static final int TRACK_MS = 3_725_000;

    /**
     * Holds the list opened last. row() and track() read from it, and each openPlayer call
     * replaces it.
     */
    ListActivity list;

    @Before
    public void resetSharedPlayer() {
        // Clearing the static player keeps one test's player and its state out of the next, and
        // the shadow below is set on whatever getInstance now returns.
        MyMediaPlayer.instance = null;
        // As on a device, a call that the player's state forbids throws or reports an error.
        shadowOf(MyMediaPlayer.getInstance()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
    }

    ListActivity openList() {
        LaunchActivity launch = LaunchActivityTest.launch();
        launch.findViewById(R.id.img_btn_aarti).performClick();
        list = Robolectric.buildActivity(ListActivity.class, shadowOf(launch).getNextStartedActivity()).setup().get();
        // The device's part: each track plays for TRACK_MS, and an empty URI would name no file.
        for (Song song : list.songs) {
            // The source is keyed by context and URI, so the registered info applies only when the
            // player's data source resolves to the same key.
            DataSource source = DataSource.toDataSource(list, song.getPath());
            if (song.getPath().toString().isEmpty()) {
                // Setting this source on a player then throws IOException.
                ShadowMediaPlayer.addException(source, new IOException("no file"));
            } else {
                ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
            }
        }
        for (int sound : new int[]{R.raw.trrin, R.raw.conch, R.raw.bell}) {
            // Each effect sound gets a 500 ms length so it can start playing when tapped.
            ShadowMediaPlayer.addMediaInfo(sound(sound), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // A fixed 1000 by 20000 frame lays the rows out. findViewHolderForAdapterPosition returns
        // null for any row that is not laid out.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 20000);
        return list;
    }

    View row(int index) {
        // Valid only after openList's layout pass, and only for an index from 0 to 10.
        return ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(index).itemView;
    }

    PlayActivity openPlayer(int index) {
        openList();
        row(index).performClick();
        // The tap in SongAdapter has already set MyMediaPlayer's songs and index, and the recorded
        // intent is built into a fully set-up PlayActivity.
        return Robolectric.buildActivity(PlayActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    static DataSource playing() {
        // Returns what the shared player was last given to load, for comparison against track() or
        // sound().
        return shadowOf(MyMediaPlayer.getInstance()).getDataSource();
    }

    DataSource track(int index) {
        return DataSource.toDataSource(list, list.songs.get(index).getPath());
    }

    DataSource sound(int raw) {
        // Keyed by the numeric resource id, so a sound loaded by any other URI form would not
        // match this key.
        return DataSource.toDataSource("android.resource://" + list.getPackageName() + "/" + raw);
    }

    static int icon(ImageView view) {
        // Compares the resource id the drawable was created from, since the drawable objects
        // themselves are not compared by equality.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void listShowsElevenRowsAndTheBanner() {
        openList();
        // There are eleven rows, and the last one, at index 10, has an empty Marathi title.
        assertEquals(11, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Anantkoti Brahmand Nayak", text(row(0).findViewById(R.id.tvTitle)));
        assertEquals("अनंत कोटी ब्रम्हाण्ड नायक", text(row(0).findViewById(R.id.tvMarathiTitle)));
        assertEquals("Swami Samarth Sahasranaamavali", text(row(9).findViewById(R.id.tvTitle)));
        assertEquals("More Aarti Coming Soon", text(row(10).findViewById(R.id.tvTitle)));
        assertEquals("", text(row(10).findViewById(R.id.tvMarathiTitle)));
        assertTrue(list.findViewById(R.id.playAdView) instanceof AdView);
    }

    @Test
    public void tappedRowPlaysItsTrack() {
        PlayActivity player = openPlayer(3);
        // openPlayer(3) taps row 3, so SongAdapter has stored 3 as the index.
        assertEquals(3, MyMediaPlayer.currentIndex);
        assertEquals(track(3), playing());
        assertTrue(MyMediaPlayer.getInstance().isPlaying());
        // TRACK_MS of 3,725,000 ms shows as 01:02:05 and is also the seek bar's maximum, so the
        // bar counts in milliseconds.
        assertEquals("01:02:05", text(player.binding.totalTime));
        assertEquals(TRACK_MS, player.binding.seekBar.getMax());
        // Each title plays its own track, the first row too.
        assertEquals(Uri.parse("android.resource://" + list.getPackageName() + "/raw/d_shree_swami_samarth_stavan"), list.songs.get(3).getPath());
        // Reopening the list and tapping row 0 checks that index 0 plays too, not only later rows.
        openPlayer(0);
        assertTrue(MyMediaPlayer.getInstance().isPlaying());
    }

    @Test
    public void playPauseTogglesPlaybackAndIcon() {
        PlayActivity player = openPlayer(1);
        // Each tap flips both playback and the icon: playing becomes paused with btn_play shown,
        // then the next tap turns it back.
        player.binding.playPause.performClick();
        assertFalse(MyMediaPlayer.getInstance().isPlaying());
        assertEquals(R.drawable.btn_play, icon(player.binding.playPause));
        player.binding.playPause.performClick();
        assertTrue(MyMediaPlayer.getInstance().isPlaying());
        assertEquals(R.drawable.btn_pause, icon(player.binding.playPause));
    }

    @Test
    public void nextAndPreviousStopAtTheEnds() {
        PlayActivity player = openPlayer(9);
        // From 9, next reaches 10, the last index, and a second next stays there instead of
        // wrapping.
        player.binding.next.performClick();
        assertEquals(10, MyMediaPlayer.currentIndex);
        assertEquals(track(10), playing());
        player.binding.next.performClick();
        assertEquals(10, MyMediaPlayer.currentIndex);

        player = openPlayer(1);
        // Likewise, previous goes from 1 to 0 and then stays at 0.
        player.binding.previous.performClick();
        assertEquals(0, MyMediaPlayer.currentIndex);
        player.binding.previous.performClick();
        assertEquals(0, MyMediaPlayer.currentIndex);
    }

    @Test
    public void endedTrackMovesOnAndWrapsAfterTheLast() {
        openPlayer(4);
        // Advancing the clock by one track length lets the track end, and its completion moves to
        // the next index and starts that track.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(TRACK_MS));
        assertEquals(5, MyMediaPlayer.currentIndex);
        assertEquals(track(5), playing());
        assertTrue(MyMediaPlayer.getInstance().isPlaying());

        openPlayer(10);
        // After index 10, the last one, completion wraps to 0, unlike the next button.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(TRACK_MS));
        assertEquals(0, MyMediaPlayer.currentIndex);
    }

    @Test
    public void seekBarSeeksAndFollowsPlayback() {
        PlayActivity player = openPlayer(2);
        SeekBar seekBar = player.binding.seekBar;
        // Calling the listener with fromUser true acts as a drag to 60,000 ms; idle then runs any
        // pending main-thread work.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 60_000, true);
        shadowOf(getMainLooper()).idle();
        assertEquals(60_000, MyMediaPlayer.getInstance().getCurrentPosition());
        // One second of playback from 60,000 ms reaches 61,000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The bar and clock catch up within one 100 ms tick.
        assertTrue(seekBar.getProgress() > 60_900 && seekBar.getProgress() <= 61_000);
        assertEquals("00:01:00", text(player.binding.currentTime));
    }

    /** The 100 ms updates pending on the player's handler. */
    static int ticks(PlayActivity player) {
        int count = 0;
        // Walks the main looper's pending messages through private fields, since MessageQueue
        // offers no public way to list them.
        for (Message m = ReflectionHelpers.getField(getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            count += m.getTarget() == player.handler ? 1 : 0;
        }
        return count;
    }

    @Test
    public void oneTimerRunsAndItStopsWithThePlayer() {
        openList();
        row(1).performClick();
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        PlayActivity player = controller.get();
        // Next and then previous each change the track, so a single pending tick afterwards shows
        // that the update loops do not stack.
        player.binding.next.performClick();
        player.binding.previous.performClick();
        assertEquals(1, ticks(player));
        // Destroying the activity clears its pending tick, leaving none.
        controller.destroy();
        assertEquals(0, ticks(player));
    }

    @Test
    public void listButtonOpensTheList() {
        PlayActivity player = openPlayer(1);
        // Only the class of the started intent is checked.
        player.findViewById(R.id.ivList).performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Opens a text dialog, steps past both ends and closes it. */
    void checkTextDialog(PlayActivity player, int button, List<Integer> texts) {
        player.findViewById(button).performClick();
        // The latest alert dialog is the one this tap just opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        View content = dialog.findViewById(R.id.tvDialogContent);
        assertEquals(player.getString(texts.get(0)), text(content));
        // Previous at the first text leaves it in place.
        dialog.findViewById(R.id.btnPrevious).performClick();
        assertEquals(player.getString(texts.get(0)), text(content));
        for (int i = 1; i < texts.size(); i++) {
            dialog.findViewById(R.id.btnNext).performClick();
            assertEquals(player.getString(texts.get(i)), text(content));
        }
        // Next at the last text also stays put, so stepping stops at both ends.
        dialog.findViewById(R.id.btnNext).performClick();
        assertEquals(player.getString(texts.get(texts.size() - 1)), text(content));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any main-thread work the button queued before isShowing is checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void hindiDialogStepsThroughTheTenTexts() {
        // The Hindi list has ten texts, from song1 to sahastranamavali.
        checkTextDialog(openPlayer(1), R.id.ivHindi, Arrays.asList(R.string.song1, R.string.song2, R.string.charitra,
                R.string.stavan, R.string.malamantra, R.string.dhun, R.string.tarakmantra, R.string.Mahamantra,
                R.string.jaap108, R.string.sahastranamavali));
    }

    @Test
    public void englishTextShowsAfterTheHindiDialogWentPastItsSixTexts() {
        PlayActivity player = openPlayer(1);
        player.findViewById(R.id.ivHindi).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Nine taps on next move from the first Hindi text to the tenth and last.
        for (int i = 0; i < 9; i++) {
            dialog.findViewById(R.id.btnNext).performClick();
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        player.findViewById(R.id.ivEnglish).performClick();
        View content = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvDialogContent);
        // The English dialog then opens on dhuneng, the fourth of its six texts, rather than on
        // its first.
        assertEquals(player.getString(R.string.dhuneng), text(content));
    }

    @Test
    public void englishDialogStepsThroughTheSixTexts() {
        // english1 is listed twice, so the first next shows the same text again.
        checkTextDialog(openPlayer(1), R.id.ivEnglish, Arrays.asList(R.string.english1, R.string.english1,
                R.string.english2, R.string.dhuneng, R.string.Mahamantraeng, R.string.english10));
    }

    @Test
    public void repeatSettingPlaysTheSongThatManyTimes() {
        PlayActivity player = openPlayer(1);
        player.findViewById(R.id.ivSetting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SpinnerAdapter numbers = ((Spinner) dialog.findViewById(R.id.spinnerNumbers)).getAdapter();
        String[] counts = player.getResources().getStringArray(R.array.number_array);
        // The spinner offers exactly the entries of number_array, in the same order.
        assertEquals(counts.length, numbers.getCount());
        for (int i = 0; i < counts.length; i++) {
            assertEquals(counts[i], numbers.getItem(i).toString());
        }
        // Cancel closes the dialog, and a second tap on ivSetting opens a fresh one, which is read
        // below.
        dialog.findViewById(R.id.buttonCancel).performClick();
        assertFalse(dialog.isShowing());

        player.findViewById(R.id.ivSetting).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinnerNumbers)).setSelection(1);
        // Spinner position 1 holds the count 2, as the toast after save confirms.
        dialog.findViewById(R.id.buttonSave).performClick();
        assertEquals("song will play : 2 Times", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // With a count of 2, the first ending replays track 1 rather than moving on.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(TRACK_MS));
        assertEquals(track(1), playing());
        assertTrue(MyMediaPlayer.getInstance().isPlaying());
        // The second ending leaves track 1 loaded but stopped, so the repeats do not advance the
        // index.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(TRACK_MS));
        assertEquals(track(1), playing());
        assertFalse(MyMediaPlayer.getInstance().isPlaying());

        // The shared player still serves the next track after the repeats.
        player.binding.next.performClick();
        assertEquals(track(2), playing());
        assertTrue(MyMediaPlayer.getInstance().isPlaying());
    }

    @Test
    public void tapsPlayTheirSoundsAndAnimations() {
        List<MediaPlayer> created = new ArrayList<>();
        // Records every MediaPlayer made from here on, so that effect sounds played on their own
        // players can be found.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> created.add(mediaPlayer));
        PlayActivity player = openPlayer(1);
        // The rays behind the centre image are already rotating when the player opens.
        assertTrue(player.findViewById(R.id.ivCenterBackRays).getAnimation() instanceof RotateAnimation);
        int[][] taps = {{R.id.ivTrrin, R.raw.trrin, R.anim.shake_animation},
                {R.id.ivConch, R.raw.conch, R.anim.bounce_animation}, {R.id.ivBell, R.raw.bell, R.anim.right_left_animation}};
        for (int[] tap : taps) {
            View image = player.findViewById(tap[0]);
            image.performClick();
            // Animations are compared by duration, since loading the resource again makes a new
            // object.
            assertEquals(AnimationUtils.loadAnimation(player, tap[2]).getDuration(), image.getAnimation().getDuration());
            // At least one created player must hold this sound and be playing.
            assertTrue(created.stream().anyMatch(p -> sound(tap[1]).equals(shadowOf(p).getDataSource()) && p.isPlaying()));
        }
    }
}
