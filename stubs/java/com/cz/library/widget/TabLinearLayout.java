// A working replacement of com.cz.library's TabLinearLayout, written from the app's calls: its children
// are tabs (XML children or added by a(titleRes)); selecting one is reported to TabLinearLayout.a_2.
package com.cz.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLinearLayout extends LinearLayout {

    public interface a_2 {
        void onSelectTab(View view, int current, int last);
    }

    private int selectPosition;
    private a_2 listener;

    public TabLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectPosition(indexOfChild(v));
            }
        });
        child.setSelected(indexOfChild(child) == selectPosition);
    }

    /** Sets the title of the tab at index. */
    public void a(int index, String title) {
        ((TextView) getChildAt(index)).setText(title);
    }

    /** Appends a tab titled titleRes, styled like the first tab. */
    public void a(int titleRes) {
        TextView tab = new TextView(getContext());
        tab.setText(titleRes);
        tab.setGravity(Gravity.CENTER);
        if (getChildAt(0) instanceof TextView) {
            TextView first = (TextView) getChildAt(0);
            tab.setTextColor(first.getTextColors());
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, first.getTextSize());
            tab.setPadding(first.getPaddingLeft(), first.getPaddingTop(), first.getPaddingRight(), first.getPaddingBottom());
        }
        addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /** Selects the tab at position and reports it (with the previous one) to the listener. */
    public void setSelectPosition(int position) {
        int last = selectPosition;
        selectPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (listener != null) {
            listener.onSelectTab(getChildAt(position), position, last);
        }
    }

    public void setOnSelectListener(a_2 listener) {
        this.listener = listener;
    }
}
