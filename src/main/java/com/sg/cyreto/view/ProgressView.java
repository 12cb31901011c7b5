/*
 * Draws a gauge: a grey 270° track and a colored arc whose sweep is data's share of max, with the
 * value and unit printed in the center. initView sets max and unit and setData sets the value;
 * both invalidate, so onDraw always reads the latest fields.
 */
package com.sg.cyreto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 仪表盘：270° 的弧按 data/max 填充，中间显示数值和单位
 */
public class ProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private String unit = "";
    private long data;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void initView(int max, String unit) {
        this.max = max;
        this.unit = unit;
        invalidate();
    }

    public void setData(long data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.85f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 8);
        paint.setColor(Color.DKGRAY);
        // Angles are measured clockwise from 3 o'clock, so starting at 135 and sweeping 270 runs
        // from lower left over the top to lower right, leaving the gap at the bottom.
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        // data is capped at max before taking the fraction: with max 100, data 50 sweeps 270 × 50
        // / 100 = 135°, and data 250 stops at the full 270°.
        canvas.drawArc(oval, 135, 270f * Math.min(data, max) / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(r / 3);
        // The text uses data without the cap, so a value above max still shows its real number;
        // the r/9 offset moves the baseline down so the digits sit near the vertical center.
        canvas.drawText(data + unit, cx, cy + r / 9, paint);
    }
}
