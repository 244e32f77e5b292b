/*
 * Builds the home screen's module list from two independent Rx loads, home modules and product
 * recommendations, each kept in its own LiveData as a list of Resource states. A MediatorLiveData
 * joins both lists, home entries first, whenever either one changes. The constructor wires up the
 * mediator, reloads recommendations on every authentication event, and starts both loads. All
 * subscriptions go into the inherited disposables, so they are released when the ViewModel is
 * cleared.
 */
package com.ellelia.app.home

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import com.ellelia.app.common.livedata.Resource
import com.ellelia.app.common.livedata.Status
import com.ellelia.app.common.logging.RxViewModel
import com.ellelia.app.home.repository.RecommendationsRepository
import com.ellelia.app.model.authentication.AuthenticationInteractor
import com.ellelia.home.HomeRepository
import com.ellelia.home.modules.Module
import com.ellelia.home.modules.ProductContainerModule
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class NewHomeViewModel(
    private val homeRepository: HomeRepository,
    private val recommendationsRepo: RecommendationsRepository,
    authenticationInteractor: AuthenticationInteractor
    ) : RxViewModel() {
    /**
     *  The list of views that compose the home view and their live datas
     */
    val homeModules = MutableLiveData<List<Resource<Module>>>()
    val productModules = MutableLiveData<List<Resource<ProductContainerModule>>>()
    /**
     * This is exposed as read-only LiveData, and the init block casts it back to the
     * MediatorLiveData it was created as so that it can register sources.
     */
    val mergedModules: LiveData<List<Resource<Module>>> = MediatorLiveData<List<Resource<Module>>>()


    init {
        val mediator = mergedModules as MediatorLiveData<List<Resource<Module>>>
        // Either source rebuilds the whole list from the current values of both, so the result
        // does not depend on which one changed.
        mediator.addSource(homeModules) { mediator.postValue(combineModules()) }
        mediator.addSource(productModules) { mediator.postValue(combineModules()) }

        /**
         * Listen for authentication events to reload the product recommendations
         */
        disposables.add(authenticationInteractor.authenticationEvents().observeOn(AndroidSchedulers.mainThread()).subscribe { loadProductModules() })
        refresh()
    }

    /**
     * Home entries always come first: two home modules plus one loading product entry give three
     * items. A source that has not yet emitted counts as empty.
     */
    private fun combineModules(): List<Resource<Module>> {
        val home = homeModules.value ?: emptyList()
        val products = productModules.value ?: emptyList()
        val out = home.toMutableList()
        out.addAll(products)
        return out.toList()
    }

    private fun refresh() {
        Timber.d("refresh: ")
        loadHomeModules()
        loadProductModules()
    }

    fun loadProductModules() {
        disposables.add(recommendationsRepo
            .loadRecommendations()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Show loading unless successful data is already shown
                val value = productModules.value
                // Only the first entry's status is checked, so a list that is already successful
                // stays visible during a reload until the new result or error replaces it.
                if (value == null || value.isEmpty() || value[0].status != Status.SUCCESS) {
                    productModules.setValue(listOf(Resource.loading()))
                }
            }
            .subscribe ({ modules ->
                productModules.setValue(modules.map(Resource.Companion::success))
            }, { error ->
                Timber.e(error)
                // On failure the list becomes a single error entry whose retry action runs this
                // load again.
                productModules.setValue(listOf(Resource.error(error.message) { loadProductModules() }))
            }))
    }

    fun loadHomeModules(){
        disposables.add(homeRepository
            .loadModules()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Show loading unless successful data is already shown
                val value = homeModules.value
                // Same rule as for products: the loading placeholder replaces nothing that already
                // succeeded.
                if(value.isNullOrEmpty() || value[0].status != Status.SUCCESS){
                    homeModules.setValue(listOf(Resource.loading()))
                }
            }
            .subscribe( { modules ->
                homeModules.setValue(modules.map(Resource.Companion::success))

            }, {error->
                Timber.e(error)
                homeModules.setValue(listOf(Resource.error(error.message) {loadHomeModules()}))
            }))
    }
}
