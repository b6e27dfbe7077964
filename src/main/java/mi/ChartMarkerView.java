/*
 * Draws the popup for a highlighted bar. refreshContent shows it only when the entry carries a
 * HighlightInfo, and hands that to the builder module to fill the layout.
 * getOffsetForDrawingAtPoint places the box around the touch point. draw uses that offset to paint
 * a translucent box with a theme-colored outline and a pointer notch, then draws the layout inside
 * it. Both methods use the same padding and the same centering test, so a change to one should be
 * matched in the other.
 */
package mi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.charts.CombinedChart;

import app.chart.BaseAdapterModule;

import app.common.ThemeColors;

public class ChartMarkerView extends com.github.mikephil.charting.components.MarkerView {
    public BaseAdapterModule dataBuilder;

    public ChartMarkerView(Context context, int layoutResource, CombinedChart chart, BaseAdapterModule dataBuilder) {
        super(context, layoutResource);
        setChartView(chart);
        this.dataBuilder = dataBuilder;
    }

    @Override
    public void refreshContent(com.github.mikephil.charting.data.Entry entry, com.github.mikephil.charting.highlight.Highlight highlight) {
        super.refreshContent(entry, highlight);
        // Only entries whose data was replaced by a HighlightInfo, as the grouped builder does,
        // show the marker; entries holding a raw item hide it.
        Object data = entry.getData();
        if (data instanceof HighlightInfo) {
            setVisibility(VISIBLE);
            dataBuilder.drawDetails((HighlightInfo) data, entry, highlight, this);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public com.github.mikephil.charting.utils.MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        com.github.mikephil.charting.utils.MPPointF offset = this.getOffset();
        float width = (float) this.getWidth();
        float height = (float) getHeight();
        float padding = 40.0f;
        float mStripHeight = 3.0f;
        // Within one marker height plus padding of the top, the box goes below the point;
        // otherwise it goes above, also clearing the 3-pixel strip. Example: height 100 and posY
        // 120 give 120 <= 140, so the y offset is +40.
        if (posY <= height + padding) {
            offset.y = padding;
        } else {
            offset.y = -height - padding - mStripHeight;
        }
        // The box is centered when half its width fits on both sides. Otherwise it is
        // right-aligned to the point when posX exceeds the marker width, and left-aligned if not.
        // Example: width 200, chart 1000, posX 950 gives 950 + 100 > 1000 and 950 > 200, so the x
        // offset is -200.
        if (posX > width / 2.0f && ((float) this.getChartView().getWidth()) > posX + (width / 2.0f)) {
            offset.x = -(width / 2.0f);
        } else if (posX > width) {
            offset.x = -width;
        } else {
            offset.x = 0.0f;
        }
        return offset;
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        Paint strokePaint = new Paint();
        Paint fillPaint = new Paint();
        strokePaint.setStrokeWidth(3.0f);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        ThemeColors companion = ThemeColors.Companion;
        strokePaint.setColor(Color.parseColor(companion.getThemeColor()));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#AAFFFFFF"));
        float mWidth = (float) getWidth();
        float mHeight = (float) getHeight();
        com.github.mikephil.charting.utils.MPPointF mOffset = getOffsetForDrawingAtPoint(posX, posY);
        int mSaveCount = canvas.save();
        Path path = new Path();
        float padding = 40.0f;
        float pointerBase = mHeight + padding;
        // Near the top the marker sits below the point with its pointer on top, otherwise above it with the pointer at the bottom
        if (posY < pointerBase) {
            path = new Path();
            path.moveTo(0.0f, 0.0f);
            float halfWidth = mWidth / 2.0f;
            // The top notch is 40 pixels wide and rises 30 pixels above the box edge. It sits at
            // the middle, the right edge or the left edge, matching the x offset chosen above.
            if (posX > halfWidth && ((float) getChartView().getWidth()) > posX + halfWidth) {
                path.lineTo(halfWidth - 20.0f, 0.0f);
                path.lineTo(halfWidth, -30.0f);
                path.lineTo(halfWidth + 20.0f, 0.0f);
            } else if (posX > mWidth) {
                path.lineTo(mWidth - 40.0f, 0.0f);
                path.lineTo(mWidth, -30.0f);
                path.lineTo(mWidth, 0.0f);
            } else {
                path.lineTo(0.0f, -30.0f);
                path.lineTo(40.0f, 0.0f);
            }
            path.lineTo(mWidth + 0.0f, 0.0f);
            path.lineTo(mWidth + 0.0f, mHeight + 0.0f);
            path.lineTo(0.0f, mHeight + 0.0f);
            path.lineTo(0.0f, 0.0f);
            path.offset(mOffset.x + posX, mOffset.y + posY);
        } else {
            path = new Path();
            path.moveTo(0.0f, 0.0f);
            path.lineTo(mWidth + 0.0f, 0.0f);
            path.lineTo(mWidth + 0.0f, mHeight + 0.0f);
            float halfWidth = mWidth / 2.0f;
            if (posX > halfWidth && ((float) getChartView().getWidth()) > posX + halfWidth) {
                path.lineTo(halfWidth + 20.0f, mHeight + 0.0f);
                // The bottom notch's tip is at pointerBase - 10, which is 30 pixels below the
                // box's lower edge.
                path.lineTo(halfWidth, pointerBase - 10.0f);
                path.lineTo(halfWidth - 20.0f, mHeight + 0.0f);
                path.lineTo(0.0f, mHeight + 0.0f);
            } else if (posX + mWidth > ((float) getChartView().getWidth())) {
                path.lineTo(mWidth, pointerBase - 10.0f);
                path.lineTo(mWidth - 40.0f, mHeight + 0.0f);
                path.lineTo(0.0f, mHeight + 0.0f);
            } else {
                path.lineTo(40.0f, mHeight + 0.0f);
                path.lineTo(0.0f, pointerBase - 10.0f);
                path.lineTo(0.0f, mHeight + 0.0f);
            }
            path.lineTo(0.0f, 0.0f);
            path.offset(mOffset.x + posX, mOffset.y + posY);
        }
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        // The layout is drawn with the canvas moved to the box corner, and restoreToCount undoes
        // the move so later chart drawing is not shifted.
        canvas.translate(posX + mOffset.x, posY + mOffset.y);
        draw(canvas);
        canvas.restoreToCount(mSaveCount);
        getChartView().invalidate();
    }
}
