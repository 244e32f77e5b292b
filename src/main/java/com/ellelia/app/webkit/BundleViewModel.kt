/*
 * Keeps a Bundle of state in LiveData scoped to a ViewModel, so it survives configuration changes;
 * setState uses setValue and must run on the main thread.
 */
package com.ellelia.app.webkit

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.os.Bundle

class BundleViewModel : ViewModel() {

    private val stateLiveData : MutableLiveData<Bundle> = MutableLiveData()

    fun getStateData(): LiveData<Bundle> {
        return stateLiveData
    }

    fun setState(state: Bundle) {
        stateLiveData.setValue(state)
    }

}
