// Stand-in for TUIKit TUICore (not served): image loading through Glide.
package com.tencent.qcloud.tuicore.component.imageEngine.impl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;

public class GlideEngine {
    public static void loadCornerImageWithoutPlaceHolder(ImageView imageView, Object uri, RequestListener listener, float radius) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(uri).transform(new CenterCrop(), new RoundedCorners(Math.max(1, (int) radius)))
                .listener(listener).into(imageView);
    }
}
