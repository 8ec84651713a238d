/*
 * Builds the on-screen box of the dialog content from the stored rect offset plus the content
 * view's position and size. Touches inside return false and get normal handling. Any other touch
 * is copied, relabelled and given to Dialog.onTouchEvent, whose return value becomes the result.
 */
package touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** Passes touches outside the dialog's content area on to the dialog. */
public final class DialogTouchListener implements View.OnTouchListener {

  public final Dialog banner;
  public final int left;
  public final int top;
  public final int touchSlop;

  public DialogTouchListener(Dialog banner, Rect rect) {
    this.banner = banner;
    this.left = rect.left;
    this.top = rect.top;
    this.touchSlop = ViewConfiguration.get(banner.getContext()).getScaledWindowTouchSlop();
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    View content = view.findViewById(android.R.id.content);
    // With rect.left 100 and a content view at left 0 and width 500, the horizontal span is 100 to
    // 600.
    int left = this.left + content.getLeft();
    int right = left + content.getWidth();
    int top = this.top + content.getTop();
    int bottom = top + content.getHeight();
    if (new RectF(left, top, right, bottom).contains(event.getX(), event.getY())) {
      return false;
    }

    MotionEvent coppiedEvent = MotionEvent.obtain(event);
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // Only ACTION_UP is relabelled as ACTION_OUTSIDE; other actions keep their own.
      coppiedEvent.setAction(MotionEvent.ACTION_OUTSIDE);
    }

    // Below API 28 the event is sent as a down event placed just beyond the touch slop.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      coppiedEvent.setAction(MotionEvent.ACTION_DOWN);
      // With a slop of 16 the copy is placed at (-17, -17), one pixel past the slop.
      int outsideCoord = -touchSlop - 1;
      coppiedEvent.setLocation(outsideCoord, outsideCoord);
    }

    view.performClick();
    return banner.onTouchEvent(coppiedEvent);
  }
}
