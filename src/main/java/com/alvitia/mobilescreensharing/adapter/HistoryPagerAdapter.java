/*
 * Supplies the history fragments by pager position, creating each one fresh when getItem is asked.
 * FragmentPagerAdapter keeps what it gets, and only the tab on screen is resumed.
 */
package com.alvitia.mobilescreensharing.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alvitia.mobilescreensharing.browse.ApkListFragment;
import com.alvitia.mobilescreensharing.browse.AudioListFragment;
import com.alvitia.mobilescreensharing.browse.FolderDocumentsFragment;
import com.alvitia.mobilescreensharing.browse.FolderImagesFragment;
import com.alvitia.mobilescreensharing.browse.FolderVideosFragment;

/**
 * The five history tabs of Listofdata, in the order of its tab buttons: photo 0, video 1, audio 2,
 * apk 3, document 4.
 */
public class HistoryPagerAdapter extends FragmentPagerAdapter {
    public HistoryPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FolderImagesFragment();
            case 1:
                return new FolderVideosFragment();
            case 2:
                return new AudioListFragment();
            case 3:
                return new ApkListFragment();
            // The document tab at position 4, and any other position, falls through to here.
            default:
                return new FolderDocumentsFragment();
        }
    }

    @Override
    public int getCount() {
        // Five tabs, 0 to 4. Raising this without a new case would make the extra positions show
        // more document tabs.
        return 5;
    }
}
