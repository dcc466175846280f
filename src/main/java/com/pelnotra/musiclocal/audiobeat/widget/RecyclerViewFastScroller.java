package com.pelnotra.musiclocal.audiobeat.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotra.musiclocal.audiobeat.R;

/**
 * Fast scroller placed beside a RecyclerView: a handle that follows the list's scroll position and,
 * when dragged, scrolls the list and shows a bubble with the text of the row under it. The handle
 * and the bubble are built in code. Its visibility is left to the host.
 */
public class RecyclerViewFastScroller extends LinearLayout {
    private View handle;
    private TextView bubble;
    private RecyclerView recyclerView;
    private boolean dragging;

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // While dragging the handle is placed by the finger, not by the list.
            if (!dragging) {
                updateHandleFromList();
            }
        }
    };

    public RecyclerViewFastScroller(Context context) {
        super(context);
        init(context);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        int color = ContextCompat.getColor(context, R.color.appColor);

        bubble = new TextView(context);
        bubble.setGravity(Gravity.CENTER);
        bubble.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        GradientDrawable bubbleBg = new GradientDrawable();
        bubbleBg.setShape(GradientDrawable.OVAL);
        bubbleBg.setColor(color);
        bubble.setBackground(bubbleBg);
        // INVISIBLE rather than GONE, so the handle keeps its place at the right edge.
        bubble.setVisibility(INVISIBLE);
        LayoutParams bubbleParams = new LayoutParams(dp(48), dp(48));
        bubbleParams.rightMargin = dp(8);
        addView(bubble, bubbleParams);

        handle = new View(context);
        GradientDrawable handleBg = new GradientDrawable();
        handleBg.setCornerRadius(dp(3));
        handleBg.setColor(color);
        handle.setBackground(handleBg);
        addView(handle, new LayoutParams(dp(6), dp(40)));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(onScrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateHandleFromList();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the handle's column starts a drag; touches beside it go to the views below.
                if (recyclerView == null || event.getX() < handle.getX() - dp(16)) {
                    return false;
                }
                dragging = true;
                handle.setSelected(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the list jumps to the touched position at once
            case MotionEvent.ACTION_MOVE:
                setHandlePosition(event.getY());
                scrollListTo(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                handle.setSelected(false);
                bubble.setVisibility(INVISIBLE);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Places the handle for the list's current scroll fraction: offset / (range - extent).
     */
    private void updateHandleFromList() {
        if (recyclerView == null) {
            return;
        }
        int offset = recyclerView.computeVerticalScrollOffset();
        int scrollable = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        float fraction = scrollable > 0 ? (float) offset / scrollable : 0f;
        setHandlePosition(fraction * getHeight());
    }

    /**
     * Centres the handle on y (kept inside this view) and the bubble beside it.
     */
    private void setHandlePosition(float y) {
        int height = getHeight();
        int handleHeight = handle.getHeight();
        float handleY = Math.max(0, Math.min(height - handleHeight, y - handleHeight / 2f));
        handle.setY(handleY);
        int bubbleHeight = bubble.getHeight();
        bubble.setY(Math.max(0, Math.min(height - bubbleHeight, handleY + handleHeight / 2f - bubbleHeight / 2f)));
    }

    /**
     * Scrolls the list to the row at the touched fraction of the height: for 200 rows, touching
     * half way shows row 100 at the top. Also shows that row's bubble text.
     */
    private void scrollListTo(float y) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int itemCount = adapter == null ? 0 : adapter.getItemCount();
        if (itemCount == 0) {
            return;
        }
        float fraction = getHeight() > 0 ? y / getHeight() : 0f;
        int position = Math.max(0, Math.min(itemCount - 1, (int) (fraction * itemCount)));
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
        if (adapter instanceof BubbleTextGetter) {
            String text;
            try {
                text = ((BubbleTextGetter) adapter).getTextToShowInBubble(position);
            } catch (RuntimeException e) {
                // The adapters take the first character of a title or name, which throws when it
                // is empty or null.
                text = null;
            }
            if (text != null && !text.isEmpty()) {
                bubble.setText(text);
                bubble.setVisibility(VISIBLE);
            } else {
                bubble.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Implemented by adapters that can name a row in the bubble, e.g. by its first letter.
     */
    public interface BubbleTextGetter {
        String getTextToShowInBubble(int pos);
    }
}
