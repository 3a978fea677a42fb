/*
 * Lets the user move a selection's start or end position with D-pad keys or touch drags. Each
 * handler casts the listener to RingdroidEditActivity and writes its startPos and endPos directly,
 * clamped by the activity's trap or maxPos. It then aims the activity's scroll at the moved marker
 * and redraws. Comparing this view with the activity's startMarker and endMarker decides whether
 * one edge or both move. onKeyDown raises a repeat counter that onKeyUp resets, and touch handling
 * keeps the drag origin in the activity between down, move and up events.
 */
package com.zalledex.ringtone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import unnamed.MarkerListener;
import unnamed.MarkerViewBase;

public class MarkerView extends MarkerViewBase 
{
    /**
     * Number of onKeyDown calls since the last onKeyUp; it sets the size of each key step.
     */
    public int keyRepeatCount;
    /**
     * Every handler casts this to RingdroidEditActivity, so any other listener makes them throw
     * ClassCastException; while it is null, keys fall through to the superclass.
     */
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
    }

    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) 
    {
        if (gainFocus) {
            if (listener != null) {
                ((RingdroidEditActivity)listener).markerFocus(this);
            }
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The step grows the longer the key is held down.
        keyRepeatCount++;
        // Integer division and the square root slow the growth: counts 1 to 5 give step 1, count 6
        // gives sqrt(4) = 2, count 16 gives sqrt(9) = 3.
        int step = (int)Math.sqrt(1 + keyRepeatCount / 2);
        if (listener != null) {
            switch (keyCode) 
            {
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                RingdroidEditActivity activity = (RingdroidEditActivity)listener;
                activity.keyDown = true;
                if (this == activity.startMarker) {
                    int left = activity.startPos;
                    // Moving the start shifts the whole selection: the end moves by the distance
                    // trap actually let the start move, so start 100, end 150, step 2 gives start
                    // trap(98) and, if that is 98, end trap(148).
                    activity.startPos = activity.trap(left - step);
                    activity.endPos = activity.trap(activity.endPos - (left - activity.startPos));
                    // Subtracting half the view width puts the moved position in the middle of the
                    // view.
                    activity.setOffsetGoal(activity.startPos - activity.viewWidth / 2);
                    activity.updateDisplay();
                }
                if (this == activity.endMarker) {
                    // With an empty selection the start is dragged along so the end never lands
                    // before it; otherwise only the end moves.
                    if (activity.endPos == activity.startPos) {
                        activity.startPos = activity.trap(activity.startPos - step);
                        activity.endPos = activity.startPos;
                    } else {
                        activity.endPos = activity.trap(activity.endPos - step);
                    }
                    activity.setOffsetGoal(activity.endPos - activity.viewWidth / 2);
                    activity.updateDisplay();
                }
                activity.updateDisplay();
                return true;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                RingdroidEditActivity activity = (RingdroidEditActivity)listener;
                activity.keyDown = true;
                if (this == activity.startMarker) {
                    int left = activity.startPos;
                    // Right moves clamp to maxPos instead of calling trap; the end follows the
                    // start's real move and is clamped too, so near the edge the selection can
                    // shrink.
                    activity.startPos = left + step;
                    if (activity.startPos > activity.maxPos) {
                        activity.startPos = activity.maxPos;
                    }
                    activity.endPos += activity.startPos - left;
                    if (activity.endPos > activity.maxPos) {
                        activity.endPos = activity.maxPos;
                    }
                    activity.setOffsetGoal(activity.startPos - activity.viewWidth / 2);
                    activity.updateDisplay();
                }
                if (this == activity.endMarker) {
                    activity.endPos += step;
                    if (activity.endPos > activity.maxPos) {
                        activity.endPos = activity.maxPos;
                    }
                    activity.setOffsetGoal(activity.endPos - activity.viewWidth / 2);
                    activity.updateDisplay();
                }
                activity.updateDisplay();
                return true;
                }
                // The center key is consumed without any effect.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Releasing any key restarts the step at 1 and clears the activity's keyDown flag.
        keyRepeatCount = 0;
        if (listener != null) {
            RingdroidEditActivity activity = (RingdroidEditActivity)listener;
            activity.keyDown = false;
            activity.updateDisplay();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
            requestFocus();
            float x = event.getRawX();
            RingdroidEditActivity activity = (RingdroidEditActivity)listener;
            activity.touchDragging = true;
            // Raw X and both positions are saved so each move is measured from the touch-down
            // origin, and int truncation does not build up across moves.
            activity.touchStart = x;
            activity.touchInitialStartPos = activity.startPos;
            activity.touchInitialEndPos = activity.endPos;
            return true;
            }
            case MotionEvent.ACTION_UP: {
            RingdroidEditActivity activity = (RingdroidEditActivity)listener;
            activity.touchDragging = false;
            if (this == activity.startMarker) {
                activity.setOffsetGoal(activity.startPos - activity.viewWidth / 2);
                activity.updateDisplay();
            } else {
                activity.setOffsetGoal(activity.endPos - activity.viewWidth / 2);
                activity.updateDisplay();
            }
            return true;
            }
            case MotionEvent.ACTION_MOVE: {
            RingdroidEditActivity activity = (RingdroidEditActivity)listener;
            float offset = event.getRawX() - activity.touchStart;
            if (this == activity.startMarker) {
                // Dragging the start moves both ends by the same offset: a finger 25 pixels right
                // of start 100, end 150 gives trap(125) and trap(175).
                activity.startPos = activity.trap((int)(activity.touchInitialStartPos + offset));
                activity.endPos = activity.trap((int)(activity.touchInitialEndPos + offset));
            } else {
                activity.endPos = activity.trap((int)(activity.touchInitialEndPos + offset));
                // Dragging the end alone stops at startPos.
                if (activity.endPos < activity.startPos) {
                    activity.endPos = activity.startPos;
                }
            }
            activity.updateDisplay();
            return true;
            }
        }
        return true;
    }

    public void setListener(MarkerListener listener) 
    {
        this.listener = listener;
    }
}
