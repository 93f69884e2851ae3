/*
 * Holds a fixed table of named int values with no logic of its own, and other code reads the
 * fields by name. Every field is a static final int set from a literal, which makes it a
 * compile-time constant that the compiler copies into each class that reads it. A changed value
 * therefore only reaches those classes once they are recompiled.
 */
package app.resources.ids;

/**
 * Fields are declared in name order, capitalized names first, and their values rise in that same
 * order. Related names often take consecutive values, for example fastScrollEnabled 2130968882
 * through fastScrollVerticalTrackDrawable 2130968886.
 */
public final class AttrIds {
    public static final int RecyclerFastScrollLetterStyle = 2130968604;
    public static final int alpha = 2130968649;
    public static final int coordinatorLayoutStyle = 2130968796;
    public static final int fastScrollEnabled = 2130968882;
    public static final int fastScrollHorizontalThumbDrawable = 2130968883;
    public static final int fastScrollHorizontalTrackDrawable = 2130968884;
    public static final int fastScrollVerticalThumbDrawable = 2130968885;
    public static final int fastScrollVerticalTrackDrawable = 2130968886;
    public static final int font = 2130968908;
    public static final int fontProviderAuthority = 2130968910;
    public static final int fontProviderCerts = 2130968911;
    public static final int fontProviderFetchStrategy = 2130968912;
    public static final int fontProviderFetchTimeout = 2130968913;
    public static final int fontProviderPackage = 2130968914;
    public static final int fontProviderQuery = 2130968915;
    public static final int fontStyle = 2130968916;
    public static final int fontVariationSettings = 2130968917;
    public static final int fontWeight = 2130968918;
    public static final int keylines = 2130968978;
    public static final int layoutManager = 2130968986;
    public static final int layout_anchor = 2130968987;
    public static final int layout_anchorGravity = 2130968988;
    public static final int layout_behavior = 2130968989;
    public static final int layout_dodgeInsetEdges = 2130969034;
    public static final int layout_insetEdge = 2130969043;
    public static final int layout_keyline = 2130969044;
    public static final int listSelectors = 2130969071;
    /**
     * The seven mcLetterBar entries form an unbroken run from 2130969211 to 2130969217, each value
     * one more than the line before.
     */
    public static final int mcLetterBarPaddingBottom = 2130969211;
    public static final int mcLetterBarPaddingLeft = 2130969212;
    public static final int mcLetterBarPaddingRight = 2130969213;
    public static final int mcLetterBarPaddingTop = 2130969214;
    public static final int mcLetterBarTouchDownBkDrawable = 2130969215;
    public static final int mcLetterBarTouchMoveBkDrawable = 2130969216;
    public static final int mcLetterBarTouchUpBkDrawable = 2130969217;
    public static final int mcOverlayBkDrawable = 2130969267;
    public static final int reverseLayout = 2130969593;
    public static final int spanCount = 2130969626;
    public static final int stackFromEnd = 2130969632;
    public static final int statusBarBackground = 2130969639;
    public static final int ttcIndex = 2130969759;
}
