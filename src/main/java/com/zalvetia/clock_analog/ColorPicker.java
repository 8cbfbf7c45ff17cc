/*
 * A square color picker view that keeps the chosen color as an HSV triple in hsv. It draws a hue
 * and saturation wheel in the middle, a right half ring for value and a left half ring filled with
 * the current color. onSizeChanged derives every radius from the width, paints the wheel once into
 * a bitmap and builds both half-ring paths, so it must run before onDraw, which only combines
 * these with the current hsv. onTouchEvent turns touches into new hsv components and invalidates,
 * and setColor, getColor and the saved instance state all read or replace the same array.
 */
package com.zalvetia.clock_analog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPicker extends View {
    /**
     * Apart from the stroke widths, which take defaultStroke as pixels, onSizeChanged uses these
     * four values as percentages of the view width, not as pixel sizes.
     */
    private final int defaultStroke = 2;
    private final int defaultSpacing = 5;
    private final int defaultRadius = 10;
    private final int defaultDivisions = 4;
    private Paint indicatorPaint;
    private Paint linePaint;
    private Paint valuePaint;
    private Paint bitmapPaint;
    private Paint shadePaint;
    private Paint trianglePaint;
    private Path huePath;
    private Path ringPath;
    private Path markerPath;
    private RectF outerRect;
    private RectF innerRect;
    private RectF indicatorRect;
    private Bitmap wheelBitmap;
    private Matrix rotationMatrix;
    /**
     * Pixel sizes recomputed on every size change; they nest as wheelRadius <= innerRadius <=
     * hueRadius, and the value marker takes ringWidth just outside hueRadius.
     */
    private int bitmapPadding;
    private int outerPadding;
    private int ringWidth;
    private int ringGap;
    private int hueRadius;
    private int innerRadius;
    private int wheelRadius;
    /**
     * Hue in degrees, then saturation and value in 0..1; the starting triple is white.
     */
    private float[] hsv = { 0f, 0f, 1f };

    public ColorPicker(Context context) {
        super(context);
        this.initPaints();
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initPaints();
    }

    private void initPaints() {
        this.indicatorPaint = new Paint();
        this.indicatorPaint.setStyle(Paint.Style.STROKE);
        this.indicatorPaint.setStrokeWidth(this.defaultStroke);
        this.indicatorPaint.setARGB(128, 0, 0, 0);

        this.linePaint = new Paint();
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(this.defaultStroke);

        this.valuePaint = new Paint();
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setDither(true);

        this.shadePaint = new Paint();
        this.shadePaint.setAntiAlias(true);
        this.shadePaint.setDither(true);
        this.trianglePaint = new Paint();
        this.trianglePaint.setAntiAlias(true);

        this.huePath = new Path();
        this.ringPath = new Path();
        this.markerPath = new Path();
        this.outerRect = new RectF();
        this.innerRect = new RectF();
        this.indicatorRect = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square view
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(width, height);
        this.setMeasuredDimension(size, size);
    }

    @SuppressLint("DrawAllocation")
	@Override
    protected void onDraw(android.graphics.Canvas canvas) {
        int centerX = this.getWidth() / 2;
        int centerY = this.getHeight() / 2;

        // Draw wheel
        canvas.drawBitmap(this.wheelBitmap, centerX - this.wheelRadius, centerY - this.wheelRadius, null);

        // Draw hue slice
        this.trianglePaint.setColor(Color.HSVToColor(this.hsv));
        canvas.drawPath(this.huePath, this.trianglePaint);

        // Draw value ring
        float[] hsvPure = { this.hsv[0], this.hsv[1], 1f };
        // The sweep runs black, pure hue, white around the full circle, and the 270 degree
        // rotation starts it at the top, so the drawn right half goes from black at the top to the
        // pure hue at the bottom, matching value 0 at the top and 1 at the bottom in onTouchEvent.
        Shader shader = new SweepGradient(centerX, centerY, new int[] { Color.BLACK, Color.HSVToColor(hsvPure), Color.WHITE }, null);
        shader.setLocalMatrix(this.rotationMatrix);
        this.shadePaint.setShader(shader);
        canvas.drawPath(this.ringPath, this.shadePaint);

        // Indicator circle
        float indicatorAngle = (float) Math.toRadians(this.hsv[0]);
        // The negated cosine and sine put hue 180 on the right and hue 90 at the top, matching the
        // +180 offset of the wheel bitmap and of onTouchEvent; for example hue 90 and saturation 1
        // give (centerX, centerY - wheelRadius).
        int indicatorX = (int) (-Math.cos(indicatorAngle) * this.hsv[1] * this.wheelRadius) + centerX;
        int indicatorY = (int) (-Math.sin(indicatorAngle) * this.hsv[1] * this.wheelRadius) + centerY;
        float indicatorRadius = 0.075f * this.wheelRadius;
        // indicatorRadius serves as the full width of the oval's box, so shifting by half of it
        // centers the circle on the computed point.
        indicatorX = (int) (indicatorX - indicatorRadius / 2);
        indicatorY = (int) (indicatorY - indicatorRadius / 2);
        this.indicatorRect.set(indicatorX, indicatorY, indicatorX + indicatorRadius, indicatorY + indicatorRadius);
        canvas.drawOval(this.indicatorRect, this.indicatorPaint);

        // Draw value line
        this.linePaint.setColor(Color.HSVToColor(new float[] { 0, 0, 1f - this.hsv[2] }));
        // Value becomes an angle from -PI/2 at the top through 0 on the right to PI/2 at the
        // bottom, the inverse of onTouchEvent; value 0.75 gives PI/4, lower right, and the line
        // crosses the ring from innerRadius to hueRadius.
        double lineAngle = (this.hsv[2] - 0.5f) * Math.PI;
        float lineStartX = centerX + (innerRadius * (float) Math.cos(lineAngle));
        float lineStartY = centerY + (innerRadius * (float) Math.sin(lineAngle));
        float lineEndX = centerX + (hueRadius * (float) Math.cos(lineAngle));
        float lineEndY = centerY + (hueRadius * (float) Math.sin(lineAngle));
        canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, this.linePaint);

        // Value slider indicator.
        if (this.ringWidth > 0) {
            int cx = this.getWidth() / 2;
            int cy = this.getHeight() / 2;
            double deg = (this.hsv[2] - 0.5f) * Math.PI;
            // Half of the marker's angular width in radians
            double halfMarkerAngle = 0.032724923474893676;
            double alpha = deg + halfMarkerAngle;
            double beta = deg - halfMarkerAngle;
            // The triangle's tip lies on the ring's outer edge at the value angle, and its base
            // lies ringWidth further out, spread halfMarkerAngle to each side, so it points
            // inward.
            double x0 = Math.cos(deg) * this.hueRadius;
            double y0 = Math.sin(deg) * this.hueRadius;
            double x1 = Math.cos(alpha) * (this.hueRadius + this.ringWidth);
            double y1 = Math.sin(alpha) * (this.hueRadius + this.ringWidth);
            double x2 = Math.cos(beta) * (this.hueRadius + this.ringWidth);
            double y2 = Math.sin(beta) * (this.hueRadius + this.ringWidth);
            this.markerPath.reset();
            this.markerPath.moveTo((float) x0 + cx, (float) y0 + cy);
            this.markerPath.lineTo((float) x1 + cx, (float) y1 + cy);
            this.markerPath.lineTo((float) x2 + cx, (float) y2 + cy);
            this.markerPath.lineTo((float) x0 + cx, (float) y0 + cy);

            this.valuePaint.setColor(Color.HSVToColor(this.hsv));
            this.valuePaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(this.markerPath, this.valuePaint);
            this.valuePaint.setStyle(Paint.Style.STROKE);
            this.valuePaint.setStrokeJoin(Paint.Join.ROUND);
            this.valuePaint.setColor(Color.BLACK);
            canvas.drawPath(this.markerPath, this.valuePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // For w = 500 the percentages give bitmapPadding 25, outerPadding 10, ringWidth 20 and
        // ringGap 50, hence hueRadius 220, innerRadius 170 and wheelRadius 145.
        int cx = w / 2;
        int cy = h / 2;
        this.bitmapPadding = w * this.defaultSpacing / 100;
        this.outerPadding = w * this.defaultStroke / 100;
        this.ringWidth = w * this.defaultDivisions / 100;
        this.ringGap = w * this.defaultRadius / 100;
        this.hueRadius = cx - this.outerPadding - this.ringWidth;
        this.innerRadius = this.hueRadius - this.ringGap;
        this.wheelRadius = this.innerRadius - this.bitmapPadding;
        this.outerRect.set(cx - this.hueRadius, cy - this.hueRadius, cx + this.hueRadius, cy + this.hueRadius);
        this.innerRect.set(cx - this.innerRadius, cy - this.innerRadius, cx + this.innerRadius, cy + this.innerRadius);

        // Hue color wheel
        int width = this.wheelRadius * 2;
        int height = this.wheelRadius * 2;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Thirteen stops in 30 degree steps start at hue 180, so the sweep's zero angle on the
        // right shows hue 180, and the last stop repeats the first so the circle closes without a
        // jump.
        int[] colors = new int[13];
        float hue = 0f;
        float[] hsv = { hue, 1, 1 };
        for (int i = 0; i < colors.length; i++) {
            hue = (i * 30 + 180) % 360;
            hsv[0] = hue;
            colors[i] = Color.HSVToColor(hsv);
        }
        colors[colors.length - 1] = colors[0];
        Shader sweep = new SweepGradient(width / 2, height / 2, colors, null);
        // Opaque white at the center fading to transparent at the rim is drawn over the hues, so
        // saturation grows with distance from the center, which onTouchEvent reads back as d /
        // wheelRadius.
        Shader radial = new RadialGradient(width / 2, height / 2, this.wheelRadius, 0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
        ComposeShader shader2 = new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER);
        this.bitmapPaint.setShader(shader2);
        android.graphics.Canvas c = new android.graphics.Canvas(bitmap);
        c.drawCircle(width / 2, height / 2, this.wheelRadius, this.bitmapPaint);
        this.wheelBitmap = bitmap;
        this.rotationMatrix = new Matrix();
        rotationMatrix.preRotate(270, cx, cy);

        // Hue slice
        this.huePath.reset();
        // From the top, sweeping -180 degrees along the outer edge and back along the inner edge
        // encloses the left half ring; filling closes the path.
        this.huePath.arcTo(this.outerRect, 270, -180);
        this.huePath.arcTo(this.innerRect, 90, 180);

        // Value ring
        this.ringPath.reset();
        this.ringPath.arcTo(this.outerRect, 270, 180);
        this.ringPath.arcTo(this.innerRect, 90, -180);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            int touchX = (int) event.getX();
            int touchY = (int) event.getY();
            int cx = touchX - this.getWidth() / 2;
            int cy = touchY - this.getHeight() / 2;
            // For example, an offset of (0, 50) with wheelRadius 100 gives hue 270 and saturation
            // 0.5.
            double d = Math.sqrt(cx * cx + cy * cy);
            if (d <= this.wheelRadius) {
                this.hsv[0] = (float) (Math.toDegrees(Math.atan2(cy, cx)) + 180.0);
                this.hsv[1] = Math.max(0f, Math.min(1f, (float) (d / this.wheelRadius)));
                this.invalidate();
            } else if (touchX >= this.getWidth() / 2 && d >= this.innerRadius) {
                // On the right half atan2 lies in -PI/2..PI/2, so value runs from 0 at the top
                // through 0.5 on the right to 1 at the bottom.
                double value = Math.max(0.0, Math.min(1.0, Math.atan2(cy, cx) / Math.PI + 0.5));
                this.hsv[2] = (float) value;
                this.invalidate();
            }
            break;
        default:
            handled = super.onTouchEvent(event);
            break;
        }
        return handled;
    }

    public void setColor(int color) {
        Color.colorToHSV(color, this.hsv);
    }

    public int getColor() {
        return Color.HSVToColor(this.hsv);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putFloatArray("color", this.hsv);
        bundle.putParcelable("super", super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Any other kind of Parcelable goes straight to the parent.
            this.hsv = bundle.getFloatArray("color");
            super.onRestoreInstanceState(bundle.getParcelable("super"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
