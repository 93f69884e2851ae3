/*
 * List adapter that shows stations in alphabetical sections, with a pinned header for the current
 * section. setCityList sorts the given list in place with the collator comparator, builds a prefix
 * section index over the letters A to Z, turns on section headers and installs the indexer
 * wrapper. The wrapper reads whatever index was built last. Before setCityList runs, or when a
 * lookup throws, it reports position and section 0. Headers and rows are inflated from layouts,
 * headers get a fixed background colour, and rows show the station code.
 */
package com.meizu.flyme.calculator.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.meizu.common.widget.PinnedHeaderIndexerArrayAdapter;
import com.meizu.flyme.calculator.finance.Station;
import com.meizu.flyme.calculator.view.pinnedheaderlist.CollatorComparator;
import com.meizu.flyme.calculator.view.pinnedheaderlist.PrefixSectionIndexer;
import com.ruiwei.rv.calculator.R;

import java.util.Collections;
import java.util.List;

public class CityListAdapter extends PinnedHeaderIndexerArrayAdapter<Station> {

    /**
     * Null until setCityList runs; replaced each time a new list is set.
     */
    private PrefixSectionIndexer sectionHelper;
    private CollatorComparator comparator = new CollatorComparator();

    /**
     * Lookup failures are printed and answered with 0, so a bad index sends fast scrolling to the
     * top instead of crashing the list.
     */
    private SectionIndexer indexer = new SectionIndexer() {
        @Override
        public int getPositionForSection(int i) {
            try {
                return sectionHelper != null ? sectionHelper.getPositionForSection(i) : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        public int getSectionForPosition(int i) {
            try {
                return sectionHelper != null ? sectionHelper.getSectionForPosition(i) : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        public Object[] getSections() {
            // Returns null when no index exists, unlike the position lookups, which fall back to
            // 0.
            return sectionHelper == null ? null : sectionHelper.getSections();
        }
    };

    public CityListAdapter(Context context, List<Station> contactInfos) {
        super(context, contactInfos);
    }

    private void sortAndBuildIndex(List<Station> contactInfos) {
        // Sorts the caller's list in place; the index has to be built after sorting because it
        // maps positions in this order to letter sections.
        Collections.sort(contactInfos, comparator);
        sectionHelper = new PrefixSectionIndexer(contactInfos,
                "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
    }

    @Override
    protected void bindSectionHeaderView(View view, Context context, int sectionIndex, int displayedSectionIndex) {
        if (view != null) {

            // The colour is set on every bind, so recycled header views always carry it.
            view.setBackgroundColor(context.getResources().getColor(R.color.city_section_bg_color));
        }
        super.bindSectionHeaderView(view, context, sectionIndex, displayedSectionIndex);
    }

    @Override
    protected View createPinnedSectionHeaderView(Context context, ViewGroup parent) {
        // The pinned header and the inline section headers use the same layout, so they look alike
        // while scrolling.
        View view = LayoutInflater.from(context).inflate(
                R.layout.city_pinned_group_header, parent, false);
        return view;
    }
    @Override
    protected View newSectionHeaderView(Context context, int sectionIndex, int displayedSectionIndex, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.city_pinned_group_header, parent, false);
        return view;
    }

    @Override
    protected void setPinnedSectionHeaderView(View pinnedHeaderView, int section) {
        if (pinnedHeaderView != null) {
            pinnedHeaderView.setBackgroundColor(getContext().getResources().getColor(R.color.city_section_bg_color));
        }
        super.setPinnedSectionHeaderView(pinnedHeaderView, section);
    }

    public void setCityList(List<Station> contactInfos) {
        sortAndBuildIndex(contactInfos);
        showSectionHeaders(true);
        setSectionHeaderDisplayEnabled(true);
        setIndexer(indexer);
        setHasHeader(0, false);
    }

    @Override
    protected View newView(Context context, int position, int sectionIndex, Station contactInfo, int positionInSection, int displayedSectionIndex, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Each row is the library's group item frame with the city layout attached inside it, so
        // the frame is the view returned.
        ViewGroup groupView = (ViewGroup) inflater.inflate(com.meizu.common.R.layout.mc_group_list_item_layout, parent, false);
        inflater.inflate(R.layout.city_item, groupView, true);
        return groupView;
    }

    @Override
    protected void bindView(View view, Context context, int position, int sectionIndex, Station contactInfo, int positionInSection, int displayedSectionIndex) {
        TextView textView = view.findViewById(R.id.city_name);
        // Shows the station's code; active stations get the firebrick theme colour and all others
        // white, and both cases are set because row views are recycled.
        textView.setText(contactInfo.code);
        if (contactInfo.isActive())
            textView.setTextColor(context.getResources().getColor(R.color.theme_color_firebrick));
        else
            textView.setTextColor(Color.WHITE);
    }
}
