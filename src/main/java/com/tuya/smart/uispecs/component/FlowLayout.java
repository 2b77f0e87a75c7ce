/*
 * setAdapter links the adapter back to this layout and builds the children. rebuild then recreates
 * every child from the adapter whenever its data changes. onMeasure and onLayout walk the visible
 * children with the same wrapping rule, and the adapter's gap applies both between items on a line
 * and between lines.
 */
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.uispecs.component.flowLayout.FlowAdapter;

/** Lays its adapter's item views out left to right, wrapping onto new lines. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class FlowLayout extends ViewGroup {

    // rebuild reads this adapter, so setAdapter must be called before it. gap() alone allows null.
    private FlowAdapter adapter;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FlowAdapter adapter) {
        this.adapter = adapter;
        // Attaches before rebuilding, so that later updateData calls on the adapter rebuild this
        // layout.
        adapter.attach(this);
        rebuild();
    }

    /** Makes one child per item of the adapter. */
    public void rebuild() {
        // Every child is discarded and a new holder is made per item; no views are reused between
        // rebuilds.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            FlowAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    private int gap() {
        // Zero with no adapter, so measuring and layout still work before setAdapter.
        return adapter == null ? 0 : adapter.getItemGap();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width never wraps, so every child goes on one line.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Wraps only when the line already has a child, so a child wider than the line sits
            // alone rather than leaving an empty line. For example, with maxWidth 100, gap 8 and
            // widths 60 and 50: x becomes 68, then 68 + 50 > 100 moves the second child down by
            // the first line's height plus 8.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                y += lineHeight + gap();
                x = 0;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + gap();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            // Subtracts the gap added after the last child, so width is the widest line without a
            // trailing gap.
            width = Math.max(width, x - gap());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // x starts at the left padding here and maxWidth ends before the right padding, so the
        // test below matches onMeasure's padding-free test.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Uses the same rule as onMeasure, so lines break at the same children that the
            // measured height counted.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxWidth) {
                y += lineHeight + gap();
                x = getPaddingLeft();
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
