/*
 * Supplies the comparison for LetterSectionIndexer. When both strings have at least two characters
 * it compares their first two; otherwise it compares only the first characters. For example,
 * "Beijing" against "B" gives 'B' - 'B' = 0, a match.
 */
package com.meizu.flyme.calculator.view.pinnedheaderlist;

import java.util.List;

public class PrefixSectionIndexer extends LetterSectionIndexer {

    public PrefixSectionIndexer(List list, CharSequence sectionText) {
        super(list, sectionText);
    }

    @Override
    protected int compareSection(String parent, String section) {
        if(parent.length()>0 && section.length()>0){
            if(parent.length()>=2 && section.length()>=2){
                String p = parent.substring(0,2);
                String s = section.substring(0,2);
                return p.compareTo(s);
            }else {
                return parent.charAt(0) - section.charAt(0);
            }
        }else {
            // An empty item or label always reports "before", so it never matches a section.
            return -1;
        }
    }
}
