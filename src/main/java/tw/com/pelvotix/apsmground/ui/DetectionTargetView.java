/*
 * An overlay on which the user drags out a rectangle, drawn as a green outline, while tracking is
 * on (stopTrack false, which is not the default). A press clears any old box and calls
 * onClearTarget. A release fixes the box and passes the callback a copy of it with the view's
 * measured width and height. After that, updateRect can move the box to rectangles given from
 * outside until the next press or clear.
 */
package tw.com.pelvotix.apsmground.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DetectionTargetView extends View {
    private int downX;//开始位置的X坐标
    private int downY;//开始位置的Y坐标
    private int upX;//结束位置的X坐标
    private int upY;//结束位置的Y坐标
    private boolean isCanUpdate = false;//是否可以刷新了
    private boolean isCanShow = false;//是否显示正在画着的框
    private Paint paint;
    private Paint paint2;
    private int w, h;//宽度和高度
    private Rect targetRect;//开始位置到结束为之间画的矩形
    public boolean stopTrack = true;//是否停止追踪

    public DetectionTargetView(Context context) {
        super(context);
        init();
    }

    public DetectionTargetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DetectionTargetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(5.0f);
        paint.setStyle(Paint.Style.STROKE);

        paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setColor(Color.GREEN);
        paint2.setTextSize(20);
        paint2.setStyle(Paint.Style.STROKE);

        targetRect = new Rect();

    }

    /**
     * Consumes every touch, even while stopTrack is true and nothing is drawn. isCanUpdate is
     * cleared on each event, so updateRect is ignored during a drag and accepted again only after
     * ACTION_UP or ACTION_CANCEL.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (!stopTrack) {
            isCanUpdate = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isCanShow = false;
                    upX = 0;
                    upY = 0;
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    // Every new press drops the previous box and notifies onClearTarget.
                    clearTarget();
                    break;
                case MotionEvent.ACTION_MOVE:
                    isCanShow = true;
                    upX = (int) event.getX();
                    upY = (int) event.getY();
                    w = upX - downX;
                    h = upY - downY;
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isCanShow = true;
                    upX = (int) event.getX();
                    upY = (int) event.getY();
                    w = upX - downX;
                    h = upY - downY;
                    isCanUpdate = true;
                    // the box ending here, as onDraw will draw it
                    targetRect.set(Math.min(downX, upX), Math.min(downY, upY), Math.max(downX, upX), Math.max(downY, upY));
                    invalidate();
                    if (onConfirmTargetCallBack != null) {
                        onConfirmTargetCallBack.onConfirmTarget(getMeasuredWidth(), getMeasuredHeight(), getTargetRect());
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Draws only while a box exists and tracking is on; otherwise the view stays blank. The
     * rectangle is rebuilt from the start point and the signed w and h, so it stays ordered
     * whichever way the drag went. Example: a press at (100, 80) moved to (40, 200) gives w -60
     * and h 120, so left is 40, right is 40 + 60 = 100, top is 80 and bottom is 200.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isCanShow && !stopTrack) {
            canvas.drawColor(Color.TRANSPARENT);
            if (w > 0) {
                targetRect.left = downX;
                targetRect.right = downX + w;
            } else {
                targetRect.left = upX;
                targetRect.right = upX - w;
            }
            if (h > 0) {
                targetRect.top = downY;
                targetRect.bottom = downY + h;
            } else {
                targetRect.top = upY;
                targetRect.bottom = upY - h;
            }
            canvas.drawRect(targetRect, paint);
        } else {
            canvas.drawColor(Color.TRANSPARENT);
        }
    }

    /**
     * 对追踪到的结果进行标定
     */
    public void updateRect(Rect rect) {

        // Stores the given rect as a start point and a positive size, so onDraw takes its w > 0
        // and h > 0 branches and draws the rect as given.
        if (isCanUpdate) {
            upX = rect.right;
            upY = rect.bottom;
            downX = rect.left;
            downY = rect.top;
            w = rect.width();
            h = rect.height();
            invalidate();
        }

    }

    public Rect getTargetRect() {
        // Returns a copy so callers cannot change targetRect.
        return new Rect(targetRect.left, targetRect.top, targetRect.right, targetRect.bottom);
    }

    /**
     * Hides the box, blocks updateRect and notifies the callback; clearTarget2 does the same
     * without notifying.
     */
    public void clearTarget() {
        isCanUpdate = false;
        isCanShow = false;
        if (onConfirmTargetCallBack != null) {
            onConfirmTargetCallBack.onClearTarget();
        }
        invalidate();
    }

    public void clearTarget2() {
        isCanUpdate = false;
        isCanShow = false;
        invalidate();
    }


    /**
     * Single listener that may be null; every call to it is guarded.
     */
    public OnConfirmTargetCallBack onConfirmTargetCallBack;

    public void setConfirmTargetCallBack(OnConfirmTargetCallBack onConfirmTargetCallBack) {
        this.onConfirmTargetCallBack = onConfirmTargetCallBack;
    }

    public interface OnConfirmTargetCallBack {
        void onConfirmTarget(int canvasW, int canvasH, Rect rect);

        void onClearTarget();
    }

}
