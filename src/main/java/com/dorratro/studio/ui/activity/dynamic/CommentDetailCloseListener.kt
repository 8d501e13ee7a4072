/*
 * Dismisses a CommentDetailDialog when its close icon, matched by an id from the tuigroup R class,
 * is clicked; other views are ignored.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View

import com.tencent.qcloud.tuikit.tuigroup.R
import com.dorratro.doctor.view.CommentDetailDialog

class CommentDetailCloseListener : CommentDetailDialog.OnCenterItemClickListener{
    override fun OnCenterItemClick(dialog: CommentDetailDialog, view: View) {
        when(view.id){
            R.id.iv_close->{dialog.dismiss()}
        }
    }
}
