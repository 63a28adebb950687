/*
 * Binds Television entries to rows that show a mipmap image looked up by name, the channel name
 * and the isLive text. A tap opens one of two screens, chosen by the isCctv flag fixed at
 * construction. The image value does double duty: it names the drawable, and on the DateActivity
 * path it is also sent as the channel extra.
 */
package com.renbefen.cwert.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbefen.cwert.R;
import com.renbefen.cwert.activity.DateActivity;
import com.renbefen.cwert.activity.TVActivity;
import com.renbefen.cwert.entity.Television;

import java.util.List;

public class TelevisionRecyclerAdapter extends RecyclerView.Adapter<TelevisionRecyclerAdapter.ViewHolder> {

    private final List<Television> data;
    private final Context context;
    /**
     * Fixed for the whole list, so every row in one adapter opens the same target screen.
     */
    private final boolean isCctv;

    public TelevisionRecyclerAdapter(List<Television> data, Context context, boolean isCctv) {
        this.data = data;
        this.context = context;
        this.isCctv = isCctv;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_television_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Television television = data.get(position);

        // Both targets receive the channel name as "title". Only the DateActivity path also passes
        // the image name as "channel", so for those entries the image name also serves as the
        // channel key.
        holder.main.setOnClickListener(v -> {
            final Intent intent;
            if (isCctv) {
                intent = new Intent(context, DateActivity.class);
                intent.putExtra("title", television.getChannelName());
                intent.putExtra("channel", television.getImage());
            } else {
                intent = new Intent(context, TVActivity.class);
                intent.putExtra("title", television.getChannelName());
            }
            context.startActivity(intent);
        });

        holder.image.setImageDrawable(getDrawable(television.getImage()));
        holder.title.setText(television.getChannelName());
        holder.description.setText(television.getIsLive());
    }

    // 按名称查找 mipmap 资源
    private Drawable getDrawable(String name) {
        // getIdentifier returns 0 when no mipmap has this name, and getDrawable then throws
        // Resources.NotFoundException. Each image value must therefore match a mipmap resource
        // name.
        int id = context.getResources().getIdentifier(
                name,
                "mipmap",
                context.getPackageName()
        );
        return context.getResources().getDrawable(id);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView title;
        private final TextView description;
        private final LinearLayout main;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            main = itemView.findViewById(R.id.main);
        }
    }
}
