// Stand-in for the SegmentedControl widget: rows of clickable text segments, one selected at a
// time; a click selects the segment and tells the listeners. d() is addSegments, c() is
// addOnSegmentClickListener.
package segmented_control.widget.custom.android.com.segmentedcontrol;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import listeners.SegmentClickListener;
import segments.SegmentItem;

public class SegmentedControl extends LinearLayout {
    private final List<Object> segments = new ArrayList<>();
    private final List<TextView> views = new ArrayList<>();
    private final List<SegmentClickListener> listeners = new ArrayList<>();
    private int columnCount = 1;
    private int lastSelected = -1;

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void d(List<?> items) {
        segments.addAll(items);
        layoutSegments();
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
        layoutSegments();
    }

    public void c(SegmentClickListener listener) {
        listeners.add(listener);
    }

    public void setSelectedSegment(int position) {
        lastSelected = position;
        for (int i = 0; i < views.size(); i++) {
            boolean selected = i == position;
            views.get(i).setSelected(selected);
            views.get(i).setBackgroundColor(selected ? Color.rgb(0x3F, 0x51, 0xB5) : Color.rgb(0xE0, 0xE0, 0xE0));
            views.get(i).setTextColor(selected ? Color.WHITE : Color.BLACK);
        }
    }

    public int getLastSelectedAbsolutePosition() {
        return lastSelected;
    }

    private void layoutSegments() {
        removeAllViews();
        views.clear();
        LinearLayout row = null;
        for (int i = 0; i < segments.size(); i++) {
            if (i % columnCount == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            TextView view = new TextView(getContext());
            view.setText(String.valueOf(segments.get(i)));
            view.setGravity(Gravity.CENTER);
            view.setPadding(8, 16, 8, 16);
            int position = i;
            view.setOnClickListener(v -> {
                setSelectedSegment(position);
                for (SegmentClickListener listener : new ArrayList<>(listeners)) {
                    listener.onSegmentClick(new SegmentItem(position));
                }
            });
            row.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            views.add(view);
        }
        setSelectedSegment(lastSelected);
    }
}
