package com.prinolia.paydays.plugins

/**
 * Log tag naming the Ixsafen plugin.
 */
private const val TAG = "IxsafenPlugin"
