@file:JvmName("CryptographyManagerKt")

package com.prinolia.paydays

/**
 * Creates the default CryptographyManager implementation.
 */
fun CryptographyManager() : CryptographyManager = CryptographyManagerImpl()
