/*
 * Builds the home page, where two channel tabs share one RecyclerView. While the view is created,
 * it makes one NetworkTask per CCTV code and asks RequestUtil for all of them to fill the first
 * adapter. It also asks RequestUtil for a single satellite channel to fill the second. Both lists
 * are fetched before onCreateView returns, so a tab click only swaps which adapter the list shows
 * and recolours the two labels. The CCTV tab is shown first.
 */
package com.renbefen.cwert.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbefen.cwert.R;
import com.renbefen.cwert.activity.ADActivity;
import com.renbefen.cwert.activity.LayoutActivity;
import com.renbefen.cwert.adpater.TelevisionRecyclerAdapter;
import com.renbefen.cwert.utils.NetworkTask;
import com.renbefen.cwert.utils.RequestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：央视频道与卫视频道两个标签
 */
public class HomeFragment extends Fragment {
    /**
     * The array order is the row order of the first tab. GuideTest expects seven rows, with CCTV-1
     * first and CCTV-8 last.
     */
    private static final String[] CCTV = {"cctv1", "cctv2", "cctv3", "cctv4", "cctv5", "cctv7", "cctv8"};
    private final LayoutActivity activity;
    private ConstraintLayout constraint;
    private RecyclerView recycler;

    public HomeFragment(LayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        constraint = view.findViewById(R.id.constraint);
        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        TextView cctv = view.findViewById(R.id.cctv);
        TextView satellite = view.findViewById(R.id.satellite);

        RequestUtil requestUtil = new RequestUtil();
        List<NetworkTask> tasks = new ArrayList<>();
        for (String channel : CCTV) {
            // Each task carries its channel code, which NetworkTask exposes through getTitle.
            tasks.add(new NetworkTask(channel));
        }
        TelevisionRecyclerAdapter cctvAdapter = new TelevisionRecyclerAdapter(requestUtil.request(tasks), activity, true);
        TelevisionRecyclerAdapter satelliteAdapter = new TelevisionRecyclerAdapter(
                List.of(requestUtil.getNingxia(new NetworkTask())), activity, false);
        // showTab takes the tab to highlight first and the tab to reset second, so the arguments
        // are swapped for the satellite click.
        showTab(cctvAdapter, cctv, satellite);
        cctv.setOnClickListener(v -> showTab(cctvAdapter, cctv, satellite));
        satellite.setOnClickListener(v -> showTab(satelliteAdapter, satellite, cctv));
        return view;
    }

    private void showTab(TelevisionRecyclerAdapter adapter, TextView active, TextView other) {
        // Setting the other adapter replaces the rows in place; no new request is made.
        recycler.setAdapter(adapter);
        active.setTextColor(activity.getColor(R.color.active));
        other.setTextColor(activity.getColor(R.color.black));
    }

    public void openAd() {
        // Needs onCreateView to have run, since constraint is set only there. The callback ignores
        // its result.
        ADActivity.openAd(activity, constraint, new int[]{0, 3}, param -> {
        });
    }
}
