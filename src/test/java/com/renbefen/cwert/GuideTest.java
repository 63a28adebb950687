/*
 * Checks the channel lists, the week guide, the satellite guide and programme rows with
 * Robolectric, using guide data fetched through RequestUtil. setUp clears state and keeps the
 * first home page's list. count tallies rows whose third cell matches a state. The tests cover tab
 * switching and icons, the seven-day pager opening on today, the date strip labels and highlight,
 * and the satellite day guide. They also cover states computed from the clock, the alarm intent
 * used for booking, and the URL and parsing of RequestUtil.get.
 */
package com.renbefen.cwert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.renbefen.cwert.activity.DateActivity;
import com.renbefen.cwert.activity.LayoutActivity;
import com.renbefen.cwert.activity.TVActivity;
import com.renbefen.cwert.adpater.DateRecyclerAdapter;
import com.renbefen.cwert.adpater.NewRecyclerAdapter;
import com.renbefen.cwert.entity.Live;
import com.renbefen.cwert.utils.NetworkTask;
import com.renbefen.cwert.utils.RequestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The channel lists, the week guide, the satellite guide, programme states and reminders. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    private RecyclerView channels;

    @Before
    public void setUp() throws Exception {
        Host.fresh();
        LayoutActivity home = Robolectric.buildActivity(LayoutActivity.class).setup().get();
        channels = Host.page(home, 0).findViewById(R.id.recycler);
    }

    private static long count(List<List<String>> rows, String state) {
        // The third cell of a programme row is its state text, such as 已播, 播放中 or 预约.
        return rows.stream().filter(row -> row.get(2).equals(state)).count();
    }

    @Test
    public void homeListsTheChannelsAndTheSatellite() throws Exception {
        List<List<String>> rows = Host.rows(channels);
        // Seven rows, one per code in HomeFragment's CCTV array and in that order. The second
        // cell, the current programme, must not be empty.
        assertEquals(7, rows.size());
        assertEquals("CCTV-1 综合", rows.get(0).get(0));
        assertEquals("CCTV-8 电视剧", rows.get(6).get(0));
        assertFalse(rows.get(0).get(1).isEmpty());
        ImageView icon = channels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image);
        // The first row's icon drawable is created from R.mipmap.cctv1.
        assertEquals(R.mipmap.cctv1, shadowOf(icon.getDrawable()).getCreatedFromResId());

        ((View) channels.getParent()).findViewById(R.id.satellite).performClick();
        // Idling lets the adapter swap reach layout before the rows are read. The satellite tab
        // then shows 宁夏卫视 with R.mipmap.satellite1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("宁夏卫视", Host.rows(channels).get(0).get(0));
        icon = channels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image);
        assertEquals(R.mipmap.satellite1, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void channelOpensItsWeekAndADateShowsThatDay() throws Exception {
        channels.findViewHolderForAdapterPosition(0).itemView.performClick();
        DateActivity week = Host.follow(DateActivity.class);
        assertEquals("CCTV-1 综合", ((TextView) week.findViewById(R.id.title)).getText().toString());
        ViewPager2 pager = week.findViewById(R.id.pager);
        // The week starts three days back and has seven pages, so today is page 3 and the pager
        // opens there.
        assertEquals(3, pager.getCurrentItem());
        List<List<String>> today = Host.rows(Host.page(week, 3).findViewById(R.id.recycler));
        assertEquals(9, today.size());
        assertEquals(1, count(today, "播放中"));
        // Today has nine programmes. Exactly one is airing, and every row is in one of the three
        // states.
        assertEquals(9, count(today, "已播") + count(today, "播放中") + count(today, "预约"));

        RecyclerView dates = week.findViewById(R.id.recycler);
        // Tapping date row 4 moves the pager to page 4. All nine of tomorrow's programmes are
        // upcoming, and the first starts at 00:00.
        dates.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(4, pager.getCurrentItem());
        List<List<String>> tomorrow = Host.rows(Host.page(week, 4).findViewById(R.id.recycler));
        assertEquals(9, count(tomorrow, "预约"));
        assertEquals("00:00", tomorrow.get(0).get(0));
    }

    @Test
    public void dateStripLabelsAndMarksTheActiveDay() throws Exception {
        channels.findViewHolderForAdapterPosition(0).itemView.performClick();
        DateActivity week = Host.follow(DateActivity.class);
        RecyclerView dates = week.findViewById(R.id.recycler);
        DateRecyclerAdapter adapter = (DateRecyclerAdapter) dates.getAdapter();
        LocalDate first = LocalDate.now().minusDays(3);
        List<List<String>> rows = Host.rows(dates);
        // Row 0 is three days before today and shows its weekday and MM-dd. Rows 2, 3 and 4 read
        // 昨天, 今天 and 明天, and row 6 is six days after row 0.
        assertEquals(List.of(weekday(first), first.format(DateTimeFormatter.ofPattern("MM-dd"))), rows.get(0));
        assertEquals("昨天", rows.get(2).get(0));
        assertEquals("今天", rows.get(3).get(0));
        assertEquals("明天", rows.get(4).get(0));
        assertEquals(weekday(first.plusDays(6)), rows.get(6).get(0));
        assertEquals(List.of(3), activeRows(dates, adapter));

        // Tapping row 2 moves the highlight and the pager together.
        dates.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(List.of(2), activeRows(dates, adapter));
        assertEquals(2, ((ViewPager2) week.findViewById(R.id.pager)).getCurrentItem());
    }

    private static String weekday(LocalDate date) {
        // getValue runs from Monday = 1 to Sunday = 7, and subtracting 1 gives the index into the
        // weekday characters. For example, Wednesday gives 3, index 2, so the label is "周三".
        return "周" + "一二三四五六日".charAt(date.getDayOfWeek().getValue() - 1);
    }

    private static List<Integer> activeRows(RecyclerView dates, DateRecyclerAdapter adapter) {
        List<Integer> active = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is bound for each position rather than reading the on-screen ones, so
            // every row is checked even if it is not laid out.
            DateRecyclerAdapter.ViewHolder holder = adapter.createViewHolder(dates, 0);
            adapter.onBindViewHolder(holder, i);
            TextView date = holder.itemView.findViewById(R.id.date);
            boolean marked = holder.itemView.findViewById(R.id.line).getVisibility() == View.VISIBLE;
            // A row counts as active only when its line is visible, and that must agree with its
            // date text having the active colour.
            assertEquals(marked, date.getCurrentTextColor() == dates.getContext().getColor(R.color.active));
            if (marked) {
                active.add(i);
            }
        }
        return active;
    }

    @Test
    public void satelliteOpensTodaysGuide() throws Exception {
        ((View) channels.getParent()).findViewById(R.id.satellite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        channels.findViewHolderForAdapterPosition(0).itemView.performClick();
        TVActivity tv = Host.follow(TVActivity.class);
        assertEquals("宁夏卫视", ((TextView) tv.findViewById(R.id.title)).getText().toString());
        // The header shows today's date as yyyy-MM-dd in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((TextView) tv.findViewById(R.id.date)).getText().toString());
        List<List<String>> rows = Host.rows(tv.findViewById(R.id.recycler));
        // Today's satellite guide has six programmes, exactly one of them airing.
        assertEquals(6, rows.size());
        assertEquals(1, count(rows, "播放中"));
    }

    private static Live live(String showTime, double start, double end) {
        Live live = new Live();
        live.setTitle("节目");
        live.setShowTime(showTime);
        live.setStartTime(start);
        live.setEndTime(end);
        return live;
    }

    @Test
    public void statesFollowTheClockAndBookingSetsTheAlarm() throws Exception {
        // Long division drops the milliseconds before widening to double, matching the
        // whole-second start and end values Live holds.
        double now = System.currentTimeMillis() / 1000L;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The first programme lies wholly in the past, the second spans now and the third is
        // wholly ahead, so they read 已播, 播放中 and 预约.
        list.setAdapter(new NewRecyclerAdapter(List.of(
                live("08:00", now - 120, now - 60),
                live("09:00", now - 60, now + 60),
                live("20:30", now + 60, now + 120)), activity));
        List<List<String>> rows = Host.rows(list);
        assertEquals(List.of("已播", "播放中", "预约"), List.of(rows.get(0).get(2), rows.get(1).get(2), rows.get(2).get(2)));

        NewRecyclerAdapter adapter = (NewRecyclerAdapter) list.getAdapter();
        NewRecyclerAdapter.ViewHolder aired = adapter.createViewHolder(list, 0);
        adapter.onBindViewHolder(aired, 0);
        // An aired programme's button gets no click listener.
        assertFalse(aired.itemView.findViewById(R.id.button).hasOnClickListeners());

        NewRecyclerAdapter.ViewHolder later = adapter.createViewHolder(list, 0);
        adapter.onBindViewHolder(later, 2);
        later.itemView.findViewById(R.id.button).performClick();
        // With no activity that can handle the alarm intent, the click only shows a toast and
        // starts nothing.
        assertEquals("无法打开闹钟设置页面", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ComponentName clock = new ComponentName("com.example.clock", "com.example.clock.SetAlarm");
        // Registers an activity for ACTION_SET_ALARM with the default category, so the next click
        // resolves to it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(clock);
        IntentFilter filter = new IntentFilter(AlarmClock.ACTION_SET_ALARM);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(clock, filter);
        later.itemView.findViewById(R.id.button).performClick();
        Intent alarm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm.getAction());
        // The alarm's hour and minutes match showTime "20:30": 20 and 30.
        assertEquals(20, alarm.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals(30, alarm.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));
    }

    @Test
    public void getAsksForTheChannelAndDateAndParsesTheDay() {
        String[] asked = new String[1];
        // The subclass records the URL handed to doInBackground, then runs the real request.
        NetworkTask task = new NetworkTask() {
            @Override
            protected String doInBackground(String... urls) {
                asked[0] = urls[0];
                return super.doInBackground(urls);
            }
        };
        LocalDate day = LocalDate.now().plusDays(2);
        // A LinkedHashMap keeps the order c, serviceId, d, which the expected query string depends
        // on.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("c", "cctv5");
        params.put("serviceId", "tvcctv");
        params.put("d", day.format(DateTimeFormatter.BASIC_ISO_DATE));
        List<Live> lives = new RequestUtil().get(task, params);
        // The expected URL is the base from the cwert.cntv system property, the fixed path, then
        // the parameters in map order. d is in the yyyyMMdd form of BASIC_ISO_DATE.
        assertEquals(System.getProperty("cwert.cntv") + "/epg/getEpgInfoByChannelNew?c=cctv5&serviceId=tvcctv&d="
                + day.format(DateTimeFormatter.BASIC_ISO_DATE), asked[0]);
        assertEquals(5, lives.size());
        assertEquals("体育世界", lives.get(0).getTitle());
        // The day parses into five programmes. The first starts at local midnight of that day in
        // epoch seconds, its end equals the second's start, and the second shows 08:00.
        assertEquals(day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), lives.get(0).getStartTime(), 0);
        assertEquals(lives.get(1).getStartTime(), lives.get(0).getEndTime(), 0);
        assertEquals("08:00", lives.get(1).getShowTime());
    }
}
