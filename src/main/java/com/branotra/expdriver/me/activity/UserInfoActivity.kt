/*
 * Shows the logged-in driver's name, phone and avatar from the stored login record, read once in
 * initView with no network call. The views are looked up lazily, so each lookup happens on first
 * use and needs the layout from onBindLayout to be set by then.
 */
package com.branotra.expdriver.me.activity

import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.branotra.expdriver.common.base.BaseActivity
import com.branotra.expdriver.common.network.UserInfo
import com.branotra.expdriver.me.R

/** The logged-in driver's own information, as the stored login holds it; the me tab opens it. */
@Route(path = "/me/UserInfoActivity")
class UserInfoActivity : BaseActivity() {
    private val back: ImageView by lazy { findViewById<ImageView>(R.id.back) }
    private val titles: TextView by lazy { findViewById<TextView>(R.id.titles) }
    private val mAvatar: ImageView by lazy { findViewById<ImageView>(R.id.mAvatar) }
    private val mName: TextView by lazy { findViewById<TextView>(R.id.mName) }
    private val mPhone: TextView by lazy { findViewById<TextView>(R.id.mPhone) }

    override fun onBindLayout(): Int {
        return R.layout.activity_user_info
    }

    override fun initData() {
    }

    override fun initView() {
        titles.text = "个人资料"
        back.setOnClickListener {
            finish()
        }
        // The result is used without a null check, so this screen expects a stored login.
        val bean = UserInfo.getLoginBean()
        mName.text = bean.certName
        mPhone.text = bean.phone
        // RESOURCE caches the decoded, cropped image on disk. The default avatar shows while
        // loading and replaces the image if loading fails or the URL is null.
        Glide.with(this)
            .load(bean.headImgurl)
            .apply(RequestOptions.centerCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.me_default_avatar)
                .error(R.mipmap.me_default_avatar)).into(mAvatar)
    }
}
