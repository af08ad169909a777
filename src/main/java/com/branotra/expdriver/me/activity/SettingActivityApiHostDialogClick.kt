/*
 * Dialog callback for the API host switch whose apply step does nothing.
 */
package com.branotra.expdriver.me.activity

import com.branotra.expdriver.common.debug.ApiHostSwitchDialog

object SettingActivityApiHostDialogClick : ApiHostSwitchDialog.DialogClick {
    override fun onApply() {
    }
}
