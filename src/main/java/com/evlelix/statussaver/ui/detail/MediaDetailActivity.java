/*
 * Full-screen pager over a list of media items handed in through the launching Intent, with share,
 * repost and set-as buttons and one action button that deletes the shown item when opened from the
 * saved screen and saves a copy otherwise. The view model's three LiveData results (deleted path,
 * exists check, copy) are observed in onCreate and routed through static bridge methods to
 * onDeleteResult and onMediaSaved. The entities list and currentPosition are shared state: every
 * button reads the item at currentPosition, and page changes and deletions keep that index in step
 * with the pager. Adapter playback follows the activity lifecycle, and finish returns RESULT_OK
 * once anything was deleted.
 */
package com.evlelix.statussaver.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evlelix.statussaver.R;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.Observer;
import unnamed.ShareUtils;
import unnamed.FileCopier;
import org.greenrobot.eventbus.EventBus;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.LazyKt;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.StorageSettingsActivity;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewpager.widget.ViewPager;
import unnamed.MediaSavedEvent;
import kotlin.jvm.internal.Lambda;
import unnamed.Resource;
import kotlin.jvm.internal.PropertyReference1Impl;
import unnamed.ResultState;
import unnamed.StatusPagerAdapter;
import kotlin.Unit;
import unnamed.StatusViewModel;
import kotlin.jvm.internal.Reflection;
import com.google.android.exoplayer2.util.Util;
import unnamed.ActivityMediaDetailBinding;
import kotlin.reflect.KProperty;
import unnamed.MediaItem;

public final class MediaDetailActivity extends StorageSettingsActivity {
  /**
   * Reflective references to the two lazily delegated properties, viewModel then binding, filled
   * once in the static initializer.
   */
  public static final KProperty[] delegatedProperties;
  public static final Companion Companion;
  public final Lazy viewModelLazy;
  /**
   * The first getBinding call inflates the layout and sets it as the content view; in onCreate
   * that happens when the action icon is set, after the observers are registered.
   */
  public final Lazy bindingLazy;
  /**
   * Set only in onCreate from the Intent, so reading it earlier through getEntities throws; shrunk
   * in place when an item is deleted.
   */
  public ArrayList<MediaItem> entities;
  /**
   * Index into entities of the item every button acts on; kept equal to the pager's page by
   * onPageSelected and after each delete.
   */
  public int currentPosition;
  public boolean fromSavedScreen;

  /**
   * Set as soon as a delete is requested, before its result arrives, and never cleared again.
   */
  public boolean hasChanges;

