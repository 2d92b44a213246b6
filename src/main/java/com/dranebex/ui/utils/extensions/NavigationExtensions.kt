package com.dranebex.ui.utils.extensions

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Gives each tab its own NavHostFragment (one per navigation graph, with its start arguments) in
 * containerId, and shows the one of the selected item; a menu item's id is its graph's id. The
 * returned LiveData holds the shown tab's NavController.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphs: Map<Int, Bundle?>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent,
): LiveData<NavController> {
    val selectedNavController = MutableLiveData<NavController>()
    val hosts = navGraphs.entries.mapIndexed { index, (graphResId, args) ->
        val tag = "bottomNavigation#$index"
        val host = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
            ?: NavHostFragment.create(graphResId, args).also {
                fragmentManager.beginTransaction().add(containerId, it, tag).commitNow()
            }
        host.navController.graph.id to host
    }.toMap()

    fun select(itemId: Int) {
        val selected = hosts[itemId] ?: return
        fragmentManager.beginTransaction().apply {
            hosts.values.forEach { if (it === selected) attach(it) else detach(it) }
            setPrimaryNavigationFragment(selected)
        }.commitNow()
        selectedNavController.value = selected.navController
    }

    setOnItemSelectedListener { item ->
        select(item.itemId)
        true
    }
    select(selectedItemId)
    return selectedNavController
}
