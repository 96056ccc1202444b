// Stand-in for the app's customised copy of Yahoo's RangeSeekBar (com.yahoo.mobile.client.android.util; the
// served library has neither this class name nor the labels and the value converter): a bar with two thumbs
// over the values 0 to 100 (as Float, the type the app uses), dragged by touch. The thumbs' values are shown
// through the value converter, the ends' labels as set.
package com.yahoo.mobile.client.android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar<T extends Number> extends View {
    public interface ValueConvertable<T> {
        String valueToLabelText(T value);
    }

    private static final float ABSOLUTE_MIN = 0f;
    private static final float ABSOLUTE_MAX = 100f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /** The thumbs' places on the bar, 0 to 1. */
    private float minFraction = 0f;
    private float maxFraction = 1f;
    private boolean draggingMin;
    private String minLabel = "";
    private String maxLabel = "";
    private ValueConvertable<T> valueConvertable;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
    }

    public T getAbsoluteMaxValue() {
        return value(1f);
    }

    public T getSelectedMinValue() {
        return value(minFraction);
    }

    public T getSelectedMaxValue() {
        return value(maxFraction);
    }

    @SuppressWarnings("unchecked")
    private T value(float fraction) {
        // The range is fixed at 0 to 100, and every value is a Float whatever T is: this stub
        // takes no range from the layout attributes or a setter, as Yahoo's RangeSeekBar can.
        return (T) Float.valueOf(ABSOLUTE_MIN + fraction * (ABSOLUTE_MAX - ABSOLUTE_MIN));
    }

    public void setMinLabel(String minLabel) {
        this.minLabel = minLabel;
        invalidate();
    }

    public void setMaxLabel(String maxLabel) {
        this.maxLabel = maxLabel;
        invalidate();
    }

    public void setValueConvertable(ValueConvertable<T> valueConvertable) {
        this.valueConvertable = valueConvertable;
        invalidate();
    }

    public ValueConvertable<T> getValueConvertable() {
        return valueConvertable;
    }

    private String label(T value) {
        return valueConvertable != null ? valueConvertable.valueToLabelText(value) : String.valueOf(value);
    }

    private float radius() {
        return 10 * density;
    }

    private float left() {
        return radius() + paint.measureText(minLabel);
    }

    private float right() {
        return getWidth() - radius() - paint.measureText(maxLabel);
    }

    private float x(float fraction) {
        return left() + fraction * (right() - left());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? (int) (200 * density)
                : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (48 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barY = getHeight() * 2 / 3f;
        float textY = barY - radius() - 4 * density;
        paint.setColor(Color.GRAY);
        canvas.drawText(minLabel, 0, barY, paint);
        canvas.drawText(maxLabel, right() + radius(), barY, paint);
        canvas.drawRect(left(), barY - density, right(), barY + density, paint);
        paint.setColor(Color.rgb(0xE8, 0x3C, 0x3C));
        canvas.drawRect(x(minFraction), barY - 2 * density, x(maxFraction), barY + 2 * density, paint);
        canvas.drawCircle(x(minFraction), barY, radius(), paint);
        canvas.drawCircle(x(maxFraction), barY, radius(), paint);
        paint.setColor(Color.DKGRAY);
        String min = label(getSelectedMinValue());
        String max = label(getSelectedMaxValue());
        canvas.drawText(min, x(minFraction) - paint.measureText(min) / 2, textY, paint);
        canvas.drawText(max, x(maxFraction) - paint.measureText(max) / 2, textY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || right() <= left()) return false;
        float fraction = Math.max(0f, Math.min(1f, (event.getX() - left()) / (right() - left())));
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // the nearer thumb moves; where both stand together, the one that has room to go
            draggingMin = Math.abs(fraction - minFraction) < Math.abs(fraction - maxFraction)
                    || minFraction == maxFraction && fraction < minFraction;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            // fall through: the touched place moves the thumb too
        case MotionEvent.ACTION_MOVE:
            if (draggingMin) {
                minFraction = Math.min(fraction, maxFraction);
            } else {
                maxFraction = Math.max(fraction, minFraction);
            }
            invalidate();
            return true;
        default:
            return true;
        }
    }
}
