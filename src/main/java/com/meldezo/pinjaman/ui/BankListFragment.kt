/*
 * Loads the bank list from the server, sorts it by each name's first character, and shows it in a
 * ListView with a letter sidebar, a floating letter label and a search overlay. Control runs from
 * onActivityCreated to requestBankList; a successful response then flows through initBankItems,
 * initBankEntityItems and initIndicator, followed by initSearchView. The section start rows and
 * their letters, built once per load, are shared by the sidebar listener and the scroll listener
 * so that both stay in step. Picking a bank from the list or from search posts a BankHolder on
 * EventBus, hides the keyboard and finishes the activity.
 */
package com.meldezo.pinjaman.ui

import android.content.Context
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.cz.library.widget.ListIndicator
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.adapter.BankListAdapter
import com.meldezo.pinjaman.adapter.GamesPaySearchAdapter
import com.meldezo.pinjaman.entitys.BankList
import com.meldezo.pinjaman.entitys.BankListEntity
import com.meldezo.pinjaman.event.EventBus
import com.meldezo.pinjaman.lookup.AppContext
import com.meldezo.pinjaman.lookup.DialogUtils
import com.meldezo.pinjaman.lookup.JsonUtils
import com.meldezo.pinjaman.lookup.KeyboardUtils
import com.meldezo.pinjaman.lookup.PinyinConverter
import com.meldezo.pinjaman.lookup.StatusBarUtils
import com.meldezo.pinjaman.loan.BankHolder
import com.meldezo.pinjaman.net.ApiEndpoints
import com.meldezo.pinjaman.widgets.FrameView
import com.meldezo.pinjaman.widgets.ToastUtils
import com.quant.titlebar.annotation.Title
import cz.netlibrary.request
import quant.searchview.library.SearchView
import java.util.regex.Pattern

@Title(R.string.banklist)
class BankListFragment : TitleBarFragment() {

    /**
     * Created in initIndicator and replaced on every successful load; its item click listener
     * reads the chosen bank back from it.
     */
    private var adapter: BankListAdapter? = null
    companion object {
        private var MAX_SIZE = 3
    }

    /**
     * The layout must contain every id looked up later: frameView, itemList, listIndicator,
     * centerLabel, searchLayout, searchTextView and searchResultView.
     */
    override fun onCreateView(context: Context?, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_bank_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initTitleBar()
        requestBankList()
        // The retry action reruns the same request, so a failed load can be repeated without
        // recreating the fragment.
        view!!.findViewById<FrameView>(R.id.frameView)?.setRetryAction(Runnable {
            requestBankList()
        })
        com.base.app.startup.Initializer()
    }

    private fun initTitleBar() {
        setOnBackClickListener(View.OnClickListener {
            activity?.finish()
        })
    }


    fun initSearchView() {
        view!!.findViewById<TextView>(R.id.searchTextView).setHint(R.string.bank_search_hit)
        // onClose undoes what the searchLayout click in initBankEntityItems sets up: the title bar
        // comes back, the search view is hidden and the status bar returns to the primary colour.
        view!!.findViewById<SearchView>(R.id.searchResultView).setOnOpenCloseListener(object : SearchView.OnOpenCloseListener{
            override fun onClose(): Boolean {
                if(!isDetached){
                    titleBar.visibility = View.VISIBLE;
                    view!!.findViewById<SearchView>(R.id.searchResultView).visibility = View.GONE
                    StatusBarUtils.applyStatusBar(activity, AppContext.getColor2(R.color.colorPrimary), 1f)
                }
                return true;
            }

            override fun onOpen(): Boolean {

                return false
            }
        })
    }


