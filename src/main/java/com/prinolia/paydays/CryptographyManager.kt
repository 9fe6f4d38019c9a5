package com.prinolia.paydays

import javax.crypto.Cipher

/**
 * The Cryptography Manager provides basic encryption and decryption for storing sensitive user data
 * securely on the device, using secret keys held in the Android KeyStore. The key to use is
 * selected by its name (alias) on each call.
 */
interface CryptographyManager {

    /**
     * This method first gets or generates an instance of SecretKey. This instance will
     * utilize the supplied secretKeyName (which is the alias for the key when it is stored inside the
     * Android KeyStore). The method then initializes the Cipher into ENCRYPTION_MODE
     */
    fun getInitializedCipherForEncryption(secretKeyName: String): Cipher

    /**
     * This method first gets or generates an instance of SecretKey. This instance will
     * utilize the supplied secretKeyName (which is the alias for the key when it is stored inside the
     * Android KeyStore). The method then initializes the Cipher into DECRYPTION_MODE
     * using the initialization vector.
     */
    fun getInitializedCipherForDecryption(secretKeyName: String, cipherText: String): Cipher

    /**
     * The Cipher created with [getInitializedCipherForEncryption] is used here to encrypt the data.
     */
    fun encryptData(plainText: String, cipher: Cipher): String

    /**
     * The Cipher created with [getInitializedCipherForDecryption] is used here to decrypt the data.
     */
    fun decryptData(cipherText: String, cipher: Cipher): String

    /**
     * Removes the specified key from the Android Keystore
     */
    fun clearKey(secretKeyName: String)
}

/**
 * Creates the default CryptographyManager implementation.
 */
fun CryptographyManager() : CryptographyManager = CryptographyManagerImpl()
