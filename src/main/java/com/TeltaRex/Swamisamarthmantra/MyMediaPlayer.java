/*
 * Holds playback state shared across the whole process: an index that starts at -1, a song list,
 * and one MediaPlayer, which getInstance creates on its first call.
 */
package com.TeltaRex.Swamisamarthmantra;

import android.media.MediaPlayer;

import java.util.ArrayList;

public class MyMediaPlayer {

    public static int currentIndex = -1;
    public static ArrayList<Song> songs = new ArrayList<>();
    static MediaPlayer instance;

    public static MediaPlayer getInstance() {
        if (instance == null) {
            instance = new MediaPlayer();
        }
        return instance;
    }

}
