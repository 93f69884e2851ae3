/*
 * Stand-in for the common library's slide-in notice, shown as a toast.
 */
package com.meizu.common.app;

import android.content.Context;
import android.widget.Toast;

public class SlideNotice {
    private final Context context;
    private final CharSequence text;
    private final int duration;
    private int height;
    private int gravity;

    private SlideNotice(Context context, CharSequence text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    public static SlideNotice makeNotice(Context context, CharSequence text, int duration) {
        return new SlideNotice(context, text, duration);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void show() {
        Toast toast = Toast.makeText(context, text, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.setGravity(gravity, 0, height);
        toast.show();
    }
}
