/*
 * Lists videos whose Video records are stored as JSON strings in a string set in the "folder"
 * preferences, under the key given at construction. Each bind parses the JSON with Gson and fills
 * in the row. The name, the size formatted as KB or MB, the duration as mm:ss or hh:mm:ss, and a
 * reduced thumbnail of an early frame are shown. A tap opens VideoPlayActivity with the file path.
 * add appends JSON strings to the in-memory list only.
 */
package com.renbefen.cwert.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renbefen.cwert.R;
import com.renbefen.cwert.activity.VideoPlayActivity;
import com.renbefen.cwert.entity.Video;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class VideoRecyclerAdapter extends RecyclerView.Adapter<VideoRecyclerAdapter.ViewHolder> {

    private final Context context;
    private final List<String> data;
    /**
     * The "folder" preferences file, read only in the constructor.
     */
    private SharedPreferences share;

    public VideoRecyclerAdapter(Context context, String name) {
        this.context = context;
        this.share = context.getSharedPreferences("folder", Context.MODE_PRIVATE);
        // 每项是一个 Video 的 JSON 字符串
        Set<String> jsonSetSerializable = share.getStringSet(name, new HashSet<>());
        data = new ArrayList<>(jsonSetSerializable);
    }

    /**
     * Appends to the in-memory list only; nothing here writes back to the preferences.
     * notifyDataSetChanged then rebinds every row.
     */
    public void add(String json) {
        data.add(json);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_location_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String jsonString = data.get(position);
        Gson gson = new Gson();
        Video video = gson.fromJson(jsonString, Video.class);

        holder.name.setText(video.getName());
        holder.size.setText("文件大小".concat(this.format(video.getSize())));

        long duration = video.getDuration();
        String time = this.getTime(duration);
        holder.time.setText(time);

        holder.image.setImageBitmap(this.getBitmap(video.getPath()));

        holder.main.setOnClickListener(v -> {
            Intent intent = new Intent(context, VideoPlayActivity.class);
            intent.putExtra("path", video.getPath());
            context.startActivity(intent);
        });
    }

    @SuppressLint("DefaultLocale")
    private String getTime(long time) {
        long hours = TimeUnit.MILLISECONDS.toHours(time);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(time) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(time) % 60;

        // 不足一小时时省略小时部分
        return hours > 0
                ? String.format("%02d:%02d:%02d", hours, minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds);
    }

    private Bitmap getBitmap(String uri) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        Bitmap bitmap = null;

        try {
            // setDataSource throws IllegalArgumentException for a path it cannot open. The catch
            // turns that into a null bitmap, which setImageBitmap shows as no image.
            mmr.setDataSource(uri);

            // OPTION_CLOSEST_SYNC at time 0 picks the sync frame nearest the start of the video.
            // The result may be null, which skips the resize.
            bitmap = mmr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

            // 压缩为 JPEG 后再以一半采样率解码，得到较小的缩略图
            if (bitmap != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 2 halves both width and height, so a 1920x1080 frame decodes as
                // 960x540.
                options.inSampleSize = 2;

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                byte[] byteArray = baos.toByteArray();
                bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            bitmap = null;
        } finally {
            try {
                // Released in finally so the retriever is freed on both the success and failure
                // paths. Its checked IOException is rethrown unchecked.
                mmr.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        return bitmap;
    }

    /**
     * 将字节数格式化为带单位（KB/MB）的字符串，保留两位小数。
     *
     * @param bytes 文件大小（字节）
     * @return 格式化后的字符串，例如 "1.23 MB" 或 "520.45 KB"
     */
    private String format(long bytes) {
        // Zero and negative sizes return this label without any division.
        if (bytes <= 0) {
            return "0 KB";
        }

        final double KB = 1024.0;
        final double MB = KB * KB;

        double val;

        // Only values strictly above 1 MB use MB: 1,572,864 bytes gives 1.50 MB, while exactly
        // 1,048,576 gives 1024.00 KB. Locale.getDefault() may print a comma as the decimal
        // separator.
        if ((val = bytes / MB) > 1) {
            return String.format(Locale.getDefault(), "%.2f MB", val);
        } else {
            val = bytes / KB;
            return String.format(Locale.getDefault(), "%.2f KB", val);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView size;
        private final ImageView image;
        private final LinearLayout main;
        private final TextView time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            size = itemView.findViewById(R.id.size);
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.image);
            main = itemView.findViewById(R.id.main);
        }
    }
}
