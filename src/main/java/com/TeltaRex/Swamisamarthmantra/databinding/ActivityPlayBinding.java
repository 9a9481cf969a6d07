/*
 * Inflates activity_play and keeps its banner, player buttons, seek bar and time labels. Each view
 * is looked up once by id in the constructor, so callers reach them as fields.
 */
package com.TeltaRex.Swamisamarthmantra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.TeltaRex.Swamisamarthmantra.R;
import com.google.android.gms.ads.AdView;

/**
 * View binding for activity_play, written by hand as no Android Gradle plugin generates it here.
 */
public final class ActivityPlayBinding {

    private final View rootView;
    public final AdView playAdView;
    public final ImageView playPause;
    public final ImageView next;
    public final ImageView previous;
    public final SeekBar seekBar;
    public final TextView totalTime;
    public final TextView currentTime;

    private ActivityPlayBinding(View rootView) {
        this.rootView = rootView;
        // findViewById yields null for an id the layout lacks, so each field holds only what the
        // layout provides.
        playAdView = rootView.findViewById(R.id.playAdView);
        playPause = rootView.findViewById(R.id.playPause);
        next = rootView.findViewById(R.id.next);
        previous = rootView.findViewById(R.id.previous);
        seekBar = rootView.findViewById(R.id.seekBar);
        totalTime = rootView.findViewById(R.id.totalTime);
        currentTime = rootView.findViewById(R.id.currentTime);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityPlayBinding inflate(LayoutInflater inflater) {
        // With a null root the inflated view is attached nowhere, and getRoot returns it for the
        // caller to place.
        return new ActivityPlayBinding(inflater.inflate(R.layout.activity_play, null, false));
    }
}
