/*
 * Static helper that applies avatar options to a Glide request. It uses the default user icon as
 * both placeholder and error image and turns off animation. It overrides the size to width by
 * width, then applies a center crop followed by circular cropping.
 */
package com.dorratro.studio.options;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.BaseRequestOptions;
import com.jalravo.imres.R;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MyGlideExtension {

    private MyGlideExtension() {

    }

    public static BaseRequestOptions<?> applyAvatar(BaseRequestOptions<?> requestOptions, int width) {

        return requestOptions
                .placeholder(R.drawable.default_user_icon)// 占位图
                .error(R.drawable.default_user_icon)
                .dontAnimate()
                .override(width)
                .centerCrop()
                .transform(new CenterCrop(), new CropCircleTransformation()); // 圆形裁剪
    }
}
