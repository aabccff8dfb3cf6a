/*
 * Draws a thumb whose top follows the attached RecyclerView's scroll offset, redrawn on each
 * scroll through a listener it adds to that list. A touch's height within the strip is mapped to
 * an adapter position to scroll to. Until setRecyclerView is called, and while the list fits its
 * view, it draws nothing and passes touches on.
 */
package com.fentazo.auctions.ui.widget.fastscroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fentazo.auctions.R;

/**
 * A strip beside a RecyclerView with a thumb that follows the list's scroll position; touching or
 * dragging along the strip scrolls the list to the same fraction of its rows. It shows and takes
 * touches only while the list is longer than its view.
 */
public class VerticalFastScroller extends View {

    private static final int THUMB_HEIGHT_DP = 48;

    private final Paint mThumbPaint = new Paint();

    private final float mThumbHeight;

    private RecyclerView mRecyclerView;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            invalidate();
        }
    };

    public VerticalFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbPaint.setColor(getResources().getColor(R.color.theme_color50));
        // Converts dp to pixels: 48 dp at density 2.0 is 96 px.
        mThumbHeight = THUMB_HEIGHT_DP * getResources().getDisplayMetrics().density;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView != null) {
            // Detaches from the previous list so that its scrolls no longer redraw this view.
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(mScrollListener);
        invalidate();
    }

    private boolean isScrollable() {
        return mRecyclerView != null && mRecyclerView.getAdapter() != null
                && mRecyclerView.computeVerticalScrollRange() > mRecyclerView.computeVerticalScrollExtent();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isScrollable()) {
            // The offset runs from 0 to range minus extent, so dividing by that gives the scroll
            // fraction. The fraction is then mapped onto the strip height less the thumb, so the
            // thumb's bottom reaches the end. For example, range 2000, extent 500 and offset 750
            // give 0.5; on a 400 px strip with a 96 px thumb, top is 152.
            float scrollable = mRecyclerView.computeVerticalScrollRange()
                    - mRecyclerView.computeVerticalScrollExtent();
            float top = mRecyclerView.computeVerticalScrollOffset() / scrollable
                    * (getHeight() - mThumbHeight);
            canvas.drawRect(0, top, getWidth(), top + mThumbHeight, mThumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (isScrollable() && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            // Clamped to 0..1 because a drag can move above or below the strip and still deliver
            // moves.
            float fraction = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
            int count = mRecyclerView.getAdapter().getItemCount();
            // With 40 rows, fraction 0.5 gives row 20; at fraction 1 the product equals count, so
            // min keeps it at the last row, 39.
            mRecyclerView.scrollToPosition(Math.min(count - 1, (int) (fraction * count)));
            invalidate();
            // Consuming the down event keeps the following moves coming to this view.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
