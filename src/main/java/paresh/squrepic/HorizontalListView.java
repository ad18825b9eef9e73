/*
 * A sideways-scrolling row of adapter items. Layout builds each child once, keeps it by index and
 * places the children edge to edge from x 0. The scroll offset moves the row, and scrollTo keeps
 * that offset within the content. A data change drops every child, so the next layout rebuilds
 * them. Every touch is taken here: moves scroll the row, and an up near its down counts as a tap
 * on the child under it.
 */
package paresh.squrepic;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays its adapter's items in one row, each as high as the view. A drag scrolls the row
 * sideways; a tap calls the item click listener with the tapped position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private float downX, lastX;
    private final int touchSlop;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // onLayout only asks the adapter for positions that have no child, so removing the
            // children is what makes it fetch fresh views.
            removeAllViewsInLayout();
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                child = adapter.getView(i, null, this);
                addViewInLayout(child, i, generateDefaultLayoutParams(), true);
            }
            // An unspecified width lets each thumbnail take its natural width, while the height is
            // forced to the row's.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
        // Applies the clamp again, since new children can shrink the content below the current
        // offset.
        scrollTo(getScrollX(), 0);
    }

    /** Keeps the row between its first and its last item. */
    @Override
    public void scrollTo(int x, int y) {
        // end is how far the last child's right edge reaches past the view: with children ending
        // at 1000 and a width of 250 it is 750. When the row is narrower than the view, end is
        // negative and max brings the offset back to 0.
        int end = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() - getWidth();
        super.scrollTo(Math.max(0, Math.min(x, end)), y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left, from lastX 200 to 180, scrolls 20 px right, so the content
                // follows the finger.
                scrollBy((int) (lastX - event.getX()), 0);
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Only a gesture that ends within the touch slop of its down point is a tap, so a
                // drag never clicks an item.
                if (Math.abs(event.getX() - downX) < touchSlop) {
                    // Adding the scroll offset turns the touch into content coordinates, the ones
                    // the child bounds use.
                    int x = (int) event.getX() + getScrollX();
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (x >= child.getLeft() && x < child.getRight()) {
                            performItemClick(child, i, adapter.getItemId(i));
                        }
                    }
                }
                break;
        }
        return true;
    }
}
