/*
 * Updates the unread badge on the tab whose title contains "家庭数据" in the activity's
 * CommonTabLayout, using the warning record response. The badge with total_unread is shown only
 * when data is present, total_unread is positive and workroomType is not 6. Every other case hides
 * the badge. Tabs are matched by indexing mTitles with each tab position from 0 up to tabCount, so
 * mTitles needs entries for those positions.
 */
package com.dorratro.studio.ui.activity

import com.flyco.tablayout.CommonTabLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.WarningRecordListResponse
import com.dorratro.doctor.network.MySubscribe

//预警消息
class PatientWarningSubscriber(private val patientFileActivity: PatientFileActivity) : MySubscribe<WarningRecordListResponse>(patientFileActivity, false) {
    override fun success(baseModel: WarningRecordListResponse) {
        if (baseModel.data != null) {
            // For example, total_unread 3 with workroomType 6 hides the badge, while the same
            // count with any other type shows 3.
            if (baseModel.data.total_unread > 0) {
                if (patientFileActivity.workroomType == 6)
                    for (k in 0 until patientFileActivity.findViewById<CommonTabLayout>(R.id.commontabLayout).tabCount) {
                        // The first tab whose title contains the text is used. If no title
                        // matches, no badge changes.
                        if (patientFileActivity.mTitles[k].contains("家庭数据")) {
                            patientFileActivity.findViewById<CommonTabLayout>(R.id.commontabLayout).hideMsg(k)
                            break
                        }
                    }
                else
                    for (k in 0 until patientFileActivity.findViewById<CommonTabLayout>(R.id.commontabLayout).tabCount) {
                        if (patientFileActivity.mTitles[k].contains("家庭数据")) {
                            patientFileActivity.findViewById<CommonTabLayout>(R.id.commontabLayout).showMsg(k, baseModel.data.total_unread)
                            break
                        }
                    }
            } else {
                // A count of zero or less hides the badge on the matching tab.
                for (k in 0 until patientFileActivity.findViewById<CommonTabLayout>(R.id.commontabLayout).tabCount) {
                    if (patientFileActivity.mTitles[k].contains("家庭数据")) {
                        patientFileActivity.findViewById<CommonTabLayout>(R.id.commontabLayout).hideMsg(k)
                        break
                    }
                }
            }
        } else {
            // Null data also hides the badge, so an earlier count does not remain.
            for (k in 0 until patientFileActivity.findViewById<CommonTabLayout>(R.id.commontabLayout).tabCount) {
                if (patientFileActivity.mTitles[k].contains("家庭数据")) {
                    patientFileActivity.findViewById<CommonTabLayout>(R.id.commontabLayout).hideMsg(k)
                    break
                }
            }
        }
    }
}
