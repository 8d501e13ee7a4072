/*
 * A labelled two-thumb range picker that maps four ascending reference values onto a RangeSeekBar
 * whose 0–100 track is split into bands 0–15, 15–85 and 85–100, and keeps two edit fields in step
 * with the thumbs. Thumb moves arrive in onRangeChanged, are converted to real values, sent to the
 * registered listener and written into the fields. Typed values are checked in leftEditActionDown
 * or rightEditActionDown and pushed back through setValue, which does the inverse conversion. The
 * isModifyEdit flag links the two paths so a typed change is not overwritten by its own echo.
 * setCenterValue places the default range labels and the highlighted area.
 */
package com.dorratro.doctor.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinozo.util.ToastUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.view.rangeseekbar.OnRangeChangedListener;
import com.dorratro.doctor.view.rangeseekbar.RangeSeekBar;

import java.math.BigDecimal;

public class CustomSeekbar extends LinearLayout {


    /**
     * Expected strictly ascending, first < second < third < fourth; every conversion divides by
     * the gap between neighbours, so equal neighbours give Infinity or NaN.
     */
    private float firstValue = 0;//第一块的左边值，区间值
    private float secondValue = 0;//第二块的右边值，区间值
    private float thirdValue = 0;//第三块的右边值，区间值
    private float fourthValue = 0;//第四块的右边值，区间值
    private String name;
    /**
     * Display mode: 1 writes one-decimal floats and 2 writes whole numbers; onRangeChanged and
     * setTextRangeValue write nothing for any other value.
     */
    private int type;

    //可以进行人为调整的范围，在两边调整，leftRangeValue不能大于等于rightRangeValue,rightRangeValue不能小于等于leftRangeValue
    private float leftRangeValue;//左边最小值,左滑块滑动的最大值
    /**
     * The left and right defaults are restored whenever typed input is empty, not a number, out of
     * bounds or reversed.
     */
    private float rightRangeValue;//右边最大值,右滑块滑动的最小值

    //可以进行人为调整的范围，在两边调整，将可调整的区域进行单独放大
    private int rangeMinPercent;//可以调整区域的最小百分比
    /**
     * Percent of the track given to each outer band by setCenterValue; onRangeChanged and setValue
     * use a fixed 15, so the labels and the thumbs agree only when this is 15.
     */
    private int rangeMaxPercent;//可以调整区域的最大百分比

    //leftPercent不能大于等于rightPercent,rightPercent不能小于等于leftPercent
    private float leftPercent;//最小百分比
    /**
     * Track positions of the default range in percent, filled by setCenterValue and handed to
     * setArea as 0–1 fractions.
     */
    private float rightPercent;//最大百分比


    private TextView tv_value2, tv_value3;

    private TextView tv_value1, tv_value4;
    private TextView tvName;

    private EditText edittext_left, edittext_right;

    private RangeSeekBar seekbar;

    /**
     * Optional; while null, thumb changes only update the edit fields.
     */
    private OnRangeValueChangedListener callback;

