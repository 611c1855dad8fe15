/*
 * Draws a four-step indicator itself instead of laying out children. onMeasure sets the height to
 * one step circle plus vertical padding. onDraw splits the inner width into four equal cells,
 * joins neighbouring circles with lines, then draws each step and its label from the callback.
 * Each setter stores its value and calls invalidate, so the next onDraw uses it.
 */
package com.meldezo.pinjaman.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.meldezo.pinjaman.R;

/**
 * A numbered step indicator: four steps in a row joined by lines. The steps up to and including
 * selectStartIndex (zero-based) are highlighted. A step is drawn with its drawable when one is
 * set, otherwise as a filled circle; the callback's text goes on top.
 *
 * Written in Java because Kotlin callers use both setSelectStartIndex(..) and the property form.
 */
public class IndicateLayout extends LinearLayout {

    public interface OnDrawIndicatorTextCallback {
        String formatIndicatorText(int position);
    }

    /**
     * onDraw's loops and cell width depend on this value; three lines join the four steps.
     */
    private static final int STEP_COUNT = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 24 dp in pixels: the diameter of each step circle and the whole content height.
     */
    private final float stepSize;
    private final int selectColor;
    private int selectStartIndex;
    private Drawable selectIndicateDrawable;
    private Drawable indicateDrawable;
    private int indicateDivideColor = 0xFFBDBDBD;
    private OnDrawIndicatorTextCallback callback;

    public IndicateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default when it has no background; this turns drawing back
        // on.
        setWillNotDraw(false);
        stepSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        selectColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    public void setOnDrawIndicatorTextCallback(OnDrawIndicatorTextCallback callback) {
        this.callback = callback;
        invalidate();
    }

    public int getSelectStartIndex() {
        return selectStartIndex;
    }

    public void setSelectStartIndex(int selectStartIndex) {
        this.selectStartIndex = selectStartIndex;
        invalidate();
    }

    public Drawable getSelectIndicateDrawable() {
        return selectIndicateDrawable;
    }

    public void setSelectIndicateDrawable(Drawable selectIndicateDrawable) {
        this.selectIndicateDrawable = selectIndicateDrawable;
        invalidate();
    }

    public Drawable getIndicateDrawable() {
        return indicateDrawable;
    }

    public void setIndicateDrawable(Drawable indicateDrawable) {
        this.indicateDrawable = indicateDrawable;
        invalidate();
    }

    public int getIndicateDivideColor() {
        return indicateDivideColor;
    }

    /**
     * Colour of the lines between the steps and of the circles of steps not yet reached.
     */
    public void setIndicateDivideColor(int indicateDivideColor) {
        this.indicateDivideColor = indicateDivideColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the step circle plus padding; resolveSize lets an exact or smaller parent size
        // take precedence.
        int height = (int) stepSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a width of 400 px with 20 px side padding gives (400 - 40) / 4 = 90 px per
        // step.
        float stepWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STEP_COUNT;
        // The midpoint between the top and bottom padding: height 100, top 10 and bottom 20 give
        // (100 + 10 - 20) / 2 = 45.
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = stepSize / 2f;
        paint.setColor(indicateDivideColor);
        for (int i = 0; i < STEP_COUNT - 1; i++) {
            float centerX = getPaddingLeft() + (i + 0.5f) * stepWidth;
            // Each line runs from one circle's right edge to the next circle's left edge: with a
            // 90 px step and a 36 px radius, it goes from centre + 36 to centre + 54.
            canvas.drawLine(centerX + radius, centerY, centerX + stepWidth - radius, centerY, paint);
        }
        for (int i = 0; i < STEP_COUNT; i++) {
            float centerX = getPaddingLeft() + (i + 0.5f) * stepWidth;
            // Steps 0 to selectStartIndex are selected: 3 selects all four, -1 selects none, and
            // any value above 3 acts like 3.
            boolean selected = i <= selectStartIndex;
            Drawable drawable = selected ? selectIndicateDrawable : indicateDrawable;
            if (drawable != null) {
                drawable.setBounds((int) (centerX - radius), (int) (centerY - radius),
                        (int) (centerX + radius), (int) (centerY + radius));
                drawable.draw(canvas);
            } else {
                paint.setColor(selected ? selectColor : indicateDivideColor);
                canvas.drawCircle(centerX, centerY, radius, paint);
            }
            if (callback != null) {
                paint.setColor(Color.WHITE);
                // Moving the baseline by half of ascent plus descent centres the text vertically
                // on the circle.
                float baseline = centerY - (paint.descent() + paint.ascent()) / 2f;
                canvas.drawText(callback.formatIndicatorText(i), centerX, baseline, paint);
            }
        }
    }
}
