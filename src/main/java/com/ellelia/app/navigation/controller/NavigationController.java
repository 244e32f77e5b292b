/*
 * Binds the drawer's ListView to NavigationRepository results and hands chosen entries to a
 * NavigationTarget. attach must come first: it takes the drawer from the target, sets up the
 * adapter and click handling, registers the open listener and starts a load. Each load disposes
 * the one before it, runs the repository on an io thread and fills the adapter on the main thread.
 * detach disposes the running load and unhooks the drawer; the adapter stays, but nothing writes
 * to it until the next attach.
 */
package com.ellelia.app.navigation.controller;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelia.app.navigation.NavigationRepository;
import com.ellelia.app.navigation.listener.NavigationTarget;
import com.ellelia.app.navigation.model.NavigationCategory;
import com.ellelia.app.navigation.model.NavigationElement;
import com.ellelia.app.navigation.model.NavigationItem;
import com.media.saturn.R;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Drives the navigation drawer; its choices go to the attached target. The drawer lists the
 * stored navigation of the current language and login state, read again each time it opens: each
 * category's title, then its items. Choosing an item closes the drawer and opens the item.
 */
public class NavigationController {

    private final NavigationRepository navigationRepository;

    private NavigationTarget target;
    private DrawerLayout drawerLayout;
    private ArrayAdapter<NavigationElement> adapter;
    /**
     * The running load, disposed when a new one starts or on detach, so two results never race
     * into the adapter.
     */
    private Disposable loading;

    /**
     * Kept in a field so that detach can remove this same listener instance.
     */
    private final DrawerLayout.DrawerListener drawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {
            // Reloading on each open picks up a language or login change made since the last load.
            load();
        }
    };

    @Inject
    public NavigationController(NavigationRepository navigationRepository) {
        this.navigationRepository = navigationRepository;
    }

    public void attach(NavigationTarget target) {
        this.target = target;
        drawerLayout = target.getDrawerLayout();
        ListView list = drawerLayout.findViewById(R.id.navigation_list);
        adapter = new NavigationAdapter(list);
        list.setAdapter(adapter);
        // The cast holds because NavigationAdapter enables only item rows, and ListView delivers
        // no clicks for disabled rows, so category titles never reach this listener.
        list.setOnItemClickListener((parent, view, position, id) -> open((NavigationItem) adapter.getItem(position)));
        drawerLayout.addDrawerListener(drawerListener);
        // Loads once at once, so the list is filled before the drawer is first opened.
        load();
    }

    public void detach() {
        if (loading != null) {
            loading.dispose();
        }
        if (drawerLayout != null) {
            drawerLayout.removeDrawerListener(drawerListener);
        }
        drawerLayout = null;
        target = null;
    }

    private void load() {
        if (loading != null) {
            loading.dispose();
        }
        loading = navigationRepository.getNavigation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, error -> Timber.e(error, "Loading the navigation failed"));
    }

    /**
     * The list is flat: for categories A (items a1, a2) and B (none), the rows are A, a1, a2, B.
     */
    private void show(List<NavigationCategory> categories) {
        // Turned off so that clear and each add don't refresh the list one by one; the single
        // notify at the end redraws it once.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        for (NavigationCategory category : categories) {
            adapter.add(category);
            // A category without an item collection shows only its title.
            if (category.getItemCollection() != null) {
                for (NavigationItem item : category.getItemCollection()) {
                    adapter.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void open(NavigationItem item) {
        // A click can still arrive after detach; target and drawerLayout are cleared together, so
        // this check also guards the closeDrawers call.
        if (target == null) {
            return;
        }
        drawerLayout.closeDrawers();
        target.open(item.getAction(), item.getUrl());
    }

    /**
     * A category's title heads its items and can't be chosen.
     */
    private static class NavigationAdapter extends ArrayAdapter<NavigationElement> {

        NavigationAdapter(ListView list) {
            // simple_list_item_1 is a single TextView, which the cast in getView relies on.
            super(list.getContext(), android.R.layout.simple_list_item_1);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Needed so that ListView asks isEnabled for each row instead of treating all of them
            // as clickable.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return getItem(position) instanceof NavigationItem;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            NavigationElement element = getItem(position);
            // The element's own title replaces the text that ArrayAdapter sets from toString.
            view.setText(element instanceof NavigationCategory
                    ? ((NavigationCategory) element).getTitle()
                    : ((NavigationItem) element).getTitle());
            return view;
        }
    }
}
