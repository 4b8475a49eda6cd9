package com.seldevik.android.application

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.seldevik.android.R

/**
 * The page the Koin-era splash opens while remote config's maintenance flag is on: it tells the
 * user the app is down for maintenance.
 */
class MaintenanceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.maintenance_screen)
    }

    companion object {
        fun newIntent(packageContext: Context): Intent = Intent(packageContext, MaintenanceActivity::class.java)
    }
}
