/*
 * Supplies a RecyclerView with seven date cells, from three days before today to three days after.
 * Each cell shows the month and day, plus a weekday label or yesterday/today/tomorrow. One date
 * key is held as active and drawn in the active colour with its line view shown. Tapping a cell
 * makes it active, moves the given ViewPager2 to the same index and rebinds every cell.
 */
package com.renbefen.cwert.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.renbefen.cwert.R;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateRecyclerAdapter extends RecyclerView.Adapter<DateRecyclerAdapter.ViewHolder> {

    /**
     * The same yyyyMMdd formatter builds the stored keys and parses them back in onBindViewHolder,
     * so both sides depend on this one pattern.
     */
    private final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");
    private final Context context;
    private final List<String> dates;
    private final Map<DayOfWeek, String> WEEKDAY = new HashMap<>();
    private final ViewPager2 pager;
    /**
     * Key of the highlighted date. It starts as today's key, which sits at index 3 of dates, and
     * each tap replaces it.
     */
    private String active;

    public DateRecyclerAdapter(Context context, ViewPager2 pager) {
        dates = new ArrayList<>();
        active = formatter.format(LocalDate.now());
        this.context = context;
        this.pager = pager;

        // 从三天前到三天后，共七天
        for (int i = 0; i < 7; i++) {
            // minusDays(3 - i) runs from minusDays(3) at i = 0 to minusDays(-3), three days ahead,
            // at i = 6, so index 3 is today.
            dates.add(formatter.format(LocalDate.now().minusDays(3 - i)));
        }

        WEEKDAY.put(DayOfWeek.MONDAY, "周一");
        WEEKDAY.put(DayOfWeek.TUESDAY, "周二");
        WEEKDAY.put(DayOfWeek.WEDNESDAY, "周三");
        WEEKDAY.put(DayOfWeek.THURSDAY, "周四");
        WEEKDAY.put(DayOfWeek.FRIDAY, "周五");
        WEEKDAY.put(DayOfWeek.SATURDAY, "周六");
        WEEKDAY.put(DayOfWeek.SUNDAY, "周日");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_date_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String dateStr = dates.get(position);

        // yyyyMMdd -> MM-dd
        holder.date.setText(new StringBuilder(dateStr).insert(6, "-").substring(4));

        LocalDate localDate = LocalDate.parse(dateStr, formatter);
        DayOfWeek dayOfWeek = localDate.getDayOfWeek();
        holder.chinese.setText(WEEKDAY.get(dayOfWeek));

        // Today is read again at bind time, so the offset is measured against the current day
        // rather than the day the list was built. Any offset other than -1, 0 or 1 keeps the
        // weekday text.
        LocalDate currentDate = LocalDate.now();
        int days = (int) ChronoUnit.DAYS.between(currentDate, localDate);

        // 昨天、今天、明天替换星期显示
        switch (days) {
            case -1:
                holder.chinese.setText("昨天");
                break;
            case 0:
                holder.chinese.setText("今天");
                break;
            case 1:
                holder.chinese.setText("明天");
                break;
        }

        // Both branches set the colours and line visibility because a recycled holder may still
        // carry the previous row's highlight.
        if (dateStr.equals(active)) {
            holder.date.setTextColor(context.getColor(R.color.active));
            holder.chinese.setTextColor(context.getColor(R.color.active));
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.date.setTextColor(context.getColor(R.color.black));
            holder.chinese.setTextColor(context.getColor(R.color.black));
            holder.line.setVisibility(View.GONE);
        }

        // The list index goes straight to the pager, so dates entry N selects pager page N.
        // notifyDataSetChanged rebinds every row, which clears the old highlight and draws the new
        // one.
        holder.main.setOnClickListener(v -> {
            active = dateStr;
            pager.setCurrentItem(position);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView chinese;
        private final View line;
        private final TextView date;
        private final LinearLayout main;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            chinese = itemView.findViewById(R.id.chinese);
            line = itemView.findViewById(R.id.line);
            date = itemView.findViewById(R.id.date);
            main = itemView.findViewById(R.id.main);
        }
    }
}
