package com.TeltaRex.Swamisamarthmantra;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

/** The list and the player, reached as the app joins them: launch, list, a tapped row. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    static final int TRACK_MS = 3_725_000;

    ListActivity list;

    @Before
    public void resetSharedPlayer() {
        MyMediaPlayer.instance = null;
    }

    ListActivity openList() {
        LaunchActivity launch = LaunchActivityTest.launch();
        launch.findViewById(R.id.img_btn_aarti).performClick();
        list = Robolectric.buildActivity(ListActivity.class, shadowOf(launch).getNextStartedActivity()).setup().get();
        // The device's part: each track plays for TRACK_MS, and the empty first URI names no file.
        for (Song song : list.songs) {
            DataSource source = DataSource.toDataSource(list, song.getPath());
            if (song.getPath().toString().isEmpty()) {
                ShadowMediaPlayer.addException(source, new IOException("no file"));
            } else {
                ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
            }
        }
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 20000);
        return list;
    }

    View row(int index) {
        return ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(index).itemView;
    }

    PlayActivity openPlayer(int index) {
        openList();
        row(index).performClick();
        return Robolectric.buildActivity(PlayActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    static DataSource playing() {
        return shadowOf(MyMediaPlayer.getInstance()).getDataSource();
    }

    DataSource track(int index) {
        return DataSource.toDataSource(list, list.songs.get(index).getPath());
    }

    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void listShowsElevenRowsAndTheBanner() {
        openList();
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
        assertEquals(3, MyMediaPlayer.currentIndex);
        assertEquals(track(3), playing());
        assertTrue(MyMediaPlayer.getInstance().isPlaying());
        assertEquals("01:02:05", text(player.binding.totalTime));
        assertEquals(TRACK_MS, player.binding.seekBar.getMax());
    }

    @Test
    public void playPauseTogglesPlaybackAndIcon() {
        PlayActivity player = openPlayer(1);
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
        player.binding.next.performClick();
        assertEquals(10, MyMediaPlayer.currentIndex);
        assertEquals(track(10), playing());
        player.binding.next.performClick();
        assertEquals(10, MyMediaPlayer.currentIndex);

        player = openPlayer(1);
        player.binding.previous.performClick();
        assertEquals(0, MyMediaPlayer.currentIndex);
        player.binding.previous.performClick();
        assertEquals(0, MyMediaPlayer.currentIndex);
    }

    @Test
    public void endedTrackMovesOnAndWrapsAfterTheLast() {
        openPlayer(4);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(TRACK_MS));
        assertEquals(5, MyMediaPlayer.currentIndex);
        assertEquals(track(5), playing());
        assertTrue(MyMediaPlayer.getInstance().isPlaying());

        openPlayer(10);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(TRACK_MS));
        assertEquals(0, MyMediaPlayer.currentIndex);
    }

    @Test
    public void seekBarSeeksAndFollowsPlayback() {
        PlayActivity player = openPlayer(2);
        SeekBar seekBar = player.binding.seekBar;
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 60_000, true);
        shadowOf(getMainLooper()).idle();
        assertEquals(60_000, MyMediaPlayer.getInstance().getCurrentPosition());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The bar and clock catch up within one 100 ms tick.
        assertTrue(seekBar.getProgress() > 60_900 && seekBar.getProgress() <= 61_000);
        assertEquals("00:01:00", text(player.binding.currentTime));
    }

    @Test
    public void listButtonOpensTheList() {
        PlayActivity player = openPlayer(1);
        player.findViewById(R.id.ivList).performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), next.getComponent().getClassName());
    }
}
