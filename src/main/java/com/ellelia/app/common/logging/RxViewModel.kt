/*
 * Base ViewModel whose subclasses add Rx subscriptions to one shared container, which is cleared
 * together with the ViewModel.
 */
package com.ellelia.app.common.logging

import android.arch.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

open class RxViewModel : ViewModel(){

    val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
