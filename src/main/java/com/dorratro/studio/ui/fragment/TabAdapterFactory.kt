package com.dorratro.studio.ui.fragment

import com.dorratro.studio.ui.fragment.conversation.TabConversationFilterAdapter

/**
 * 会话页筛选 Tab 适配器的创建函数，每次调用都会构造一个新的 [TabConversationFilterAdapter]。
 */
internal val TabAdapterFactory: () -> TabConversationFilterAdapter =
    { TabConversationFilterAdapter() }
