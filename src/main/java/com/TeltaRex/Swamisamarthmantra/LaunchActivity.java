/*
 * Runs the start screen. onCreate asks Admob to load an interstitial and a rewarded ad, fills the
 * template view with a native ad, and then wires three image buttons. The aarti button hands Admob
 * an OnDismiss callback and then calls showIntcall, so ListActivity opens only when that callback
 * fires. The rate and more-apps buttons open Play Store market URIs. The back button needs two
 * presses to exit, using the isFirstBack flag.
 */
package com.TeltaRex.Swamisamarthmantra;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.TeltaRex.Swamisamarthmantra.ads.Admob;
import com.TeltaRex.Swamisamarthmantra.ads.OnDismiss;

public class LaunchActivity extends AppCompatActivity {


    ImageView img_btn_aarti, img_btn_fav, img_btn_rate, img_btn_moreapp;


    /**
     * False until the first back press; nothing here clears it, so once it is set every later back
     * press finishes the activity.
     */
    private boolean isFirstBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_launch);

        /* Load Interstitial Ad */
        Admob.loadInt(LaunchActivity.this);

        /* Load Rewarded Ad */
        Admob.loadRew(LaunchActivity.this);

        // Only these three buttons are looked up and given listeners; img_btn_fav is declared but
        // never assigned here.
        img_btn_aarti = findViewById(R.id.img_btn_aarti);
        img_btn_rate = findViewById(R.id.img_btn_rate);
        img_btn_moreapp = findViewById(R.id.img_btn_moreapp);

        /* Show Native Ads */
        Admob.showNative(findViewById(R.id.template), LaunchActivity.this);

        img_btn_aarti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /* Show Interstitial Ad */
                new Admob(new OnDismiss() {
                    @Override
                    public void OnDismiss() {
                        startListActivity();
                    }
                });
                // The OnDismiss callback above is given to Admob before this call, so leaving this
                // screen waits on that callback rather than happening right after the click.
                Admob.showIntcall(LaunchActivity.this, true);
            }

            private void startListActivity() {
                Intent intent = new Intent(LaunchActivity.this, ListActivity.class);
                startActivity(intent);
                // Finishing removes the launch screen from the back stack, so pressing back in
                // ListActivity does not return here.
                finish();
            }
        });

        img_btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pkgname = LaunchActivity.this.getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + pkgname));
                startActivity(intent);
            }
        });

        img_btn_moreapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The pub: query lists apps by that publisher name; the + stands for a space in
                // the query.
                intent.setData(Uri.parse("market://search?q=pub:" + "Example+Publisher"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // This is the second press, so the activity is finished.
        if (isFirstBack) {
            exit(LaunchActivity.this);
        } else {
            // This is the first press, so it only arms the flag and shows the hint.
            isFirstBack = true;
            Toast.makeText(this, "Press again to exit.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finishes the given activity.
     */
    public void exit(Activity activity) {
        activity.finish();
    }
}
