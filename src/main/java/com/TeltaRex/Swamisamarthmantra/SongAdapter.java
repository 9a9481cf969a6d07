/*
 * Binds each Song to a row showing its English and Marathi titles, and turns a tap into playback.
 * A tap writes the whole list and the row's position into MyMediaPlayer's static fields, then
 * opens PlayActivity, so those fields are set before that activity starts.
 */
package com.TeltaRex.Swamisamarthmantra;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows each song's two titles. A tap hands the list and that row's index to MyMediaPlayer and
 * opens PlayActivity, which plays it.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.ViewHolder> {

    Context context;
    /**
     * The same list object backs the rows and is handed to MyMediaPlayer on a tap.
     */
    ArrayList<Song> songs;

    public SongAdapter(Context context, ArrayList<Song> songs) {
        this.context = context;
        this.songs = songs;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.song_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Song song = songs.get(position);
        holder.tvTitle.setText(song.title);
        holder.tvMarathiTitle.setText(song.marathiTitle);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyMediaPlayer.songs = songs;
                // The position is read at click time rather than taken from position, which can be
                // stale once the list changes.
                MyMediaPlayer.currentIndex = holder.getAdapterPosition();
                context.startActivity(new Intent(context, PlayActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvMarathiTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvMarathiTitle = itemView.findViewById(R.id.tvMarathiTitle);
        }
    }
}
