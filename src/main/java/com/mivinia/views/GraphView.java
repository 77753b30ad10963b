/*
 * Renders a scrollable, pinch-zoomable bar chart of speed values, one per second of a stored
 * route. showRouteData reads the route and its points from the database, fills values (gaps ramp
 * down to zero and back up), and sets the top of the Y scale. onDraw draws the frame, Y labels and
 * captions through createGraphBase, then showTimeLineAndGraph draws X ticks and bars for the
 * visible slice. Touch input changes deltaMove (scroll in pixels) and zoom (seconds per X tick),
 * which the next draw clamps against the number of values. The static unit name and factor are
 * shared by every instance and must be set before setTitle and showRouteData to take effect.
 */
package com.mivinia.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivinia.database.DataPoint;
import com.mivinia.database.DataRoute;
import com.mivinia.database.Database;
import com.mivinia.gpstracker.R;

import java.util.ArrayList;
import java.util.List;

public class GraphView extends View {

    private static final long maxTimeDoubleTap = 200;

    /**
     * Shared by all instances; name_Y reaches nameY only when setTitle runs, and units scales
     * speeds only inside showRouteData.
     */
    private static String name_Y = "";
    private static float units = 1;

    private boolean showMaxAndAvgValues = false;

    private String title, nameX, nameY;

    private float radius = 4;
    private float padding, textSize, k = 1.5f;
    private int color_ramka, color_data, color_text;

    private int W, H;
    /**
     * Seconds per X tick interval; six intervals are shown, so zoom 10 shows 60 values.
     */
    private float zoom = 10;
    private float maxValue, avgValue;
    private int minY;
    private int minX, maxX;
    private float deltaValues;
    /**
     * Top of the Y scale, kept a multiple of vLevel so the labels are whole numbers.
     */
    private int maxIntHValue = 3;
    /**
     * Pixels per unit of value on the Y axis.
     */
    private float KH = 1;
    private Paint pGraph, paint, pValues;

    /**
     * pointX0 is the drag start X, lineX the finger distance when the second finger lands,
     * deltaMove the current scroll in pixels and moveX the scroll saved at finger lift.
     */
    private int pointX0, lineX, deltaMove, moveX;
    private int vLevel = 3;
    /**
     * Number of consecutive values merged into one bar.
     */
    private int deltaIndex;
    private int start_time;

    private List<Float> values = new ArrayList<>();

    private long timeDoubleTap = 0;

    private float old_zoom;

    public GraphView(Context context) {
        this(context, null, -1);
    }

