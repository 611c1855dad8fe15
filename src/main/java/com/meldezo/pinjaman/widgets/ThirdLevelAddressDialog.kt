/*
 * A bottom dialog for picking a province, a city and a district from a nested map parsed out of
 * the CityList.json asset. onCreate parses the data, then loads the province list, which builds
 * the adapter and its click handler once. Each click records the row position in mLocalSelectSaver
 * and the name in selectItem, both keyed by tab index 0 to 2. On the province and city tabs it
 * then retitles the tab, adds a next tab if needed, moves the selection on and loads the next
 * level through requestAddressUrl and updateDataAndRequest. On the district tab it passes all
 * three names to the listener and dismisses.
 */
package com.meldezo.pinjaman.widgets

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView

import com.cz.library.widget.TabLinearLayout
import com.cz.loglibrary.JLog
import com.cz.recyclerlibrary.PullToRefreshRecyclerView
import com.meldezo.pinjaman.R
import com.meldezo.pinjaman.adapter.ThirdLevelAddressAdapter
import com.meldezo.pinjaman.lookup.AssetReader
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 三级地址选择
 */
class ThirdLevelAddressDialog(context: Context) : BaseBottomDialog(context), TabLinearLayout.a_2 {

    /**
     * Created on the first updateDataAndRequest call and then reused for every level.
     */
    private var adapter: ThirdLevelAddressAdapter? = null
    /**
     * List shown for each tab index, so returning to a tab can show it again without a new lookup.
     */
    private val cacheItems = SparseArray<List<String>>()
    /**
     * Row position last chosen on each tab index; a lookup of -1 means nothing was chosen there.
     */
    private val mLocalSelectSaver = SparseIntArray()
    /**
     * Chosen names by tab index, so indices 0, 1 and 2 hold province, city and district for the
     * listener.
     */
    private val selectItem: MutableList<String> = ArrayList()
    private var frameView: FrameView? = null
    private var mFirstAddressUrl = ""
    private var mSecondAddressUrl = ""
    private var mThirdAddressUrl = ""
    private var currentRequestState: String? = null
    /**
     * Holds -1 until onCreate switches to the province tab.
     */
    private var mCurrentSelectedTab = Companion.getDefaultTab()
    /**
     * Province name to city name to list of district names.
     */
    private var dataMap: Map<String, Map<String, List<String>>>? = null
    private var pnamelist: MutableList<String>? = ArrayList()
    private var citylist: MutableList<String>? = null
    private var secondMap: Map<String, List<String>>? = null
    private var listener: LocationSelectListener? = null

    companion object {
        private const val PROVINCE_TAB = 0
        private const val CITY_TAB = 1
        private const val DISTRICT_TAB = 2
        private const val DEFAULT_TAB = -1
        private const val TAG = "3rdLevelAddDialog"
        fun getTag(): String {
            return TAG
        }

        private fun getDefaultTab(): Int {
            return DEFAULT_TAB
        }

        private fun getProvinceTab(): Int {
            return PROVINCE_TAB
        }

        private fun getCityTab(): Int {
            return CITY_TAB
        }

        private fun getDistrictTab(): Int {
            return DISTRICT_TAB
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_third_level_address)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }

        frameView = findViewById<View>(R.id.frame_view) as FrameView
        findViewById<TabLinearLayout>(R.id.tl_tab).setOnSelectListener(this)

