/*
 * Paints a drawable from the insetForeground attribute over the four edge strips left by system
 * window insets. fitSystemWindows stores a copy of the insets, enables drawing only when a
 * drawable exists, schedules a redraw and reports the insets to an optional callback. draw then
 * paints the strips over the children, and it paints nothing while either the insets or the
 * drawable is null.
 */
package com.quadevik.danadesa;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout that draws a Drawable over the system window inset areas.
 */
public class ScrimInsetsFrameLayout extends FrameLayout
{
    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs,
        int defStyle)
    {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    /**
     * Reads insetForeground with defStyle as the default style attribute and no default style
     * resource.
     */
    private void initAttributes(Context context, AttributeSet attrs,
        int defStyle) {
        TypedArray arr = context.obtainStyledAttributes(attrs,
            R.styleable.ScrimInsetsFrameLayout, defStyle, 0);

        if (arr == null) {
            return;
        }

        // Null when the attribute is not set.
        scrimDrawable = arr.getDrawable(R.styleable.ScrimInsetsFrameLayout_insetForeground);
        // Returns the TypedArray to a shared pool, so it must not be read afterwards.
        arr.recycle();

        // Drawing stays off until fitSystemWindows supplies insets.
        setWillNotDraw(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int width = getWidth();
        int height = getHeight();
        if (insets != null && scrimDrawable != null) {
            int sc = canvas.save();
            // Offsetting by the scroll position keeps the strips pinned to the visible edges while
            // content scrolls; restoreToCount undoes it.
            canvas.translate(getScrollX(), getScrollY());
            // Top
            drawBounds.set(0, 0, width, insets.top);
            scrimDrawable.setBounds(drawBounds);
            scrimDrawable.draw(canvas);

            // Bottom
            drawBounds.set(0, height - insets.bottom, width, height);
            scrimDrawable.setBounds(drawBounds);
            scrimDrawable.draw(canvas);

            // Left
            drawBounds.set(0, insets.top, insets.left, height - insets.bottom);
            // Side strips span only between the top and bottom strips, so corners are painted
            // once. Example: 1080x1920 with top 63, bottom 126 and sides 0 gives top
            // (0,0,1080,63), bottom (0,1794,1080,1920) and empty side strips.
            scrimDrawable.setBounds(drawBounds);
            scrimDrawable.draw(canvas);

            // Right
            drawBounds.set(width - insets.right, insets.top, width,
                height - insets.bottom);
            scrimDrawable.setBounds(drawBounds);
            scrimDrawable.draw(canvas);

            canvas.restoreToCount(sc);
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Copied because the caller owns the passed Rect; the callback still receives the caller's
        // object.
        this.insets = new Rect(insets);

        // If background drawable is specified, we must draw
        // Otherwise, we may choose to skip the draw cycle
        // for optimization
        setWillNotDraw(scrimDrawable == null);
        android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);
        if (insetsCallback != null) {
            insetsCallback.onInsetsChanged(insets);
        }
        // True marks the insets consumed, so they are not passed further down the hierarchy.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrimDrawable != null) {
            // Lets the drawable's invalidateSelf redraw this view; cleared on detach so the
            // drawable keeps no reference to it.
            scrimDrawable.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrimDrawable != null) {
            scrimDrawable.setCallback(null);
        }
    }

    /**
     * Replaces any earlier listener; null removes it.
     */
    public void setOnInsetsCallback(OnInsetsCallback onInsetsCallback) {
        insetsCallback = onInsetsCallback;
    }

    public static interface OnInsetsCallback
    {
        void onInsetsChanged(Rect insets);
    }

    private Drawable scrimDrawable;
    private Rect insets;
    /**
     * One Rect reused for all four strips so draw allocates nothing.
     */
    private Rect drawBounds = new Rect();
    private OnInsetsCallback insetsCallback;
 }
