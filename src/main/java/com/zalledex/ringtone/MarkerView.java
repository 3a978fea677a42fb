package com.zalledex.ringtone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import unnamed.MarkerListener;
import unnamed.MarkerViewBase;

/**
 * Drags and arrow keys move the start or end marker by editing positions on the listener, which
 * must be a RingdroidEditActivity; touch handling casts it without a null check, so it must be set
 * before touch events arrive.
 */
public class MarkerView extends MarkerViewBase 
{
    public int keyRepeatCount;
    public MarkerListener listener;

    public MarkerView(Context context, AttributeSet attrs) 
    {
        super(context, attrs, 0);
        setFocusable(true);
        keyRepeatCount = 0;
        listener = null;
    }

    @Override
    public final void onDraw(Canvas canvas) 
    {
        super.onDraw(canvas);
        if (listener != null) {
            listener.getClass();
        }
    }

    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) 
    {
        if (gainFocus) {
            MarkerListener listener = this.listener;
            if (listener != null) {
                // Any other MarkerListener implementation fails with ClassCastException here.
                RingdroidEditActivity activity = (RingdroidEditActivity)listener;
                activity.markerFocus(this);
            }
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The step grows the longer the key is held down.
        keyRepeatCount++;
        // Integer division makes the step grow slowly: a count of 1 gives sqrt(1) = 1, 8 gives
        // sqrt(5) = 2, and 16 gives sqrt(9) = 3.
        int f = (int)Math.sqrt(1 + keyRepeatCount / 2);
        MarkerListener l = listener;
        if (l != null) {
            switch (keyCode) 
            {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                RingdroidEditActivity q = (RingdroidEditActivity)l;
                q.keyDown = true;
                if (this == q.startMarker) {
                    int left = q.startPos;
                    q.startPos = q.trap(left - f);
                    // The end shifts by however far the start actually moved after trapping, so
                    // the selection keeps its length unless the end is trapped too.
                    q.endPos = q.trap(q.endPos - (left - q.startPos));
                    q.setOffsetGoal(q.startPos - q.viewWidth / 2);
                    q.updateDisplay();
                }
                if (this == q.endMarker) {
                    // When both markers meet, moving the end left pushes the start along with it,
                    // so the end never passes the start.
                    if (q.endPos == q.startPos) {
                        q.startPos = q.trap(q.startPos - f);
                        q.endPos = q.startPos;
                    } else {
                        q.endPos = q.trap(q.endPos - f);
                    }
                    q.setOffsetGoal(q.endPos - q.viewWidth / 2);
                    q.updateDisplay();
                }
                q.updateDisplay();
                return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                RingdroidEditActivity q2 = (RingdroidEditActivity)l;
                q2.keyDown = true;
                if (this == q2.startMarker) {
                    int left2 = q2.startPos;
                    // The start is clamped to maxPos, and the end follows by the clamped distance.
                    // Near the right edge the end can hit maxPos first, which shortens the
                    // selection.
                    q2.startPos = left2 + f;
                    if (q2.startPos > q2.maxPos) {
                        q2.startPos = q2.maxPos;
                    }
                    q2.endPos += q2.startPos - left2;
                    if (q2.endPos > q2.maxPos) {
                        q2.endPos = q2.maxPos;
                    }
                    q2.setOffsetGoal(q2.startPos - q2.viewWidth / 2);
                    q2.updateDisplay();
                }
                if (this == q2.endMarker) {
                    q2.endPos += f;
                    if (q2.endPos > q2.maxPos) {
                        q2.endPos = q2.maxPos;
                    }
                    q2.setOffsetGoal(q2.endPos - q2.viewWidth / 2);
                    q2.updateDisplay();
                }
                q2.updateDisplay();
                return true;
                // Center is consumed so it never reaches the base class.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Resetting the count makes the next press start again with a step of 1.
        keyRepeatCount = 0;
        MarkerListener l = listener;
        if (l != null) {
            RingdroidEditActivity q = (RingdroidEditActivity)l;
            q.keyDown = false;
            q.updateDisplay();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            requestFocus();
            MarkerListener l = listener;
            // Raw screen X does not depend on where the marker view itself is laid out. Moves are
            // measured from this point.
            float x = event.getRawX();
            RingdroidEditActivity q = (RingdroidEditActivity)l;
            q.touchDragging = true;
            q.touchStart = x;
            q.touchInitialStartPos = q.startPos;
            q.touchInitialEndPos = q.endPos;
            return true;
            case MotionEvent.ACTION_UP:
            RingdroidEditActivity q2 = (RingdroidEditActivity)listener;
            q2.touchDragging = false;
            if (this == q2.startMarker) {
                q2.setOffsetGoal(q2.startPos - q2.viewWidth / 2);
                q2.updateDisplay();
            } else {
                q2.setOffsetGoal(q2.endPos - q2.viewWidth / 2);
                q2.updateDisplay();
            }
            return true;
            case MotionEvent.ACTION_MOVE:
            MarkerListener l3 = listener;
            float x2 = event.getRawX();
            RingdroidEditActivity q3 = (RingdroidEditActivity)l3;
            // The offset is taken from the press point rather than the previous move, so rounding
            // to int does not build up over a drag.
            float d = x2 - q3.touchStart;
            if (this == q3.startMarker) {
                // Both positions shift by the same offset and are trapped separately, which can
                // shrink the selection at a boundary.
                q3.startPos = q3.trap((int)(q3.touchInitialStartPos + d));
                q3.endPos = q3.trap((int)(q3.touchInitialEndPos + d));
            } else {
                q3.endPos = q3.trap((int)(q3.touchInitialEndPos + d));
                // A dragged end marker stops at the start position.
                if (q3.endPos < q3.startPos) {
                    q3.endPos = q3.startPos;
                }
            }
            q3.updateDisplay();
            return true;
        }
        // Every other touch action is consumed as well.
        return true;
    }

    public void setListener(MarkerListener l) 
    {
        listener = l;
    }
}
