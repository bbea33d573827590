/*
 * Data-binding holder for the main screen that exposes its ad view, drawer, navigation view, tab
 * strip, toolbar and view pager as public final fields. Because the class is abstract, a concrete
 * subclass supplies the views through the constructor.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.evlelix.statussaver.ui.widget.ViewPagerFixed;

public abstract class ActivityMainBinding extends ViewDataBinding {
   public final PublisherAdView adView;
   public final DrawerLayout drawerLayout;
   public final NavigationView navView;
   public final TabLayout tabLayout;
   public final Toolbar toolbar;
   public final ViewPagerFixed viewPager;

   /**
    * The first three arguments go unchanged to ViewDataBinding. Each view is stored once and never
    * reassigned, and navigationView is kept in navView.
    */
   public ActivityMainBinding(Object bindingComponent, View root, int localFieldCount, PublisherAdView adView, DrawerLayout drawerLayout, NavigationView navigationView, TabLayout tabLayout, Toolbar toolbar, ViewPagerFixed viewPager) {
      super(bindingComponent, root, localFieldCount);
      this.adView = adView;
      this.drawerLayout = drawerLayout;
      this.navView = navigationView;
      this.tabLayout = tabLayout;
      this.toolbar = toolbar;
      this.viewPager = viewPager;
   }
}
