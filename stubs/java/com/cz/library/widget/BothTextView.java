// A working replacement of com.cz.library's BothTextView, written from the app's calls: the app uses it
// as a plain TextView (click target, styled text).
package com.cz.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BothTextView extends TextView {

    public BothTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
