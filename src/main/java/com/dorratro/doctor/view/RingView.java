/*
 * Draws percentage segments as a pie, or as a ring when a white disc covers the centre, optionally
 * with a leader line and percentage label for each segment and a dot at the centre. setShow stores
 * colour resource ids, percentages and flags. onDraw resets the running angle, then for each
 * colour index drawOuter draws a wedge, drawArcCenterPoint adds that segment's label when labels
 * are on, and the start angle moves past the wedge. Sizes are kept in dp and turned into pixels by
 * dip2px.
 */
package com.dorratro.doctor.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.dorratro.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @des:自定义圆环状比例View
 */
public class RingView extends View {

    private DisplayMetrics dm;
    //paint的宽度
    private int mPaintWidth = 0;
    //比例view的上边距离顶部的距离
    private int topMargin = 0;
    //比例view的左边距离左侧的距离
    private int leftMargin = 0;
    //显示比例的文字大小
    private int showRateSize = 10;
    //画笔
    private Paint mPaint;
    //颜色的resource
    private Resources mRes;
    //上下文
    private Context mContext;
    //绘制的圆弧的外接矩形（多个点依次设置）
    private RectF rectF, rectFPoint;
    //View中心点的坐标
    private int circleCenterX = 48, circleCenterY = 48;
    //外环圆的半径
    private int ringOuterRidus = 48;
    //创建中心小圆圈的半径
    private int ringInnerRidus = 40;
    //线段起始点所在圆的半径
    private int ringPointRidus = 43;
    //颜色集合
    private List<Integer> colorList;
    //比例集合
    private List<Float> rateList;
    //是否为环状统计图
    private boolean isRing, isShowRate, isShowCenterPoint;
    //线段向外延伸的比例
    private float rate = 0.4f;
    //比例的线段延长的宽
    private float extendLineWidth = 20;


    List<android.graphics.Point> pointList = new ArrayList<>();
    //各段圆环上线段起点的点的集合
    List<android.graphics.Point> pointArcCenterList = new ArrayList<>();

    //前一个的角度
    private float preAngle = -90, endAngle = -90;
    //先前的比例
    private float preRate;

    public RingView(Context context) {
        super(context, null);
        mContext = context;
        initView();
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }


    public void setShow(List<Integer> colorList, List<Float> mRateList) {
        setShow(colorList, mRateList, false);
    }

    public void setShow(List<Integer> colorList, List<Float> mRateList, boolean isRing) {
        setShow(colorList, mRateList, isRing, false);
    }

    public void setShow(List<Integer> colorList, List<Float> mRateList, boolean isRing, boolean isShowRate) {
        setShow(colorList, mRateList, isRing, isShowRate, false);
    }

    /**
     * Only stores the arguments. During drawing rateList.get(i) is read for every index of
     * colorList, so the rate list needs at least as many entries. Colours are resource ids
     * resolved with getColor, and percentages are on a 0 to 100 scale, so a total of 100 closes
     * the circle.
     */
    public void setShow(List<Integer> colorList, List<Float> mRateList, boolean isRing, boolean isShowRate, boolean isShowCenterPoint) {
        this.colorList = colorList;
        this.rateList = mRateList;
        this.isRing = isRing;
        this.isShowRate = isShowRate;
        this.isShowCenterPoint = isShowCenterPoint;
    }

