/*
 * Builds a remark with text and uploaded pictures and sends it for one patient. images holds the
 * server paths of uploaded pictures. tiles is what the grid adapter shows: showImages rebuilds it
 * from images after every change and appends the add tile while there is room. The picker hands
 * files to upload, each successful upload appends its returned path, and tapping a picture removes
 * it. save then joins the paths into one field.
 */
package com.dorratro.studio.ui.activity.remark

import android.os.Bundle
import android.widget.ImageView

import androidx.databinding.DataBindingUtil

import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.prinozo.util.PictureSelectorUtils
import com.prinozo.util.ToastUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.databinding.ActivityAddRemarkBinding
import com.dorratro.doctor.entity.AddRemark
import com.dorratro.doctor.entity.personcenter.UploadResourceReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.studio.ext.grid

import java.io.File
import java.net.URLEncoder

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.simple.eventbus.EventBus

import com.dorratro.studio.ext.singleClick

/**
 * 添加备注: a remark for the patient of the "id" extra, with up to [maxImages] pictures. The last
 * tile of the picture grid adds pictures while fewer than [maxImages] are there; each one is
 * uploaded when picked, and tapping it takes it out again. Saving sends the text and the uploaded
 * paths, then the remark list ("remark.refresh") reloads and this screen closes.
 */
class AddRemarkActivity : BaseActivity() {
    private val maxImages = 9
    /**
     * Grid entries are told apart from picture paths only by equality with this string.
     */
    private val addTile = "add"
    // Named apart from the framework's hidden Context.getUserId().
    private val patientId by lazy { intent.getIntExtra("id", -1) }
    lateinit var binding: ActivityAddRemarkBinding
    private val images = arrayListOf<String>()
    /**
     * Starts with just the add tile, so an empty grid shows one add button.
     */
    private val tiles = arrayListOf(addTile)
    private val imageAdapter by lazy {
        object : CommonAdapter<String>(this, R.layout.item_remark_img, tiles) {
            override fun convert(holder: ViewHolder, pic: String, position: Int) {
                val ivImg = holder.getView<ImageView>(R.id.iv_img)
                if (pic == addTile) {
                    ivImg.setImageResource(R.mipmap.release_add)
                    holder.setOnClickListener(R.id.iv_img) { choosePictures() }
                } else {
                    Glide.with(this@AddRemarkActivity).load(Session.getInstance().getResourceBaseUrl(pic))
                        .error(R.mipmap.error_picture).dontAnimate().into(ivImg)
                    holder.setOnClickListener(R.id.iv_img) {
                        // remove drops the first equal path; showImages then rebuilds the tiles,
                        // bringing the add tile back once the count is below maxImages.
                        images.remove(pic)
                        showImages()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_remark)
        binding.rvImg.grid(3)
        binding.rvImg.adapter = imageAdapter
        binding.csbAddRemark.singleClick { save() }
    }

    private fun showImages() {
        tiles.clear()
        tiles.addAll(images)
        if (images.size < maxImages) {
            tiles.add(addTile)
        }
        imageAdapter.notifyDataSetChanged()
    }

    private fun choosePictures() {
        // The picker may return only the remaining room, for example 9 - 6 = 3 when six pictures
        // are already uploaded.
        PictureSelectorUtils.getInstance().choosePicture(this, maxImages - images.size, null,
            object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Each file is uploaded on its own, and its path is added when that upload
                    // succeeds, so the final order follows completion.
                    result.forEach { upload(File(it.availablePath)) }
                }

                override fun onCancel() {}
            })
    }

    private fun upload(file: File) {
        val params = HashMap<String, RequestBody>()
        // The map key packs the part name and the file name together, so the multipart header
        // reads name "file" with the URL-encoded file name as filename.
        params["file\"; filename=\"" + URLEncoder.encode(file.name, "UTF-8")] =
            RequestBody.create("image/*".toMediaTypeOrNull(), file)
        fromNetwork.upload(params).compose(RxActivityHelper<UploadResourceReturn>().ioMain(this, true))
            .subscribe(object : MySubscribe<UploadResourceReturn>(this, true) {
                override fun success(t: UploadResourceReturn) {
                    // path_file is used when present, else url; when neither is present, the
                    // upload adds nothing.
                    val path = t.data?.path_file ?: t.data?.url ?: return
                    images.add(path)
                    showImages()
                }
            })
    }

    fun save() {
        val remark = binding.etRemark.text.toString().trim()
        // Either text or at least one picture is enough; only when both are empty is the save
        // refused.
        if (remark.isEmpty() && images.isEmpty()) {
            ToastUtil.showCommonToast("请输入备注内容")
            return
        }
        // patientId is -1 when the extra is missing, and that value is still sent.
        val params = mutableMapOf("user_id" to patientId.toString(), "remark" to remark)
        if (images.isNotEmpty()) {
            // Example: the paths a.jpg and b.jpg are sent as "a.jpg,b.jpg".
            params["images"] = images.joinToString(",")
        }
        fromNetwork.addRemark(params).compose(RxActivityHelper<AddRemark>().ioMain(this, true))
            .subscribe(object : MySubscribe<AddRemark>(this, true) {
                override fun success(t: AddRemark) {
                    EventBus.getDefault().post(true, "remark.refresh")
                    finish()
                }
            })
    }
}
