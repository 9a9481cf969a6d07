/*
 * Plays the songs in MyMediaPlayer.songs through one shared MediaPlayer, chosen by
 * MyMediaPlayer.currentIndex, and moves to the next song when one finishes, wrapping to the first.
 * A Handler polls the player every 100 ms to keep the seek bar and time labels current. Two
 * dialogs page through Hindi (ten) and English (six) text entries. Both dialogs and the
 * next/previous buttons move one shared field, currentIndex. Tapping three images plays a short
 * effect sound with an animation, a settings dialog can make the current song repeat a chosen
 * number of times, and onDestroy stops the polling and frees the effect players.
 */
package com.TeltaRex.Swamisamarthmantra;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.TeltaRex.Swamisamarthmantra.ads.Admob;
import com.TeltaRex.Swamisamarthmantra.ads.OnDismiss;
import com.TeltaRex.Swamisamarthmantra.databinding.ActivityPlayBinding;
import com.google.android.gms.ads.AdRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlayActivity extends AppCompatActivity {

    ActivityPlayBinding binding;
    /**
     * Taken from MyMediaPlayer.getInstance() when the activity is constructed. Every song change
     * resets and re-prepares this one player rather than creating a new one.
     */
    MediaPlayer mediaPlayer = MyMediaPlayer.getInstance();
    /**
     * Assigned from MyMediaPlayer.songs in onCreate and indexed by MyMediaPlayer.currentIndex,
     * never by this class's own currentIndex.
     */
    ArrayList<Song> songs;
    Song currentSong;
    private ImageView ivCenterBackRays;
    private Dialog dialog;
    TextView chalisaText;
    /**
     * Page index for the text dialogs. Every path that changes it keeps it between 0 and 9: the
     * Hindi dialog stops at hindi.size() - 1, and the other paths reduce it below english.size().
     */
    private int currentIndex = 0;
    private List<String> hindi;
    private List<String> english;
    private ImageView previous;
    private ImageView next;
    private ImageView ivList;
    /**
     * The three effect players are created in onCreate and released and nulled in onDestroy.
     */
    private MediaPlayer trrinMediaPlayer;
    private MediaPlayer conchMediaPlayer;
    private MediaPlayer bellMediaPlayer;
    private TextView tvRepeatCount;
    private int soundCount = 0;
    private int repeatCount = 1;
    /**
     * Built with the no-argument constructor on the UI thread, so its runnables run on that thread
     * and may touch views directly.
     */
    Handler handler = new Handler();
    private CustomDialog customDialog;
    static int i;
    static int click = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        // The middle image
        ImageView middleImage = findViewById(R.id.playPause);


        // Load the music for each image
        trrinMediaPlayer = MediaPlayer.create(this, R.raw.trrin);
        conchMediaPlayer = MediaPlayer.create(this, R.raw.conch);
        bellMediaPlayer = MediaPlayer.create(this, R.raw.bell);

        customDialog = new CustomDialog(this);

        // The order of these entries is the page order in the Hindi dialog: index 0 is song1 and
        // index 9 is sahastranamavali.
        hindi = new ArrayList<>();

        hindi.add(getString(R.string.song1));
        hindi.add(getString(R.string.song2));
        hindi.add(getString(R.string.charitra));
        hindi.add(getString(R.string.stavan));
        hindi.add(getString(R.string.malamantra));
        hindi.add(getString(R.string.dhun));
        hindi.add(getString(R.string.tarakmantra));
        hindi.add(getString(R.string.Mahamantra));
        hindi.add(getString(R.string.jaap108));
        hindi.add(getString(R.string.sahastranamavali));

        // Six entries. The first two use the same resource, so English pages 0 and 1 show the same
        // text.
        english = new ArrayList<>();
        english.add(getString(R.string.english1));
        english.add(getString(R.string.english1));
        english.add(getString(R.string.english2));
        english.add(getString(R.string.dhuneng));
        english.add(getString(R.string.Mahamantraeng));
        english.add(getString(R.string.english10));


        middleImage.setOnClickListener(v -> {
            // Start the music
            mediaPlayer.start();
            Admob.showIntcall(this, true);
            new Admob(new OnDismiss() {
                @Override
                public void OnDismiss() {

                }
            });
            Admob.showIntcall(this, true);
        });
        // From here on the screen shows this binding's root, so every binding.* access and the
        // findViewById lookups in setCompletionCallback resolve against this layout.
        binding = ActivityPlayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Requests an ad for the banner view in the play layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        binding.playAdView.loadAd(adRequest);


        // songs must be set before setSong, which indexes into it.
        songs = MyMediaPlayer.songs;

        // Playback starts as soon as the screen opens, on the song at MyMediaPlayer.currentIndex.
        setSong();
        binding.playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon shows the action the next tap will take: btn_play while paused,
                // btn_pause while playing.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    binding.playPause.setImageResource(R.drawable.btn_play);
                } else {
                    mediaPlayer.start();
                    binding.playPause.setImageResource(R.drawable.btn_pause);
                }
            }
        });

        binding.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Advance the text index and move to the next song
                currentIndex = (currentIndex + 1) % hindi.size();
                // One step, so from 0 the index becomes 1. The last modulo keeps it below
                // english.size() (6), which english.get needs.
                currentIndex = currentIndex % english.size();
                // On the last song the song stays unchanged, but the text index above has already
                // advanced.
                if (MyMediaPlayer.currentIndex != songs.size() - 1) {
                    MyMediaPlayer.currentIndex++;
                    mediaPlayer.reset();
                    setSong();
                    binding.playPause.setImageResource(R.drawable.btn_pause);
                }
            }
        });
        binding.previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Step the text index back and move to the previous song
                currentIndex = (currentIndex - 1 + hindi.size()) % hindi.size();
                // Adding the size before % keeps the result non-negative, because Java's % takes
                // the sign of the dividend. From 0 this gives (0 - 1 + 10) % 10 = 9, then 9 % 6 = 3.
                currentIndex = currentIndex % english.size();
                // On the first song nothing is replayed, though the text index has already stepped
                // back.
                if (MyMediaPlayer.currentIndex != 0) {
                    MyMediaPlayer.currentIndex--;
                    mediaPlayer.reset();
                    setSong();
                    binding.playPause.setImageResource(R.drawable.btn_pause);
                }
            }
        });
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player. Without the fromUser check, each progress
                // update from setCurrentTime would seek the song to where it already is.
                if (mediaPlayer != null && fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    /**
     * Order matters: currentSong must be set before playSong reads its path, and the completion
     * listener is attached afresh on each song. That re-attachment also replaces any repeat
     * listener set from the settings dialog.
     */
    private void setSong() {
        currentSong = songs.get(MyMediaPlayer.currentIndex);
        playSong();
        setCurrentTime();
        setCompletionCallback();


    }

    /**
     * The player is reset first because setDataSource is only accepted in the idle state.
     * prepare() is synchronous and blocks the UI thread until the source is ready. On IOException
     * the trace is printed and the labels and seek bar keep their earlier values.
     */
    private void playSong() {
        try {

            mediaPlayer.reset();
            mediaPlayer.setDataSource(this, currentSong.getPath());
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Duration and position are both in milliseconds, so the seek bar's max and progress
            // share one scale with getCurrentPosition().
            binding.totalTime.setText(getDuration(mediaPlayer.getDuration()));
            binding.seekBar.setProgress(0);
            binding.seekBar.setMax(mediaPlayer.getDuration());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setCurrentTime() {

        // The runnable re-posts itself every 100 ms, so the bar and clock keep refreshing while
        // the handler runs. Each call to this method replaces the chain that an earlier call
        // started.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    binding.seekBar.setProgress(mediaPlayer.getCurrentPosition());
                    binding.currentTime.setText(getDuration(mediaPlayer.getCurrentPosition()));
                }
                // The chain has no end condition of its own. It runs until the next setCurrentTime
                // call or onDestroy removes it.
                handler.postDelayed(this, 100);
            }
        }, 100);
    }

    /**
     * Besides the completion listener, this method looks up and wires the side views, the dialogs
     * and the effect sounds. Because setSong calls it, that wiring and the rotation restart on
     * every song change.
     */
    private void setCompletionCallback() {

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Wraps around: with five songs, finishing index 4 sets the index to 0, so the
                // list loops forever.
                if (MyMediaPlayer.currentIndex == songs.size() - 1) {
                    MyMediaPlayer.currentIndex = 0;
                } else {
                    MyMediaPlayer.currentIndex++;
                }
                // Resets the finished player before setSong. playSong resets it again, which is
                // harmless.
                mp.reset();
                setSong();

            }
        });


        ImageView ivTrrin = findViewById(R.id.ivTrrin);
        ImageView ivConch = findViewById(R.id.ivConch);
        ImageView ivBell = findViewById(R.id.ivBell);
        // ivCenterBackRays must be assigned before rotateImage runs below, since rotateImage starts
        // the animation on it.
        ivCenterBackRays = findViewById(R.id.ivCenterBackRays);
        ImageView ivSetting = findViewById(R.id.ivSetting);
        ImageView ivHindi = findViewById(R.id.ivHindi);
        ImageView ivEnglish = findViewById(R.id.ivEnglish);
        ImageView ivList = findViewById(R.id.ivList);

        ivEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Hindi dialog may have left the shared index past the English list's end.
                currentIndex = currentIndex % english.size();
                showCustomDialog(english.get(currentIndex));
            }

            private void showCustomDialog(String text) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PlayActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.dialog_layout_eng, null);

                // Find views in custom layout
                TextView dialogText = view.findViewById(R.id.tvDialogContent);
                Button previousButton = view.findViewById(R.id.btnPrevious);
                Button nextButton = view.findViewById(R.id.btnNext);

                // Set text in dialog
                dialogText.setText(text);

                // Set listeners for previous and next buttons
                previousButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // English paging clamps at both ends instead of wrapping: previous does
                        // nothing on page 0, next does nothing on page 5.
                        if (currentIndex > 0) {
                            currentIndex--;
                            dialogText.setText(english.get(currentIndex));
                        }
                    }
                });

                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentIndex < english.size() - 1) {
                            currentIndex++;
                            dialogText.setText(english.get(currentIndex));
                        }
                    }
                });

                // Add elements to the dialog
                builder.setView(view);
                builder.setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // Show the dialog
                dialog = builder.create();
                dialog.show();
            }
        });
        ivHindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentIndex is always below 10 here, so hindi.get cannot go out of range.
                showCustomDialog(hindi.get(currentIndex));
            }

            private void showCustomDialog(String text) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PlayActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.dialog_layout_hindi, null);

                // Find views in custom layout
                TextView dialogText = view.findViewById(R.id.tvDialogContent);
                Button previousButton = view.findViewById(R.id.btnPrevious);
                Button nextButton = view.findViewById(R.id.btnNext);

                // Set text in dialog
                dialogText.setText(text);

                // Set listeners for previous and next buttons
                previousButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentIndex > 0) {
                            currentIndex--;
                            dialogText.setText(hindi.get(currentIndex));
                        }
                    }
                });

                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops at page 9. A later English click folds an index of 6 to 9 back
                        // into 0 to 3 by modulo.
                        if (currentIndex < hindi.size() - 1) {
                            currentIndex++;
                            dialogText.setText(hindi.get(currentIndex));
                        }
                    }
                });

                // Add elements to the dialog
                builder.setView(view);
                builder.setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // Show the dialog
                dialog = builder.create();
                dialog.show();
            }
        });
        ivList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ListActivity on top of this one, without finishing it.
                Intent intent = new Intent(PlayActivity.this, ListActivity.class);
                startActivity(intent);
            }
        });
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }

            private void showDialog() {
                // Builds a fresh Dialog on each tap and stores it in the shared dialog field.
                // Cancelable, so back or an outside tap also closes it.
                dialog = new Dialog(PlayActivity.this);
                dialog.setContentView(R.layout.setting_layout);
                dialog.setCancelable(true);

                // Find views in custom layout
                Spinner spinnerNumbers = dialog.findViewById(R.id.spinnerNumbers);
                // Spinner choices come from number_array. The save handler parses the selected
                // item as an int, so each item must be a plain integer string, or parseInt throws
                // NumberFormatException.
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(PlayActivity.this, R.array.number_array, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerNumbers.setAdapter(adapter);

                Button buttonCancel = dialog.findViewById(R.id.buttonCancel);
                Button buttonSave = dialog.findViewById(R.id.buttonSave);

                // Set click listeners for buttons
                buttonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                buttonSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Handle save action here
                        int selectedNumber = Integer.parseInt(spinnerNumbers.getSelectedItem().toString());
                        Toast.makeText(getApplicationContext(), "song will play : " + selectedNumber + " Times", Toast.LENGTH_SHORT).show();
                        playSoundMultipleTimes(selectedNumber);

                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

            // Replaces the auto-advance listener from setCompletionCallback. count lives in this
            // listener instance, so each save starts counting from zero. With times = 3, the first
            // two completions rewind and restart, and the third removes the listener, so playback
            // stops at the end instead of advancing. If times is 1 or less, the first completion
            // removes it.
            private void playSoundMultipleTimes(int times) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    int count = 0;

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        count++;
                        if (count < times) {
                            mp.seekTo(0);
                            mp.start();
                        } else {
                            // Stop repeating when the sound has finished playing the desired number of times. The
                            // shared player is kept, not released: MyMediaPlayer.getInstance() hands it out again.
                            mp.setOnCompletionListener(null);
                        }
                    }
                });
                // Start playing the sound for the first time
                mediaPlayer.start();
            }
        });


        // Rotate the image
        rotateImage();

        // Set the click listeners
        ivTrrin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each image pairs with its own sound and animation resource. The three handlers
                // differ only in these arguments.
                playAnimationAndSound(ivTrrin, trrinMediaPlayer, R.anim.shake_animation);
            }
        });

        ivConch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAnimationAndSound(ivConch, conchMediaPlayer, R.anim.bounce_animation);
            }
        });

        ivBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAnimationAndSound(ivBell, bellMediaPlayer, R.anim.right_left_animation);
            }
        });
    }

    /**
     * start() on a player that is already playing has no effect, so a tap during the sound
     * animates without restarting the sound. After the sound completes, start() plays it again
     * from the beginning. The null check covers MediaPlayer.create returning null when the
     * resource cannot be loaded.
     */
    private void playAnimationAndSound(ImageView imageView, MediaPlayer sound, int animation) {
        // Animate the image
        Animation anim = AnimationUtils.loadAnimation(this, animation);
        imageView.startAnimation(anim);

        // Play the sound
        if (sound != null) {
            sound.start();
        }
    }

    private void rotateImage() {
        // Rotates a full turn about the view's centre: pivot 0.5 relative to its own width and
        // height. Linear over 8000 ms means constant speed, one turn every eight seconds, repeated
        // without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(8000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        ivCenterBackRays.startAnimation(rotateAnimation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the progress runnable first, since it would otherwise keep re-posting itself and
        // reading from the player and binding after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        // Each effect player is set to null after release so that the null check in
        // playAnimationAndSound skips a released instance.
        if (trrinMediaPlayer != null) {
            trrinMediaPlayer.release();
            trrinMediaPlayer = null;
        }
        if (conchMediaPlayer != null) {
            conchMediaPlayer.release();
            conchMediaPlayer = null;
        }
        if (bellMediaPlayer != null) {
            bellMediaPlayer.release();
            bellMediaPlayer = null;
        }
    }

    /**
     * Hours are not wrapped, so long durations still show correctly. For example, 3725000 ms is
     * 3725 s, which gives seconds 3725 % 60 = 5, minutes 62 % 60 = 2 and hours 1, shown as
     * "01:02:05".
     */
    private static String getDuration(long milliseconds) {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) % 60;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds) % 60;
        long hours = TimeUnit.MILLISECONDS.toHours(milliseconds);
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }
}
