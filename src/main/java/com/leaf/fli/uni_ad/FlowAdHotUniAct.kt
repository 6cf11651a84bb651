/*
 * Shows uni-ad info-flow ads in a full-screen activity that can be started from a non-activity
 * context. start() puts a FlowAdHotUniInvoke into the intent, and onCreate reads it back and finds
 * the content container. onPostCreate then hides the system bars and requests three ads sized from
 * that invoke. Each ad renders into the container, and every error, click and close reaches
 * Flutter as JSON under uniAdFlowShow. The activity closes on a load error, on any render error,
 * or once closes have been counted for every received ad.
 */
package com.leaf.fli.uni_ad

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

import io.dcloud.adnative.UniAdManager
import io.dcloud.adnative.model.IFlowInfoFlowAD
import io.dcloud.adnative.model.IShowInfoFlowListener

/**
 * Full-screen activity that loads and renders uni-ad info-flow ads,
 * hiding the system UI (status bar and navigation bar).
 */
class FlowAdHotUniAct : Activity() {

    companion object {

        private val AUTO_HIDE = true

        private val AUTO_HIDE_DELAY_MILLIS = 3000

        /**
         * Delay between UI widget updates and a change of the status and
         * navigation bar.
         */
        private val UI_ANIMATION_DELAY = 300

        fun start(ctx: Context, invoke: FlowAdHotUniInvoke?) {
            val starter = Intent(ctx, FlowAdHotUniAct::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets ctx be an application context; a null invoke is left out
            // of the extras, so the request then has a null position id and the default 400 by 800
            // size.
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (invoke != null) starter.putExtra(UniAdPlugin.BUNDLE_DATA_KEY, invoke)
            ctx.startActivity(starter)
        }
    }

    /**
     * Stays null when no extras were passed; onPostCreate reads it, so it must be filled in
     * onCreate first.
     */
    var invoke: FlowAdHotUniInvoke? = null
    /**
     * Whether or not the system UI is currently visible.
     */
    private var isFullscreen: Boolean = false

    /**
     * Bound to the looper of the thread creating the activity; it runs the hide and show runnables
     * and the posted finish() calls.
     */
    val hideHandler = Handler()

    /**
     * Counts onAdClose calls against flowAdList.size and is reset when an ad list arrives; with 3
     * ads, the third close makes it 3 >= 3 and the activity finishes.
     */
    var flowAdCount = 0

    var flowAdList: List<IFlowInfoFlowAD> = arrayListOf()

    var fullscreenContent: ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_flow_ad_hot_uni)
        intent.extras?.let {
            invoke = it.getParcelable(UniAdPlugin.BUNDLE_DATA_KEY)
        }

        actionBar?.setDisplayHomeAsUpEnabled(true)

        isFullscreen = true

        fullscreenContent = findViewById(R.id.vg_content)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Trigger the initial hide() right after the activity has been created.
        delayedHide(0)

        fullscreenContent?.removeAllViews()

        // Fixed count of 3; height falls back to 800 and width to 400 when the invoke or its field
        // is null, while adPosId may stay null.
        val infoFOpt = UniAdManager.InfoFlowOption().run {
            count = 3
            adPosId = invoke?.postId
            adHeight = invoke?.height ?: 800
            adWidth = invoke?.width ?: 400
            this
        }

