/*
 * Gives typed access to a tools card layout. mapBindings fills an 8-slot array whose slot 0 is the
 * root CardView and slots 1 to 7 are the cards and buttons keyed by id, and each field is a cast
 * of one slot. No values are bound, and mDirtyFlags, guarded by the instance lock, only marks a
 * rebind as pending between invalidateAll and executeBindings.
 */
package com.caltabex.photo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.R;

public class ToolsBinding
  extends ViewDataBinding
{
  /**
   * Null because no other binding layout is included.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  public final Button analyzeWifiButton;
  public final CardView analyzeWifiCard;
  public final Button cacheCleanerButton;
  public final CardView cacheCleanerCard;
  public final Button junkCleanerButton;
  public final CardView junkCleanerCard;
  /**
   * Starts with every bit set, so hasPendingBindings() reports pending work until executeBindings() first clears it.
   */
  private long mDirtyFlags = -1L;
  private final CardView root;
  public final Button wifiDetectorButton;
  
  static
  {
    // Each id maps to one slot: cv_cache_cleaner goes to slot 1, so views[1] becomes
    // cacheCleanerCard, and btn_cache_cleaner goes to slot 2 for cacheCleanerButton. Slots must be
    // unique and below 8.
    VIEWS_WITH_IDS.put(R.id.cv_cache_cleaner, 1);
    VIEWS_WITH_IDS.put(R.id.btn_cache_cleaner, 2);
    VIEWS_WITH_IDS.put(R.id.cv_junk_cleaner, 3);
    VIEWS_WITH_IDS.put(R.id.btn_junk_cleaner, 4);
    VIEWS_WITH_IDS.put(R.id.cv_analyze_wifi, 5);
    VIEWS_WITH_IDS.put(R.id.btn_analyze_wifi, 6);
    VIEWS_WITH_IDS.put(R.id.btn_wifi_detector, 7);
  }
  
  public ToolsBinding(DataBindingComponent bindingComponent, View view)
  {
    super(bindingComponent, view, 0);
    Object[] views = mapBindings(bindingComponent, view, 8, INCLUDES, VIEWS_WITH_IDS);
    analyzeWifiButton = ((Button)views[6]);
    cacheCleanerButton = ((Button)views[2]);
    junkCleanerButton = ((Button)views[4]);
    wifiDetectorButton = ((Button)views[7]);
    analyzeWifiCard = ((CardView)views[5]);
    cacheCleanerCard = ((CardView)views[1]);
    junkCleanerCard = ((CardView)views[3]);
    root = ((CardView)views[0]);
    // Clears the layout tag on the root CardView that mapBindings read.
    root.setTag(null);
    // Stores this binding on the root view so it can later be found from that view.
    setRootTag(view);
    invalidateAll();
  }
  
  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      long l = this.mDirtyFlags;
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
      // Nonzero, so hasPendingBindings returns true until executeBindings resets it.
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
}
