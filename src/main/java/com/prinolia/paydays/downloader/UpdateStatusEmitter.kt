/*
 * Publishes update status strings to observers through a read-only LiveData that only this class
 * can write.
 */
package com.prinolia.paydays.downloader

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class UpdateStatusEmitter {
    private val _status: MutableLiveData<String> = MutableLiveData<String>()
    val status: LiveData<String> = _status

    /**
     * postValue may be called from any thread, and observers receive the value on the main thread.
     * Several posts made before dispatch collapse into the latest one.
     */
    fun emit(updateStatus: String) {
        _status.postValue(updateStatus)
    }

}
