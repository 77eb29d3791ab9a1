package com.multi.apk.downloder.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Wraps the browser WebView for remotes without touch: the D-pad moves a pointer drawn over the
 * page and DPAD_CENTER/ENTER taps the page under it. Other keys are handled as usual.
 */
public class CursorLayout extends FrameLayout {

    /**
     * Pixels per key press. Crossing a 1920 px wide view takes 96 presses.
     */
    private static final int CURSOR_STEP = 20;
    private static final float CURSOR_RADIUS = 12f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Layout coordinates. They stay 0,0 until the first onSizeChanged centres them.
     */
    private float mCursorX, mCursorY;
    private boolean mPassingKey;

    public CursorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.argb(200, 255, 87, 34));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every resize recentres the pointer and discards its previous position.
        mCursorX = w / 2f;
        mCursorY = h / 2f;
    }

    /**
     * Pointer keys are consumed on key up as well, so the child never sees half of a press. A move
     * key with the pointer already at that edge goes on to the page instead (both halves), which
     * scrolls it, or, when it can't scroll, lets focus leave the page (e.g. up to the address bar).
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int dx = 0, dy = 0;
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            dx = -CURSOR_STEP;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            dx = CURSOR_STEP;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            dy = -CURSOR_STEP;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            dy = CURSOR_STEP;
        } else if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Clamped to the view bounds, 0 to width and 0 to height inclusive.
            float x = Math.max(0, Math.min(getWidth(), mCursorX + dx));
            float y = Math.max(0, Math.min(getHeight(), mCursorY + dy));
            // Set only on key down and reused on key up, so both halves of a press take the same
            // path.
            mPassingKey = (dx != 0 || dy != 0) && x == mCursorX && y == mCursorY;
            if (mPassingKey) {
                return super.dispatchKeyEvent(event);
            } else if (dx != 0 || dy != 0) {
                mCursorX = x;
                mCursorY = y;
                invalidate();
            } else if (event.getRepeatCount() == 0) {
                // A held centre key taps only once.
                clickAtCursor();
            }
        } else if (mPassingKey) {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    private void clickAtCursor() {
        long downTime = SystemClock.uptimeMillis();
        // Down and up share downTime so the page sees a single tap. Coordinates are relative to
        // this layout.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, mCursorX, mCursorY, 0);
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            // Goes to super, so the synthetic events reach the children through normal touch
            // dispatch.
            super.dispatchTouchEvent(event);
            // Recycled straight after dispatch, so nothing may keep a reference to the event.
            event.recycle();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the pointer always stays on top of the page.
        canvas.drawCircle(mCursorX, mCursorY, CURSOR_RADIUS, mPaint);
    }
}
