/*
 * Runs a picture-guessing quiz. init wires the back, previous, next and hint buttons and the
 * answer list. initData then loads rows for the requested type on a background thread, builds
 * GuessModel questions with ThisUtils.getGuess and shows the first one. The callbacks share pos
 * (the current index), maxPos (the last index) and model (the current question). loadData indexes
 * models[pos], so it must run only after models is filled.
 */
package com.velvinia.television.player.ui.second

import android.content.Context
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.velvinia.television.player.R
import com.velvinia.television.player.ad.AdActivity
import com.velvinia.television.player.adapter.GuessAdapter
import com.velvinia.television.player.common.DetailActivity
import com.velvinia.television.player.model.DataModel
import com.velvinia.television.player.model.GuessModel
import com.velvinia.television.player.util.SQLdm
import com.velvinia.television.player.util.ThisUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import kotlinx.android.synthetic.main.activity_guess.*

import kotlin.concurrent.thread

import org.jetbrains.anko.startActivity

class GuessActivity : AdActivity() {
    /**
     * Last valid question index, set once loading finishes. The previous and next buttons keep pos
     * between 0 and this value.
     */
    private var  maxPos=0
    var pos=0
    private var models:MutableList<GuessModel> = mutableListOf()
    private var model: GuessModel? = null
    private var dataModels:MutableList<DataModel> = mutableListOf()
    var guessAdapter=GuessAdapter()
    private var title=""
    private var type=-1
    override fun init() {


        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // Without a "title" extra (types 1 and 3 are started without one), the title is empty.
        title = intent.getStringExtra("title") ?: ""
        topBar.setTitle(title)
        type = intent.getIntExtra("type",-1)
        // At the first question this only shows a toast; otherwise it steps back one question and
        // redraws.
        pre.setOnClickListener {
            if (pos==0){
                Toast.makeText(this,"已经是第一个了",Toast.LENGTH_SHORT).show()
            }else{
                pos--
                loadData()
            }

        }
        next.setOnClickListener {
            if (pos==maxPos){
                Toast.makeText(this,"已经是最后一个了",Toast.LENGTH_SHORT).show()
            }else{
                pos++
                loadData()
            }
        }
        tip.setOnClickListener {
            // Before the first question loads, model is null, so null is passed on.
            DetailActivity.showDetail(mActivity,model?.mDataModel);        }
        initList()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_guess
    }

    private fun initList() {
        list2.layoutManager=LinearLayoutManager(mActivity)
        list2.adapter= guessAdapter
        // The answer is correct only when the tapped row index equals the question's
        // mAddGuessModel.pos. For example, pos 2 means the third option is correct. The confirm
        // action repeats the next button's bound check before advancing.
        guessAdapter.setOnItemClickListener { adapter, view, position ->
            if (model?.mAddGuessModel!=null && model?.mAddGuessModel?.pos==position) {
                QMUIDialog.MessageDialogBuilder(mActivity)
                        .setTitle("Tip：")
                        .setMessage("猜对了，是否进入下一个？")
                        .addAction("取消") { dialog, index ->
                            dialog.dismiss()
                        }
                        .addAction("确定") { dialog, index ->
                            if (pos==maxPos){
                                Toast.makeText(this,"已经是最后一个了",Toast.LENGTH_SHORT).show()
                            }else{
                                pos++
                                loadData()
                            }
                            dialog.dismiss()
                        }
                        .show()
            } else {
                Toast.makeText(this,"您答错了",Toast.LENGTH_SHORT).show()
            }

        }

        initData()
    }




    /**
     * Sets model to models[pos], loads its picture with Glide into img and replaces the answer
     * list with that question's options.
     */
    fun loadData(){
        model=models[pos]
        Glide.with(mActivity).load(model?.img).into(img)

        guessAdapter.setNewInstance(models[pos].mAddGuessModel.options)

    }

    private fun initData(){
        showLoading("加载中")
        // Database queries run on a worker thread. Every view change goes through runOnUiThread.
        thread {
            // Type 2 keeps the title taken from the intent. Any other unlisted type leaves
            // dataModels empty.
            when(type){
                0->{//猜剧情
                    runOnUiThread { topBar.setTitle("猜剧情"); tv2.text="根据图片猜猜是什么剧情？" }
                    // The query uses the title from the intent, so type 0 needs the show overload
                    // that takes a title.
                    dataModels= SQLdm.queryHomeList(title)

                }
                1->{//猜角色
                    runOnUiThread { topBar.setTitle("猜角色"); tv2.text="根据图片猜猜该部电影下列哪个影星主演的？" }
                    // Takes rows 20 to 99 (80 rows). queryData must return at least 100 rows, or
                    // subList throws IndexOutOfBoundsException.
                    dataModels= SQLdm.queryData().subList(20, 100)
                }
                2->{
                    runOnUiThread { tv2.text="猜猜上面图片是哪部影视？" }
                    // Takes rows 300 to 399 (100 rows), which requires at least 400 rows.
                    dataModels =SQLdm.queryData().subList(300, 400)
                }
                3->{//猜类型
                    runOnUiThread { topBar.setTitle("猜类型"); tv2.text="根据图片猜猜该电影属于什么类型？" }
                    dataModels=SQLdm.queryDataType()
                }
            }

            models= ThisUtils.getGuess(dataModels, type)
            // For example, 10 built questions give maxPos 9.
            maxPos=models.size-1

            runOnUiThread {
                hideLoading()
                loadData()
            }
        }


    }

    companion object {
        /**
         * Starts the activity with only a type, so no title extra is sent.
         */
        fun show(context: Context?,type:Int) {
            if (context != null) {
                context.startActivity<GuessActivity>(
                    "type" to type,
                )
            }
        }
        /**
         * Sends both the title and the type. Type 0 needs the title for its query, and type 2
         * shows it as the bar title.
         */
        fun show(context: Context?,title:String,type:Int) {
            if (context != null) {
                context.startActivity<GuessActivity>(
                    "title" to title,
                    "type" to type,
                )
            }
        }

    }
}
