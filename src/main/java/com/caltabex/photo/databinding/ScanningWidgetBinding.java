/*
 * Gives typed access to a scanning widget layout. mapBindings fills a 5-slot array in which slot 0
 * is the root RelativeLayout and slots 1 to 4 are the views keyed by id, and the constructor casts
 * each slot to a field. No values are bound, so the dirty flag only tracks whether a rebind has
 * been requested and has not yet run.
 */
package com.caltabex.photo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.R;

public class ScanningWidgetBinding
  extends ViewDataBinding
{
  /**
   * Null since no other binding layout is included here.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  public final ImageView leidaboImage;
  /**
   * Starts with every bit set, so hasPendingBindings() reports pending work until executeBindings() first clears it.
   */
  private long mDirtyFlags = -1L;
  public final ImageView readingGlassImage;
  public final FrameLayout rippleFrame;
  public final RelativeLayout scanningLayout;
  private final RelativeLayout root;
  
  static
  {
    // rl_widget_scanning goes to slot 1 and becomes scanningLayout, which is distinct from the
    // root RelativeLayout in slot 0.
    VIEWS_WITH_IDS.put(R.id.rl_widget_scanning, 1);
    VIEWS_WITH_IDS.put(R.id.widget_ripple, 2);
    VIEWS_WITH_IDS.put(R.id.widget_leidabo, 3);
    VIEWS_WITH_IDS.put(R.id.widget_reading_glass, 4);
  }
  
  public ScanningWidgetBinding(DataBindingComponent bindingComponent, View view)
  {
    super(bindingComponent, view, 0);
    Object[] views = mapBindings(bindingComponent, view, 5, INCLUDES, VIEWS_WITH_IDS);
    root = ((RelativeLayout)views[0]);
    // Clears the layout tag that mapBindings used to find the root, before setRootTag stores this
    // binding on it.
    root.setTag(null);
    scanningLayout = ((RelativeLayout)views[1]);
    leidaboImage = ((ImageView)views[3]);
    readingGlassImage = ((ImageView)views[4]);
    rippleFrame = ((FrameLayout)views[2]);
    setRootTag(view);
    invalidateAll();
  }
  
  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      long l = this.mDirtyFlags;
      // Resetting the flag to 0 is the full update. Afterwards hasPendingBindings returns false
      // until invalidateAll runs again.
      this.mDirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }
  
  // Marks every binding dirty and requests a rebind.
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
}
