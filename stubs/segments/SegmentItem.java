// Stand-in for SegmentedControl's segment view holder, under the name the code uses: the clicked
// segment's place among all segments.
package segments;

public final class SegmentItem {
    private final int absolutePosition;

    public SegmentItem(int absolutePosition) {
        this.absolutePosition = absolutePosition;
    }

    public int getAbsolutePosition() {
        return absolutePosition;
    }
}
