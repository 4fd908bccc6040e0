/*
 * Draws a square radar with rings, a crosshair, a rotating sweep gradient, and red points labelled
 * with their distances. While scanning, each onDraw advances the sweep by mScanSpeed degrees, ages
 * every point by one frame and asks for the next frame with postInvalidateOnAnimation. Points are
 * keyed by their bearing rounded to a whole degree, so a new reading at the same degree replaces
 * the old one. A point shrinks and disappears after POINT_LIFE frames unless it is refreshed.
 * addCustomPoint places points using the current size, so it needs onSizeChanged to have run.
 */
package tw.com.pelvotix.apsmground.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 雷達掃描 View
 */
public class RadarView extends View {
    /**
     * 刻度精度
     */
    private static final int DEGREE_PRECISION = 1;
    /**
     * 顯示點消散及時間(幀)
     */
    private static final int POINT_LIFE = 100;
    /**
     * 雷達最大距離: 15m
     */
    private static final float MAX_DISTANCE = 15f;

    /**
     * 繪製背景的畫筆
     */
    private Paint mPaintCircle;
    /**
     * 繪製掃描區域的畫筆
     */
    private Paint mPaintRadar;
    /**
     * 繪製點的畫筆
     */
    private Paint mPaintPoint;
    /**
     * 繪製文字的畫筆
     */
    private Paint mTextPaint;

    /**
     * View 的寬度和高度
     */
    private int mWidth;
    /**
     * Both hold the smaller side of the view, so everything is drawn in a square anchored at the
     * top-left corner.
     */
    private int mHeight;

    /**
     * 掃描角度(0~360)
     */
    private float mDegrees = 0f;
    /**
     * 每幀掃描角度
     */
    private int mScanSpeed = 5;

    /**
     * 畫同心圓的個數
     */
    private int mCircleCount = 4;
    /**
     * 是否開始掃描
     */
    private boolean mIsScanning = false;
    /**
     * 雷達顏色和同心圓顏色
     */
    private int mRadarColor = Color.argb(100, 0, 200, 0);
    private int mCircleColor = Color.argb(100, 0, 255, 0);

    /**
     * 要繪製點集合
     * <p/>
     * key = 掃描角度
     * value = 點對象
     */
    private final Map<Integer, RadarPoint> mPoints = new HashMap<>();

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // 繪製背景的畫筆
        mPaintCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCircle.setColor(mCircleColor);
        mPaintCircle.setStyle(Paint.Style.STROKE);

        mPaintRadar = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintRadar.setStyle(Paint.Style.FILL);

        // 繪製點的畫筆
        mPaintPoint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintPoint.setColor(Color.RED);

        //繪製文字的畫筆
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(26);
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 1080 by 800 view gives an 800 by 800 radar, with the extra width left empty on the
        // right.
        mWidth = Math.min(w, h);
        mHeight = mWidth;

        // 掃描顏色的漸變(扇形漸變)
        SweepGradient sg = new SweepGradient(mWidth / 2F, mHeight / 2F, new int[] { Color.TRANSPARENT, mRadarColor }, new float[] { 0, 0.7F });

        // The shader is centred on the current size, so it is rebuilt on every size change.
        mPaintRadar.setShader(sg);

    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawGrid(canvas);
        drawRadar(canvas);
        drawPoints(canvas);

