/*
 * Shows two two-column grids of brand names, one for air conditioners and one for TVs, and puts a
 * feed ad above them. A click on either grid records which grid it came from in type and the
 * clicked index in pos, then shows a video ad. When that ad closes, fragmentAdClose reads both
 * fields and opens the matching operate screen with the chosen item. The adapters are lateinit, so
 * initKotlinWidget must run before any click or ad-close callback touches them.
 */
package com.velvinia.television.player.ui

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvinia.television.player.MainActivity
import com.velvinia.television.player.R
import com.velvinia.television.player.ad.AdFragment
import com.velvinia.television.player.adapter.ChooseAdapter
import com.velvinia.television.player.adapter.ChooseAdapter2
import com.velvinia.television.player.space.GridSpaceItemDecoration
import com.velvinia.television.player.ui.second.OperateKtActivity
import com.velvinia.television.player.ui.second.OperateTvActivity
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class ChooseKtFragment : AdFragment() {

    private lateinit var tvAdapter: ChooseAdapter2
    private lateinit var ktAdapter: ChooseAdapter

    /**
     * Selects which list the last click came from: 1 reads pos from ktAdapter (air conditioners), 2
     * from tvAdapter (TVs).
     */
    private var type = 1
    override fun initKotlinWidget() {
        super.initKotlinWidget()
        showFeedAd(requireView().findViewById(R.id.fl_feed))
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(activity, 2)
        // Item spacing is 20dp in both directions, turned into pixels for the current screen
        // density. The same decoration is repeated for the TV grid below.
        requireView().findViewById<RecyclerView>(R.id.rv).addItemDecoration(GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mActivity, 20), QMUIDisplayHelper.dp2px(mActivity, 20)))
        ktAdapter = ChooseAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = ktAdapter
        ktAdapter.setOnItemClickListener { _, _, position ->
            type = 1
            // pos is set before showVideoAd, so it already holds the clicked index when
            // fragmentAdClose runs later.
            pos = position
            showVideoAd()
        }
        requireView().findViewById<RecyclerView>(R.id.rv2).layoutManager = GridLayoutManager(activity, 2)
        requireView().findViewById<RecyclerView>(R.id.rv2).addItemDecoration(GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mActivity, 20), QMUIDisplayHelper.dp2px(mActivity, 20)))
        tvAdapter = ChooseAdapter2()
        requireView().findViewById<RecyclerView>(R.id.rv2).adapter = tvAdapter
        tvAdapter.setOnItemClickListener { _, _, position ->
            type = 2
            pos = position
            showVideoAd()
        }
        initKt()
        initTv()
    }

    /**
     * Stays -1 until the first click, and is then overwritten by whichever grid was clicked last.
     * It is only meaningful together with type.
     */
    private var pos = -1

    // Once the video ad is closed, open the remote screen for the brand picked before it
    override fun fragmentAdClose() {
        super.fragmentAdClose()
        // post queues the launch on the view's UI thread instead of starting the activity directly
        // inside the ad-close callback.
        requireView().findViewById<FrameLayout>(R.id.fl_feed).post {
            // Only the values 1 and 2 are handled, and any other value opens nothing.
            when (type) {
                1 -> {
                    OperateKtActivity.operate(mContext, ktAdapter.getItem(pos))
                }
                2 -> {
                    OperateTvActivity.operate(mContext, tvAdapter.getItem(pos))
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_choose_kt
    }

    companion object {
        // The fragment is a tab of MainActivity, which opens on it when given a type.
        fun choose(context: Context, type: Int) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    private fun initKt() {
        val brands = arrayOf(
            "格力空调", "海尔空调", "美的空调", "长虹空调",
            "志高空调", "华宝空调", "科龙空调", "TCL空调",
            "格兰仕空调", "华凌空调", "奥克斯空调", "春兰空调",
            "新科空调", "海信空调", "新飞空调", "三星空调",
            "三洋空调", "日立空调", "惠而浦空调", "伊莱克斯空调",
            "LG空调", "夏普空调", "松下空调", "康佳空调", "其他空调"
        )
        // Array order becomes grid order, so a click position indexes straight into this list. For
        // example, position 0 is the first brand.
        ktAdapter.setNewInstance(brands.toMutableList())
    }

    private fun initTv() {
        val brands = arrayOf(
            "索尼电视", "长虹电视", "三星电视", "创维电视",
            "TCL电视", "康佳电视", "海信电视", "海尔电视",
            "飞利浦电视", "厦华电视", "王牌电视", "高路华电视",
            "金星电视", "北京电视", "熊猫电视", "牡丹电视", "高士达电视", "环宇电视", "海虹电视",
            "其他电视"
        )
        // Indexed the same way by tvAdapter clicks through pos.
        tvAdapter.setNewInstance(brands.toMutableList())
    }

}
