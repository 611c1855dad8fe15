/*
 * Builds a LinearLayoutCompat from layout()'s attribute set plus extra pairs, measures and lays it
 * out, draws it onto a Robolectric canvas and compares each recorded rectangle's colour and
 * bounds. The first test covers per-end padding on the edge lines and the item divider spacing the
 * children. The second covers shared padding, child margins, gravity set after construction, and a
 * measured width held to at-most and exact specs.
 */
package com.meldezo.pinjaman;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import cz.zalrefen.divider.LinearLayoutCompat;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class DividerTest {

    @Test
    public void lcAttributesSetTheDividersItDraws() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayoutCompat layout = layout(activity, R.attr.lc_startDividerPadding, "3px", R.attr.lc_endDividerPadding, "5px",
                R.attr.lc_dividerGravity, "left|bottom|divider");
        for (int i = 0; i < 3; i++) layout.addView(new View(activity), new ViewGroup.LayoutParams(20, 30));
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 30);
        // The item divider sits between the children: the second child starts at 20 + 4 = 24.
        assertEquals(24, layout.getChildAt(1).getLeft());

        ShadowCanvas shadow = draw(layout);
        List<String> drawn = new ArrayList<>();
        // Collects every drawn rectangle in drawing order.
        for (int i = 0; i < shadow.getRectPaintHistoryCount(); i++) drawn.add(rect(shadow, i));
        // Item dividers after the first two children, then the left and bottom edges, inset by the start and end padding.
        assertEquals(java.util.Arrays.asList("ff00ff00 20,3-24,25", "ff00ff00 44,3-48,25", "ffff0000 0,3-2,25", "ffff0000 3,28-95,30"), drawn);
    }

    @Test
    public void sharedPaddingMarginsGravitySetLaterAndSizeLimits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the shared lc_dividerPadding is given, so both ends use 3 px.
        LinearLayoutCompat layout = layout(activity, R.attr.lc_dividerPadding, "3px", R.attr.lc_dividerGravity, "left|divider");
        layout.setPadding(10, 10, 10, 10);
        // Gravity set after construction must still apply at layout.
        layout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        for (int i = 0; i < 2; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 30);
            params.rightMargin = 6;
            layout.addView(new View(activity), params);
        }
        layout.measure(View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        // The content is 10 + 20 + 6 + 4 + 20 + 6 + 10 = 76 px wide, and the measured width is
        // capped to 50.
        assertEquals("76 px of content within an at-most 50", 50, layout.getMeasuredWidth());
        layout.measure(View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        assertEquals("an exact 50", 50, layout.getMeasuredWidth());
        layout.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        // The 56 px of content ends at 120 − 10 = 110, so it starts at 54: child 0 ends at 74, its
        // margin at 80, and the divider fills 80 to 84. With bottom gravity, each top is 60 − 10 −
        // 30 = 20.
        layout.layout(0, 0, 120, 60);
        // Right and bottom inside the 10 px padding: 56 px of children, margins and divider end at 110.
        assertEquals("54,20 84,20", layout.getChildAt(0).getLeft() + "," + layout.getChildAt(0).getTop() + " "
                + layout.getChildAt(1).getLeft() + "," + layout.getChildAt(1).getTop());

        ShadowCanvas shadow = draw(layout);
        // The item divider sits after the first child's 6 px margin; both lines are inset by the shared 3 px.
        assertEquals("ff00ff00 80,3-84,57 ffff0000 0,3-2,57", rect(shadow, 0) + " " + rect(shadow, 1));
        // The gravity names no bottom edge, so only these two rectangles are drawn.
        assertEquals(2, shadow.getRectPaintHistoryCount());
    }

    /** A horizontal layout with red 2 px edge lines and green 4 px item dividers, plus the given attribute pairs. */
    private static LinearLayoutCompat layout(Activity activity, Object... pairs) {
        AttributeSetBuilder attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.orientation, "horizontal")
                .addAttribute(R.attr.lc_dividerDrawable, "#ff0000")
                .addAttribute(R.attr.lc_itemDividerDrawable, "#00ff00")
                .addAttribute(R.attr.lc_dividerSize, "2px")
                .addAttribute(R.attr.lc_itemDividerSize, "4px");
        // The pairs alternate attribute id and value; an id that is not an Integer throws
        // ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) attrs.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        return new LinearLayoutCompat(activity, attrs.build());
    }

    private static ShadowCanvas draw(View layout) {
        // The bitmap takes the laid-out size, so layout() must have run first; a zero width or
        // height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888));
        layout.draw(canvas);
        // The shadow records every drawRect call with its paint, in call order.
        return shadowOf(canvas);
    }

    private static String rect(ShadowCanvas shadow, int i) {
        ShadowCanvas.RectPaintHistoryEvent rect = shadow.getDrawnRect(i);
        // %08x prints the ARGB colour, followed by the bounds truncated to ints.
        return String.format("%08x %d,%d-%d,%d", rect.paint.getColor(),
                (int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
    }
}
