// A working replacement of com.cz.library's ListIndicator, written from the app's calls: a vertical
// column of index words; touching it reports the word under the finger.
package com.cz.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class ListIndicator extends View {

    public interface OnIndicatorListener {
        void onIndicatorChanged(String word, int position);

        void onTouchStart();

        void onTouchEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] data = new String[0];
    private int selectPosition = -1;
    private OnIndicatorListener listener;

    public ListIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(String[] data) {
        this.data = data;
        requestLayout();
        invalidate();
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        invalidate();
    }

    public void setOnIndicatorListener(OnIndicatorListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (paint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    private float itemHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) data.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < data.length; i++) {
            paint.setColor(i == selectPosition ? 0xFF333333 : 0xFF999999);
            paint.setFakeBoldText(i == selectPosition);
            float y = getPaddingTop() + itemHeight() * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(data[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.length == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onTouchStart();
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int position = (int) ((event.getY() - getPaddingTop()) / itemHeight());
            position = Math.max(0, Math.min(data.length - 1, position));
            if (position != selectPosition || action == MotionEvent.ACTION_DOWN) {
                setSelectPosition(position);
                if (listener != null) {
                    listener.onIndicatorChanged(data[position], position);
                }
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onTouchEnd();
        }
        return true;
    }
}