    fun initBankItems(item: ArrayList<BankList>?){
        val converter: PinyinConverter = PinyinConverter.getInstance()
        val patten = Pattern.compile("^[A-Za-z]+$")
        // The mapped results are not used
        item?.map {
            it.name[0].toString() == converter.toPinyin(it.name).substring(0, 1).toLowerCase()
            it
        }?.map {
            val initial = converter.toPinyin(it.name).substring(0, 1).toLowerCase()
            if (patten.matcher(initial).matches()) {
                it.name[0].toString() == initial
            }
            it
        }

        // Sorting uses only the first character, so names that share an initial keep their server
        // order; a null list throws here.
        item!!.sortBy { it.name[0] }
        val listView = view!!.findViewById<ListView>(R.id.itemList)
        initBankEntityItems(item, listView)
    }

    private fun initBankEntityItems(item: List<BankList>?, listView: ListView) {
        val indicatorItems = ArrayList<String>()    //Indicator列表
        val sectionStartRows = ArrayList<Int>()
        //搜索控制
        val searchAdapter = GamesPaySearchAdapter.create(context, item)
        // A search hit ends the screen the same way as a list tap, by posting the picked item and
        // finishing the activity.
        searchAdapter.addOnItemClickListener { viewItem, position ->
            EventBus.post(BankHolder(searchAdapter.getSearchItem(position)))
            KeyboardUtils.hideKeyboard(activity)
            activity?.finish()

        }
        view!!.findViewById<LinearLayout>(R.id.searchLayout).isClickable = true
        // Opening search hides the title bar, turns the status bar white and shows the search
        // view; onClose in initSearchView reverses each of these steps.
        view!!.findViewById<LinearLayout>(R.id.searchLayout).setOnClickListener{
            StatusBarUtils.applyStatusBar(activity, AppContext.getColor2(R.color.white), 1f)
            titleBar.visibility = View.GONE
            view!!.findViewById<SearchView>(R.id.searchResultView).visibility = View.VISIBLE
            view!!.findViewById<SearchView>(R.id.searchResultView).showSearch()
        }

        view!!.findViewById<SearchView>(R.id.searchResultView).setAdapter(searchAdapter)
        if(item != null) {
            initIndicator(listView, item, indicatorItems, sectionStartRows)
        }
    }

