/*
 * Maps section letters to list positions and back for a list whose items are sorted and whose
 * toString() text starts with the section letter. Each character of sectionText is one section.
 * getPositionForSection binary-searches the item list and caches the result per letter.
 * getSectionForPosition scans the sections linearly. Both depend on compareSection, which a
 * subclass must supply.
 */
package com.meizu.flyme.calculator.view.pinnedheaderlist;

import android.util.SparseIntArray;
import android.widget.SectionIndexer;

import java.text.Collator;
import java.util.List;

public class LetterSectionIndexer<T> implements SectionIndexer {
    protected CharSequence sectionText;
    private Collator collator;
    private int sectionCount;
    private String[] sections;
    private List<T> items;
    /**
     * Keyed by the section character, not by section index. A non-negative value is a found
     * position; a negative value is read as an upper search bound, using its absolute value.
     */
    private SparseIntArray positionCache;

    public LetterSectionIndexer(List<T> items ,CharSequence sectionText) {
        this.items = items;
        this.sectionText = sectionText;
        sectionCount = sectionText.length();
        sections = new String[sectionCount];
        for (int i=0;i<sectionCount;i++){
            sections[i] = Character.toString(sectionText.charAt(i));
        }
        positionCache = new SparseIntArray(sectionCount);
        collator = Collator.getInstance();
        collator.setStrength(Collator.PRIMARY);


    }

    @Override
    public int getPositionForSection(int sectionIndex) {


        SparseIntArray cache = positionCache;

        if (items == null || sectionText == null){
            return 0;
        }

        // The first section always maps to position 0, so it needs no search.
        if (sectionIndex <= 0){
            return 0;
        }

        // Out-of-range indexes are clamped to the last section instead of failing in charAt.
        if (sectionIndex >= sectionCount) {
            sectionIndex = sectionCount - 1;
        }

        int count = items.size();
        int perStart = 0;
        int nextStart = 0;
        char letter = sectionText.charAt(sectionIndex);
        String letterString = Character.toString(letter);
        // Integer.MIN_VALUE marks "not cached", because a real position is never that value.
        final int value = cache.get(letter, Integer.MIN_VALUE);

        if (Integer.MIN_VALUE != value) {
            if (value >= 0) {
                return value;
            } else {
                nextStart = -value;
            }
        } else {
            perStart = 0;
            nextStart = count;
        }

        // A cached position for the previous letter is a lower bound, because items are sorted.
        // The search can then skip everything before that section.
        if (sectionIndex > 0) {
            final int prevLetter = sectionText.charAt(sectionIndex - 1);
            final int prevValue = cache.get(prevLetter, Integer.MIN_VALUE);
            if(prevValue != Integer.MIN_VALUE){
                perStart = Math.abs(prevValue);
            }
        }

        // The search finds the lowest index whose item compares equal to or after the letter.
        // Example: items Apple, Banana, Cherry and letter B with first-character comparison: start
        // at 1 (match, upper bound becomes 1), try 0 (Apple is before, lower bound becomes 1), and
        // the loop ends at 1.
        int startIndex = (perStart + nextStart) / 2;

        while (startIndex < nextStart) {
            T item = items.get(startIndex);
            String string = item.toString();
            if (string != null) {
                int ret = compareSection(string,letterString);
                // On a match the search keeps narrowing downward to find the first matching item.
                // It stops if the match is already at the lower bound.
                if (ret == 0) {
                    if (perStart == startIndex){
                        break;
                    }
                    nextStart = startIndex;
                    startIndex = (perStart + nextStart) / 2;
                } else {
                    if (ret < 0){
                        startIndex = startIndex + 1;
                        // Every item is before the letter, so the answer is the list size, one
                        // past the end.
                        if (startIndex >= count) {
                            startIndex = count;
                            break;
                        }
                        perStart = startIndex;
                        startIndex = (perStart + nextStart) / 2;
                    } else {
                        nextStart = startIndex;
                        startIndex = (perStart + nextStart) / 2;
                    }
                }
            } else {
                // A null toString() cannot be compared, so the search steps back one item. At
                // index 0 it gives up and returns 0.
                if (startIndex == 0) {
                    break;
                } else {
                    startIndex--;
                }
            }
        }
        cache.put(letter, startIndex);
        return startIndex;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns section 0 for an out-of-range position; negative positions are not guarded.
        if (position >= items.size()) {
            return 0;
        }

        T curObj = items.get(position);
        String curString = curObj.toString();
        // The first section that matches wins. Example with sections "ABCE" and item "Dog": A, B
        // and C compare after, E compares before, so the backward walk returns C at index 2.
        for (int i = 0; i < sectionCount; i++) {
            int ret = compareSection(curString, Character.toString(sectionText.charAt(i)));
            if (ret == 0) {
                return i;
            } else {
                if (ret < 0) {
                    // The walk stops at j > 0, so section 0 is never returned here; it comes from
                    // the final fallback.
                    for (int j = i - 1; j > 0; j--) {
                        ret = compareSection(curString, Character.toString(sectionText.charAt(j)));
                        if (ret > 0) {
                            return j;
                        }
                    }
                }
            }
        }

        return 0;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    // Subclasses supply the actual comparison
    protected int compareSection(String parent, String section) {
        // An indexer that does not override this fails on its first comparison, so the lookup
        // methods only work through a subclass.
        throw new NullPointerException();
    }
}
