/*
 * Hands a fixed list of ready-made fragments to ViewPager2, one page per list entry, so the page
 * count is the list size.
 */
package com.renbefen.cwert.adpater;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 的适配器，每页一个 Fragment
 */
public class PagerAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments;

    public PagerAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the instance given at construction instead of creating a new one. The list must
        // therefore hold a fragment for every position from 0 to getItemCount() - 1.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
