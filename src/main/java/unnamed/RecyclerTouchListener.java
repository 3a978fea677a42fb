/*
 * Callbacks a RecyclerView touch handler supplies: the intercept decision, touch handling, and the
 * disallow-intercept notice.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerTouchListener {
  void onTouchEvent(RecyclerView recyclerView, MotionEvent event);
  boolean onInterceptTouchEvent (RecyclerView recyclerView, MotionEvent event);
  void onRequestDisallowInterceptTouchEvent (boolean disallowIntercept);
}