    /**
     * Attributes are read by index before init, because init uses name and type for the title and
     * colours; a missing float defaults to 0 and a missing type to 1.
     */
    public CustomSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomSeekbar);
        firstValue = typedArray.getFloat(0, 0);
        secondValue = typedArray.getFloat(2, 0);
        thirdValue = typedArray.getFloat(4, 0);
        fourthValue = typedArray.getFloat(1, 0);
        name = typedArray.getString(3);
        type = typedArray.getInt(5, 1);
        init(context);
    }

    /**
     * Without attributes, name stays null and type is 0, so init picks the non-1 colour.
     */
    public CustomSeekbar(Context context) {
        super(context);
        init(context);
    }

    public CustomSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomSeekbar);
        firstValue = typedArray.getFloat(0, 0);
        secondValue = typedArray.getFloat(2, 0);
        thirdValue = typedArray.getFloat(4, 0);
        fourthValue = typedArray.getFloat(1, 0);
        name = typedArray.getString(3);
        type = typedArray.getInt(5, 1);
        init(context);
    }

    /**
     * @param firstValue      第一个参考值，最小值
     * @param secondValue     第二个正常值的参考值
     * @param thirdValue      第三个正常值的参考值
     * @param fourthValue     第四个最大值参考值
     * @param leftRangeValue  设置左边的可取值范围，必须在第一个参考值于第二个参考值中间
     * @param rightRangeValue 设置右边的可取范围，必须在第三个参考值于第四个参考值中间
     * @param rangeMinPercent 设置可调整区域的最小百分比
     * @param rangeMaxPercent 设置可调整区域的最大百分比
     * @param type            数据类型， 1为float，2为int
     */
    public void setCenterValue(float firstValue, float secondValue, float thirdValue, float fourthValue,
                               float leftRangeValue, float rightRangeValue, int rangeMinPercent, int rangeMaxPercent, int type) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.leftRangeValue = leftRangeValue;
        this.rightRangeValue = rightRangeValue;
        this.rangeMinPercent = rangeMinPercent;
        this.rangeMaxPercent = rangeMaxPercent;
        this.type = type;

        // Where leftRangeValue sits in the middle band: 0 at secondValue, 1 at thirdValue.
        float leftPer = (leftRangeValue - secondValue) / (thirdValue - secondValue);
        // A negative ratio means the value is below secondValue and falls in the left band, scaled
        // by rangeMinPercent over the width of that band.
        if (leftPer < 0) {
            // Example with reference values 0, 10, 80, 100, rangeMinPercent 15 and leftRangeValue
            // 5: 15 + 15 × (5 − 10) / (10 − 0) = 7.5.
            leftPercent = rangeMinPercent + (rangeMinPercent * (leftRangeValue - secondValue) / (secondValue - firstValue));
        } else {
            // The ratio is stretched over the middle width 100 − 2 × rangeMinPercent, e.g.
            // leftRangeValue 45 gives 0.5 and 15 + 0.5 × 70 = 50.
            leftPercent = rangeMinPercent + leftPer * (100 - (rangeMinPercent * 2));
        }
        float rightPer = (rightRangeValue - secondValue) / (thirdValue - secondValue);
        if (rightPer < 0) {
            // Below secondValue the right value is scaled by the middle-band ratio rightPer times
            // rangeMinPercent.
            rightPercent = rangeMinPercent + (rangeMinPercent * rightPer);
        } else if (rightPer > 1) {
            // Same example with rightRangeValue 90: 85 + 15 × (90 − 80) / (100 − 80) = 92.5.
            rightPercent = (100 - rangeMinPercent) + rangeMinPercent * (rightRangeValue - thirdValue) / (fourthValue - thirdValue);
        } else {
            rightPercent = rangeMinPercent + rightPer * (100 - (rangeMinPercent * 2));
        }

        //根据百分比，设置两个文字的位置
        int width = seekbar.getLineWidth();
        //textview2
        LinearLayout.LayoutParams llp3 = (LinearLayout.LayoutParams) tv_value2.getLayoutParams();
        // The target x minus tv_value1's width, which puts tv_value2 at leftPercent of the line
        // when it follows tv_value1 in the row.
        llp3.leftMargin = (int) (width * (leftPercent / 100)) - tv_value1.getMeasuredWidth();
        tv_value2.setLayoutParams(llp3);
        //textview3
        LinearLayout.LayoutParams llp4 = (LinearLayout.LayoutParams) tv_value3.getLayoutParams();
        // Subtracts everything before tv_value3 (tv_value1's width, tv_value2's margin and width)
        // so its left edge lands at rightPercent of the line.
        llp4.leftMargin = (int) (width * (rightPercent / 100) - llp3.leftMargin - tv_value1.getMeasuredWidth() - tv_value2.getMeasuredWidth());
        tv_value3.setLayoutParams(llp4);


        if (type == 1) {
            tv_value1.setText(firstValue + "");
            tv_value2.setText(leftRangeValue + "");
            tv_value3.setText(rightRangeValue + "");
            tv_value4.setText(fourthValue + "");
        } else {
            // Math.round rounds half up to a whole number, e.g. 5.5 shows as 6, whereas the edit
            // fields truncate.
            tv_value1.setText(Math.round(firstValue) + "");
            tv_value2.setText(Math.round(leftRangeValue) + "");
            tv_value3.setText(Math.round(rightRangeValue) + "");
            tv_value4.setText(Math.round(fourthValue) + "");

        }

        //设置最新的区间值
        setArea(leftPercent / 100, rightPercent / 100);
    }


    //整数部分小于10保留一位小数，否则保留两位小数
    private float getOnePointDecimal(float f) {
        // The cast truncates toward zero, so negatives always take the one-decimal branch; new
        // BigDecimal(float) keeps the exact binary value, e.g. 2.25 becomes 2.3 and 12.345 becomes
        // 12.35.
        if ((int) f >= 10) {
            BigDecimal b = new BigDecimal(f);
            f = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        } else {
            BigDecimal b = new BigDecimal(f);
            f = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        return f;
    }

    /**
     * Passes the area through unchanged as fractions of the track, 0 to 1.
     */
    public void setArea(float leftSide, float rightSide) {
        seekbar.setArea(leftSide, rightSide);
    }


    /**
     * Set just before an edit field pushes a value into the seek bar; the next onRangeChanged
     * clears it and skips rewriting the fields, so the user's text stays as entered.
     */
    private boolean isModifyEdit;//是否对EDIT的值进行修改

    /**
     * True until the first global-layout callback, which is ignored so the initial layout is not
     * taken for the keyboard closing.
     */
    private boolean isFirstGetKeyboardHeight = true;//第一次获取键盘高度

    /**
     * 初始化布局和监听
     */
    private void init(final Context context) {
        // attachToRoot is true, so the returned view is this layout and the inflated children
        // belong to it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_seekbar, this, true);

        tv_value1 = view.findViewById(R.id.tv_value1);
        tv_value2 = view.findViewById(R.id.tv_value2);
        tv_value3 = view.findViewById(R.id.tv_value3);
        tv_value4 = view.findViewById(R.id.tv_value4);

        tvName = view.findViewById(R.id.tv_name);
        // name has a value here only when an attribute constructor set it before init.
        tvName.setText(name);

        edittext_left = view.findViewById(R.id.edittext_left);
        edittext_right = view.findViewById(R.id.edittext_right);
        // The colour is fixed from type as read at construction; later type changes through
        // setValue or setCenterValue do not recolour.
        edittext_left.setTextColor(Color.parseColor(type == 1 ? "#EE7800" : "#518AFF"));
        edittext_right.setTextColor(Color.parseColor(type == 1 ? "#EE7800" : "#518AFF"));
        // The keyboard watcher is registered 300 ms after construction and then runs on every
        // layout pass of the window.
        edittext_left.postDelayed(() -> edittext_left.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // Requires an Activity context; any other Context fails this cast.
                Window window = ((Activity) context).getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rect);
                // Pixels hidden below the visible frame; below 120 this is treated as no keyboard.
                int keyboardHeight = window.getDecorView().getRootView().getHeight() - rect.bottom;
                Log.e("Keyboard Size", "Size: $keyboardHeight" + keyboardHeight);
                if (keyboardHeight < 120) {
                    //这里说明键盘是关闭状态
                    if (!isFirstGetKeyboardHeight) {
                        // After the first callback, every layout with the keyboard hidden commits
                        // both fields, right first, through the same checks as the Done key.
                        rightEditActionDown(context);
                        leftEditActionDown(context);
                    }
                }
                isFirstGetKeyboardHeight = false;
            }
        }), 300);

        //左边
        edittext_left.setOnEditorActionListener((v, actionId, event) -> {

            // The handler returns false on every path, so the Done action is never reported as
            // consumed.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                return leftEditActionDown(context);
            }
            return false;
        });
        edittext_left.setOnFocusChangeListener((view1, hasFocus) -> {
            // Losing focus also commits, so input is kept when the user taps elsewhere.
            if (!hasFocus) {
                leftEditActionDown(context);
            }
        });

        //右边
        edittext_right.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                return rightEditActionDown(context);
            }
            return false;
        });
        edittext_right.setOnFocusChangeListener((view1, hasFocus) -> {
            if (!hasFocus) {
                rightEditActionDown(context);
            }
        });


        seekbar = (RangeSeekBar) view.findViewById(R.id.seekbar);
        seekbar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

                //将滑块的刻度百分比换算为实际值
                if (leftValue <= 15) {
                    // Inverse of setValue's mapping; with 0, 10, 80, 100 a slider value of 7.5
                    // gives 5, 50 gives 45 and 92.5 gives 90.
                    leftValue = leftValue / 15 * (secondValue - firstValue) + firstValue;
                } else if (leftValue > 15 && leftValue < 85) {
                    leftValue = (leftValue - 15) / 70 * (thirdValue - secondValue) + secondValue;
                } else if (leftValue >= 85) {
                    leftValue = (leftValue - 85) / 15 * (fourthValue - thirdValue) + thirdValue;
                }

                if (rightValue <= 15) {
                    rightValue = rightValue / 15 * (secondValue - firstValue) + firstValue;
                } else if (rightValue > 15 && rightValue < 85) {
                    rightValue = (rightValue - 15) / 70 * (thirdValue - secondValue) + secondValue;
                } else if (rightValue >= 85) {
                    rightValue = (rightValue - 85) / 15 * (fourthValue - thirdValue) + thirdValue;
                }


                if (callback != null) {
                    // The listener gets values rounded half up to one decimal whatever the type,
                    // including changes not made by the user.
                    callback.onRangeChanged(view, new BigDecimal(leftValue).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue(),
                            new BigDecimal(rightValue).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue(), isFromUser);
                }
                // Checked after the callback so typed changes are still reported, but their
                // converted-back values, which can differ by rounding, do not overwrite the
                // fields.
                if (isModifyEdit) {
                    isModifyEdit = false;
                    return;
                }
                if (type == 1) {
                    edittext_right.setText("");
                    edittext_left.setText(new BigDecimal(leftValue).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                    edittext_right.setText(new BigDecimal(rightValue).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "");
                } else if (type == 2) {
                    edittext_right.setText("");
                    // intValue truncates toward zero, e.g. 45.9 becomes 45.
                    edittext_left.setText(Double.valueOf(leftValue).intValue() + "");
                    edittext_right.setText(Double.valueOf(rightValue).intValue() + "");
                }
                // Moves each cursor to the end so further typing appends.
                edittext_left.setSelection(edittext_left.getText().length());
                edittext_right.setSelection(edittext_right.getText().length());

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
        seekbar.setProgressColor(Color.parseColor(type == 1 ? "#EE7800" : "#518AFF"));

    }

    //转换左边的输入值
    private boolean leftEditActionDown(Context context) {
        // Both fields are checked because setValue needs both values; an empty one is refilled
        // with its default and the commit stops.
        if (TextUtils.isEmpty(edittext_right.getText().toString())) {
            setTextRangeValue(edittext_right, rightRangeValue);
            ToastUtil.INSTANCE.showCommonToast("输入值不能为空");
            return false;
        }
        if (TextUtils.isEmpty(edittext_left.getText().toString())) {
            setTextRangeValue(edittext_left, leftRangeValue);
            ToastUtil.INSTANCE.showCommonToast("输入值不能为空");
            return false;
        }
        // Both fields are parsed before the null check, so each bad field is reset, not only the
        // first.
        Float leftInput = parseInput(edittext_left, leftRangeValue);
        Float rightInput = parseInput(edittext_right, rightRangeValue);
        if (leftInput == null || rightInput == null) {
            return false;
        }
        float left = leftInput;
        float right = rightInput;
        // Bounds are inclusive: with 0 and 100, both 0 and 100 are accepted.
        if (left < firstValue || left > fourthValue) {
            setTextRangeValue(edittext_left, leftRangeValue);
            ToastUtil.INSTANCE.showCommonToastFail("取值范围为" + firstValue + "-" + fourthValue);
            return false;
        }
        if (right < firstValue || right > fourthValue) {
            setTextRangeValue(edittext_right, rightRangeValue);
            ToastUtil.INSTANCE.showCommonToastFail("取值范围为" + firstValue + "-" + fourthValue);
            return false;
        }
        if (type == 1) {
            edittext_left.setText(new BigDecimal(left).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "");
        } else {
            // The cast truncates, so 7.9 typed in whole-number mode shows as 7 while setValue
            // still receives 7.9.
            edittext_left.setText((int) left + "");
        }
        edittext_left.setSelection(edittext_left.getText().length());
        // Set before setValue so the echoing onRangeChanged leaves the fields alone; the flag
        // stays set until the next onRangeChanged call.
        isModifyEdit = true;
        setValue(left, right, type);
        // Returns false on success too.
        return false;
    }

    /**
     * Writes a fallback in the same format as thumb updates; for a type other than 1 or 2 the text
     * stays as is but the cursor still moves to the end.
     */
    private void setTextRangeValue(EditText editText, float rightRangeValue2) {
        if (type == 1) {
            editText.setText(new BigDecimal(rightRangeValue2).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "");
        } else if (type == 2) {
            editText.setText(Double.valueOf(rightRangeValue2).intValue() + "");
        }
        editText.setSelection(editText.getText().length());
    }

    /**
     * Returns null after resetting the field and showing the allowed range when the text is not a
     * number; Float.valueOf also accepts forms such as "1e2" and surrounding spaces.
     */
    private Float parseInput(EditText editText, float rangeValue) {
        try {
            return Float.valueOf(editText.getText().toString());
        } catch (NumberFormatException e) {
            setTextRangeValue(editText, rangeValue);
            ToastUtil.INSTANCE.showCommonToastFail("取值范围为" + firstValue + "-" + fourthValue);
            return null;
        }
    }

    //转换右边的输入值
    private boolean rightEditActionDown(Context context) {
        if (TextUtils.isEmpty(edittext_right.getText().toString())) {
            setTextRangeValue(edittext_right, rightRangeValue);
            ToastUtil.INSTANCE.showCommonToast("输入值不能为空");
            return false;
        }
        if (TextUtils.isEmpty(edittext_left.getText().toString())) {
            setTextRangeValue(edittext_left, leftRangeValue);
            ToastUtil.INSTANCE.showCommonToast("输入值不能为空");
            return false;
        }
        Float leftInput = parseInput(edittext_left, leftRangeValue);
        Float rightInput = parseInput(edittext_right, rightRangeValue);
        if (leftInput == null || rightInput == null) {
            return false;
        }
        float left = leftInput;
        float right = rightInput;
        if (left < firstValue || left > fourthValue) {
            setTextRangeValue(edittext_left, leftRangeValue);
            ToastUtil.INSTANCE.showCommonToastFail("取值范围为" + firstValue + "-" + fourthValue);
            return false;
        }
        if (right < firstValue || right > fourthValue) {
            setTextRangeValue(edittext_right, rightRangeValue);
            ToastUtil.INSTANCE.showCommonToastFail("取值范围为" + firstValue + "-" + fourthValue);
            return false;
        }
        if (type == 1) {
            edittext_right.setText(new BigDecimal(right).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "");
        } else {
            edittext_right.setText((int) right + "");
        }
        edittext_right.setSelection(edittext_right.getText().toString().length());
        isModifyEdit = true;
        setValue(left, right, type);
        return false;
    }

    /**
     * Replaces any earlier listener; null stops notifications.
     */
    public void setOnRangeValueChangedListener(OnRangeValueChangedListener callback) {
        this.callback = callback;
    }


    /**
     * Converts real values to slider percents and moves the thumbs; type is stored, but the
     * colours stay as init set them.
     */
    public void setValue(float leftValue, float rightValue, int type) {
        this.type = type;
        //左值大于右值时恢复为默认区间
        if (leftValue > rightValue) {
            ToastUtil.INSTANCE.showCommonToastFail("最小值不能大于最大值");
            if (type == 1) {
                edittext_left.setText(leftRangeValue + "");
                edittext_right.setText(rightRangeValue + "");
            } else {
                edittext_left.setText((int) leftRangeValue + "");
                edittext_right.setText((int) rightRangeValue + "");
            }
            edittext_left.setSelection(edittext_left.getText().length());
            edittext_right.setSelection(edittext_right.getText().length());

            leftValue = leftRangeValue;
            rightValue = rightRangeValue;
        }

        // A value equal to secondValue maps to 15 through the first branch, one equal to
        // thirdValue to 85 through the last; with 0, 10, 80, 100, 5 gives 7.5, 45 gives 50 and 90
        // gives 92.5.
        if (leftValue <= secondValue) {
            leftValue = ((leftValue - firstValue) / (secondValue - firstValue)) * 15;
        } else if (leftValue > secondValue && leftValue < thirdValue) {
            leftValue = ((leftValue - secondValue) / (thirdValue - secondValue)) * 70 + 15;
        } else if (leftValue >= thirdValue) {
            leftValue = ((leftValue - thirdValue) / (fourthValue - thirdValue)) * 15 + 85;
        }


        if (rightValue <= secondValue) {
            rightValue = ((rightValue - firstValue) / (secondValue - firstValue)) * 15;
        } else if (rightValue > secondValue && rightValue < thirdValue) {
            rightValue = ((rightValue - secondValue) / (thirdValue - secondValue)) * 70 + 15;
        } else if (rightValue >= thirdValue) {
            rightValue = ((rightValue - thirdValue) / (fourthValue - thirdValue)) * 15 + 85;
        }
        // Values outside firstValue to fourthValue are not clamped here, e.g. −10 becomes −15.
        seekbar.setValue(leftValue, rightValue);

    }


    /**
     * @param getValue 1返回左边输入值，2返回右边输入值
     * @return 输入框的文字，其他参数返回空字符串
     */
    public String getValue(int getValue) {
        // The raw field text, possibly not yet checked or rounded if the user has not pressed Done
        // or left the field.
        if (getValue == 1) {
            return edittext_left.getText().toString();
        }
        if (getValue == 2) {
            return edittext_right.getText().toString();
        }
        return "";
    }


    /**
     * Receives real values, not slider percents, each rounded to one decimal.
     */
    public interface OnRangeValueChangedListener {
        void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);
    }
}
