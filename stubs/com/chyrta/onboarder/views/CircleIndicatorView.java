// Stand-in for AndroidOnboarder's CircleIndicatorView: one dot a page in a row, the current page's
// dot filled white and the others dimmed.
package com.chyrta.onboarder.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pages;
    private int currentPage;

    public CircleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageIndicators(int pages) {
        this.pages = pages;
        invalidate();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getResources().getDisplayMetrics().density * 4;
        float step = radius * 4;
        float x = (getWidth() - step * (pages - 1)) / 2;
        for (int i = 0; i < pages; i++, x += step) {
            paint.setColor(i == currentPage ? Color.WHITE : Color.argb(100, 255, 255, 255));
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
