package com.TeltaRex.Swamisamarthmantra;

import android.net.Uri;

/**
 * One row of the mantra list: its English and Marathi titles and the track it plays.
 */
public class Song {

    final String title;
    final String marathiTitle;
    private final Uri path;

    public Song(String title, String marathiTitle, Uri path) {
        this.title = title;
        this.marathiTitle = marathiTitle;
        this.path = path;
    }

    public Uri getPath() {
        return path;
    }

}
