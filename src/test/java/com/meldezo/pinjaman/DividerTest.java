package com.meldezo.pinjaman;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import cz.zalrefen.divider.LinearLayoutCompat;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class DividerTest {

    @Test
    public void lcAttributesSetTheDividersItDraws() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.orientation, "horizontal")
                .addAttribute(R.attr.lc_dividerDrawable, "#ff0000")
                .addAttribute(R.attr.lc_itemDividerDrawable, "#00ff00")
                .addAttribute(R.attr.lc_dividerSize, "2px")
                .addAttribute(R.attr.lc_itemDividerSize, "4px")
                .addAttribute(R.attr.lc_startDividerPadding, "3px")
                .addAttribute(R.attr.lc_endDividerPadding, "5px")
                .addAttribute(R.attr.lc_dividerGravity, "left|bottom|divider")
                .build();
        LinearLayoutCompat layout = new LinearLayoutCompat(activity, attrs);
        for (int i = 0; i < 3; i++) layout.addView(new View(activity), new ViewGroup.LayoutParams(20, 30));
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 30);
        assertEquals(24, layout.getChildAt(1).getLeft());

        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 30, Bitmap.Config.ARGB_8888));
        layout.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> drawn = new ArrayList<>();
        for (int i = 0; i < shadow.getRectPaintHistoryCount(); i++) {
            ShadowCanvas.RectPaintHistoryEvent rect = shadow.getDrawnRect(i);
            drawn.add(String.format("%08x %d,%d-%d,%d", rect.paint.getColor(),
                    (int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
        }
        // Item dividers after the first two children, then the left and bottom edges, inset by the start and end padding.
        assertEquals(java.util.Arrays.asList("ff00ff00 20,3-24,25", "ff00ff00 44,3-48,25", "ffff0000 0,3-2,25", "ffff0000 3,28-95,30"), drawn);
    }
}
