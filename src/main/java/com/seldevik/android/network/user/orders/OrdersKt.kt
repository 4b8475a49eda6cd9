package com.seldevik.android.network.user.orders
