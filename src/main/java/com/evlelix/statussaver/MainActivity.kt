/*
 * Runs the main screen, which holds a toolbar with a navigation drawer, a ViewPager of status
 * pages chosen by currentTab, and ads that depend on consent. onCreate reads the lazy binding,
 * sets up the toolbar, drawer and pager, and starts StatusSaverService when permission and
 * settings allow. onStart asks for consent, and banner and interstitial ads load only after a
 * consent update that places the user outside the EEA. The navigationIconEnabled flag switches the
 * screen between drawer mode and back-arrow mode through setHomeUpEnabled. While it is on, back
 * presses, page changes and new intents post BackNavigationEvent instead.
 */
package com.evlelix.statussaver

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.material.navigation.NavigationView
import unnamed.ActivityMainBinding
import com.evlelix.statussaver.ui.service.StatusSaverService
import com.evlelix.statussaver.ui.settings.SettingsActivity
import java.util.Random
import androidx.appcompat.app.ActionBarDrawerToggle
import unnamed.AdHelper
import com.google.android.gms.ads.AdListener
import unnamed.BackNavigationEvent
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import org.greenrobot.eventbus.EventBus
import unnamed.PermissionGrantedEvent
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd
import unnamed.ShareUtils
import unnamed.MainPagerAdapter
import unnamed.StorageSettingsActivity
import unnamed.TabSelectedEvent
import androidx.viewpager.widget.ViewPager

class MainActivity : StorageSettingsActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    StorageSettingsActivity.PermissionListener {

