/*
 * Draws a one-shot spinner: a gradient-stroked ring is wound on by arcStep degrees per frame and
 * then unwound, and the view redraws itself every 30 ms until progressAngle passes 720. The
 * constructor reads colors, step and stroke from styled attributes. onSizeChanged builds the
 * drawing rectangle and the diagonal gradient shader. onDraw reads both, so it relies on a size
 * change having run first.
 */
package com.example.web;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class CircleLoadingView extends View {
    private int startColor;
    private int endColor;
    private Paint paint;
    private float arcStep;
    private float strokeWidth;
    private float arcLength;
    /**
     * Extra canvas turn per phase, in degrees: the ring turns from 0 to 60 while winding on and
     * from 60 to 120 while unwinding.
     */
    private int rotationFactor = 60;
    private int height;
    private int width;
    private RectF bounds;
    /**
     * Starts at 0 and grows by arcStep each frame; at 360 or below the ring is winding on, above
     * 360 it is unwinding.
     */
    private float progressAngle = 0;

    public CircleLoadingView(Context context) {
        this(context, null);
    }

    public CircleLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleLoadingView);
        startColor = ta.getColor(R.styleable.CircleLoadingView_startColor, ContextCompat.getColor(context, R.color.colorPrimary));
        endColor = ta.getColor(R.styleable.CircleLoadingView_endColor, ContextCompat.getColor(context, R.color.colorPrimaryDark));
        // Attribute values are read as integers, so the step is whole degrees (default 10) and the
        // stroke whole pixels (default 5).
        arcStep = ta.getInteger(R.styleable.CircleLoadingView_arcStep, 10);
        strokeWidth = ta.getInteger(R.styleable.CircleLoadingView_arcStrokeWidth, 5);
        arcLength = ta.getInteger(R.styleable.CircleLoadingView_arcStrokeWidth, 5);
        ta.recycle();//释放

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Winding phase. Example with arcStep 10 and progressAngle 180: the canvas turns 60 * 180
        // / 360 = 30 degrees and the arc from 180 to 360 is drawn. Then 19 short arcs at 0, 10 …
        // 180 are drawn, each turned 10 degrees further, with sweeps growing from 0 to arcLength.
        if (progressAngle <= 360) {
            //画圈执行完毕前，绘制整个圆圈旋转完成的动画
            canvas.rotate((rotationFactor * progressAngle) / 360, width / 2, height / 2);
            //绘制剩下的圆弧
            canvas.drawArc(bounds, progressAngle, 360 - progressAngle, false, paint);
            //绘制圆圈
            for (float startAngle = 0; startAngle <= progressAngle; startAngle += arcStep) {
                float swipeAngle = (arcLength * startAngle) / (progressAngle);
                canvas.drawArc(bounds, 0, swipeAngle, false, paint);
                // Rotations add up on the canvas, so each short arc lands arcStep degrees after
                // the one before it.
                canvas.rotate(arcStep, width / 2, height / 2);
            }
        } else {
            //画圈执行完毕后，绘制圆圈收缩动画
            canvas.rotate((progressAngle - 360) * rotationFactor / 360 + rotationFactor, width / 2, height / 2);
            canvas.drawArc(bounds, 0, progressAngle - 360, false, paint);

            canvas.rotate(progressAngle - 360, width / 2, height / 2);

            for (float startAngle = 0; startAngle <= (720 - progressAngle); startAngle += arcStep) {
                float swipeAngle = (arcLength * startAngle) / (720 - progressAngle);
                canvas.drawArc(bounds, 0, swipeAngle, false, paint);
                canvas.rotate(arcStep, width / 2, height / 2);
            }
        }
        //刷新
        if (progressAngle <= 720) {
            // With arcStep 10 the last draw is at 730, where the loop above draws nothing, and no
            // further redraw is posted. So the animation runs 74 frames, from 0 to 730, and then
            // stops.
            progressAngle += arcStep;
            postInvalidateDelayed(30);
        }


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth();
        height = getHeight();
        // Inset by the stroke width on each side so the round-capped stroke stays inside the view.
        bounds = new RectF(
                strokeWidth,
                strokeWidth,
                width - strokeWidth,
                height - strokeWidth
        );

        //创建一个线性渐变
        LinearGradient gradient = new LinearGradient(0, 0, width, height, startColor, endColor, Shader.TileMode.CLAMP);
        //装载渐变
        paint.setShader(gradient);

    }
}
