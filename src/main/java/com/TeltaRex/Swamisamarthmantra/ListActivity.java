/*
 * Shows a scrolling list of audio tracks under a banner ad. onCreate asks Admob to load an
 * interstitial, requests a banner for playAdView, and binds a SongAdapter to the RecyclerView. It
 * then fills the shared songs list with Song entries, each holding two titles and an
 * android.resource URI to a raw audio file. The list is filled after the adapter is attached,
 * which is why notifyDataSetChanged is called. The lifecycle overrides pass pause, resume and
 * destroy on to the banner before calling super.
 */
package com.TeltaRex.Swamisamarthmantra;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TeltaRex.Swamisamarthmantra.ads.Admob;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    SongAdapter songAdapter;
    /**
     * This is the same list object that the adapter holds, so changes to it show up after a notify
     * call.
     */
    ArrayList<Song> songs;
    private AdView mAdView;
    private boolean isFirstBack = false;
    private ProgressDialog dialog1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        /* Load Interstitial Ad */
        Admob.loadInt(ListActivity.this);

        mAdView = findViewById(R.id.playAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Uses a default AdRequest with no extra options; playAdView must exist in activity_list,
        // or the loadAd call has no view to act on.
        mAdView.loadAd(adRequest);

        recyclerView = findViewById(R.id.recyclerView);
        songs = new ArrayList<>();
        // The adapter receives the list while it is still empty; the entries are added below.
        songAdapter = new SongAdapter(ListActivity.this, songs);

        // Without a layout manager, the RecyclerView would lay out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(ListActivity.this));
        recyclerView.setAdapter(songAdapter);

        songs.add(new Song("Anantkoti Brahmand Nayak", "अनंत कोटी ब्रम्हाण्ड नायक", Uri.parse("android.resource://" + getPackageName() + "/raw/a_anant_koti_brahmand_dayak_gajanan")));
        songs.add(new Song("Om Gajanan Namo Shree Gajanan ", "ॐ नमो: श्री गजानन", Uri.parse("android.resource://" + getPackageName() + "/raw/b_om_namoh_shree_gajanan")));

        songs.add(new Song("Swami Samarth Charitra", "श्री स्वामी चरित्र", Uri.parse("android.resource://" + getPackageName() + "/raw/c_shree_swami_samarth_charitra")));
        songs.add(new Song("Shree Swami Samarth Stavan", "श्री स्वामी समर्थ स्तवन", Uri.parse("android.resource://" + getPackageName() + "/raw/d_shree_swami_samarth_stavan")));

        songs.add(new Song("Shree Swami Mala Mantra", "श्री स्वामी माला मंत्र", Uri.parse("android.resource://" + getPackageName() + "/raw/e_shri_swami_mala_mantra")));
        songs.add(new Song("Shri Swami Samarth Dhun", "श्री स्वामी समर्थ धून", Uri.parse("android.resource://" + getPackageName() + "/raw/f_shri_swami_samarth_dhun")));

        songs.add(new Song("Swami Samarth Tarak Mantra", "स्वामी समर्थ तारक मंत्र", Uri.parse("android.resource://" + getPackageName() + "/raw/g_shri_swami_samarth_taarak_mantra")));
        songs.add(new Song("Swami Samarth Mahamantra", "स्वामी समर्थ महामंत्र", Uri.parse("android.resource://" + getPackageName() + "/raw/h_swami_samarth_mahamantra")));

        songs.add(new Song("Swami Samarth Jap Mantra", "स्वामी समर्थ जप मंत्र १०८ वेळा", Uri.parse("android.resource://" + getPackageName() + "/raw/i_swami_samartha_jaap_108_times")));
        songs.add(new Song("Swami Samarth Sahasranaamavali", "श्री स्वामी समर्थ सहस्त्रनामावली", Uri.parse("android.resource://" + getPackageName() + "/raw/i_swami_samartha_jaap_108_times")));

        songs.add(new Song("More Aarti Coming Soon", "", Uri.parse("android.resource://" + getPackageName() + "/raw/i_swami_samartha_jaap_108_times")));
        // Needed because every entry was added after setAdapter, when the adapter had seen only an
        // empty list.
        songAdapter.notifyDataSetChanged();


        Intent intent = new Intent(ListActivity.this, PlayActivity.class);
        intent.putExtra("position", -1);
        intent.putExtra("from", "1");

    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            // Stops the banner's ad work while the screen is not in the foreground; the null check
            // covers a failed view lookup.
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAdView != null) {
            // Restarts the banner's ad work paused in onPause.
            mAdView.resume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            // Frees the banner's resources before the activity is torn down.
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
