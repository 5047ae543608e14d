/*
 * Shows recognition results for the shared photo in a list, or an empty view when there is nothing
 * to show. reportText receives the raw JSON text, picks a Gson model by the configured result
 * type, and sorts entries highest score first with this package's comparators. It then converts
 * them to Common rows and hands them to the list adapter. A loading dialog is kept in a field from
 * onPrepare until onResultReady or onDestroy dismisses it. The retry view either saves the photo
 * or reruns initData, capped by retryCount.
 */
package app.crop

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.support.IdValues
import app.home.support.LayoutValues
import app.ui.adapter.ResultListAdapter
import app.ui.dialog.PrefUtil
import app.media.image.ToastUtils
import com.google.gson.Gson
import app.sdk.mine.navigation.AgreementPlugin
import app.sdk.mine.observer.AgreementState
import app.camera.result.ImageHolder
import app.common.module.service.ServiceLocator
import com.weldeza.bridge.home.ResultType
import com.weldeza.stepcount.common_ui.widget.dialog.LoadingDialog
import com.weldeza.stepcount.home.CommonResultActivity
import com.weldeza.stepcount.home.data.Common
import com.weldeza.stepcount.home.data.ImageResult
import com.weldeza.stepcount.home.data.MultiResult
import com.weldeza.stepcount.home.data.WineResult
import java.util.Collections

class ResultActivity : CommonResultActivity() {

    /**
     * Built on the first read of resultAdapter, which happens in onCreate. The flag passed to the
     * adapter is true only when the stored preference equals 1.
     */
    val adapterLazy = lazy {
        ResultListAdapter(
            PrefUtil.get(
                this,
                "",
                ""
            ) == 1
        )
    }

    val resultAdapter: ResultListAdapter by adapterLazy
    /**
     * Counts reruns started from the retry view; nothing in this class lowers it, so the cap holds
     * for the activity's whole life.
     */
    var retryCount = 0