        mCurrentSelectedTab = Companion.getProvinceTab()
        val jsonString = AssetReader.readAsset(context.resources, "CityList.json")
        JLog.a("jsonString==$jsonString")
        // The TypeToken keeps the nested generic type, so Gson builds maps and lists of strings;
        // the province list then follows the parsed map's key order.
        dataMap = Gson().fromJson<Map<String, Map<String, List<String>>>>(jsonString, object : TypeToken<Map<String, Map<String, List<String>>>>() {}.type)
        for ((key) in dataMap!!) {
            pnamelist?.add(key)
        }
        // The tab is already the province tab, so this loads the province list whatever name is
        // passed.
        requestAddressUrl("0")
    }

    override fun onSelectTab(view: View, current: Int, last: Int) {
        when (current) {
            PROVINCE_TAB -> mCurrentSelectedTab = Companion.getProvinceTab()
            CITY_TAB -> mCurrentSelectedTab = Companion.getCityTab()
            DISTRICT_TAB -> mCurrentSelectedTab = Companion.getDistrictTab()
        }
        // Tab indices other than 0 to 2 leave mCurrentSelectedTab unchanged; a tab with no cached
        // list keeps the adapter's current items.
        val list = cacheItems[mCurrentSelectedTab, null]
        list?.let {
            adapter!!.swapItemsNotify(list)
        }

        // 恢复当前tab保存的选中位置
        val select = mLocalSelectSaver[current, -1]
        // Restores the row chosen earlier on this tab, or passes -1 when there is none.
        if (select != -1) {
            findViewById<PullToRefreshRecyclerView>(R.id.rl_city_list)!!.setSingleSelectPosition(select)
        } else {
            findViewById<PullToRefreshRecyclerView>(R.id.rl_city_list)!!.setSingleSelectPosition(-1)
        }

        Log.d(Companion.getTag(), "onSelectTab current Tab select item = " + mLocalSelectSaver[mCurrentSelectedTab, -1])

        findViewById<TabLinearLayout>(R.id.tl_tab)?.let {
            Log.d(Companion.getTag(), "onSelectTab childCount = " + findViewById<TabLinearLayout>(R.id.tl_tab)!!.childCount)
        }
    }

    interface LocationSelectListener {
        fun onLocationSelected(province: String, city: String, district: String)
    }

    fun setOnLocationSelectListener(listener: LocationSelectListener) {
        this.listener = listener
    }

    fun setFirstAddressUrl(mFirstAddressUrl: String) {
        this.mFirstAddressUrl = mFirstAddressUrl
    }

    fun setSecondAddressUrl(mSecondAddressUrl: String) {
        this.mSecondAddressUrl = mSecondAddressUrl
    }

    fun setThirdAddressUrl(mThirdAddressUrl: String) {
        this.mThirdAddressUrl = mThirdAddressUrl
    }

    /**
     * 根据选中的名称加载下一级地址数据
     *
     * @param selectName 上一级选中的名称，为空时加载省级数据
     */
    private fun requestAddressUrl(selectName: String) {
        setCurrentRequestStateByScheme()
        Log.d(Companion.getTag(), "requestAddressUrl currentTab = $currentRequestState")
        var requestTabId = mCurrentSelectedTab

        // An empty name always loads provinces, whatever tab is selected.
        if (selectName == "") {
            requestTabId = Companion.getProvinceTab()
        }

        when (requestTabId) {
            Companion.getProvinceTab() -> updateDataAndRequest(requestTabId, pnamelist)
            Companion.getCityTab() -> {
                citylist = ArrayList()
                // The city list is rebuilt from the chosen province's keys; !! throws if the name
                // is not a province in dataMap.
                secondMap = dataMap?.get(selectName)!!
                secondMap?.let {
                    for (entry in it) {
                        citylist?.add(entry.key)
                    }
                }
                updateDataAndRequest(requestTabId, citylist)
            }
            Companion.getDistrictTab() -> {
                // Districts come from secondMap, which holds the cities of the province chosen
                // last, so a city step must have run before.
                val list = secondMap?.get(selectName)
                updateDataAndRequest(requestTabId, list)
            }
        }
    }

    /**
     * 根据SCHEME设置currentRequestState
     */
    private fun setCurrentRequestStateByScheme() {
        // On the first call, or on the province tab, the first URL is used; any other tab value
        // leaves the state as it was.
        if (currentRequestState == null || mCurrentSelectedTab == Companion.getProvinceTab()) {
            currentRequestState = mFirstAddressUrl
        } else if (mCurrentSelectedTab == Companion.getCityTab()) {
            currentRequestState = mSecondAddressUrl
        } else if (mCurrentSelectedTab == Companion.getDistrictTab()) {
            currentRequestState = mThirdAddressUrl
        }
    }

    private fun updateDataAndRequest(requestTabId: Int, item: List<String>?) {
        // A list meant for a tab other than the selected one is dropped and not cached.
        if (requestTabId != mCurrentSelectedTab) return

        cacheItems.put(requestTabId, item)

        // The recycler setup and the click listener are wired only once; later calls only swap
        // data.
        if (adapter == null) {
            findViewById<PullToRefreshRecyclerView>(R.id.rl_city_list)
                    .setLayoutManager(LinearLayoutManager(context))
            findViewById<PullToRefreshRecyclerView>(R.id.rl_city_list)
                    .setItemAnimator(null)
            adapter = ThirdLevelAddressAdapter(context, item)
            findViewById<PullToRefreshRecyclerView>(R.id.rl_city_list).setAdapter(adapter)
            findViewById<PullToRefreshRecyclerView>(R.id.rl_city_list)
                    .setOnSingleSelectListener(PullToRefreshRecyclerView.e { _, position, _ ->
                // 这里省下来做特殊处理，但是与此同时，应该把保存的值进行重新清理
                if (mCurrentSelectedTab == Companion.getProvinceTab()) {
                    if (findViewById<TabLinearLayout>(R.id.tl_tab).childCount > 1) {
                        if (mLocalSelectSaver.size() > 1) {
                            mLocalSelectSaver.clear()
                            selectItem.clear()
                        }
                        // 移除第一个之外的所有tab,逆序遍历
                        var i = findViewById<TabLinearLayout>(R.id.tl_tab).childCount - 1
                        while (i >= 1) {
                            findViewById<TabLinearLayout>(R.id.tl_tab)!!.removeViewAt(i)
                            if (i == 1) {
                                break
                            }
                            i--
                        }
                    }
                }
                val currentSelectedString = adapter!!.getItem(position)
                Log.d(Companion.getTag(), "OnSingleSelectListener childItem = " + currentSelectedString + ", mCurrentSelectedTab = " + mCurrentSelectedTab);
                // A null item at the clicked position ends the click without any change.
                if (currentSelectedString == null) return@e

                // The tab bar's selected index keys both stores, matching the tab order 0 to 2.
                val current = findViewById<TabLinearLayout>(R.id.tl_tab).selectPosition
                // 这里判断当显示的时候，当前tab的选项里面是否已经存在映射
                // 如果不存在，应该先添加当前position和数据
                // 如果存在且不同，就替换当前position和数据
                val index = mLocalSelectSaver[current, -1]
                // The same name already stored at this index is skipped; otherwise the name is
                // inserted at the tab index, and List.add needs that index to be no larger than
                // the list size, which holds while tabs are filled in order.
                if (index == -1) {
                    // 存在就不应该保存该字符串,如果相同，就不替换
                    if (selectItem.getOrNull(current) == currentSelectedString && mLocalSelectSaver.size() > 0) {
                        return@e
                    }
                    // 将正确的item进行保存
                    mLocalSelectSaver.put(current, position)
                    // 将正确的item进行保存
                    selectItem.add(current, currentSelectedString)
                } else if (index != position) {
                    mLocalSelectSaver.put(current, position)
                    // 将正确的item进行保存
                    selectItem.set(current, currentSelectedString)
                }

                if (mCurrentSelectedTab != Companion.getDistrictTab()) {
                    // 名称过长时截取后作为tab标题
                    var tabTitle = currentSelectedString
                    // Names of 7 or more characters are cut to 6 plus "...", so a 9-character name
                    // shows its first 6 characters and then the dots.
                    if (currentSelectedString.length >= 7) {
                        tabTitle = currentSelectedString.substring(0, 6) + "..."
                    }

                    // 更新当前tab的标题，然后选中mCurrentSelectedTab + 1的Tab
                    findViewById<TabLinearLayout>(R.id.tl_tab)!!.a(mCurrentSelectedTab, tabTitle)
                    // 不足3个Tab时，添加一个请选择
                    if (findViewById<TabLinearLayout>(R.id.tl_tab).childCount < 3) findViewById<TabLinearLayout>(R.id.tl_tab).a(R.string.please_select)
                    // requestAddressUrl picks the level from mCurrentSelectedTab, so the selection
                    // is moved before it is called.
                    findViewById<TabLinearLayout>(R.id.tl_tab).selectPosition = mCurrentSelectedTab + 1
                    requestAddressUrl(currentSelectedString)
                } else if (mCurrentSelectedTab == Companion.getDistrictTab()) {
                    // 三级选择完毕，回调选中结果
                    listener!!.onLocationSelected(selectItem[PROVINCE_TAB], selectItem[CITY_TAB], selectItem[DISTRICT_TAB])
                    Log.d(Companion.getTag(), "Select item is : $selectItem")
                    dismiss()
                }
            })
        } else if (item != null) {
            adapter?.swapItemsNotify(item)
            // A null list with an existing adapter keeps the old rows and switches the frame view
            // to frame 3 instead.
            frameView?.setFrame(0)
        } else {
            frameView?.setFrame(3)
        }
    }
}
