/*
 * Downloads a PDF from the url extra and displays it. initEventAndData sets the title, prepares
 * FileDownloader and requests the manage-external-storage permission. Only when every requested
 * permission is granted does it show a progress dialog and start the download into a file named by
 * the current time under the common save path. On completion the file is loaded into the PDFView,
 * and onDestroy pauses and clears the task and deletes the file. The file and downloadTask fields
 * carry this state from download to cleanup.
 */
package com.dorratro.doctor.activity

import android.text.TextUtils
import com.github.barteksc.pdfviewer.PDFView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.prinozo.util.permissions.PermissionInterceptor
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.FilePath
import com.dorratro.doctor.utils.ProgressDialogNewUtil
import com.dorratro.doctor.view.TitlebarView
import java.io.File

class PDFViewActivity : BaseNewActivity() {
    //文件地址
    private val url: String? by lazy { intent.getStringExtra("url") }
    //标题
    private val titleStr: String? by lazy { intent.getStringExtra("title") }
    //本地文件
    private var file: File? = null
    private var fileDir: String? = null
    private var fileName: String? = null
    private var downloadTask: BaseDownloadTask? = null

    override fun getLayout(): Int {
        return R.layout.activity_pdf_view
    }

    override fun onListen() {
    }

    override fun initEventAndData() {
        // A null or empty title extra leaves the title bar blank.
        if(!TextUtils.isEmpty(titleStr)){
            findViewById<TitlebarView>(R.id.tbv).setTitle(titleStr)
        }else{
            findViewById<TitlebarView>(R.id.tbv).setTitle("")
        }
        // Setup must run before FileDownloader.getImpl is used in downLoadPdf.
        FileDownloader.setup(this)
        checkStoragePermissions()
    }

    private fun downLoadPdf(fileUrl:String){
        fileDir = FilePath.getCommonSavePath(this)
        // Named by current milliseconds, so each opening writes a separate file, which onDestroy
        // deletes.
        fileName = "${System.currentTimeMillis()}.pdf"
        file = File("${fileDir}/${fileName}")

        // The task writes to the same path held in file and is retried up to 10 times before error
        // is reported.
        downloadTask = FileDownloader.getImpl().create(fileUrl)
            .setPath(fileDir + "/" + fileName)
            .setAutoRetryTimes(10)
            .setListener(object : FileDownloadListener() {
                override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

                }

                override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                }


                override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

                }

                // Both outcomes dismiss the dialog; only completion loads the file, opening it at
                // the first page, while an error leaves the view empty.
                override fun completed(task: BaseDownloadTask) {
                    ProgressDialogNewUtil.dismiss()
                    findViewById<PDFView>(R.id.pdfView).fromFile(file)
                        .defaultPage(0)
                        .load()
                }

                override fun error(task: BaseDownloadTask, e: Throwable) {
                    ProgressDialogNewUtil.dismiss()
                }

                override fun warn(task: BaseDownloadTask) {
                }
            })
        downloadTask?.start()
    }

    private fun checkStoragePermissions() {
        XXPermissions.with(this).permission(Permission.MANAGE_EXTERNAL_STORAGE).interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // With a partial grant nothing happens; the dialog is never shown, so nothing
                    // needs dismissing.
                    if (allGranted) {
                        ProgressDialogNewUtil.showProgress (this@PDFViewActivity, "", false);
                        downLoadPdf(url.toString())
                    }
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                }
            })
    }

    /**
     * Pausing stops a download still in progress, and clear drops the downloader's record for this
     * task id and path before the local file is removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        downloadTask?.let {
            it.pause()
            FileDownloader.getImpl().clear(it.id, it.path)
        }
        if (file != null && file!!.exists()) {
            //删除下载的文件
            file!!.delete()
        }
    }
}
