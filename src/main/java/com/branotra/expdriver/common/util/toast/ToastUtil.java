/*
 * Static entry points that show a short toast. The string variants choose a type and go through
 * quickShow, which builds the toast with ToastFactory and the application context. The resource-id
 * variant builds a platform Toast directly.
 */
package com.branotra.expdriver.common.util.toast;

import android.widget.Toast;

import com.branotra.expdriver.common.BaseApplication;

public class ToastUtil {

	public static void showNormalToast(String toastMessage) {
	}

	/**
	 * for shortTime toast
	 * 
	 * @param toastMessage
	 */
	public static void showToast(String toastMessage) {
		quickShow(IToast.TYPE_DEFAULT, toastMessage);
	}

    public static void showToast(int message) {
        // Resolves the string resource through the application instance and skips the factory, so
        // this variant always shows the platform toast style.
        Toast toast = Toast.makeText(
                BaseApplication.getInstance(),
                BaseApplication.getInstance().getString(message),
                Toast.LENGTH_SHORT);
        toast.show();
    }

	/**
	 * 验证有效性 toast
	 * 
	 * @param toastMessage
	 */
	public static void showIllegalityToast(String toastMessage) {
		quickShow(IToast.TYPE_PROMPT, toastMessage);
	}

	/**
	 * Loading 报错 toast
	 * 
	 * @param toastMessage
	 */
	public static void showErrorToast(String toastMessage) {
		quickShow(IToast.TYPE_ERROR, toastMessage);
	}

	/**
	 * 调用成功 toast
	 * 
	 * @param toastMessage
	 */
	public static void showIconToast(String toastMessage) {
		quickShow(IToast.TYPE_SUCCESS, toastMessage);
	}

	private static void quickShow(int toastType, String msg) {
		IToast selectedToast = ToastFactory.factory(toastType).make(BaseApplication.getContext(), msg,
				1);
		selectedToast.show();
	}
}