        // After stopScan the sweep and the point ages freeze, so points remain drawn at their
        // current size.
        if (mIsScanning) {
            updateScan();
            updatePoints();
            postInvalidateOnAnimation();
        }
    }

    /**
     * 繪製格線
     */
    private void drawGrid(final Canvas canvas) {
        // 繪製同心圓
        for (int i = 1; i <= mCircleCount; i++) {
            // With width 800 and four circles the radii are 100, 200, 300 and 400 px.
            final float radius = mWidth / 2f * i / mCircleCount;
            canvas.drawCircle(mWidth / 2F, mHeight / 2F, radius, mPaintCircle);
        }

        // 繪製十字
        canvas.drawLine(mWidth / 2F, 0, mWidth / 2F, mHeight, mPaintCircle);
        canvas.drawLine(0, mHeight / 2F, mWidth, mHeight / 2F, mPaintCircle);

    }

    /**
     * 繪製雷達圖
     */
    private void drawRadar(final Canvas canvas) {
        canvas.save();
        // Rotating the canvas turns the fixed gradient; save and restore keep the rotation from
        // affecting the points drawn next.
        canvas.rotate(mDegrees, mWidth / 2F, mHeight / 2F);
        canvas.drawCircle(mWidth / 2F, mHeight / 2F, mWidth / 2F, mPaintRadar);
        canvas.restore();
    }

    private void updateScan() {
        mDegrees += mScanSpeed;
        // Resets to 0 instead of wrapping: with speed 5, 355 + 5 = 360 becomes 0.
        if (mDegrees >= 360) {
            mDegrees = 0;
        }
    }

    /**
     * 繪製檢測點
     */
    private void drawPoints(final Canvas canvas) {
        // 已繪製的文字區域，用於碰撞判斷
        List<RectF> drawnLabels = new ArrayList<>();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();

        for (RadarPoint p : mPoints.values()) {
            if (!p.isAlive()) continue;

            // 繪製圓點
            canvas.drawCircle(p.x, p.y, p.radius, mPaintPoint);

            // 跳過無文字的點
            if (p.label == null) continue;

            float textWidth = mTextPaint.measureText(p.label);
            float labelX, labelY;
            float padding = 12; // 圓點和文字之間的間距

            // 根據圓點在雷達中的位置（左/右）決定文字初始位置
            boolean isRightSide = p.degrees <= 180;
            // Bearings 0 to 180 put the label right of the dot, and anything above 180 puts it
            // left; 90 goes right and 270 goes left.
            if (isRightSide) {
                // 右半部：文字在圓點右側
                labelX = p.x + p.radius + padding;
            } else {
                // 左半部：文字在圓點左側
                labelX = p.x - textWidth - p.radius - padding;
            }

            // 邊界修正：文字不超出雷達範圍
            labelX = Math.max(padding, Math.min(labelX, mWidth - textWidth - padding));
            labelY = p.y - p.radius; // 默認文字在圓點上方

            RectF labelRect = new RectF(labelX, labelY + fm.top, labelX + textWidth, labelY + fm.bottom);

            // 碰撞檢測：如果與其他文字重疊，嘗試在Y方向偏移
            boolean overlapping;
            do {
                overlapping = false;
                for (RectF r : drawnLabels) {
                    if (RectF.intersects(labelRect, r)) {
                        overlapping = true;
                        // Each overlap moves the label 20 px down and rechecks all earlier labels;
                        // the loop stops once it is clear or reaches the bottom margin.
                        labelRect.offset(0, 20);
                        break;
                    }
                }
            } while (overlapping && labelRect.bottom < mHeight - padding);

            // 確保文字不超出雷達範圍
            if (labelRect.top < padding) {
                // This clamp runs after the collision loop, so a label pushed back inside the
                // bounds can end up overlapping another one again.
                labelRect.offset(0, padding - labelRect.top);
            }
            if (labelRect.bottom > mHeight - padding) {
                labelRect.offset(0, (mHeight - padding) - labelRect.bottom);
            }

            // 繪製文字
            float adjustedY = labelRect.top - fm.top;
            canvas.drawText(p.label, labelRect.left, adjustedY, mTextPaint);
            drawnLabels.add(labelRect);
        }
    }


    /**
     * 生命周期計數
     */
    private void updatePoints() {
        // Removal goes through the iterator because removing from the map inside this loop would
        // throw ConcurrentModificationException.
        Iterator<Map.Entry<Integer, RadarPoint>> iterator = mPoints.entrySet().iterator();
        while (iterator.hasNext()) {
            final RadarPoint p = iterator.next().getValue();
            p.update();
            if (!p.isAlive()) {
                iterator.remove();
            }
        }
    }

    public void startScan() {
        mIsScanning = true;
        postInvalidateOnAnimation();
    }

    public void stopScan() {
        // The animation loop ends at the next onDraw, which no longer posts another frame.
        mIsScanning = false;
    }

    public void clearPoints() {
        mPoints.clear();
    }

    public void addCustomPoint(float targetDegrees, float targetDistance, float maxDistanceInput) {
        // 1. 計算實際像素半徑
        float radiusPx = (mWidth / 2F) * Math.min(targetDistance / maxDistanceInput, 1f);

        // 2. 轉換角度為座標
        double rad = Math.toRadians(targetDegrees);
        // The bearing runs clockwise from straight up: 90 degrees at 200 px on an 800 px view
        // gives x = 600, y = 400.
        float x = (float)(mWidth / 2F + radiusPx * Math.sin(rad));
        float y = (float)(mHeight / 2F - radiusPx * Math.cos(rad));
        // The float's own text form is used, so 7.5 gives "7.5 m".
        String label = targetDistance + " m";

        // 3. 更新或創建點
        int key = Math.round(targetDegrees);
        RadarPoint existing = mPoints.get(key);
        if (existing == null) {
            mPoints.put(key, new RadarPoint(x, y, targetDegrees, label));
        } else {
            existing.refresh(x, y, targetDegrees, label);
        }
    }

    /**
     * 抽象的點實體
     */
    private static class RadarPoint {
        int radius = 8;    // 點半徑
        int life = POINT_LIFE;    // 點生命周期(幀)
        float x, y;        // 點坐標
        float degrees;     // 點所在的角度
        String label;      // 顯示文字

        RadarPoint(float x, float y, float degrees, String label) {
            this.x = x;
            this.y = y;
            this.degrees = degrees;
            this.label = label;
        }

        void refresh(float x, float y, float degrees, String label) {
            this.x = x;
            this.y = y;
            this.degrees = degrees;
            this.label = label;
            this.life = POINT_LIFE; // 重置生命周期
            this.radius = 8;        // 重置半徑
        }

        void update() {
            life--;
            if (life < POINT_LIFE / 2) {
                // In the second half of its life the dot shrinks linearly: life 25 gives 25 / 50 *
                // 8 = 4 px, and life 1 gives 0 px after the int cast.
                radius = (int) (life / (POINT_LIFE / 2F) * 8);
            }
        }

        boolean isAlive() {
            // Starting at 100, a point survives 99 updates and fails this check after the 100th,
            // which is when updatePoints removes it.
            return life > 0;
        }
    }

}
