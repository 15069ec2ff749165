/*
 * Builds a new pick fragment for each pager position. FragmentPagerAdapter calls getItem only when
 * it holds no fragment for that position yet, and BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes
 * just the visible tab.
 */
package com.alvitia.mobilescreensharing.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alvitia.mobilescreensharing.browse.ApkMediaFragment;
import com.alvitia.mobilescreensharing.browse.AudioMediaFragment;
import com.alvitia.mobilescreensharing.browse.MediaDocumentsFragment;
import com.alvitia.mobilescreensharing.browse.MediaImagesFragment;
import com.alvitia.mobilescreensharing.browse.VideosFragment;

/**
 * The five pick tabs of DatashareActivity, in the order of its tab buttons: photo 0, video 1,
 * audio 2, apk 3, document 4.
 */
public class DataPagerAdapter extends FragmentPagerAdapter {
    public DataPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MediaImagesFragment();
            case 1:
                return new VideosFragment();
            case 2:
                return new AudioMediaFragment();
            case 3:
                return new ApkMediaFragment();
            // Position 4 lands here, as would any position outside 0 to 3.
            default:
                return new MediaDocumentsFragment();
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of cases above and the number of tab buttons; positions run 0 to
        // 4.
        return 5;
    }
}
