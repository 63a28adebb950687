/*
 * Backs the folder list with folder names read once from private preferences when the adapter is
 * built. Each new name is appended and the whole set is written back at once. Each row shows a
 * folder name and the size of the string set stored under that same name as a preference key.
 * Tapping a row opens VideoActivity with the name in the "name" extra.
 */
package com.renbefen.cwert.adpater;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbefen.cwert.R;
import com.renbefen.cwert.activity.VideoActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Lists the user's folders, kept under "folders" in the "folder" preferences; each folder's videos
 * are kept there under the folder's name, as VideoActivity stores them.
 */
public class FolderRecyclerAdapter extends RecyclerView.Adapter<FolderRecyclerAdapter.ViewHolder> {

    private static final String FOLDERS = "folders";
    private final Context context;
    private final SharedPreferences share;
    private final List<String> folders;

    public FolderRecyclerAdapter(Context context) {
        this.context = context;
        this.share = context.getSharedPreferences("folder", Context.MODE_PRIVATE);
        // Preferences keep a set, so the row order after a restart follows the set's iteration
        // order, which need not be the order the folders were added in. The set is copied into a
        // list so rows have positions.
        folders = new ArrayList<>(share.getStringSet(FOLDERS, new HashSet<>()));
    }

    public void add(String name) {
        // Names are compared exactly. A repeated name is ignored, with nothing stored and no row
        // inserted, but names that differ only in case are separate folders.
        if (!folders.contains(name)) {
            folders.add(name);
            // A fresh HashSet built from the list is stored each time, and apply() writes it
            // without blocking the caller.
            share.edit().putStringSet(FOLDERS, new HashSet<>(folders)).apply();
            // The new name is always last, so after two folders exist the third is inserted at
            // position 3 - 1 = 2.
            notifyItemInserted(folders.size() - 1);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Folder rows reuse the activity_video_item layout, so that layout must contain the name
        // and number views the holder looks up.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_video_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String name = folders.get(position);
        holder.name.setText(name);
        // The count is read at bind time. It changes on screen only when the row is rebound, which
        // FolderFragment forces in onResume. For example, a set of one entry shows "1个视频", and a
        // missing key shows "0个视频".
        holder.number.setText(share.getStringSet(name, new HashSet<>()).size() + "个视频");
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, VideoActivity.class);
            intent.putExtra("name", name);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView number;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            number = itemView.findViewById(R.id.number);
        }
    }
}
