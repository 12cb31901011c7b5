/*
 * Draws a compass dial: a fixed white ring, a red pointer at the top for the phone's heading, and
 * four direction labels turned by the negative of the last heading passed to setmDegree.
 * setmDegree stores the angle and invalidates, so onDraw redraws from mDegree.
 */
package com.sg.cyreto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 指南针表盘：按朝向反向转动，让表盘上的“北”始终指向正北
 */
public class CompassView extends View {
    private static final String[] DIRECTIONS = {"北", "东", "南", "西"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDegree;
    private boolean lock;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setmDegree(float degree) {
        this.mDegree = degree;
        invalidate();
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes come from the smaller half-dimension so the dial fits a non-square view: a 400×600
        // view gives r = 200 × 0.9 = 180.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 40);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r, paint);
        // 固定指针：手机朝向
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        // The pointer is drawn before the canvas rotates, so it stays at the top, spanning from r
        // to 0.75r above the center.
        canvas.drawRect(cx - r / 60, cy - r, cx + r / 60, cy - r * 0.75f, paint);
        canvas.save();
        // Canvas rotation is clockwise for positive angles, so a heading of 90 turns the labels
        // 90° counterclockwise and puts 北 at the left edge, back toward north.
        canvas.rotate(-mDegree, cx, cy);
        paint.setTextSize(r / 5);
        for (int i = 0; i < 4; i++) {
            paint.setColor(i == 0 ? Color.RED : Color.WHITE);
            canvas.drawText(DIRECTIONS[i], cx, cy - r * 0.55f, paint);
            // Each label is drawn at the top of the turned canvas before the next 90° clockwise
            // turn, so 北, 东, 南, 西 land clockwise in array order; restore then drops the four turns
            // and the heading rotation together.
            canvas.rotate(90, cx, cy);
        }
        canvas.restore();
    }
}
