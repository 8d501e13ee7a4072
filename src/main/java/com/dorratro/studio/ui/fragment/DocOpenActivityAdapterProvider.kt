package com.dorratro.studio.ui.fragment

import com.dorratro.studio.adapter.me.DocOpenActivityAdapter

/** 专家参加活动 Adapter 提供器 */
internal val docOpenActivityAdapterProvider: () -> DocOpenActivityAdapter =
    { DocOpenActivityAdapter() }
