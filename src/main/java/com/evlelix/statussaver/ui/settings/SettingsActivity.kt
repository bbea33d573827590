/*
 * Lets the user turn the notification and auto-save options on or off. Each change is stored
 * through the inherited setters, and then updateService makes the status service match the new
 * state. Each switch is set from the stored value before its listener is attached, so that first
 * assignment triggers no service call.
 */
package com.evlelix.statussaver.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.evlelix.statussaver.R
import com.evlelix.statussaver.ui.service.StatusSaverService
import unnamed.ActivitySettingsBinding
import unnamed.StorageSettingsActivity

/**
 * The notification and auto-save switches. The service runs while either is on and storage may be
 * read.
 */
class SettingsActivity : StorageSettingsActivity(), StorageSettingsActivity.PermissionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivitySettingsBinding>(this, R.layout.activity_settings)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.switchNotification.isChecked = isNotificationEnabled()
        binding.switchAutoSave.isChecked = isAutoSaveEnabled()
        binding.switchNotification.setOnCheckedChangeListener { _, isChecked ->
            setNotification(isChecked)
            updateService()
        }
        binding.switchAutoSave.setOnCheckedChangeListener { _, isChecked ->
            setAutoSave(isChecked)
            updateService()
        }
        setListener(this)
    }

    /**
     * Called back once storage access is granted, since an earlier update may have stopped the
     * service for lack of it.
     */
    override fun onPermissionGranted() {
        updateService()
    }

    /** Starts the service (a running one takes the new auto-save value) or stops it. */
    private fun updateService() {
        // checkStoragePermission() is only evaluated when a switch is on. For example,
        // notification on, auto-save off and the check passing starts the service with false.
        if ((isNotificationEnabled() || isAutoSaveEnabled()) && checkStoragePermission()) {
            ContextCompat.startForegroundService(this, StatusSaverService.createIntent(this, isAutoSaveEnabled()))
        } else {
            // Stopping is sent as an "action_stop" intent through startService, so the service
            // handles the request itself.
            startService(Intent(this, StatusSaverService::class.java).setAction("action_stop"))
        }
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, SettingsActivity::class.java)
    }
}
