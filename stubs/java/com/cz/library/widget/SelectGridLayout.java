// A working replacement of com.cz.library's SelectGridLayout, written from the app's calls: children in
// equal cells of sg_columnCount columns; a click selects one child and is reported to com.cz.library.a.e.
package com.cz.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cz.library.R;
import com.cz.library.a.e;

public class SelectGridLayout extends ViewGroup {

    private final int columnCount;
    private int selectIndex = -1;
    private e listener;

    public SelectGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectGridLayout);
        columnCount = a.getInt(R.styleable.SelectGridLayout_sg_columnCount, 3);
        a.recycle();
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int last = selectIndex;
                setSingleSelectIndex(indexOfChild(v));
                if (listener != null) {
                    listener.a(v, selectIndex, last);
                }
            }
        });
    }

    /** Selects the child at index (no listener call). */
    public void setSingleSelectIndex(int index) {
        selectIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public void setOnSingleSelectListener(e listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / columnCount;
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            if (i % columnCount == columnCount - 1 || i == getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l - getPaddingLeft() - getPaddingRight()) / columnCount;
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i > 0 && i % columnCount == 0) {
                top += rowHeight;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + (i % columnCount) * cellWidth;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