        UniAdManager.showInfoFlow(this, infoFOpt, object : IShowInfoFlowListener {
            // A load failure reports succeed=false with "ErrorCode:<code> <msg>" (the text "null"
            // blanked) and then leaves through onBackPressed.
            override fun onError(errorCode: Int, errorMsg: String) {
                Log.e("uniAdShow Err,$errorCode", "$errorMsg")
                val result = NatiResultEntity().apply {
                    succeed = false
                    message = "ErrorCode:$errorCode ${if (errorMsg=="null") "" else errorMsg}"
                }
                UniAdPlugin.channel.invokeMethod(
                    UniAdPluginMethodEn.uniAdFlowShow.method,
                    UniAdPlugin.gson.toJson(result)
                )
                onBackPressed()
            }

            override fun onADGet(ads: MutableList<IFlowInfoFlowAD>?) {
                // A null list is ignored, so the activity stays open with no ads shown.
                ads?.let { list ->
                    flowAdList = list
                    flowAdCount = 0
                    flowAdList.forEach { flad ->
                        flad.render(this@FlowAdHotUniAct, object : IFlowInfoFlowAD.IRenderListener {
                            override fun viewObtained(view: View?) {
                                fullscreenContent?.addView(view)
                            }

                            override fun onAdShow() {
                            }

                            // A render failure of any single ad reports failure and finishes the
                            // whole activity, even when other ads rendered; finish is posted so it
                            // runs after this callback returns.
                            override fun onError(errorMsg: String?, errorCode: Int) {
                                val result = NatiResultEntity().apply {
                                    succeed = false
                                    message = "ErrorCode:$errorCode ${if (errorMsg == "null") "" else errorMsg}"
                                }
                                UniAdPlugin.channel.invokeMethod(
                                    UniAdPluginMethodEn.uniAdFlowShow.method,
                                    UniAdPlugin.gson.toJson(result)
                                )
                                hideHandler.post { finish() }
                            }

                            // A click only reports success with a fixed message; it neither counts
                            // toward closing nor finishes anything.
                            override fun onAdClicked() {
                                val result = NatiResultEntity().apply {
                                    succeed = true
                                    message = "用户点击"
                                }
                                UniAdPlugin.channel.invokeMethod(
                                    UniAdPluginMethodEn.uniAdFlowShow.method,
                                    UniAdPlugin.gson.toJson(result)
                                )
                            }

                            override fun onAdClose() {
                                val result = NatiResultEntity().apply {
                                    succeed = true
                                    message = "点击关闭"
                                }
                                UniAdPlugin.channel.invokeMethod(
                                    UniAdPluginMethodEn.uniAdFlowShow.method,
                                    UniAdPlugin.gson.toJson(result)
                                )
                                // Only closes advance the count, so an ad that never reports a
                                // close keeps the activity open.
                                flowAdCount++
                                if (flowAdCount >= flowAdList.size) {
                                    // Views are cleared before the posted finish so nothing
                                    // rendered remains while the activity tears down.
                                    fullscreenContent?.removeAllViews()
                                    hideHandler.post { finish() }
                                }
                            }
                        })
                    }
                }
            }
        })
    }

    /**
     * Second stage of hide(), run UI_ANIMATION_DELAY (300 ms) after the action bar is hidden: API
     * 30 and above use the insets controller, older versions set immersive-sticky visibility
     * flags.
     */
    @SuppressLint("InlinedApi")
    private val hidePart2Runnable = Runnable {
        // Delayed removal of status and navigation bar

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            fullscreenContent?.windowInsetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
        } else {
            fullscreenContent?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    private val showPart2Runnable = Runnable {
        // Delayed display of UI elements
        actionBar?.show()
    }

    private fun toggle() {
        if (isFullscreen) {
            hide()
        } else {
            show()
        }
    }

    private fun hide() {
        // Hide UI first
        actionBar?.hide()
        // After hide() isFullscreen is false and after show() it is true, so toggle() picks the
        // opposite of the last call.
        isFullscreen = false

        // Schedule a runnable to remove the status and navigation bar after a delay
        hideHandler.removeCallbacks(showPart2Runnable)
        // Removing the pending show runnable first means that when hide() and show() are both
        // called within 300 ms, the later call's second stage is the one that runs.
        hideHandler.postDelayed(hidePart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    private fun show() {
        // Show the system bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            fullscreenContent?.windowInsetsController?.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
        } else {
            // Below API 30 this only clears the hiding flags, keeping layout-fullscreen so content
            // does not shift when the bars come back.
            fullscreenContent?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        }
        isFullscreen = true

        // Schedule a runnable to display UI elements after a delay
        hideHandler.removeCallbacks(hidePart2Runnable)
        // Mirrors hide(): the pending hide stage is cancelled so the action bar comes back after
        // the system bars.
        hideHandler.postDelayed(showPart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    /**
     * Schedules a call to hide() in delay milliseconds, canceling any
     * previously scheduled calls.
     */
    private fun delayedHide(delayMillis: Int) {
        hideHandler.removeCallbacks(hideRunnable)
        hideHandler.postDelayed(hideRunnable, delayMillis.toLong())
    }

    /**
     * Property initialisers run during construction, so this runnable exists before onPostCreate
     * calls delayedHide(0).
     */
    private val hideRunnable = Runnable { hide() }
}
