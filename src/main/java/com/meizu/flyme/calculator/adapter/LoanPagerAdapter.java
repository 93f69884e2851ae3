/*
 * Pager adapter whose pages are fragments named by class in the titles list; each page reuses a
 * fragment already registered under FragmentPagerAdapter's tag for it, or else creates one from
 * the class name.
 */
package com.meizu.flyme.calculator.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ruiwei.rv.calculator.R;

import java.util.List;

public class LoanPagerAdapter extends FragmentPagerAdapter {
    private List<String> titles = null;
    FragmentManager fragmentManager;
    private Context context;
    public LoanPagerAdapter(Context context, FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
        this.fragmentManager = fm;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds the same tag FragmentPagerAdapter uses; position 2 gives
        // android:switcher:<viewpager id>:2, so a restored fragment is found instead of a new one
        // being made.
        String name = makeFragmentName(R.id.viewpager, position);
        Fragment fragment =  fragmentManager.findFragmentByTag(name);
        if(fragment == null){
            // Each titles entry has to be a full fragment class name, since Fragment.instantiate
            // loads the class by that name.
            fragment = Fragment.instantiate(context, titles.get(position));
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return (titles == null) ? 0 : titles.size();
    }

    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

}
