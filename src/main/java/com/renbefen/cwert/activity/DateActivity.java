/*
 * Shows a programme guide for the channel named in the launching intent. For each of seven days,
 * from three days ago to three days ahead, it fetches a list of Live entries through RequestUtil
 * and wraps the list in a ProgramFragment. The fragments go into a ViewPager2 that cannot be
 * swiped. A horizontal date list, whose DateRecyclerAdapter is given the pager, sits alongside it.
 * onCreate binds the views before initData uses them. initData then asks ADActivity for a flow ad
 * in the constraint layout and for a full-screen ad.
 */
package com.renbefen.cwert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.renbefen.cwert.R;
import com.renbefen.cwert.adpater.DateRecyclerAdapter;
import com.renbefen.cwert.adpater.PagerAdapter;
import com.renbefen.cwert.entity.Live;
import com.renbefen.cwert.fragment.ProgramFragment;
import com.renbefen.cwert.utils.NetworkTask;
import com.renbefen.cwert.utils.RequestUtil;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateActivity extends AppCompatActivity {

    private ImageView back;
    private ViewPager2 pager;
    private TextView title;
    private ConstraintLayout constraint;
    private RecyclerView recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_date);
        // Pads the root by the system-bar insets, because edge-to-edge drawing would otherwise put
        // content under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        setView();
        initData();
        viewOnClick();
    }

    private void viewOnClick() {
        back.setOnClickListener(view -> finish());
    }


    private void initData() {
        Intent intent = getIntent();
        title.setText(intent.getStringExtra("title"));
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd");
        RequestUtil requestUtil = new RequestUtil();
        List<Fragment> fragmentList = new ArrayList<>();
        // 前三天到后三天，共七天的节目单
        for (int i = 0; i < 7; i++) {
            Map<String, Object> params = new HashMap<>();
            params.put("c", intent.getStringExtra("channel"));
            params.put("serviceId", "tvcctv");
            // 3 - i maps i = 0..6 to offsets 3..-3, and minusDays with a negative value adds days.
            // So i = 0 gives three days ago, i = 3 gives today and i = 6 gives three days ahead,
            // each formatted as yyyyMMdd.
            params.put("d", formatter.format(LocalDate.now().minusDays(3 - i)));
            // Each day's list is fetched in order and returned directly, before the pager is
            // built. The fragments therefore line up with the dates from oldest to newest.
            List<Live> result = requestUtil.get(new NetworkTask(), params);
            fragmentList.add(new ProgramFragment(result));
        }
        PagerAdapter pagerAdapter = new PagerAdapter(this, fragmentList);
        pager.setAdapter(pagerAdapter);

        // Page 3 is today, the middle of the seven pages. Turning off user input means the day
        // cannot be changed by swiping.
        pager.setCurrentItem(3);
        pager.setUserInputEnabled(false);
        final DateRecyclerAdapter dateRecyclerAdapter = new DateRecyclerAdapter(this, pager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycler.setLayoutManager(linearLayoutManager);
        linearLayoutManager.scrollToPosition(1);
        recycler.setAdapter(dateRecyclerAdapter);
        // Codes 0 and 3 request a flow ad into the constraint layout and a full-screen ad. The
        // callback does nothing because neither of these ads calls it.
        ADActivity.openAd(this, constraint,new int[]{0,3},onCustom->{});

    }

    private void setView() {
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        recycler = findViewById(R.id.recycler);
        pager = findViewById(R.id.pager);
        constraint = findViewById(R.id.constraint);
    }
    
}
