/*
 * Draws a white cross from corner to corner over the view's whole area with a 2-pixel line.
 */
package tw.com.pelvotix.apsmground.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class XLineView extends View {
    private Paint paint;

    public XLineView(Context context) {
        super(context);
        init();
    }

    public XLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the paint is made once rather than on each draw.
     */
    private void init() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size is read on each draw, so the cross stretches to follow layout changes.
        int width = getWidth();
        int height = getHeight();
        // 畫叉叉：從左上到右下
        canvas.drawLine(0, 0, width, height, paint);
        // 從右上到左下
        canvas.drawLine(0, height, width, 0, paint);
    }
}
