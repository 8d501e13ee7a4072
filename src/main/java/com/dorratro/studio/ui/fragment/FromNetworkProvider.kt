/*
 * Builds a fresh FromNetwork service from the shared Retrofit instance on each call.
 */
package com.dorratro.studio.ui.fragment

import com.dorratro.doctor.network.NetworkUtil

object FromNetworkProvider : () -> NetworkUtil.FromNetwork {
    override fun invoke(): NetworkUtil.FromNetwork = NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork::class.java)
}