    private fun initIndicator(listView: ListView, items: List<BankList>, indicatorItems: MutableList<String>, sectionStartRows: MutableList<Int>) {
        var key: String? = null
        val size = sectionStartRows.size
        val index = ArrayList<Int>()
        // Because the items are sorted by first character, each distinct initial forms one
        // contiguous run, and a new section starts wherever the initial changes. For example, BCA,
        // BNI, Mandiri gives index [0, 2] and letters [B, M].
        for ((i, item) in items.withIndex()) {
            val initial = item.name[0].toString()
            if (!TextUtils.isEmpty(initial)) {
                if (key == null || key != initial) {
                    index.add(i)
                    indicatorItems.add(initial.toUpperCase())
                    // Offset by the list's size on entry, which is 0 for the fresh list passed from
                    // initBankEntityItems, so sectionStartRows mirrors index.
                    sectionStartRows.add(i + size)
                    key = initial
                }
            }
        }
        // The adapter receives the same section start rows that drive the sidebar.
        adapter = BankListAdapter(context, items, index)
        listView.adapter = adapter

        view!!.findViewById<FrameView>(R.id.frameView)?.setFrame(0)

        adapter?.setOnItemClickListener { view1, index, position ->
            EventBus.post(BankHolder(adapter?.getItem(position) as BankList))
            KeyboardUtils.hideKeyboard(activity)
            activity?.finish()
        }



        val indicator = view!!.findViewById<ListIndicator>(R.id.listIndicator)
        indicator.setData(indicatorItems.toTypedArray())
        // The centre label starts hidden and slightly shrunk; touches on the sidebar or the list
        // fade it in, and the end of a touch or scroll idle fades it out.
        ViewCompat.setAlpha(view!!.findViewById<TextView>(R.id.centerLabel), 0.0f)
        ViewCompat.setScaleX(view!!.findViewById<TextView>(R.id.centerLabel), 0.8f)
        ViewCompat.setScaleY(view!!.findViewById<TextView>(R.id.centerLabel), 0.8f)
        view!!.findViewById<ListIndicator>(R.id.listIndicator).setOnIndicatorListener(object : ListIndicator.OnIndicatorListener{
            override fun onIndicatorChanged(word: String, position: Int) {
                if (!TextUtils.isEmpty(word)) {
                    view!!.findViewById<TextView>(R.id.centerLabel).text = word
                    // position indexes the indicator letters, and sectionStartRows turns it into the list row
                    // where that section starts.
                    listView.setSelection(sectionStartRows[position])
                }
            }

            override fun onTouchStart() {
                ViewCompat.animate(view!!.findViewById<TextView>(R.id.centerLabel)).alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(300)
            }

            override fun onTouchEnd() {

                ViewCompat.animate(view!!.findViewById<TextView>(R.id.centerLabel)).alpha(0.0f).scaleX(0.0f).scaleY(0.0f).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(300)

            }

        })
        // This is a snapshot of the section starts for the scroll listener's binary search;
        // getSelectPosition requires them to be in ascending order, which the loop above
        // guarantees.
        val positions = sectionStartRows.toTypedArray()
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // During a fling the label keeps whatever state it had.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    ViewCompat.animate(this@BankListFragment.view!!.findViewById<TextView>(R.id.centerLabel)).alpha(0.0f).scaleX(0.0f).scaleY(0.0f).setDuration(1000).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(300)
                } else if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {

                    ViewCompat.animate(this@BankListFragment.view!!.findViewById<TextView>(R.id.centerLabel)).alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(300)

                }
            }

            // Each scroll maps the first visible row to its section, then highlights that letter
            // in the sidebar and shows it in the centre label.
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                val index = this@BankListFragment.getSelectPosition(positions, firstVisibleItem)
                this@BankListFragment.view!!.findViewById<ListIndicator>(R.id.listIndicator).setSelectPosition(index)
                this@BankListFragment.view!!.findViewById<TextView>(R.id.centerLabel).text = indicatorItems[index]
            }
        })
    }


    /**
     * This binary search returns the index of the last section start that is less than or equal to
     * firstVisiblePosition. For positions [0, 5, 9] and 7: the pivot at index 1 (value 5) moves
     * fromIndex to 1, the pivot at index 2 (value 9) moves endIndex to 2, and the result is 1. For
     * 9, the pivot at index 2 matches exactly and 2 is returned. Index 0 is never probed and acts
     * as the fallback.
     */
    private fun getSelectPosition(positions: Array<Int>, firstVisiblePosition: Int): Int {
        var fromIndex = 0
        var endIndex = positions.size
        while (endIndex - fromIndex > 1) {
            val pivotIndex = (fromIndex + endIndex) / 2
            val pivotValue = positions[pivotIndex]
            if (firstVisiblePosition > pivotValue) {
                fromIndex = pivotIndex
            } else {
                if (firstVisiblePosition >= pivotValue) {
                    return pivotIndex
                }
                endIndex = pivotIndex
            }
        }

        return fromIndex
    }


    private fun requestBankList(){
        // The frame is set to 1 before the request. A code of "0" sets it to 0 after the list is
        // built, and any other code, a failure or no network sets it to 3.
        view!!.findViewById<FrameView>(R.id.frameView)?.setFrame(1)
        request<BankListEntity>(this, ApiEndpoints.appBankList) {
            map {
                // The raw response body is parsed into BankListEntity before the success callback
                // sees it.
                JsonUtils.fromJson(it, BankListEntity::class.java)
            }
            success {
                if(it.code == "0"){
                    initBankItems(it.data)
                    initSearchView()
                    view!!.findViewById<FrameView>(R.id.frameView).setFrame(0)
                }else{
                    view!!.findViewById<FrameView>(R.id.frameView).setFrame(3)
                    ToastUtils.show(it.msg)
                }
            }
            failed {
                view!!.findViewById<FrameView>(R.id.frameView).setFrame(3)
            }
            noNetwork {
                view!!.findViewById<FrameView>(R.id.frameView).setFrame(3)
                DialogUtils.showNetworkErrorDialog(context)
            }
        }
    }
}