    /**
     * Leaves for the agreement plugin's activity when AgreementState is enabled, otherwise for
     * MainActivity. The next activity is started after super.onBackPressed, and finish() closes
     * this screen either way.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(
            if (ServiceLocator.get(AgreementState::class.java).isEnabled()) Intent(
                this,
                ServiceLocator.get(AgreementPlugin::class.java).getActivityClass()
            ) else Intent(
                this,
                MainActivity::class.java
            )
        )
        finish()
    }

    override fun getLayoutId(): Int = LayoutValues.activityResult

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each view lookup is null-safe, so a layout without one of these ids skips that setup
        // instead of throwing.
        findViewById<RecyclerView>(IdValues.rvResult)?.apply {
            layoutManager = LinearLayoutManager(this@ResultActivity)
            adapter = resultAdapter
        }
        // A null cameraConfig passes a null text, which a TextView shows as empty.
        findViewById<TextView>(IdValues.tvTitle)?.text = cameraConfig?.title
        // Shows the bitmap held by ImageHolder; the same bitmap is what the retry view saves.
        findViewById<ImageView>(IdValues.ivPhoto)?.setImageBitmap(ImageHolder.instance.photo)
        findViewById<ImageView>(IdValues.ivNext)?.setOnClickListener {
            onNextClick(it)
        }
        findViewById<LinearLayout>(IdValues.layoutClose)?.setOnClickListener {
            onCloseClick(it)
        }
        findViewById<TextView>(IdValues.tvRetry)?.setOnClickListener {
            onRetryClick(it)
        }
    }

    /**
     * Set only by onPrepare and cleared by onResultReady and onDestroy.
     */
    var loadingDialog: LoadingDialog? = null

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps a dialog that is still open from outliving the activity when no
        // result arrived before destruction.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onPrepare() {
        super.onPrepare()
        // No dialog is shown for an activity that is already finishing or destroyed, since its
        // window is going away.
        if (isFinishing || isDestroyed) {
            return
        }
        // Stored so that onResultReady or onDestroy can dismiss it later.
        loadingDialog = LoadingDialog(this).apply { show() }
    }

    override fun onResultReady() {
        super.onResultReady()
        // Same guard as onPrepare; once the activity is going away, onDestroy handles the
        // dismissal instead.
        if (isFinishing || isDestroyed) {
            return
        }
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    // Either saves the photo or runs initData again, allowing at most three retries.
    private fun onRetryClick(view: View) {
        // The text is read back from the view. The empty-result and failure paths of reportText
        // write this same value into it, so after such a result a tap saves the photo instead of
        // retrying.
        val text = findViewById<TextView>(IdValues.tvRetry)?.text.toString()
        if (text == "") {
            // With no photo in ImageHolder nothing is saved, and the method still returns without
            // touching retryCount.
            ImageHolder.instance.photo?.let {
                saveBitmapWithPermission(it)
            }
            return
        }
        // Trace: taps with retryCount at 0, 1 and 2 pass and raise it to 1, 2 and 3; from then on
        // each tap only shows the toast.
        if (retryCount > 2) {
            ToastUtils.showToast(this, "", 0)
            return
        }
        retryCount++
        super.initData()
    }


    private fun onNextClick(view: View) {
        // Same destination choice as onBackPressed, but finish() is not called, so this screen
        // stays on the back stack.
        startActivity(
            if (ServiceLocator.get(AgreementState::class.java).isEnabled()) Intent(
                this,
                ServiceLocator.get(AgreementPlugin::class.java).getActivityClass()
            ) else Intent(
                this,
                MainActivity::class.java
            )
        )
    }

    companion object {}


    /**
     * super.reportText runs first, so the superclass sees every result even when the activity is
     * finishing and the rest here is skipped.
     */
    override fun reportText(text: String?) {
        super.reportText(text)
        if (isFinishing || isDestroyed) {
            return
        }
        // A null or empty text is the only path that hides the retry view; the later empty and
        // failure paths leave it visible and only replace its text.
        if (text.isNullOrEmpty()) {
            findViewById<TextView>(IdValues.tvRetry)?.visibility = View.GONE
            findViewById<TextView>(IdValues.tvEmpty)?.visibility = View.VISIBLE
            findViewById<RecyclerView>(IdValues.rvResult)?.visibility = View.GONE
            findViewById<TextView>(IdValues.tvRetry)?.text = ""
        } else {
            // runCatching is inline, so a return inside a branch leaves reportText directly and
            // the failure handler below is not reached. Any exception thrown while parsing or
            // mapping ends in that handler instead.
            runCatching {
                // A null cameraConfig, resultPage or type matches no branch and falls to else,
                // which leaves the list and views unchanged.
                when (cameraConfig?.resultPage?.type) {
                    ResultType.TYPE_FRUIT -> {
                        // Fruit results are sorted in place by each entry's score, then copied
                        // into Common rows that keep the name as keyword and the score as score.
                        val result = Gson().fromJson(text, MultiResult::class.java)
                        // A null or empty list shows the empty view and hides the list, then
                        // returns from reportText; every list branch below repeats this check.
                        if (result.result.isNullOrEmpty()) {
                            findViewById<TextView>(IdValues.tvEmpty)?.visibility = View.VISIBLE
                            findViewById<RecyclerView>(IdValues.rvResult)?.visibility = View.GONE
                            findViewById<TextView>(IdValues.tvRetry)?.text = ""
                            return
                        }
                        sortByScore(result)
                        val resultList = mutableListOf<Common>()
                        result.result.forEach {
                            resultList.add(Common(score = it.score, keyword = it.name))
                        }
                        resultAdapter.setNewInstance(resultList.toMutableList())
                    }

                    // Handled step for step like the fruit branch.
                    ResultType.TYPE_CAR -> {
                        val result = Gson().fromJson(text, MultiResult::class.java)
                        if (result.result.isNullOrEmpty()) {
                            findViewById<TextView>(IdValues.tvEmpty)?.visibility = View.VISIBLE
                            findViewById<RecyclerView>(IdValues.rvResult)?.visibility = View.GONE
                            findViewById<TextView>(IdValues.tvRetry)?.text = ""
                            return
                        }
                        sortByScore(result)
                        val resultList = mutableListOf<Common>()
                        result.result.forEach {
                            resultList.add(Common(score = it.score, keyword = it.name))
                        }
                        resultAdapter.setNewInstance(resultList.toMutableList())
                    }

                    ResultType.TYPE_LOGO -> {
                        // Logo results are parsed into the same MultiResult model as fruit.
                        val result = Gson().fromJson(text, MultiResult::class.java)
                        if (result.result.isNullOrEmpty()) {
                            findViewById<TextView>(IdValues.tvEmpty)?.visibility = View.VISIBLE
                            findViewById<RecyclerView>(IdValues.rvResult)?.visibility = View.GONE
                            findViewById<TextView>(IdValues.tvRetry)?.text = ""
                            return
                        }
                        sortByScore(result)
                        val resultList = mutableListOf<Common>()
                        result.result.forEach {
                            // Logo rows use probability as the displayed score, while the order
                            // still comes from sortByScore, which compares score.
                            resultList.add(Common(score = it.probability, keyword = it.name))
                        }
                        resultAdapter.setNewInstance(resultList.toMutableList())
                    }

                    // Animal results, and the plant, vegetable and multiple-body branches below,
                    // follow the fruit branch exactly.
                    ResultType.TYPE_ANIMAL -> {
                        val result = Gson().fromJson(text, MultiResult::class.java)
                        if (result.result.isNullOrEmpty()) {
                            findViewById<TextView>(IdValues.tvEmpty)?.visibility = View.VISIBLE
                            findViewById<RecyclerView>(IdValues.rvResult)?.visibility = View.GONE
                            findViewById<TextView>(IdValues.tvRetry)?.text = ""
                            return
                        }
                        sortByScore(result)
                        val resultList = mutableListOf<Common>()
                        result.result.forEach {
                            resultList.add(Common(score = it.score, keyword = it.name))
                        }
                        resultAdapter.setNewInstance(resultList.toMutableList())
                    }

                    ResultType.TYPE_PLANT -> {
                        val result = Gson().fromJson(text, MultiResult::class.java)
                        if (result.result.isNullOrEmpty()) {
                            findViewById<TextView>(IdValues.tvEmpty)?.visibility = View.VISIBLE
                            findViewById<RecyclerView>(IdValues.rvResult)?.visibility = View.GONE
                            findViewById<TextView>(IdValues.tvRetry)?.text = ""
                            return
                        }
                        sortByScore(result)
                        val resultList = mutableListOf<Common>()
                        result.result.forEach {
                            resultList.add(Common(score = it.score, keyword = it.name))
                        }
                        resultAdapter.setNewInstance(resultList.toMutableList())
                    }

                    ResultType.TYPE_VEGETABLES -> {
                        val result = Gson().fromJson(text, MultiResult::class.java)
                        if (result.result.isNullOrEmpty()) {
                            findViewById<TextView>(IdValues.tvEmpty)?.visibility = View.VISIBLE
                            findViewById<RecyclerView>(IdValues.rvResult)?.visibility = View.GONE
                            findViewById<TextView>(IdValues.tvRetry)?.text = ""
                            return
                        }
                        sortByScore(result)
                        val resultList = mutableListOf<Common>()
                        result.result.forEach {
                            resultList.add(
                                Common(
                                    score = it.score,
                                    keyword = it.name
                                )
                            )
                        }
                        resultAdapter.setNewInstance(resultList.toMutableList())
                    }

                    // Food results use the same MultiResult model as the other list branches.
                    ResultType.TYPE_FOOD -> {
                        val result = Gson().fromJson(text, MultiResult::class.java)
                        if (result.result.isNullOrEmpty()) {
                            findViewById<TextView>(IdValues.tvEmpty)?.visibility = View.VISIBLE
                            findViewById<RecyclerView>(IdValues.rvResult)?.visibility = View.GONE
                            findViewById<TextView>(IdValues.tvRetry)?.text = ""
                            return
                        }
                        sortByScore(result)
                        val resultList = mutableListOf<Common>()
                        // As with logos, food rows show probability, while the order still comes
                        // from score.
                        result.result.forEach {
                            resultList.add(
                                Common(
                                    score = it.probability,
                                    keyword = it.name
                                )
                            )
                        }
                        resultAdapter.setNewInstance(resultList.toMutableList())
                    }

                    ResultType.TYPE_RED_WINE -> {
                        // Wine results carry one object instead of a list, so there is no sorting.
                        val result = Gson().fromJson(text, WineResult::class.java)
                        if (result.result == null) {
                            findViewById<TextView>(IdValues.tvEmpty)?.visibility = View.VISIBLE
                            findViewById<RecyclerView>(IdValues.rvResult)?.visibility = View.GONE
                            findViewById<TextView>(IdValues.tvRetry)?.text = ""
                            return
                        }
                        // A non-null result becomes a single row with a fixed 0.8f score and an
                        // empty keyword; a null wineNameCn falls back to an empty string.
                        val resultList = mutableListOf(
                            Common(
                                score = 0.8f,
                                keyword = "", wineNameCn = result.result?.wineNameCn ?: ""
                            )
                        )
                        // resultList is freshly built here, so it goes to the adapter without the
                        // toMutableList copy that the other branches make.
                        resultAdapter.setNewInstance(resultList)
                    }

                    ResultType.TYPE_COMMON -> {
                        // ImageResult entries are already Common, so they are sorted with
                        // CommonScoreComparator and handed to the adapter as the same list, with
                        // no mapping step.
                        val result = Gson().fromJson(text, ImageResult::class.java)
                        if (result.result.isNullOrEmpty()) {
                            findViewById<TextView>(IdValues.tvEmpty)?.visibility = View.VISIBLE
                            findViewById<RecyclerView>(IdValues.rvResult)?.visibility = View.GONE
                            findViewById<TextView>(IdValues.tvRetry)?.text = ""
                            return
                        }
                        sortByScore(result)
                        resultAdapter.setNewInstance(result.result)
                    }

                    ResultType.TYPE_MULTIPLE_BODY -> {
                        val result = Gson().fromJson(text, MultiResult::class.java)
                        if (result.result.isNullOrEmpty()) {
                            findViewById<TextView>(IdValues.tvEmpty)?.visibility = View.VISIBLE
                            findViewById<RecyclerView>(IdValues.rvResult)?.visibility = View.GONE
                            findViewById<TextView>(IdValues.tvRetry)?.text = ""
                            return
                        }
                        sortByScore(result)
                        val resultList = mutableListOf<Common>()
                        result.result.forEach {
                            resultList.add(
                                Common(
                                    score = it.score,
                                    keyword = it.name
                                )
                            )
                        }
                        resultAdapter.setNewInstance(resultList.toMutableList())
                    }

                    else -> {
                    }
                }
            }.exceptionOrNull()?.let {
                // A failed parse shows the empty view just like an empty result. The retry view
                // stays visible with the same text the empty paths set, so a later tap saves the
                // photo.
                it.printStackTrace()
                findViewById<TextView>(IdValues.tvEmpty)?.visibility = View.VISIBLE
                findViewById<RecyclerView>(IdValues.rvResult)?.visibility = View.GONE
                findViewById<TextView>(IdValues.tvRetry)?.text = ""
            }
        }
    }

    /**
     * Sorts the parsed list in place, highest score first. Collections.sort is stable, so equal
     * scores keep their JSON order. Example: scores 0.2, 0.9, 0.5 end as 0.9, 0.5, 0.2.
     */
    fun sortByScore(multiResult: MultiResult) {
        Collections.sort(multiResult.result, MultiScoreComparator())
    }

    /**
     * The same stable in-place sort for Common entries, with equal scores again keeping their
     * parsed order.
     */
    fun sortByScore(imageResult: ImageResult) {
        Collections.sort(imageResult.result, CommonScoreComparator())
    }
}
