/*
 * Helpers for text views: one lets a multi-line EditText scroll inside a scrolling parent, one
 * rewrites a TextView's text through a round trip in UnicodeUtil, and one limits decimal places
 * with an input filter. setEdittextCanScroll calls the private canVerticalScroll check on every
 * touch. The other helpers stand alone, and none of them keeps state.
 */
package com.dorratro.doctor.utils

import android.annotation.SuppressLint
import android.text.InputFilter
import android.text.Spanned
import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import com.dorratro.doctor.R
import org.jetbrains.anko.sdk25.coroutines.onTouch

object EditTextUtils {
    @SuppressLint("ClickableViewAccessibility")
    fun setEdittextCanScroll(contentEt: EditText) {
        contentEt.movementMethod = ScrollingMovementMethod.getInstance()
        // Only a view whose id is R.id.contentEt is handled. While its content can scroll, the
        // parent is told not to intercept touches until ACTION_UP, so a drag scrolls the text and
        // not the parent.
        contentEt.onTouch { v, event ->
            if (v.id == R.id.contentEt) {
                if (canVerticalScroll(contentEt)) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (event.action == MotionEvent.ACTION_UP) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @param contentEt 需要判断的EditText
     *
     * @return true：可以滚动   false：不可以滚动
     */
    private fun canVerticalScroll(contentEt: EditText): Boolean {
        //滚动的距离
        val scrollY = contentEt.scrollY
        //控件内容的总高度
        val scrollRange = contentEt.layout.height
        //控件实际显示的高度
        val scrollExtent =
            contentEt.height - contentEt.compoundPaddingTop - contentEt.compoundPaddingBottom
        //控件内容总高度与实际显示高度的差值
        val scrollDifference = scrollRange - scrollExtent
        // The difference is the content height minus the visible height, which is the view height
        // less its compound padding. For example, a layout height of 500 in a 300 view with 20+20
        // padding gives 240, so a scrollY of 0 returns true. Content 200 high gives -60, so a
        // scrollY of 0 returns false.
        return if (scrollDifference == 0) {
            false
        } else {
            scrollY > 0 || scrollY < scrollDifference - 1
        }
    }

    fun translate(et: TextView): String {
        val decodeString = et.text.toString()
        val string = UnicodeUtil.string2Unicode(decodeString)
            .replace("\\ud\\ua", "\\ua")
            .replace("\\ud", "\\ua")
        val unicodeToString = UnicodeUtil.unicode2String(string)
        // The converted text is written back into the view and also returned.
        et.text = unicodeToString
        return unicodeToString
    }

    /**
     * 设置edittext的小数位数，输入整数、包含小数点的数值，输入小数点超过位数时截取，应对于键盘输入
     *
     * @param editText
     * @param decimalDigits  位数
     */
    fun setFilterDecimal(editText: EditText, decimalDigits: Int) {
        val lengthFilter = object : InputFilter {
            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                if ("" == source.toString()) { // 删除时不做处理
                    return null
                }
                val dValue = dest.toString()
                // The split has more than one part only when dest already contains a dot, so text
                // without a dot is never trimmed.
                val splitArray = dValue.split(".")
                if (splitArray.size > 1) {
                    val dotValue = splitArray[1]
                    // Only the existing text is checked, not the insertion length; insertions
                    // before the dot are left alone. With decimalDigits 2
                    // and dest "1.5", diff is 0; with "1.55", diff 1 trims one char from the end
                    // of source.
                    val diff = dotValue.length + 1 - decimalDigits
                    // A dstart past the dot's index means the insertion lands in the decimal part.
                    if (diff > 0 && dstart > dValue.indexOf('.')) {
                        return source.subSequence(start, end - diff)
                    }
                }
                // Returning null accepts the source text unchanged.
                return null
            }
        }
        // Assigning this array replaces any filters already set on the view.
        editText.filters = arrayOf<InputFilter>(lengthFilter)
    }
}
