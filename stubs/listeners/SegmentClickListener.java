// Stand-in for SegmentedControl's OnSegmentClickListener, under the name the code uses.
package listeners;

import segments.SegmentItem;

public interface SegmentClickListener {
    void onSegmentClick(SegmentItem segment);
}
