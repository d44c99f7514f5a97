// Stand-in for gelitenight's WaveView (com.gelitenight.waveview): water in a circle or square,
// its surface two sine waves (behind and front colours). The water level, wave height and
// horizontal shift are ratios of the view size that an animator can drive.
package com.gelitenight.waveview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int behindWaveColor = Color.parseColor("#28FFFFFF");
    private int frontWaveColor = Color.parseColor("#3CFFFFFF");
    private ShapeType shapeType = ShapeType.CIRCLE;
    private float waterLevelRatio = 0.5f;
    private float amplitudeRatio = 0.05f;
    private float waveShiftRatio;
    private boolean showWave;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        this.behindWaveColor = behindWaveColor;
        this.frontWaveColor = frontWaveColor;
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    /** A border of width pixels around the shape; 0 draws none. */
    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    /** 0 is empty, 1 is full. */
    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    /** Wave height as a share of the view height. */
    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    /** Horizontal shift as a share of the wave length (the view width); 0..1 is one cycle. */
    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    /** Nothing but the border is drawn until the wave is shown. */
    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) return;
        float border = borderPaint.getStrokeWidth();
        float radius = Math.min(w, h) / 2f;
        if (showWave) {
            canvas.save();
            path.reset();
            if (shapeType == ShapeType.CIRCLE) {
                path.addCircle(w / 2f, h / 2f, radius - border, Path.Direction.CW);
            } else {
                path.addRect(border, border, w - border, h - border, Path.Direction.CW);
            }
            canvas.clipPath(path);
            drawWave(canvas, w, h, behindWaveColor, waveShiftRatio + 0.25f);
            drawWave(canvas, w, h, frontWaveColor, waveShiftRatio);
            canvas.restore();
        }
        if (border > 0) {
            if (shapeType == ShapeType.CIRCLE) {
                canvas.drawCircle(w / 2f, h / 2f, radius - border / 2, borderPaint);
            } else {
                canvas.drawRect(border / 2, border / 2, w - border / 2, h - border / 2, borderPaint);
            }
        }
    }

    private void drawWave(Canvas canvas, int w, int h, int color, float shift) {
        float level = h * (1 - waterLevelRatio);
        float amplitude = h * amplitudeRatio;
        path.reset();
        path.moveTo(0, h);
        // The wave length is always the view width, because the library's setWaveLengthRatio has
        // no counterpart here.
        for (int x = 0; x <= w; x += 2) {
            double angle = 2 * Math.PI * ((double) x / w + shift);
            path.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        path.lineTo(w, h);
        path.close();
        wavePaint.setColor(color);
        canvas.drawPath(path, wavePaint);
    }
}
