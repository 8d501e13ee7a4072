// Stand-in for SmartRefreshLayout 1.x (not served): a FrameLayout around scrollable content; a pull down at the top refreshes, a pull up at the bottom (or a RecyclerView scrolled to its end) loads more, calling the listeners, until finishRefresh/finishLoadMore.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), RefreshLayout {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val triggerDistance = 60 * resources.displayMetrics.density
    private var refreshListener: OnRefreshListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    private var enableRefresh = true
    private var enableLoadMore = false
    private var manualLoadMore = false
    private var enableAutoLoadMore = true
    private var noMoreData = false
    private var currentState = RefreshState.None
    private var downY = 0f
    private var dragDirection = 0 // 1: pulling down (refresh), -1: pulling up (load more)
    private var watchedList: RecyclerView? = null

    private val autoLoadMoreWatcher = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0 && enableAutoLoadMore && canLoadMore() && !recyclerView.canScrollVertically(1)) {
                startLoadMore()
            }
        }
    }

    var isEnableLoadMore: Boolean
        get() = enableLoadMore
        @JvmName("changeEnableLoadMore")
        set(value) {
            setEnableLoadMore(value)
        }

    override fun setOnRefreshListener(listener: OnRefreshListener?): RefreshLayout {
        refreshListener = listener
        return this
    }

    override fun setOnLoadMoreListener(listener: OnLoadMoreListener?): RefreshLayout {
        loadMoreListener = listener
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null)
        return this
    }

    override fun setOnRefreshLoadMoreListener(listener: OnRefreshLoadMoreListener?): RefreshLayout {
        setOnRefreshListener(listener)
        return setOnLoadMoreListener(listener)
    }

    override fun setEnableRefresh(enabled: Boolean): RefreshLayout {
        enableRefresh = enabled
        return this
    }

    override fun setEnableLoadMore(enabled: Boolean): RefreshLayout {
        manualLoadMore = true
        enableLoadMore = enabled
        return this
    }

    override fun setEnableAutoLoadMore(enabled: Boolean): RefreshLayout {
        enableAutoLoadMore = enabled
        return this
    }

    override fun setNoMoreData(noMoreData: Boolean): RefreshLayout {
        this.noMoreData = noMoreData
        return this
    }

    override fun resetNoMoreData(): RefreshLayout = setNoMoreData(false)

    override fun finishRefresh(): RefreshLayout = finishRefresh(0)

    /**
     * The success flag is ignored in this stub, unlike the library, which passes it to the header
     * so it can show a success or a failure finish.
     */
    override fun finishRefresh(success: Boolean): RefreshLayout = finishRefresh(0)

    override fun finishRefresh(delayed: Int): RefreshLayout {
        finish(RefreshState.Refreshing, delayed, false)
        return this
    }

    override fun finishLoadMore(): RefreshLayout = finishLoadMore(0)

    /**
     * The success flag is ignored in this stub, unlike the library, which passes it to the footer
     * so it can show a success or a failure finish.
     */
    override fun finishLoadMore(success: Boolean): RefreshLayout = finishLoadMore(0)

    override fun finishLoadMore(delayed: Int): RefreshLayout {
        finish(RefreshState.Loading, delayed, false)
        return this
    }

    override fun finishLoadMoreWithNoMoreData(): RefreshLayout {
        finish(RefreshState.Loading, 0, true)
        return this
    }

    /** Starts a refresh as if the user had pulled: the state turns Refreshing and the listener is called next. */
    override fun autoRefresh(): Boolean {
        if (currentState != RefreshState.None || !enableRefresh) return false
        setState(RefreshState.Refreshing)
        mainHandler.post { refreshListener?.onRefresh(this) }
        return true
    }

    override fun getState(): RefreshState = currentState

    private fun finish(opened: RefreshState, delayed: Int, setNoMoreData: Boolean) {
        val action = Runnable {
            if (currentState == opened) setState(RefreshState.None)
            if (setNoMoreData) noMoreData = true
        }
        if (delayed > 0) mainHandler.postDelayed(action, delayed.toLong()) else action.run()
    }

    private fun setState(state: RefreshState) {
        currentState = state
        // No header or footer view is drawn in this stub, and the content jumps straight to its
        // offset. The library shows its header or footer in the gap and animates the content into
        // place and back.
        contentView()?.translationY = when (state) {
            RefreshState.Refreshing -> triggerDistance
            RefreshState.Loading -> -triggerDistance
            else -> 0f
        }
    }

    private fun canLoadMore() =
        enableLoadMore && !noMoreData && isEnabled && currentState == RefreshState.None

    private fun startRefresh() {
        setState(RefreshState.Refreshing)
        refreshListener?.onRefresh(this)
    }

    private fun startLoadMore() {
        setState(RefreshState.Loading)
        loadMoreListener?.onLoadMore(this)
    }

    private fun contentView(): View? = if (childCount > 0) getChildAt(0) else null

    private fun scrollTarget(): View? = watchedList ?: contentView()

    private fun findRecyclerView(view: View?): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findRecyclerView(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        watchedList?.removeOnScrollListener(autoLoadMoreWatcher)
        watchedList = findRecyclerView(contentView())
        watchedList?.addOnScrollListener(autoLoadMoreWatcher)
    }

    override fun onDetachedFromWindow() {
        watchedList?.removeOnScrollListener(autoLoadMoreWatcher)
        watchedList = null
        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                dragDirection = 0
            }
            MotionEvent.ACTION_MOVE -> if (dragDirection == 0 && currentState == RefreshState.None && isEnabled) {
                val dy = ev.y - downY
                val target = scrollTarget()
                if (dy > touchSlop && enableRefresh && target?.canScrollVertically(-1) != true) {
                    dragDirection = 1
                } else if (dy < -touchSlop && canLoadMore() && target?.canScrollVertically(1) != true) {
                    dragDirection = -1
                }
            }
        }
        return dragDirection != 0
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val pulled = (ev.y - downY) / 2
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragDirection == 0) onInterceptTouchEvent(ev)
                if (dragDirection == 1) contentView()?.translationY = maxOf(0f, pulled)
                if (dragDirection == -1) contentView()?.translationY = minOf(0f, pulled)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val released = ev.actionMasked == MotionEvent.ACTION_UP
                when {
                    released && dragDirection == 1 && pulled >= triggerDistance -> startRefresh()
                    released && dragDirection == -1 && -pulled >= triggerDistance -> startLoadMore()
                    else -> setState(currentState)
                }
                dragDirection = 0
            }
        }
        return true
    }
}
