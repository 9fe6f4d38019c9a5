package com.prinolia.paydays

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlin.text.Charsets

internal class CryptographyManagerImpl : CryptographyManager {

    private val keySize = 256

    private val androidKeystore = "AndroidKeyStore"

    private val encryptionBlockMode = KeyProperties.BLOCK_MODE_GCM

    /**
     * GCM works as a stream mode and takes no padding, and the key generated below is restricted
     * to this same padding.
     */
    private val encryptionPadding = KeyProperties.ENCRYPTION_PADDING_NONE
    private val encryptionAlgorithm = KeyProperties.KEY_ALGORITHM_AES

    // IV Separator
    private val ivSeparator = "-"

    override fun getInitializedCipherForEncryption(secretKeyName: String): Cipher {
        val cipher: Cipher = getCipher()
        val secretKey: SecretKey = getOrCreateSecretKey(secretKeyName)
        // Initialising without parameters lets the provider pick a fresh random IV, which
        // encryptData then reads back from the cipher.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        return cipher
    }

    override fun getInitializedCipherForDecryption(
        secretKeyName: String,
        cipherText: String
    ): Cipher {
        // The IV and the cipher text are stored together, separated by ivSeparator:
        // the IV first, the cipher text second.
        val split : List<String> = cipherText.split(ivSeparator.toRegex())
        // If it doesn't split into two parts then something is wrong.
        if (split.size != 2) {
            throw IllegalArgumentException("Passed data is missing IV")
        }

        val initializationVector: ByteArray = Base64.decode(split[0], Base64.DEFAULT)

        val cipher: Cipher = getCipher()
        // If the key under this alias was deleted, a new key is created here, and doFinal later
        // fails the tag check.
        val secretKey: SecretKey = getOrCreateSecretKey(secretKeyName)
        // 128 is the GCM tag length in bits and must match the tag produced when the data was
        // encrypted.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, initializationVector))
        return cipher
    }


    override fun encryptData(plainText: String, cipher: Cipher): String {
        val initializationVector = cipher.iv
        // Base64 encode the IV
        val ciphertextEncoded = Base64.encodeToString(initializationVector, Base64.DEFAULT)

        // Then we perform the encryption operation on the bytes of the data...
        val cipherText = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))

        // ...And Base64 encode the result to obtain a printable String
        val dataEncoded = Base64.encodeToString(cipherText, Base64.DEFAULT)

        // IV first, then the separator, then the encrypted data
        return ciphertextEncoded + ivSeparator + dataEncoded
   }

    override fun decryptData(cipherText: String, cipher: Cipher): String {
        // The stored value holds the IV and the data, so we need to split it first
        val split : List<String> = cipherText.split(ivSeparator.toRegex())
        // If it doesn't split into two parts then something is wrong.
        if (split.size != 2) {
            throw IllegalArgumentException("Passed data is missing IV")
        }

        val cipherData = Base64.decode(split[1], Base64.DEFAULT)
        // Throws if the data, the IV or the key differ from those used to encrypt.
        val decryptedData = cipher.doFinal(cipherData)
        return String(decryptedData, Charsets.UTF_8)
    }

    override fun clearKey(secretKeyName: String) {
        val keystore = KeyStore.getInstance(androidKeystore)
        keystore.load(null)
        // Anything encrypted under this alias can no longer be decrypted.
        keystore.deleteEntry(secretKeyName)
    }

    private fun getCipher(): Cipher {
        val transformation = "$encryptionAlgorithm/$encryptionBlockMode/$encryptionPadding"
        return Cipher.getInstance(transformation)
    }

    private fun getOrCreateSecretKey(keyName: String): SecretKey {
        // If Secret key was previously created for that keyName, then grab and return it.
        val keyStore: KeyStore = KeyStore.getInstance(androidKeystore)
        // load(null) must run before the Android KeyStore can be queried.
        keyStore.load(null)
        keyStore.getKey(keyName, null)?.let { return it as SecretKey }

        // if you reach here, then a new SecretKey must be generated for that keyName
        val paramsBuilder = KeyGenParameterSpec.Builder(
            keyName,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
        paramsBuilder.apply {
            setBlockModes(encryptionBlockMode)
            setEncryptionPaddings(encryptionPadding)
            setKeySize(keySize)
            // Using the key requires the user to authenticate
            setUserAuthenticationRequired(true)
            // If a new biometric is enrolled, the key is invalidated
            setInvalidatedByBiometricEnrollment(true)
        }
        val keyGenParams = paramsBuilder.build()
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, androidKeystore)
        keyGenerator.init(keyGenParams)
        return keyGenerator.generateKey()
    }
}
