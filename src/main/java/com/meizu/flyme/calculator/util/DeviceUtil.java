/*
 * Most methods reach platform and vendor features outside the public Android API by reflection,
 * either through java.lang.reflect or through ReflectHelper. Reflected classes, fields and
 * methods, and several answers, are cached in static fields on first use, so later calls skip the
 * lookup. The shared viewDragHelperClass serves both ViewDragHelper tweaks. Expected reflection
 * failures are swallowed or printed and turned into a fallback such as false, null, the given
 * failValue, or no change at all.
 */
package com.meizu.flyme.calculator.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.customview.widget.ViewDragHelper;

import com.meizu.reflect.ReflectHelper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceUtil {
    private static Boolean isFlymeLite = null;

    /**
     * Reads a static int field by name, returning failValue when the class or field is missing or
     * cannot be read as an int.
     */
    public static int getStaticIntField(String className, String fieldName, int failValue) {
        try {
            Class<?> cls = Class.forName(className);
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.getInt(null);
        } catch (ClassNotFoundException e) {
            return failValue;
        } catch (IllegalArgumentException e2) {
            return failValue;
        } catch (IllegalAccessException e3) {
            return failValue;
        } catch (NoSuchFieldException e4) {
            return failValue;
        }
    }

    /**
     * ORs flags into the vendor meizuFlags field of the layout params, keeping the bits already
     * set; where that field is absent the params are left unchanged.
     */
    public static void setMeizuWindowFlags(WindowManager.LayoutParams lp, int flags) {
        try {
            Field field = Class.forName("android.view.WindowManager$LayoutParams").getDeclaredField(
                    "meizuFlags");
            field.setAccessible(true);
            field.set(lp, field.getInt(lp) | flags);
        } catch (ClassNotFoundException e) {
        } catch (IllegalArgumentException e2) {
        } catch (IllegalAccessException e3) {
        } catch (NoSuchFieldException e4) {
        }
    }

    public static boolean isFlymeLite() {
        // The answer is cached after the first call, including the false stored when the lookup
        // fails.
        if (isFlymeLite != null) {
            return isFlymeLite.booleanValue();
        }
        try {
            isFlymeLite = ((Boolean) ReflectHelper.getStaticField("flyme.config.FlymeFeature",
                    "FLYME_LITE_VERSION")).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
            isFlymeLite = Boolean.valueOf(false);
        }
        return isFlymeLite.booleanValue();
    }

    private static Boolean isIndiaRegion = null;

    public static boolean isIndiaRegion() {
        if (isIndiaRegion == null) {
            // A failed read gives null, and any value other than "india" caches false.
            String value = getSystemProperty("ro.meizu.locale.region", null);
            isIndiaRegion = "india".equals(value);
        }
        return isIndiaRegion.booleanValue();
    }

    private static Class buildExtClass = null;
    private static Method isProductInternationalMethod = null;
    private static Boolean isInternational = null;

    /**
     * The class is cached once found, and the answer once read; a failed lookup is not cached, so
     * every later call tries again and returns false.
     */
    public static boolean isProductInternational() {
        try {
            if (buildExtClass == null) {
                buildExtClass = Class.forName("android.os.BuildExt");
            }
            if (isInternational == null) {
                isProductInternationalMethod = buildExtClass.getMethod("isProductInternational");
                isInternational = (Boolean) isProductInternationalMethod.invoke(null);
            }
            return isInternational.booleanValue();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isSimpleFlyme() {
        boolean result = false;
        try {
            // Passes false as the property's default, and any failure also leaves false; the
            // answer is not cached.
            result = (Boolean) ReflectHelper.invokeStatic("android.os.SystemProperties",
                    "getBoolean", new Class[] {String.class, boolean.class},
                    new Object[] {"ro.config.simple_flyme", Boolean.valueOf(false)});
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Same effect as setMeizuWindowFlags: the given bits are ORed into meizuFlags, and a missing
     * field leaves the params unchanged.
     */
    public static void setMeizuFlags(WindowManager.LayoutParams params, int meizuFlag) {
        try {
            Field field = Class.forName("android.view.WindowManager$LayoutParams").getDeclaredField(
                    "meizuFlags");
            field.setAccessible(true);
            field.set(params, meizuFlag | field.getInt(params));
        } catch (ClassNotFoundException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (NoSuchFieldException e) {
        }
    }

    public static int getOverlayWindowType() {
        // From API 26, overlays over other apps must use TYPE_APPLICATION_OVERLAY; earlier
        // releases use TYPE_SYSTEM_ALERT.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }

    /**
     * Cached ViewDragHelper class, shared by setTouchSlop and scaleEdgeSize, so whichever runs
     * first loads it.
     */
    private static Class viewDragHelperClass;
    private static Field mTouchSlopField = null;

    /**
     * Writes the private mTouchSlop declared on the AndroidX ViewDragHelper class. Any failure is
     * printed and ignored.
     */
    public static void setTouchSlop(ViewDragHelper helper, int touchSlop) {
        try {
            if (viewDragHelperClass == null) {
                viewDragHelperClass = Class.forName(
                        "androidx.customview.widget.ViewDragHelper");
            }
            // The field lookup is cached across calls and across helper instances, since the field
            // belongs to the class.
            if (mTouchSlopField == null) {
                mTouchSlopField = viewDragHelperClass.getDeclaredField(
                        "mTouchSlop");
            }
            mTouchSlopField.setAccessible(true);
            // The value is boxed because Field.set takes an Object; set unboxes it into the int
            // field.
            mTouchSlopField.set(helper, Integer.valueOf(touchSlop));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Method sDelayTopOverScroll = null;

    /**
     * Calls the vendor method setDelayTopOverScrollEnabled on the grid through AbsListView; on
     * builds without it the NoSuchMethodException is printed and nothing changes.
     */
    public static void setDelayTopOverScroll(GridView view, boolean able) {
        try {
            if (sDelayTopOverScroll == null) {
                sDelayTopOverScroll = AbsListView.class.getMethod("setDelayTopOverScrollEnabled",
                        new Class[] {Boolean.TYPE});
            }
            sDelayTopOverScroll.invoke(view, new Object[] {Boolean.valueOf(able)});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        } catch (InvocationTargetException e4) {
            e4.printStackTrace();
        }
    }

    private static Method sDragSelection = null;

    /**
     * Calls the vendor setEnableDragSelection(false) on the field; any failure is printed and no
     * change is made.
     */
    public static void disableDragSelection(EditText editText) {
        try {
            if (sDragSelection == null) {
                sDragSelection = EditText.class.getMethod("setEnableDragSelection",
                        new Class[] {Boolean.TYPE});
            }
            sDragSelection.invoke(editText, new Object[] {Boolean.valueOf(false)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Class systemPropertiesClass = null;
    private static Method systemPropertiesGetMethod = null;

    /**
     * Returns what SystemProperties.get(key, def) returns; every failure, including a missing get
     * method, returns null rather than def.
     */
    public static String getSystemProperty(String key, String def) {
        try {
            if (systemPropertiesClass == null) {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
            }
            if (systemPropertiesGetMethod == null) {
                systemPropertiesGetMethod = systemPropertiesClass.getMethod("get",
                        new Class[] {String.class, String.class});
            }
            return (String) systemPropertiesGetMethod.invoke(null, new Object[] {key, def});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace();
        } catch (IllegalAccessException e4) {
            e4.printStackTrace();
        } catch (InvocationTargetException e5) {
            e5.printStackTrace();
        }
        return null;
    }

    private static Field edgeSizeField = null;

    /**
     * Multiplies the helper's private mEdgeSize by rate in place. With an edge of 20 and rate 2 it
     * becomes 40, and calling again makes it 80, so it should be applied once per helper.
     */
    public static void scaleEdgeSize(ViewDragHelper helper, int rate) {
        try {
            if (viewDragHelperClass == null) {
                viewDragHelperClass = Class.forName(
                        "androidx.customview.widget.ViewDragHelper");
            }
            if (edgeSizeField == null) {
                edgeSizeField = viewDragHelperClass.getDeclaredField(
                        "mEdgeSize");
            }
            edgeSizeField.setAccessible(true);
            int edgeSize = (Integer) edgeSizeField.get(helper);
            edgeSizeField.set(helper, Integer.valueOf(edgeSize * rate));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the result of the vendor isWindowMode(activity) on the ActivityManager; any failure,
     * including a missing method, answers false.
     */
    public static boolean isWindowMode(ActivityManager activityManager, Activity activity) {
        try {
            return ((Boolean) (Boolean) ReflectHelper.invoke(activityManager, "isWindowMode",
                    new Class[] {Activity.class},
                    new Object[] {activity})).booleanValue();
        } catch (Exception e) {
            return false;
        }
    }

    private static Method actInMzNightModeMethod = null;

    /**
     * Invokes the vendor View.actInMzNightMode(use) on the view; the method is looked up once, and
     * any failure is printed and ignored.
     */
    public static void setNightMode(View view, int use) {
        try {
            if (actInMzNightModeMethod == null) {
                actInMzNightModeMethod = View.class.getMethod("actInMzNightMode",
                        new Class[] {Integer.TYPE});
            }
            if (actInMzNightModeMethod != null) {
                actInMzNightModeMethod.invoke(view, new Object[] {Integer.valueOf(use)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A tablet is a screen whose smallest side is at least 600 dp.
     */
    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * A wide screen is at least 600 dp wide as it is held now, as on a tablet or an unfolded phone.
     */
    public static boolean isWideScreen() {
        return Resources.getSystem().getConfiguration().screenWidthDp >= 600;
    }

    /**
     * Voice read-out is offered only on the domestic product; the international one has no voice
     * assistant.
     */
    public static boolean isVoiceDisabled() {
        // Returns exactly isProductInternational(), so it shares that method's caching and its
        // false answer on failure.
        return isProductInternational();
    }

    /**
     * 0 for a phone, 1 for a tablet.
     */
    public static int getDeviceType() {
        return isTablet() ? 1 : 0;
    }

    private static String flymeModel = null;

    public static String getFlymeModel() {
        if (flymeModel != null) {
            return flymeModel;
        }
        try {
            String key = "ro.product.flyme.model";
            // From API 28 the model is read from the vendor-prefixed property key.
            if (Build.VERSION.SDK_INT >= 28) {
                key = "ro.vendor.product.flyme.model";
            }
            flymeModel = (String) ReflectHelper.invokeStatic("android.os.SystemProperties", "get",
                    new Class[] {String.class, String.class},
                    new Object[] {key, null});
            // A null result is not cached, so the next call reads the property again; after an
            // exception "" is cached instead.
            return flymeModel;
        } catch (Exception e) {
            e.printStackTrace();
            flymeModel = "";
            return flymeModel;
        }
    }

}
