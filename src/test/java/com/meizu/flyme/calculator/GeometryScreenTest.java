/*
 * Tests the geometry tool's shape pages. page selects an action-bar tab and finds that page's
 * fragment inside the tool's fragment by the tag FragmentPagerAdapter gives it. enter clicks a
 * field's row before typing on the pad, so the keys land in that field. Results are read from the
 * page's text views. The last test checks that a shape chosen from the "more" panel is still shown
 * on the next visit.
 */
package com.meizu.flyme.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ruiwei.rv.calculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The geometry tool: the shape pages, their results, and the "more" panel of all shapes. */
@RunWith(RobolectricTestRunner.class)
public class GeometryScreenTest extends Screens {

    /** Taps the icon tab at that position and returns its page. */
    private static View page(Calculator screen, int tab) {
        screen.getSupportActionBar().getTabAt(tab).select();
        idle();
        Fragment geo = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The tag is "android:switcher:" + the ViewPager id + ":" + the position, so the tab index
        // must equal the page's position.
        return geo.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView();
    }

    /** Taps the field's row and types the number on the pad. */
    private static void enter(View page, int row, String keys) {
        page.findViewById(row).performClick();
        idle();
        type(page.getRootView(), keys);
    }

    @Test
    public void aThreeByFourRectangle() {
        View page = page(open("几何计算"), 0);
        enter(page, R.id.size_a_layout, "3");
        enter(page, R.id.size_b_layout, "4");
        // For 3×4: perimeter 2×(3+4) = 14, diagonal √(9+16) = 5, area 12.
        assertEquals("14", text(page, R.id.rectangle_perimeter));
        assertEquals("5", text(page, R.id.rectangle_diagonal));
        assertEquals("12", text(page, R.id.rectangle_area));
        // 3123456 × 498765: a thirteen-digit area keeps its magnitude
        enter(page, R.id.size_a_layout, "1 2 3 4 5 6");
        enter(page, R.id.size_b_layout, "9 8 7 6 5");
        // 3123456 × 498765 ≈ 1.557870×10^12, shown in exponent form with six decimals.
        assertEquals("1.557870e12", text(page, R.id.rectangle_area));
    }

    @Test
    public void roundShapesFromTheirRadius() {
        Calculator screen = open("几何计算");
        View circle = page(screen, 1);
        enter(circle, R.id.radius_layout, "2");
        // With r = 2, the perimeter 2π·2 and the area π·2² are both 4π = 12.5663706.
        assertEquals("12.5663706", text(circle, R.id.perimeter));
        assertEquals("12.5663706", text(circle, R.id.area));

        View sphere = page(screen, 6);
        enter(sphere, R.id.radius_layout, "1");
        // With r = 1, the surface is 4π = 12.5663706 and the volume 4π/3 = 4.18879020.
        assertEquals("12.5663706", text(sphere, R.id.surface_area));
        assertEquals("4.18879020", text(sphere, R.id.volume));

        View cone = page(screen, 7);
        enter(cone, R.id.radius_layout, "3");
        enter(cone, R.id.high_layout, "4");
        // With r = 3 and h = 4, the slant is 5. Surface π·3·(3+5) = 24π ≈ 75.40 and volume π·9·4/3
        // = 12π ≈ 37.70, shown to two decimals.
        assertEquals("75.40", text(cone, R.id.cone_surface_area));
        assertEquals("37.70", text(cone, R.id.cone_volume));

        View cylinder = page(screen, 8);
        enter(cylinder, R.id.radius_layout, "1");
        enter(cylinder, R.id.high_layout, "2");
        // With r = 1 and h = 2: surface 2π·1·(1+2) = 6π ≈ 18.85, volume 2π ≈ 6.28.
        assertEquals("18.85", text(cylinder, R.id.cylinder_surface_area));
        assertEquals("6.28", text(cylinder, R.id.cylinder_volume));
        // a shortened result shows its full value when tapped
        cylinder.findViewById(R.id.cylinder_surface_area_layout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(((TextView) popup.getContentView()).getText().toString().startsWith("18.849555"));
    }

    @Test
    public void theMoreMenuOpensAChosenShapeThatTheNextVisitKeeps() {
        ActivityController<Calculator> controller = openTool("几何计算");
        Calculator screen = controller.get();
        View panel = screen.findViewById(R.id.float_view);
        // The tab bar's collapse button opens the float_view panel that lists every shape.
        screen.getSupportActionBar().getTabContainer().getCollapseButton().performClick();
        idle();
        assertTrue(panel.isShown());
        // back closes the panel, not the screen
        screen.onBackPressed();
        assertFalse(panel.isShown());
        assertFalse(screen.isFinishing());

        screen.getSupportActionBar().getTabContainer().getCollapseButton().performClick();
        idle();
        find(panel, TextView.class, "圆柱").performClick();
        idle();
        assertFalse(panel.isShown());
        // 圆柱 is the cylinder page at position 8, as in roundShapesFromTheirRadius.
        assertEquals(8, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());

        // The first screen is paused and stopped before the second is built from its intent, and
        // the second still opens on page 8.
        controller.pause().stop();
        Calculator again = Robolectric.buildActivity(Calculator.class, screen.getIntent()).setup().get();
        idle();
        assertEquals(8, ((ViewPager) again.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
