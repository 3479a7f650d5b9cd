/*
 * Backs the first-launch ViewPager with an ordered, growable list of fragments: the constructor
 * fills the three intro pages, callers may append more, and getItem and getCount read that list by
 * position.
 */
package adapters;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.firstlaunch.AppsAnimFragment;
import app.firstlaunch.LanguageFragment;
import app.firstlaunch.MonitorAnimFragment;

/**
 * The first-launch pages: the three intro pages (language, then the monitor and apps animations),
 * followed by whatever RouterActivity appends (policy and permissions).
 */
public final class FragmentPager extends FragmentPagerAdapter {

    /**
     * Page order is list order; appended pages take positions 3 onward, and a new count shows only
     * after the adapter is notified.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public FragmentPager(FragmentManager fragmentManager) {
        super(fragmentManager);
        fragments.add(new LanguageFragment());
        fragments.add(new MonitorAnimFragment());
        fragments.add(new AppsAnimFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