    public GraphView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        minY = (int) (this.H - padding - 10);
        minX = 0;
        maxX = 0;
        deltaValues = 10f;
        pointX0 = 0;
        lineX = 0;
        deltaMove = 0;
        moveX = 0;
        vLevel = 3;
        deltaIndex = 1;
        start_time = 0;
        values = new ArrayList<>();
        timeDoubleTap = 0;
        old_zoom = zoom;

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.GraphsView);
        color_ramka = arr.getColor(R.styleable.GraphsView_frameColor, Color.parseColor("#8D8D8D"));
        color_data = arr.getColor(R.styleable.GraphsView_graphColor, Color.parseColor("#BCE8FF"));
        color_text = arr.getColor(R.styleable.GraphsView_textColor, Color.parseColor("#FFFFFF"));

        padding = arr.getDimension(R.styleable.GraphsView_framePadding, 30);
        textSize = arr.getDimension(R.styleable.GraphsView_textSize, 16);
        radius = arr.getDimension(R.styleable.GraphsView_radius, 4);

        arr.recycle();

        setTitle(null);

        postInvalidate();
    }

    public void setTitle(int res) {
        setTitle(this.getContext().getString(res));
    }

    /**
     * Sets the caption (null gives an empty one) and reloads both axis names, picking up any
     * name_Y set by setUnit since the last call.
     */
    public void setTitle(String title) {
        if (title != null)
            this.title = title;
        else
            this.title = "";

        this.nameX = this.getContext().getString(R.string.system_of_measures_time_s);
        this.nameY = name_Y;
    }

    /**
     * Static, so it changes the unit for every GraphView; views already built keep their old nameY
     * until setTitle runs again.
     */
    public static void setUnit(String NY, float u) {
        name_Y = NY;
        units = u;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        W = canvas.getWidth();
        H = canvas.getHeight();
        createGraphBase(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int cnt = event.getPointerCount();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Drag origin; moving left of it gives a positive distance and scrolls forward.
                pointX0 = (int) event.getX();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (cnt == 2) {
                    lineX = Math.abs((int) (event.getX(0) - event.getX(1)));
                }

                break;
            case MotionEvent.ACTION_POINTER_UP:
                lineX = 0;
                pointX0 = (int) event.getX();
                // Commits the pinch: the rounded zoom becomes the base for the next pinch, and
                // updateZoom(0) re-applies its clamps.
                old_zoom = Math.round(zoom);
                updateZoom(0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (cnt == 1) {
                    if (pointX0 - (int) event.getX() > 10) {
                        timeDoubleTap = 0;
                    }
                    updateMove(pointX0 - (int) event.getX());
                } else if (cnt == 2) {
                    try {
                        // Ratio of starting to current finger distance. Pinching in gives k>1 and
                        // adds k-1; spreading out gives k<1 and adds the negative 1-1/k. Example:
                        // start 200 px, now 100 px gives k=2 and zoom old_zoom+1; now 400 px gives
                        // k=0.5 and old_zoom-1.
                        float k = lineX / (event.getX(0) - event.getX(1));
                        k = Math.abs(k);
                        if (k > 0 && k > 1) {
                            updateZoom(k - 1);
                        } else if (k > 0 && k < 1) {
                            updateZoom(1 - 1 / k);
                        }
                    } catch (Exception ex) {
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Keeps the scroll so the next drag continues from it.
                moveX = deltaMove;
                break;
        }
        return true;
    }

    /**
     * Builds values for route ID and sizes the Y scale; values is appended to and not cleared
     * here, so a second call adds another route after the first.
     */
    public void showRouteData(long ID) {
        SQLiteDatabase sdb = (new Database(getContext())).getReadableDatabase();
        Cursor point = null;
        try {
            maxValue = DataPoint.getMaxSpeed(sdb, ID) * units;

            long coord_time = 0, start = -1;

            point = DataRoute.getRoute(sdb, ID);
            // The route row gives coord_time, the length the trailing padding fills up to, and
            // start, the timestamp the first point is compared with.
            if (point != null && !point.isClosed() && point.moveToFirst()) {
                coord_time = DataRoute.getFullTime(point);

                start = DataRoute.getStartTime(point);
            }
            point.close();

            point = DataPoint.getPoints(sdb, ID);

            if (point != null && !point.isClosed() && point.moveToFirst()) {
                float val = 0;
                float tt;
                int time = 0;
                int len = 0;
                do {
                    // A point at the same timestamp as the previous one adds its speed directly.
                    if (DataPoint.getTime(point) == start) {
                        values.add(DataPoint.getSpeed(point) * units);
                    } else {
                        // Gap to the previous point in whole seconds; under half a second it
                        // rounds to 0 and only start moves. The loop adds time-1 entries for the
                        // seconds between.
                        time = Math.round((DataPoint.getTime(point) - start) / 1000f);
                        for (int i = 1; i < time; i++) {
                            len = 15;
                            // Over 30 s the first 14 entries ramp down toward zero, the last 15
                            // ramp up to the new speed, the rest are zero. Example for 40 s:
                            // i=1..14 fall by val/15 each, i=15..24 are zero (also setting val to
                            // 0), i=25..39 rise by speed/15 to reach it at 39.
                            if (time > 30) {
                                if (i < len) {
                                    cosF(values, val, i, len);
                                } else if (i >= time - len) {
                                    cosL(values, val, i, len, time, DataPoint.getSpeed(point) * units);
                                } else {
                                    values.add(val = 0f);
                                }
                            } else if (time > len) {
                                tt = 0f;
                                if (i < len) {
                                    tt = cosF(tt, val, i, len);
                                }
                                if (i >= time - len) {
                                    tt = cosL(tt, val, i, len, time, DataPoint.getSpeed(point) * units);
                                }
                                values.add(tt);
                            } else {
                                // Gaps of 2 to 15 s step from the previous speed toward the new
                                // one by a fifteenth of the difference per second.
                                values.add((DataPoint.getSpeed(point) * units - val) / len * i + val);
                            }
                        }

                        // A one-second gap has no in-between entries, so the new speed is added
                        // here.
                        if (time == 1) {
                            values.add(DataPoint.getSpeed(point) * units);
                        }

                        start = DataPoint.getTime(point);
                    }

                    val = DataPoint.getSpeed(point) * units;
                } while (point.moveToNext());

                // Pads values up to coord_time entries: 14 falling entries from the last speed,
                // then zeros; nothing is added if values already reach that count.
                time = (int) (coord_time - values.size());

                for (int i = 1; i <= time; i++) {
                    len = 15;
                    if (i < len) {
                        values.add(cosF(val, i, len));
                    } else {
                        values.add(0f);
                    }
                }
            }
        } finally {
            if (point != null && !point.isClosed()) {
                point.close();
            }
            sdb.close();
        }

        // The scale follows maxValue only above 3; otherwise it keeps its current value (3 at
        // first).
        if (maxValue > 0 && maxValue > 3) {
            maxIntHValue = (int) maxValue;
        }

        // Rounds up to a multiple of vLevel: a peak of 43.7 gives 43, then 45, labelled 0, 15, 30,
        // 45.
        if (maxIntHValue % vLevel != 0) {
            maxIntHValue = (maxIntHValue / vLevel + 1) * vLevel;
        }

        invalidate();
    }

    /**
     * Ramp from val down to zero over len steps; the incoming tt is overwritten.
     */
    private float cosF(float tt, float val, int i, int len) {
        tt = val - (val - 0) / len * i;
        return tt;
    }

    /**
     * Adds step i of a ramp from zero that reaches DataPoint at i = time-1.
     */
    private float cosL(float tt, float val, int i, int len, int time, float DataPoint) {
        tt += DataPoint / len * (i - time + len + 1);
        return tt;
    }

    /**
     * Appends step i of a ramp from val that reaches DataPoint at i = time-1.
     */
    private void cosL(List<Float> values, float val, int i, int len, int time, float DataPoint) {
        float tt = val + (DataPoint - val) / len * (i - time + len + 1);
        values.add(tt);
    }

    private void cosF(List<Float> values, float val, int i, int len) {
        float tt = val - (val - 0) / len * i;
        values.add(tt);
    }

    private float cosF(float val, int i, int len) {
        float tt = val - (val - 0) / len * i;
        return tt;
    }

    private void createGraphBase(Canvas canvas) {

        // рамка
        pGraph = new Paint();
        pGraph.setStyle(Paint.Style.STROKE);
        pGraph.setColor(color_ramka);

        pGraph.setStrokeWidth(radius);

        RectF rect = new RectF();
        // Frame is inset by padding plus stroke width, with half the padding at the top.
        rect.set(padding + radius, padding / 2 + radius, W - padding - radius, H - padding
                - radius);
        canvas.drawRoundRect(rect, radius, radius, pGraph);

        pGraph.setStyle(Paint.Style.FILL);

        // шкала Y
        int KHi = (int) (H - padding * 3.9) / vLevel;
        KH = KHi * vLevel / (float) maxIntHValue;

        // Zero line sits 2.2 paddings above the bottom, with X ticks and labels below it.
        minY = (int) (H - padding * 2.2);

        pGraph.setTextSize(textSize);
        pGraph.setColor(color_text);
        pGraph.setStrokeWidth(1);
        pGraph.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        String text = "";
        for (int i = 0; i <= vLevel; i++) {
            // Integer division is exact because maxIntHValue is a multiple of vLevel.
            text = (int) (maxIntHValue / vLevel * i) + "";
            pGraph.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(text, padding, minY + (int) textSize / 2 - KHi * i, pGraph);

            pGraph.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(text, W - padding, minY + (int) textSize / 2 - KHi * i, pGraph);
        }

        pGraph.setTextSize(textSize * 1.2f);

        // названия осей
        pGraph.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(nameY, (int) (padding * k), (int) (padding * k), pGraph);

        pGraph.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(title, W - (int) (padding * k), (int) (padding * k), pGraph);

        // название шкалы X
        canvas.drawText(nameX, W - (int) (padding * k), H - (int) (padding * k), pGraph);

        pGraph.setTextSize(textSize);
        pValues = new Paint();
        pValues.setColor(color_data);
        canvas.save();

        // шкала данных
        showTimeLineAndGraph(canvas);
    }

    private void showTimeLineAndGraph(Canvas canvas) {
        int deltaTime = 6;

        int deltaValue = (int) (deltaTime * zoom);

        // Pixel width of one interval; W 720, padding 30 and k 1.5 give 630/6 = 105, so at zoom 10
        // each value is 10.5 px wide.
        int deltaPxLine = (int) (W - 2 * padding * k) / deltaTime;

        deltaValues = deltaPxLine * 1f / zoom;

        minX = (int) (padding * k);
        maxX = (int) (padding * k + deltaPxLine * deltaTime);

        // Turns the pixel scroll into the first visible value index.
        start_time = (int) (deltaMove / deltaValues);
        int end_time = start_time + deltaValue;

        // Scrolling past the end pins the window to the last deltaValue values and rewrites
        // deltaMove; a start that then falls below zero is pinned at 0, so short data starts at
        // the left edge.
        if (end_time >= values.size()) {
            end_time = values.size();
            start_time = end_time - deltaValue;
            deltaMove = (int) (start_time * deltaValues);
        }
        if (start_time <= 0) {
            start_time = 0;
            if (deltaMove <= 0) deltaMove = 0;
            end_time = start_time + deltaValue;
            if (end_time > values.size())
                end_time = values.size();
        }

        int time = start_time;
        if (showMaxAndAvgValues) {
            paint = new Paint();
            paint.setStrokeWidth(1f);
            paint.setColor(Color.RED);
            canvas.drawLine(minX, minY - KH * maxValue, maxX, minY - KH * maxValue, paint);
            paint.setColor(0xFFFFFF00);
            canvas.drawLine(minX, minY - KH * avgValue, maxX, minY - KH * avgValue, paint);
        }

        for (int i = 0; i <= deltaTime; i++) {
            int vxx = deltaMove / deltaPxLine;
            // Ticks shift left by the part of an interval scrolled past; those left of minX are
            // skipped, and each label is zoom times the tick's overall number.
            int x = (int) (padding * k + deltaPxLine * i - deltaMove % deltaPxLine);

            if (x >= minX) {
                int yy = H - (int) padding + 1;

                pGraph.setStrokeWidth(2);
                canvas.drawLine(x, yy, x, yy + 4, pGraph);
                pGraph.setStrokeWidth(1);

                pGraph.setTextAlign(Paint.Align.CENTER);
                canvas.drawText((Math.round(zoom) * (vxx + i)) + "", x, (int) (yy + 4 + textSize), pGraph);

            }
        }

        // Values per bar: 1 below zoom 10.1, 2 below 20.2, and so on.
        deltaIndex = (int) (zoom / 10.1) + 1;
        // One extra value so a partly visible bar at the right edge is drawn, bounded by the list
        // size.
        end_time++;
        if(values.size() < end_time)
            end_time = values.size();

        // Shifts bars left by start_time's offset in its group, matching getValues, which aligns
        // each group down to a multiple of deltaIndex.
        float popravka = (time % deltaIndex) * deltaValues;
        for (time = start_time; time < end_time; time += deltaIndex) {
            showValues(canvas, time, popravka);
        }
    }

    private void updateMove(int point) {
        // Saved scroll plus drag distance; the next draw clamps it.
        deltaMove = moveX + point;
        invalidate();
    }

    private void updateDoubleTap(int selecttime) {

    }

    private void updateZoom(float point) {
        zoom = old_zoom + point;

        int deltaTime = 6;

        int deltaValue = (int) (deltaTime * zoom);

        // Zoom stays at least 2; when the window exceeds both 60 and the value count, zoom drops
        // to values/6 (integer division), not below 10. Example: 300 values at zoom 60 give 360 >
        // 300, so zoom becomes 50.
        if (zoom < 2)
            zoom = 2;

        else if ((deltaValue > values.size()) && deltaValue > 60) {
            zoom = values.size() / deltaTime;
            if (zoom < 10) zoom = 10;
        }

        invalidate();
    }

    private void showValues(Canvas canvas, int index, float popravka) {
        float val = getValues(index, deltaIndex);

        // Bar X follows the index less scroll and group offset, is clipped to minX..maxX, skipped
        // once fully past maxX, and leaves a 1 px gap.
        float left = minX + deltaValues * index - deltaMove - popravka;
        float right = left + deltaValues * deltaIndex - 1;

        if(left < minX)
            left = minX;

        if(left >= maxX)
            return;

        if(right > maxX)
            right = maxX;

        canvas.drawRect(left, minY - KH * val, right, minY, pValues);

    }

    /**
     * For mass > 1 returns the maximum of mass values starting at index rounded down to a multiple
     * of mass, skipping indices past the end; mass 3 and index 7 use values 6, 7 and 8.
     */
    private float getValues(int index, int mass) {
        float res = values.get(index);
        int start = index;
        if (mass > 1) {
            if (index % mass != 0)
                start = (index / mass) * mass;
            if (start < 0) {
                res = 0;
            } else {
                res = values.get(start);

                for (int i = 1; i < mass; i++) {
                    index = start + i;
                    if (0 <= index && index < values.size())
                        if (res < values.get(index))
                            res = values.get(index);
                }
            }
        }
        return res;
    }

}
