/*
 * Hosts a DWebView that loads the URL passed in the launch extras and shows the page title in its
 * own title bar. The Chrome client filters the reported titles. For three known titles on pages
 * under BASE_URL it attaches a DriverJs bridge object. An EventBus WelfareMessage can also set the
 * title through the handler. Going back reads the previous page from cache, and cache mode goes
 * back to default once a load reaches 100 percent.
 */
package com.branotra.expdriver.me.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Handler
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import com.branotra.expdriver.common.base.BaseActivity
import com.branotra.expdriver.common.dsbridge.DWebView
import com.branotra.expdriver.common.network.BaseRequest
import com.branotra.expdriver.me.R
import com.branotra.expdriver.me.js.DriverJs
import com.branotra.expdriver.me.js.WelfareMessage

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/me/UserInfoWebActivity")
class WebViewActivity : BaseActivity() {

    private val webView by lazy { findViewById<DWebView>(R.id.webView) }
    private val baseBack by lazy { findViewById<ImageView>(R.id.baseBack) }
    private val baseTitle by lazy { findViewById<TextView>(R.id.baseTitle) }
    override fun onBindLayout(): Int = R.layout.base_activity_webview_with_title

    /**
     * Stays empty when the launch intent carries no extras.
     */
    var url = ""
    private var code = 0
    private var style = ""

    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            // onEvent passes the event code as the message's what, so only code 119 copies the
            // stored style text into the title.
            if (msg.what == 119) {
                baseTitle.text = style
            }
        }
    }

    override fun initData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: WelfareMessage) {
        // The text is stored in a field before the handler runs, so handleMessage reads it later
        // on the main looper.
        code = message.code
        style = message.data as String
        handler.sendEmptyMessage(message.code)
    }


    override fun initView() {
        val bundle = intent.extras
        if (bundle != null) {
            url = bundle.getString("perfect_web_view_url", "")
        }

        baseBack.setOnClickListener { onBackPressed() }
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        webView.webViewClient = WebViewClient()
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true

        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                //过滤拿到的标题
                if (!title.startsWith(webView.originalUrl) &&
                        !title.startsWith(webView.url)
                ) {
                    baseTitle.text = title
                    // The bridge is added only when the title matches and isAppPage accepts the
                    // page URL. It is added again on each matching title event.
                    if ((title == "车辆信息" || title == "银行卡" || title == "交易流水") &&
                            isAppPage(view.url)
                    ) {
                        webView.addJavascriptObject(DriverJs(this@WebViewActivity), null)
                    }
                }
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress == 100) {
                    // Puts back the default cache policy that onBackPressed changed, so later
                    // loads fetch from the network as usual.
                    webSettings.cacheMode = WebSettings.LOAD_DEFAULT
                }
            }
        }

        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webView.loadUrl(url)
    }

    private fun isAppPage(pageUrl: String?): Boolean {
        val base = "" + BaseRequest.BASE_URL
        // Returns false when BASE_URL gives an empty string or the page URL is null; otherwise it
        // checks the page URL's prefix.
        return base.isNotEmpty() && pageUrl != null && pageUrl.startsWith(base)
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            val webSettings = webView.settings
            // The page before this one loads from cache if it can. onProgressChanged puts back
            // LOAD_DEFAULT when the load ends.
            webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            webView.goBack() //返回上一级
            if (title == "交易流水") {
                baseTitle.text = "交易流水"
            }
        } else {
            super.onBackPressed()
        }
    }
}
