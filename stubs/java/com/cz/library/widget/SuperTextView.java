// A working replacement of com.cz.library's SuperTextView, written from the app's calls: a TextView
// that shows an extra text on a line after its main text.
package com.cz.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {

    private CharSequence mainText;
    private String extText;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExtText(String extText) {
        this.extText = extText;
        setText(mainText);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        mainText = text;
        super.setText(extText == null ? text : text + "\n" + extText, type);
    }
}
