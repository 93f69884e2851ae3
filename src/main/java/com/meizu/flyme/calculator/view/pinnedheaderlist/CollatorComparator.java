/*
 * Sorts Station objects by their name field using the default-locale Collator, so names follow the
 * locale's ordering rules rather than raw character codes.
 */
package com.meizu.flyme.calculator.view.pinnedheaderlist;

import com.meizu.flyme.calculator.finance.Station;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders items by their name using the locale's collation rules
 */
public class CollatorComparator implements Comparator<Station> {
    private Collator collator = Collator.getInstance();

    public CollatorComparator() {
    }

    @Override
    public int compare(Station s1, Station s2) {
        int ret = 0;
        ret = collator.compare( s1.name, s2.name);
        return ret;
    }

}
