/*
 * Handles the example-info response by filling in the activity's screen. The image URLs go to a
 * banner with a circle indicator, and the remaining quota is shown in a label. Views are found
 * through the activity that was passed in, so that activity's layout must already be set when the
 * response arrives.
 */
package com.dorratro.studio.ui.activity.ocr

import android.widget.TextView
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.adapter.ocr.OcrUploadPhotoExampleImageAdapter
import com.dorratro.studio.model.ocr.OcrExampleInfoResponse

class OcrExampleInfoSubscriber(private var activity: OcrUploadPhotoExampleActivity) :
    MySubscribe<OcrExampleInfoResponse>(activity, false) {
    override fun success(t: OcrExampleInfoResponse) {
        val data = t.data
        activity.findViewById<Banner<String, OcrUploadPhotoExampleImageAdapter>>(R.id.banner).apply {
            setAdapter(OcrUploadPhotoExampleImageAdapter(data.img_urls))
            setIndicator(activity.findViewById<CircleIndicator>(R.id.indicator), false)
            setIndicatorGravity(1)
        }
        activity.findViewById<TextView>(R.id.tv_ocr_upload_photo_example_quota).apply {
            text = "剩余可用额度：" + data.left_quota + "张"
        }

    }
}