    private void initView() {
        mRes = mContext.getResources();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        windowManager.getDefaultDisplay().getWidth();
        mPaint.setColor(getResources().getColor(R.color.common_red));
        mPaint.setStrokeWidth(dip2px(mPaintWidth));
        mPaint.setStyle(Paint.Style.FILL);
        //抗锯齿处理
        mPaint.setAntiAlias(true);
        //初始化到rectF中
        rectF = new RectF(dip2px(mPaintWidth + leftMargin), dip2px(mPaintWidth + topMargin),
                dip2px(circleCenterX + ringOuterRidus + mPaintWidth * (2) + leftMargin), dip2px(circleCenterY + ringOuterRidus + mPaintWidth * (2) + topMargin));


        // rectF bounds the outer circle, from 0 to 96 dp with the defaults. This box is inset by
        // ringOuterRidus minus ringPointRidus on each side, giving 5 to 91 dp: the 43 dp circle
        // around the same centre on which leader lines start.
        rectFPoint = new RectF(dip2px(mPaintWidth + leftMargin + (ringOuterRidus - ringPointRidus)), dip2px(mPaintWidth + topMargin + (ringOuterRidus - ringPointRidus)),
                dip2px(circleCenterX + ringPointRidus + mPaintWidth * (2) + leftMargin), dip2px(circleCenterY + ringPointRidus + mPaintWidth * (2) + topMargin));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Per-draw state is reset because onDraw can run many times. Canvas angles run clockwise
        // from 3 o'clock, so -90 degrees is 12 o'clock and the first segment starts at the top.
        pointList.clear();
        pointArcCenterList.clear();
        preAngle = -90;
        endAngle = -90;
        preRate = 0;
        extendLineWidth = 20;
        rate = 0.4f;
        // A null colour list draws nothing. The fill style is set on each pass because
        // drawArcCenterPoint leaves the paint in stroke style.
        for (int i = 0; colorList != null && i < colorList.size(); i++) {
            mPaint.setColor(mRes.getColor(colorList.get(i)));
            //设置实心
            mPaint.setStyle(Paint.Style.FILL);
            drawOuter(canvas, i);
        }
        mPaint.setStyle(Paint.Style.FILL);
        //除去圆心，里面的部分
        if (isRing) drawInner(canvas);
        if (isShowCenterPoint)
            drawCenterPoint(canvas);
    }

    /**
     * 绘制出中心点
     *
     * @param canvas 画布
     */
    private void drawCenterPoint(Canvas canvas) {
        mPaint.setColor(mRes.getColor(R.color.common_red));
        canvas.drawCircle(dip2px(circleCenterX + mPaintWidth * (2) + leftMargin), dip2px(circleCenterY + mPaintWidth * (2) + topMargin), dip2px(1), mPaint);
    }

    //内部画圆
    private void drawInner(Canvas canvas) {
        mPaint.setColor(mRes.getColor(R.color.white));
        canvas.drawCircle(dip2px(circleCenterX + mPaintWidth * (2) + leftMargin), dip2px(circleCenterY + mPaintWidth * (2) + topMargin), dip2px(ringInnerRidus), mPaint);
    }

