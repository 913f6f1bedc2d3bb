/*
 * Paints the theme's list divider after each visible RecyclerView child, below rows in vertical
 * mode and right of columns in horizontal mode. getItemOffsets reserves a gap the size of the
 * drawable's intrinsic height or width, and onDraw paints into that gap. Both read the same
 * orientation field, which keeps the reserved space and the drawing aligned. Vertical dividers are
 * inset by padding on both sides, but horizontal ones are not.
 */
package com.dradevik.skins.superhero.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration
{

    /**
     * A one-entry attribute array, so the themed divider is read at index 0.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable mDivider;
    private int orientation;
    private int padding = 0;

    public DividerItemDecoration(Context context, final int orientation, final int padding)
    {
        final TypedArray ta = context.obtainStyledAttributes(ATTRS);
        mDivider = ta.getDrawable(0);
        this.padding = padding;
        // The TypedArray is released once the drawable has been read; mDivider keeps its own
        // reference.
        ta.recycle();
        // Routing through setOrientation makes the constructor reject any value other than
        // HORIZONTAL or VERTICAL with IllegalArgumentException.
        setOrientation(orientation);
    }

    public void setOrientation(int orientation)
    {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL)
        {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent)
    {
        if (orientation == LinearLayoutManager.VERTICAL)
        {
            drawVertical(c, parent);
        } else
        {
            drawHorizontal(c, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent)
    {
        if (orientation == LinearLayoutManager.VERTICAL)
        {
            // Space is added only below each item, so the last item also gets a trailing gap.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else
        {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent)
    {
        // Example: width 1080, no parent padding and padding 16 give a divider from x=16 to
        // x=1064.
        final int left = parent.getPaddingLeft() + padding;
        final int right = parent.getWidth() - parent.getPaddingRight() - padding;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            final android.view.View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The bottom margin is added so the divider starts where the reserved offset begins,
            // past the child's margin.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent)
    {
        // Horizontal dividers span the parent's full inner height, and the padding field is not
        // applied.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            final android.view.View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The right margin is added for the same reason as in drawVertical.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
