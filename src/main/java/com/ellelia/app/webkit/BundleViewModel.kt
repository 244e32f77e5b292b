package com.ellelia.app.webkit

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.n
import android.arch.lifecycle.t
import android.os.Bundle

/**
 * The stored Bundle outlives the owner's configuration changes for as long as this view model is
 * kept.
 */
class BundleViewModel : t() {

    private val stateLiveData : n<Bundle> = n()

    fun getStateData(): LiveData<Bundle> {
        return stateLiveData
    }

    fun setState(state: Bundle) {
        stateLiveData.a(state)
    }

}