    /**
     * The first read of binding, in onCreate, inflates activity_main and sets it as the content
     * view. Later reads return the same binding.
     */
    private val bindingLazy = lazy {
        DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)
    }
    private val binding get() = bindingLazy.value

    private lateinit var drawerToggle: ActionBarDrawerToggle

    /**
     * Stays null until the consent callback calls loadInterstitialAd, and maybeShowInterstitial
     * does nothing while it is null.
     */
    private var interstitialAd: PublisherInterstitialAd? = null

    /**
     * Set true after the first successful consent update in any region, so requestConsent does
     * nothing on later onStart calls.
     */
    var consentGiven = false
    /**
     * True only while setHomeUpEnabled(true) is in effect.
     */
    var navigationIconEnabled = false
        private set

    // 1: statuses, 2: GB statuses, 3: business statuses
    private var currentTab = 1
    /**
     * The title restored by setHomeUpEnabled(false). setTitleNumber changes the bar text but not
     * this field.
     */
    private var toolbarTitle = ""

    /**
     * Set in onDestroy so the asynchronous consent callback does not load ads into a finished
     * activity.
     */
    var destroyed = false
        private set

    /**
     * Limits interstitial shows to one per activity instance.
     */
    private var interstitialShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)

        toolbarTitle = getString(R.string.nav_statuses)
        supportActionBar?.title = toolbarTitle

        setupDrawer()

        // The adapter starts with currentTab 1, and switchTab later changes it through
        // setSelectedTab.
        binding.viewPager.adapter =
            MainPagerAdapter(
                this,
                supportFragmentManager,
                currentTab
            )
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Swiping to another page while back-arrow mode is on posts the same
            // BackNavigationEvent that a back press would.
            override fun onPageSelected(position: Int) {
                if (navigationIconEnabled) {
                    EventBus.getDefault().post(BackNavigationEvent())
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // The service is started only with storage permission and with notifications or auto-save
        // on, and the flag it receives is the auto-save setting. Without permission,
        // onPermissionGranted starts it later.
        if (checkStoragePermission() && (isNotificationEnabled() || isAutoSaveEnabled())) {
            ContextCompat.startForegroundService(
                this,
                StatusSaverService.createIntent(this, isAutoSaveEnabled())
            )
        }
        // Registers this activity so that onPermissionGranted is called after a grant.
        setListener(this)

        val intent = intent
        if (intent != null) {
            // tab_number selects a pager page, not a drawer tab. For example, 2 shows the third
            // page with no scroll animation.
            if (intent.hasExtra("tab_number")) {
                binding.viewPager.setCurrentItem(
                    intent.getIntExtra("tab_number", 0),
                    false
                )
            }
        }

        // Any Throwable from the readiness check or from show is caught, so it cannot stop
        // onCreate.
        if (isSaved()) {
            AdHelper.init(this)
            try {
                if (AdHelper.isReady()) {
                    AdHelper.show(this)
                }
            } catch (e: Throwable) {
            }
        }
    }

    private fun loadBannerAd() {
        // The banner is made visible only in onAdLoaded, once an ad has actually arrived.
        binding.adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                try {
                    binding.adView.visibility = View.VISIBLE
                } catch (e: Throwable) {
                }
            }
        }
        binding.adView.loadAd(buildAdRequest())
    }

    private fun loadInterstitialAd() {
        interstitialAd = PublisherInterstitialAd(this)
        interstitialAd!!.adUnitId = getString(R.string.interstitial_id)
        // Reloads after each close, but interstitialShown still stops a second show in this
        // instance.
        interstitialAd!!.adListener = object : AdListener() {
            override fun onAdClosed() {
                interstitialAd?.loadAd(buildAdRequest())
            }
        }

        interstitialAd!!.loadAd(buildAdRequest())
    }

    /**
     * Every ad request carries the same G maximum content rating.
     */
    private fun buildAdRequest(): PublisherAdRequest {
        return PublisherAdRequest.Builder()
            .setMaxAdContentRating("G")
            .build()
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start until consentGiven becomes true.
        requestConsent()
        // Cancels this app's notification with id 3 on each start and ignores any failure.
        try {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(3)
        } catch (e: Throwable) {

        }
    }

    private fun requestConsent() {
        if (!consentGiven) {
            val consentInformation = ConsentInformation.getInstance(this)
            val publisherIds = arrayOf<String>()
            consentInformation.requestConsentInfoUpdate(
                publisherIds,
                object : ConsentInfoUpdateListener {
                    override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                        val consentInfo = ConsentInformation.getInstance(this@MainActivity)
                        // Ads load only if the location is known to be outside the EEA, the
                        // activity is alive and no earlier callback has already loaded them. An
                        // EEA or unknown result still sets consentGiven, so no further requests
                        // are made and no ads load.
                        if (!consentInfo.isRequestLocationInEeaOrUnknown && !destroyed && !consentGiven) {
                            consentGiven = true
                            loadBannerAd()
                            loadInterstitialAd()
                        } else {
                            consentGiven = true
                        }
                    }

                    // consentGiven stays false here, so the next onStart retries.
                    override fun onFailedToUpdateConsentInfo(errorDescription: String) {
                        // User's consent status failed to update.
                    }
                })
        }
    }

    private fun setupDrawer() {
        drawerToggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawerToggle.apply {
            binding.drawerLayout.addDrawerListener(this)
            // Matches the drawer icon to the drawer's current open or closed state.
            syncState()
        }

        binding.navView.setNavigationItemSelectedListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_how_to_use -> {
                ShareUtils.showHowToUse(this)
                true
            }
            R.id.action_open_whatsapp -> {
                ShareUtils.openWhatsApp(this)
                true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_home, menu)
        return true
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Drawer items map to currentTab values 1, 2 and 3, and each passes the nav_statuses
            // string as the title.
            R.id.nav_statuses -> {
                switchTab(1, getString(R.string.nav_statuses))
            }
            R.id.nav_gb_statuses -> {
                switchTab(2, getString(R.string.nav_statuses))
            }
            R.id.nav_business_statuses -> {
                switchTab(3, getString(R.string.nav_statuses))
            }
            R.id.nav_invite_friends -> {
                ShareUtils.inviteFriends(this)
            }
            R.id.nav_settings -> {
                startActivity(SettingsActivity.createIntent(this@MainActivity))
            }
        }

        // Closes the drawer after any item, including ids not matched above. Returning true marks
        // the item as selected.
        binding.drawerLayout.closeDrawers()
        return true
    }

    /**
     * true locks the drawer closed and replaces the drawer icon with an up arrow whose click calls
     * onBackPressed. The guard sets the click listener only once. false unlocks the drawer,
     * restores the icon and the title, and clears the listener.
     */
    fun setHomeUpEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            drawerToggle.isDrawerIndicatorEnabled = false
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            if (!navigationIconEnabled) {
                drawerToggle.setToolbarNavigationClickListener {
                    onBackPressed()
                }
                navigationIconEnabled = true
            }
        } else {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            drawerToggle.isDrawerIndicatorEnabled = true
            drawerToggle.setToolbarNavigationClickListener(null)
            navigationIconEnabled = false
            // Replaces any number set by setTitleNumber with the saved title.
            supportActionBar?.title = toolbarTitle
        }
    }

    override fun onDestroy() {
        // Set before super so callbacks still in flight see it.
        destroyed = true
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        try {
            if (navigationIconEnabled) {
                EventBus.getDefault().post(BackNavigationEvent())
            }
            // Leaves back-arrow mode, checks the statuses item and switches to tab 1 at the page
            // given by tab_number, which defaults to 0. For example, tab_number 1 while on tab 3
            // resets the adapter to tab 1, shows page 1 and posts TabSelectedEvent(1).
            binding.navView.menu.findItem(R.id.nav_statuses).isChecked = true
            switchTab(
                1,
                getString(R.string.nav_statuses),
                intent?.getIntExtra("tab_number", 0) ?: 0
            )
        } catch (e: Throwable) {

        }
    }

    override fun onBackPressed() {
        // Back-arrow mode takes priority, then an open drawer, then the default back behaviour.
        if (navigationIconEnabled) {
            EventBus.getDefault().post(BackNavigationEvent())
        } else if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawers()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPermissionGranted() {
        // Posts the grant event first, then starts the service under the same condition used in
        // onCreate.
        EventBus.getDefault().post(PermissionGrantedEvent())
        if (isNotificationEnabled() || isAutoSaveEnabled()) {
            ContextCompat.startForegroundService(
                this,
                StatusSaverService.createIntent(this, isAutoSaveEnabled())
            )
        }
    }

    /**
     * Shows an interstitial at most once per activity instance, with a chance-in-100 probability.
     * The default 10 gives about one show in ten calls once an ad is loaded. While one is loading
     * the call does nothing; when none is loaded or loading, it only starts a load.
     */
    fun maybeShowInterstitial(chance: Int = 10) {
        if (interstitialAd != null && !interstitialShown) {
            if (interstitialAd!!.isLoaded || interstitialAd!!.isLoading) {
                // nextInt(100) returns 0..99, so a chance of 0 never shows an ad and 100 shows one
                // as soon as it is loaded.
                if (interstitialAd!!.isLoaded && Random().nextInt(100) < chance) {
                    interstitialAd?.show()
                    interstitialShown = true
                }
            } else {
                interstitialAd!!.loadAd(buildAdRequest())
            }
        }
    }

    private fun switchTab(tabIndex: Int, title: String, position: Int = 0) {
        // State is updated and TabSelectedEvent is posted only when the tab actually changes.
        // Otherwise only the page moves, so reselecting the current tab posts no event.
        if (currentTab != tabIndex) {
            currentTab = tabIndex
            toolbarTitle = title
            supportActionBar?.title = toolbarTitle
            (binding.viewPager.adapter as? MainPagerAdapter)?.setSelectedTab(currentTab)
            binding.viewPager.setCurrentItem(position, false)
            EventBus.getDefault().post(TabSelectedEvent(tabIndex))
        } else {
            binding.viewPager.setCurrentItem(position, false)
        }
    }

    /**
     * Shows the number as the bar title, for example 5 becomes "5", and leaves toolbarTitle
     * unchanged.
     */
    fun setTitleNumber(number: Int) {
        supportActionBar?.title = number.toString()
    }

    companion object {

    }
}
