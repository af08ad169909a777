/*
 * A consent dialog built entirely in the constructor. It shows the policy text with two tappable
 * titles, a checkbox image, and confirm and cancel buttons. Tapping a title reports that title
 * through readDetailClick, and tapping the image toggles isClick. Confirm is refused with a toast
 * until isClick is set, and cancel dismisses and reports cancelClick. Every handler reads the
 * listener field at click time, so setOnDialogClickListener may be called after construction.
 */
package com.branotra.expdriver.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.branotra.expdriver.common.R;
import com.branotra.expdriver.common.util.toast.ToastUtil;

public class PrivacyPolicyDialog extends Dialog {
	private Context mContext;
	private OnDialogClickListener dialogClickListener;
	/**
	 * True only while the checkbox image shows its selected state; it starts false, so the user
	 * must tap the image before confirm works.
	 */
	private boolean isClick = false;

	public PrivacyPolicyDialog(Context context) {
		super(context, R.style.centerStyles);
		mContext = context;
		initialize();
	}

	private void initialize() {
		setContentView(LayoutInflater.from(mContext).inflate(R.layout.layout_privacy_policy_dialog,null));
		initWindow();
		TextView tvPrivacyContent = findViewById(R.id.privacy_content);
		ImageView imgLoginRadioButton = findViewById(R.id.loginRadioButton);
		TextView tvPrivacySure = findViewById(R.id.privacy_sure);
		TextView tvPrivacyCancel = findViewById(R.id.privacy_cancel);



		SomeClickText privacyClickText = new SomeClickText(mContext, new SomeClickText.TextClickListener() {
			@Override
			public void click() {
				if (dialogClickListener != null){
					dialogClickListener.readDetailClick("《隐私政策》");
				}

			}
		});

		SomeClickText softWaretext = new SomeClickText(mContext, new SomeClickText.TextClickListener() {
			@Override
			public void click() {
				if (dialogClickListener != null){
					dialogClickListener.readDetailClick("《软件使用信息服务协议》");
				}
			}
		});

		String content = mContext.getText(R.string.privacy_content).toString();
		
		SpannableString style = new SpannableString(mContext.getText(R.string.privacy_content));
		int startPrivacy = content.indexOf("《隐私政策》");
        int start = content.indexOf("《软件使用信息服务协议》");
		// The span ends add the title lengths, 6 characters for the privacy title and 12 for the
		// agreement title. The string resource must contain both titles, because indexOf gives -1
		// for a missing one.
		style.setSpan(privacyClickText, startPrivacy, startPrivacy+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(softWaretext, start, start+12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvPrivacyContent.setText(style);
		// LinkMovementMethod makes the clickable spans respond to taps; the transparent highlight
		// hides the tap color.
		tvPrivacyContent.setMovementMethod(LinkMovementMethod.getInstance());
		tvPrivacyContent.setHighlightColor(Color.TRANSPARENT);
		tvPrivacySure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isClick){
					ToastUtil.showToast("请勾选并同意全部条款");
					return;
				}
				// With no listener set, a confirm tap with the box checked does nothing, not even
				// dismiss.
				if (dialogClickListener != null) {
					dismiss();
					dialogClickListener.acceptClick();
				}

			}
		});

		tvPrivacyCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (dialogClickListener != null){
					dialogClickListener.cancelClick();
				}
			}
		});

		// Each tap flips isClick and swaps the image to match.
		imgLoginRadioButton.setOnClickListener(v -> {
			if (isClick){
				isClick = false;
				imgLoginRadioButton.setImageResource(R.mipmap.ensel);
			}else {
				isClick = true;
				imgLoginRadioButton.setImageResource(R.mipmap.select);
			}
		});

	}


	private void initWindow() {
		Window window = getWindow();
		if (window == null) {
			return;
		}
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		WindowManager.LayoutParams params = window.getAttributes();
		// 73% of this context's screen width, truncated by the cast; for example, 1080 px gives
		// 788.
		params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.73);
		params.gravity = Gravity.CENTER;
		window.setDimAmount(0.5f);
		window.setAttributes(params);
	}


	public void setOnDialogClickListener(OnDialogClickListener listener){
		this.dialogClickListener = listener;
	}
	
	public interface OnDialogClickListener{
		/**
		 * 同意条款
		 */
		void acceptClick();

		/**
		 * 取消并退出
		 */
		void cancelClick();

		/**
		 * 查看条款详情
		 */
		void readDetailClick(String url);
		
		
	}
	
}