    /**
     * Needs drawOuter to have set endAngle to this segment's sweep without yet advancing preAngle.
     * A transparent arc over half the sweep is drawn on the 43 dp circle. dealPoint then takes
     * that half-arc's end, which is the midpoint of the segment's arc, and appends it so segment
     * i's point is at index i.
     */
    private void drawArcCenterPoint(Canvas canvas, int i) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mRes.getColor(R.color.transparent));
        mPaint.setStrokeWidth(dip2px(1f));
        canvas.drawArc(rectFPoint, preAngle, endAngle / 2, true, mPaint);
        dealPoint(rectFPoint, preAngle, endAngle / 2, pointArcCenterList);

        //绘制点
        android.graphics.Point point = pointArcCenterList.get(i);
        mPaint.setColor(mRes.getColor(R.color.white));
        canvas.drawCircle(point.x, point.y, dip2px(2), mPaint);

        //绘制线段
        //如果当前第i个和当前的第i-1个比例结合之和小于5（百分之5）
        if (preRate / 2 + rateList.get(i) / 2 < 5) {
            // Staggers crowded labels: when the mean of the previous and current percentage is
            // under 5, the tail grows by 20 dp and the radial factor shrinks by 0.05. For example,
            // 3 then 4 gives 1.5 + 2 = 3.5, so the tail becomes 40 dp and the factor 0.35. A
            // larger pair restores 20 dp and 0.4.
            extendLineWidth = extendLineWidth + 20;
            rate = rate - 0.05f;
        } else {
            extendLineWidth = 20;
            rate = 0.4f;
        }
        float[] points;
        /*规则计算，简化代码*/
        float main = 1.0f;
        // Offset of the point from the centre in px. Scaled by 1 + rate, it gives the elbow on the
        // same radius, about 43 × 1.4 ≈ 60 dp out by default. The elbow is both the end of the
        // first line and the start of the horizontal tail.
        float mainX = point.x - dip2px(leftMargin + ringOuterRidus);
        float mainY = point.y - dip2px(topMargin + ringOuterRidus);
        points = new float[]{point.x, point.y, dip2px(leftMargin + ringOuterRidus) + mainX * (main + rate), dip2px(topMargin + ringOuterRidus) + mainY * (main + rate), dip2px(leftMargin + ringOuterRidus) + mainX * (main + rate), dip2px(topMargin + ringOuterRidus) + mainY * (main + rate), 0, 0};
        // Labels right of centre run right with left-aligned text, and the others run left with
        // right-aligned text, so the text grows away from the chart.
        if (point.x >= dip2px(leftMargin + ringOuterRidus)) {
            mPaint.setTextAlign(Paint.Align.LEFT);
            points[6] = points[2] + dip2px(extendLineWidth);
        } else {
            mPaint.setTextAlign(Paint.Align.RIGHT);
            points[6] = points[2] - dip2px(extendLineWidth);
        }
        points[7] = points[3];

        mPaint.setColor(mRes.getColor(colorList.get(i)));
        canvas.drawLines(points, mPaint);

        mPaint.setTextSize(dip2px(showRateSize));
        //设置空心
        mPaint.setStyle(Paint.Style.STROKE);
        // Text sits at the tail end, lowered by a third of its size to centre it on the line.
        // Float.toString yields labels such as 25.0%, drawn outlined because the paint is in
        // stroke style.
        canvas.drawText(String.valueOf(rateList.get(i)) + "%", points[6], points[7] + dip2px(showRateSize) / 3, mPaint);
        preRate = rateList.get(i);
    }

    //处理线段的起始点
    private void dealPoint(RectF r, float start, float sweepAngle, List<android.graphics.Point> pointList) {
        // The position at the path's full length is the arc's end point; it is rounded to whole
        // pixels before it is added to the given list.
        final android.graphics.Path path = new android.graphics.Path();
        path.addArc(r, start, sweepAngle);//添加弧度
        PathMeasure measure = new PathMeasure(path, false);
        Log.e("路径的测量长度:", "" + measure.getLength());
        float[] coords = new float[]{0f, 0f};
        measure.getPosTan(measure.getLength() / 1, coords, null);
        Log.e("coords:", "x轴:" + coords[0] + " -- y轴:" + coords[1]);
        float xPoint = coords[0];
        float yPoint = coords[1];
        pointList.add(new android.graphics.Point(Math.round(xPoint), Math.round(yPoint)));
    }

    private void drawOuter(Canvas canvas, int i) {
        // With no rate list, endAngle keeps its last value, which is -90 at the start of each
        // draw. useCenter in drawArc makes each wedge a pie slice.
        if (rateList != null) {
            float angle = getAngle(rateList.get(i));
            endAngle = angle;
        }
        canvas.drawArc(rectF, preAngle, endAngle, true, mPaint);
        if (isShowRate)
            drawArcCenterPoint(canvas, i);
        // Advanced only after the label is drawn, since drawArcCenterPoint uses preAngle as this
        // segment's start.
        preAngle += endAngle;
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public int dip2px(float dpValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; 48 dp at
        // density 3 gives 144 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public int px2dip(float pxValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取每个比例扫过的角度
     *
     * @param rate 百分比
     * @return 角度
     */
    private float getAngle(float rate) {
        // Percent to degrees: 25 gives 90 and 100 gives 360.
        return (rate * 3.6f);
    }


}