  @Override
  public void finish() {
    if (this.hasChanges) {
      Intent data = new Intent();
      // Without deletions the result stays at its default (canceled).
      this.setResult(RESULT_OK, data);
    }
    super.finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing extra makes the not-null check below throw, so callers must supply this key, as
    // Companion.createIntent does.
    ArrayList parcelableArrayListExtra = this.getIntent().getParcelableArrayListExtra("extra_media_entities");
    Intrinsics.checkExpressionValueIsNotNull(parcelableArrayListExtra, "intent.getParcelableArra…tra(EXTRA_MEDIA_ENTITIES)");
    this.entities = parcelableArrayListExtra;
    // Defaults to 0 when absent and is not range-checked, yet it is used directly as an index
    // further down.
    this.currentPosition = this.getIntent().getIntExtra("extra_position", 0);
    this.fromSavedScreen = this.getIntent().getBooleanExtra("extra_from_saved_screen", false);
    // Null emissions are ignored; otherwise status, path and message go to onDeleteResult.
    this.getViewModel().getDeletedPathResult().observe(this, new Observer() {
       public final void onChanged(Resource<String> it) {
          if (it != null) {
             dispatchDeleteResult(MediaDetailActivity.this, it.getStatus(), it.getData(), it.getMessage());
          }
       }

       @Override
       public void onChanged(Object value) {
          onChanged((Resource) value);
       }
    });
    // A SUCCESS here means the file is already present, so only a toast is shown; states other
    // than SUCCESS and ERROR are ignored.
    this.getViewModel().getExistsResult().observe(this, new Observer() {
       public final void onChanged(Resource<Unit> it) {
          switch (it.getStatus()) {
             case SUCCESS:
                ShareUtils.INSTANCE.showToast(MediaDetailActivity.this, MediaDetailActivity.this.getString(R.string.already_saved));
                break;
             case ERROR:
                ShareUtils.INSTANCE.showToast(MediaDetailActivity.this, it.getMessage());
                break;
             default:
                break;
          }

       }

       @Override
       public void onChanged(Object value) {
          onChanged((Resource) value);
       }
    });
    // Copy results started by saveStatus arrive here and go to onMediaSaved; null emissions are
    // ignored.
    this.getViewModel().getCopyResult().observe(this, new Observer() {
       public final void onChanged(Resource<MediaItem> it) {
          if (it != null) {
             dispatchMediaSaved(MediaDetailActivity.this, it.getStatus(), it.getData(), it.getMessage());
          }
       }

       @Override
       public void onChanged(Object value) {
          onChanged((Resource) value);
       }
    });
    // The same fromSavedScreen flag picks this icon and the branch in the action click handler, so
    // the delete icon always pairs with deletion and the download icon with saving.
    this.getBinding().ivAction.setImageResource(this.fromSavedScreen ? R.drawable.ic_delete_black_24dp : R.drawable.ic_file_download_black_24dp);
    this.getBinding().ivBack.setOnClickListener(new View.OnClickListener() {
       public final void onClick(View it) {
          MediaDetailActivity.this.finish();
       }
    });
    // Each button looks up the item at currentPosition at click time, so it follows page changes
    // and deletions.
    this.getBinding().ivShare.setOnClickListener(new View.OnClickListener() {
       public final void onClick(View it) {
          MediaItem item = (MediaItem)getEntities(MediaDetailActivity.this).get(getCurrentPosition(MediaDetailActivity.this));
          ShareUtils.INSTANCE.share(MediaDetailActivity.this, item.getPath(), item.isImage());
       }
    });
    this.getBinding().ivRepost.setOnClickListener(new View.OnClickListener() {
       public final void onClick(View it) {
          MediaItem item = (MediaItem)getEntities(MediaDetailActivity.this).get(getCurrentPosition(MediaDetailActivity.this));
          ShareUtils.INSTANCE.repost(MediaDetailActivity.this, item.getPath(), item.isImage());
       }
    });
    this.getBinding().ivSetAs.setOnClickListener(new View.OnClickListener() {
       public final void onClick(View it) {
          ShareUtils.INSTANCE.setAs(MediaDetailActivity.this, ((MediaItem)getEntities(MediaDetailActivity.this).get(getCurrentPosition(MediaDetailActivity.this))).getPath());
       }
    });
    this.getBinding().ivAction.setOnClickListener(new View.OnClickListener() {
       public final void onClick(View it) {
          // From the saved screen the button deletes; otherwise it asks the view model to save a
          // copy, whose result comes back through the copy observer.
          if (fromSavedScreen(MediaDetailActivity.this)) {
             hasChanges = true;
             MediaItem item = (MediaItem)getEntities(MediaDetailActivity.this).get(getCurrentPosition(MediaDetailActivity.this));
             // The delete is requested before the local removal; its result comes back through
             // onDeleteResult, while the list and pager update right away without waiting for it.
             viewModelOf(MediaDetailActivity.this).deleteStatus(item.getPath());
             getEntities(MediaDetailActivity.this).remove(getCurrentPosition(MediaDetailActivity.this));
             // Deleting the last item closes the screen, and since hasChanges is already set the
             // caller gets RESULT_OK.
             if (getEntities(MediaDetailActivity.this).isEmpty()) {
                MediaDetailActivity.this.finish();
             } else {
                ViewPager viewPager = bindingOf(MediaDetailActivity.this).viewPager;
                Intrinsics.checkExpressionValueIsNotNull(viewPager, "binding.viewPager");
                PagerAdapter currentAdapter = viewPager.getAdapter();
                if (!(currentAdapter instanceof StatusPagerAdapter)) {
                   currentAdapter = null;
                }

                StatusPagerAdapter pagerAdapter = (StatusPagerAdapter)currentAdapter;
                if (pagerAdapter != null) {
                   pagerAdapter.stopPlayback();
                   // The adapter is notified only after the item was removed from entities, so the
                   // pager recounts against the shortened list.
                   pagerAdapter.notifyDataSetChanged();
                   MediaDetailActivity activity = MediaDetailActivity.this;
                   ViewPager currentPager = bindingOf(activity).viewPager;
                   Intrinsics.checkExpressionValueIsNotNull(currentPager, "binding.viewPager");
                   // ViewPager clamps its current item into the new range, so the position is read
                   // back rather than kept: with 3 items and index 2 deleted, the old index 2
                   // would be past the end of the 2 left.
                   setCurrentPosition(activity, currentPager.getCurrentItem());
                   ImageView setAsView = bindingOf(MediaDetailActivity.this).ivSetAs;
                   Intrinsics.checkExpressionValueIsNotNull(setAsView, "binding.ivSetAs");
                   byte visibility;
                   if (((MediaItem)getEntities(MediaDetailActivity.this).get(getCurrentPosition(MediaDetailActivity.this))).isImage()) {
                      // "Set as" is offered only for images.
                      visibility = View.VISIBLE;
                   } else {
                      visibility = View.GONE;
                   }

                   setAsView.setVisibility(visibility);
                }
             }
          } else {
             MediaItem item = (MediaItem)getEntities(MediaDetailActivity.this).get(getCurrentPosition(MediaDetailActivity.this));
             // Path, name and image flag of the shown item are passed; success or failure arrives
             // later through the copy observer.
             viewModelOf(MediaDetailActivity.this).saveStatus(item.getPath(), item.getName(), item.isImage());
          }

       }
    });
    ImageView setAsView = this.getBinding().ivSetAs;
    Intrinsics.checkExpressionValueIsNotNull(setAsView, "binding.ivSetAs");
    // Initial visibility for the starting item; onPageSelected and the delete branch keep it
    // updated afterwards. Throws if entities is empty or currentPosition is out of range.
    setAsView.setVisibility(((MediaItem)this.entities.get(this.currentPosition)).isImage() ? View.VISIBLE : View.GONE);
    final StatusPagerAdapter adapter = new StatusPagerAdapter(this, this.entities);
    ViewPager viewPager = this.getBinding().viewPager;
    Intrinsics.checkExpressionValueIsNotNull(viewPager, "binding.viewPager");
    viewPager.setAdapter(adapter);
    // false jumps straight to the requested page without a scroll animation.
    this.getBinding().viewPager.setCurrentItem(this.currentPosition, false);
    this.getBinding().viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
       @Override
       public void onPageSelected(int position) {
          // adapter is the one captured when the pager was set up, not fetched back from the
          // pager.
          Object current = adapter;
          if (!(current instanceof StatusPagerAdapter)) {
             current = null;
          }

          StatusPagerAdapter pagerAdapter = (StatusPagerAdapter)current;
          if (pagerAdapter != null) {
             pagerAdapter.stopPlayback();
          }

          // position is the newly selected page index, so from here on the buttons act on that
          // item.
          setCurrentPosition(MediaDetailActivity.this, position);
          ImageView pageSetAsView = bindingOf(MediaDetailActivity.this).ivSetAs;
          Intrinsics.checkExpressionValueIsNotNull(pageSetAsView, "binding.ivSetAs");
          byte visibility;
          if (((MediaItem)getEntities(MediaDetailActivity.this).get(position)).isImage()) {
             visibility = View.VISIBLE;
          } else {
             visibility = View.GONE;
          }

          pageSetAsView.setVisibility(visibility);
       }
    });
  }

  @Override
  public void onPause() {
    super.onPause();
    // Up to API 23 playback follows onPause and onResume; from API 24, where a paused activity can
    // still be visible in multi-window mode, onStart and onStop take over. The two checks are
    // complementary, so exactly one pair acts on any device.
    if (Util.SDK_INT <= 23) {
      ViewPager viewPager = this.getBinding().viewPager;
      Intrinsics.checkExpressionValueIsNotNull(viewPager, "binding.viewPager");
      PagerAdapter currentAdapter = viewPager.getAdapter();
      if (!(currentAdapter instanceof StatusPagerAdapter)) {
         currentAdapter = null;
      }

      StatusPagerAdapter pagerAdapter = (StatusPagerAdapter)currentAdapter;
      if (pagerAdapter != null) {
         pagerAdapter.pausePlayback();
      }

    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (Util.SDK_INT <= 23) {
      ViewPager viewPager = this.getBinding().viewPager;
      Intrinsics.checkExpressionValueIsNotNull(viewPager, "binding.viewPager");
      PagerAdapter currentAdapter = viewPager.getAdapter();
      if (!(currentAdapter instanceof StatusPagerAdapter)) {
         currentAdapter = null;
      }

      StatusPagerAdapter pagerAdapter = (StatusPagerAdapter)currentAdapter;
      if (pagerAdapter != null) {
         pagerAdapter.resumePlayback();
      }

    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Counterpart of the API 23 and below handling in onResume.
    if (Util.SDK_INT > 23) {
      ViewPager viewPager = this.getBinding().viewPager;
      Intrinsics.checkExpressionValueIsNotNull(viewPager, "binding.viewPager");
      PagerAdapter currentAdapter = viewPager.getAdapter();
      if (!(currentAdapter instanceof StatusPagerAdapter)) {
         currentAdapter = null;
      }

      StatusPagerAdapter pagerAdapter = (StatusPagerAdapter)currentAdapter;
      if (pagerAdapter != null) {
         pagerAdapter.resumePlayback();
      }

    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (Util.SDK_INT > 23) {
      ViewPager viewPager = this.getBinding().viewPager;
      Intrinsics.checkExpressionValueIsNotNull(viewPager, "binding.viewPager");
      PagerAdapter currentAdapter = viewPager.getAdapter();
      if (!(currentAdapter instanceof StatusPagerAdapter)) {
         currentAdapter = null;
      }

      StatusPagerAdapter pagerAdapter = (StatusPagerAdapter)currentAdapter;
      if (pagerAdapter != null) {
         pagerAdapter.pausePlayback();
      }

    }
  }

  /**
   * Success shows a type-specific toast, scans the file, marks the item saved and broadcasts
   * MediaSavedEvent so other screens can update.
   */
  public final void onMediaSaved(ResultState status, MediaItem item, String message) {
    switch (status) {
       case SUCCESS:
          // A SUCCESS without an item does nothing at all, not even a toast.
          if (item != null) {
             ShareUtils.INSTANCE.showToast(this, this.getString(item.isImage() ? R.string.all_image_saved : R.string.all_video_saved));
             FileCopier.INSTANCE.scanFile(this, item.getPath(), null);
             this.setSaved(true);
             // Posted last, on the default EventBus, carrying the saved item.
             EventBus.getDefault().post(new MediaSavedEvent(item));
          }
          break;
       case ERROR:
          ShareUtils.INSTANCE.showToast(this, message);
          break;
       default:
          break;
    }

  }

  /**
   * Only a non-null path is scanned; an error shows its message as a toast.
   */
  public final void onDeleteResult(ResultState status, String path, String error) {
    switch (status) {
       case SUCCESS:
          if (path != null) {
             FileCopier.INSTANCE.scanFile(this, path, null);
          }
          break;
       case ERROR:
          ShareUtils.INSTANCE.showToast(this, error);
          break;
       default:
          break;
    }

  }

  /**
   * The first call runs DataBindingUtil.setContentView; later calls return the same binding.
   */
  public final ActivityMediaDetailBinding getBinding() {
    return (ActivityMediaDetailBinding)this.bindingLazy.getValue();
  }

  /**
   * The first call fetches the StatusViewModel from ViewModelProviders for this activity; later
   * calls reuse it.
   */
  public final StatusViewModel getViewModel() {
    return (StatusViewModel)this.viewModelLazy.getValue();
  }

  /**
   * Static helpers taking the activity explicitly; the listeners in onCreate call these instead of
   * touching its fields and methods directly.
   */
  public static final void dispatchDeleteResult(MediaDetailActivity activity, ResultState state, String path, String error) {
    activity.onDeleteResult(state, path, error);
  }

  public static final void dispatchMediaSaved(MediaDetailActivity activity, ResultState state, MediaItem item, String error) {
    activity.onMediaSaved(state, item, error);
  }

  /**
   * Throws Kotlin's UninitializedPropertyAccessException when entities has not yet been set by
   * onCreate.
   */
  public static final ArrayList getEntities(MediaDetailActivity activity) {
    ArrayList entities = activity.entities;
    if (entities == null) {
      Intrinsics.throwUninitializedPropertyAccessException("entities");
    }

    return entities;
  }

  public static final int getCurrentPosition(MediaDetailActivity activity) {
    return activity.currentPosition;
  }

  public static final boolean fromSavedScreen(MediaDetailActivity activity) {
    return activity.fromSavedScreen;
  }

  public static final StatusViewModel viewModelOf(MediaDetailActivity activity) {
    return activity.getViewModel();
  }

  public static final ActivityMediaDetailBinding bindingOf(MediaDetailActivity activity) {
    return activity.getBinding();
  }

  public static final void setCurrentPosition(MediaDetailActivity activity, int position) {
    activity.currentPosition = position;
  }

  public static final void setHasChanges(MediaDetailActivity activity, boolean value) {
    activity.hasChanges = value;
  }

  static {
    // Two slots, in the order viewModel then binding, matching the two lazy fields.
    KProperty[] properties = new KProperty[2];
    PropertyReference1Impl viewModelProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MediaDetailActivity.class), "viewModel", "getViewModel()Lcom/evlelix/statussaver/ui/detail/MediaDetailViewModel;");
    Reflection.property1(viewModelProperty);
    properties[0] = viewModelProperty;
    PropertyReference1Impl bindingProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MediaDetailActivity.class), "binding", "getBinding()Lcom/evlelix/statussaver/databinding/ActivityMediaDetailBinding;");
    Reflection.property1(bindingProperty);
    properties[1] = bindingProperty;
    delegatedProperties = properties;
    // Assigned after the property array, creating the single Companion instance used to build
    // launch Intents.
    Companion = new Companion((DefaultConstructorMarker)null);
  }

  /**
   * Only lazy initializers are stored here; neither ViewModelProviders nor setContentView runs
   * until onCreate first asks for the view model or binding.
   */
  public MediaDetailActivity() {
    final class ViewModelInitializer extends Lambda<StatusViewModel> implements Function0<StatusViewModel> {
       @Override
       public final StatusViewModel invoke() {
          return ViewModelProviders.of(MediaDetailActivity.this).get(StatusViewModel.class);
       }

       public ViewModelInitializer() {
          super(0);
       }
    }
    this.viewModelLazy = LazyKt.lazy(new ViewModelInitializer());
    final class BindingInitializer extends Lambda<ActivityMediaDetailBinding> implements Function0<ActivityMediaDetailBinding> {
       @Override
       public final ActivityMediaDetailBinding invoke() {
          return (ActivityMediaDetailBinding)DataBindingUtil.setContentView(MediaDetailActivity.this, R.layout.activity_media_detail);
       }

       public BindingInitializer() {
          super(0);
       }
    }
    this.bindingLazy = LazyKt.lazy(new BindingInitializer());
  }

  public static final class Companion {
    /**
     * Uses the same three extra keys onCreate reads. context and entities must be non-null or the
     * checks throw; entities must also be non-empty and currentPosition within it, because
     * onCreate indexes the list directly.
     */
    public final Intent createIntent(Context context, ArrayList<MediaItem> entities, int currentPosition, boolean fromSavedScreen) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(entities, "entities");
      Intent intent = new Intent(context, MediaDetailActivity.class);
      intent.putParcelableArrayListExtra("extra_media_entities", entities);
      intent.putExtra("extra_position", currentPosition);
      intent.putExtra("extra_from_saved_screen", fromSavedScreen);
      return intent;
    }

    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
