package com.branotra.expdriver.order.fragment

/**
 * File-private, so only code in this file can use this key.
 */
private const val FRAGMENT_ARG_PARAM = "fragment_param"
