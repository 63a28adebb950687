/*
 * Binds Live entries to rows that show the show time, the title and a status label. The status
 * comes from comparing the current time in seconds with the entry's start and end times: past,
 * playing or bookable. Only the bookable state gets a click listener, which asks an alarm app to
 * set an alarm at the show time.
 */
package com.renbefen.cwert.adpater;

import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbefen.cwert.R;
import com.renbefen.cwert.entity.Live;

import java.util.Date;
import java.util.List;

public class NewRecyclerAdapter extends RecyclerView.Adapter<NewRecyclerAdapter.ViewHolder> {

    private final List<Live> data;
    private final Context context;

    public NewRecyclerAdapter(List<Live> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_news_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Live current = data.get(position);

        holder.time.setText(current.getShowTime());
        holder.content.setText(current.getTitle());

        // 当前时间（秒）
        double current_time = new Date().getTime() / 1000L;
        double start_time = current.getStartTime();
        double end_time = current.getEndTime();

        // 复用的视图可能还带着上一次绑定的预约点击事件
        holder.button.setOnClickListener(null);
        // A time exactly equal to the start or end matches neither of the first two tests and gets
        // the booking state.
        if (current_time > end_time) {
            holder.button.setText("已播");
            holder.button.setTextColor(context.getColor(R.color.grey));
        } else if (current_time > start_time && current_time < end_time) {
            holder.button.setText("播放中");
            holder.button.setTextColor(context.getColor(R.color.orange));
        } else {
            holder.button.setText("预约");
            holder.button.setTextColor(context.getColor(R.color.black));

            // 点击预约时按节目开始时间设置闹钟
            holder.button.setOnClickListener(v -> {
                Intent alarm = new Intent(AlarmClock.ACTION_SET_ALARM);
                // showTime must be hour and minute joined by a colon. For example, "19:30" gives
                // EXTRA_HOUR 19 and EXTRA_MINUTES 30. A value with no colon, or with non-digits,
                // throws when the label is tapped.
                String[] split = current.getShowTime().split(":");
                alarm.putExtra(AlarmClock.EXTRA_HOUR, Integer.parseInt(split[0]));
                alarm.putExtra(AlarmClock.EXTRA_MINUTES, Integer.parseInt(split[1]));
                alarm.putExtra(AlarmClock.EXTRA_MESSAGE, current.getTitle() + "预约时间到点了");

                // resolveActivity returns null when no installed app handles ACTION_SET_ALARM, so
                // a toast is shown instead of calling startActivity, which would throw
                // ActivityNotFoundException.
                if (alarm.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(alarm);
                } else {
                    Toast.makeText(context, "无法打开闹钟设置页面", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView time;
        private final TextView content;
        private final TextView button;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
            button = itemView.findViewById(R.id.button);
        }
    }
}
