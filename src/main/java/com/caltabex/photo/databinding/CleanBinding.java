/*
 * Binds the clean screen's layout to typed fields. The constructor has mapBindings fill an 11-slot
 * array from the inflated view tree, and the static tables tell it which id goes in which slot and
 * that slot 1 holds an included title bar binding. Each public field is a cast of one slot. Dirty
 * state lives in mDirtyFlags under the instance lock: invalidateAll sets it and calls
 * requestRebind, which later leads to executeBindings clearing it and running the title's
 * bindings.
 */
package com.caltabex.photo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.R;

import devlight.io.library.ArcProgressStackView;

public class CleanBinding
  extends ViewDataBinding
{
  /**
   * The 11 must match the slot count given to mapBindings, and slot 0 is the root LinearLayout.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(11);
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  public final ArcProgressStackView storageProgress;
  public final Button startCleanButton;
  public final TextView adContentText;
  public final CardView appAdCard;
  public final TextView cleanTipText;
  /**
   * Starts with every bit set, so hasPendingBindings() reports pending work until executeBindings() first clears it.
   */
  private long mDirtyFlags = -1L;
  public final TextView percentText;
  public final CardView scanImageCard;
  public final TextView storagePercentText;
  public final TextView storageUsedText;
  public final ViewTitleBinding viewTitle;
  private final LinearLayout root;
  
  static
  {
    // At the root in slot 0, the view_title layout is bound as a nested binding placed in slot 1,
    // which is why views[1] is cast to ViewTitleBinding and not to a plain view.
    INCLUDES.setIncludes(0, new String[] { "view_title" }, new int[] { 1 }, new int[] { R.layout.view_title });
    // Each put maps a view id to its slot: cv_app_ad goes to slot 2, so views[2] becomes
    // appAdCard. Slots must stay unique and below 11, and each slot must hold the type its field
    // is cast to.
    VIEWS_WITH_IDS.put(R.id.cv_app_ad, 2);
    VIEWS_WITH_IDS.put(R.id.tv_ad_content, 3);
    VIEWS_WITH_IDS.put(R.id.av_progress_storage, 4);
    VIEWS_WITH_IDS.put(R.id.tv_storage_percent, 5);
    VIEWS_WITH_IDS.put(R.id.tv_storage_used, 6);
    VIEWS_WITH_IDS.put(R.id.tv_percent, 7);
    VIEWS_WITH_IDS.put(R.id.tv_clean_tip, 8);
    VIEWS_WITH_IDS.put(R.id.cv_scan_image, 9);
    VIEWS_WITH_IDS.put(R.id.btn_start_clean, 10);
  }
  
  public CleanBinding(DataBindingComponent bindingComponent, View view)
  {
    super(bindingComponent, view, 1);
    Object[] views = mapBindings(bindingComponent, view, 11, INCLUDES, VIEWS_WITH_IDS);
    storageProgress = ((ArcProgressStackView)views[4]);
    startCleanButton = ((Button)views[10]);
    appAdCard = ((CardView)views[2]);
    scanImageCard = ((CardView)views[9]);
    viewTitle = ((ViewTitleBinding)views[1]);
    // Registers the title as a child, so its bindings run along with this one.
    setContainedBinding(viewTitle);
    root = ((LinearLayout)views[0]);
    // Clears the layout tag that mapBindings used to find the root.
    root.setTag(null);
    adContentText = ((TextView)views[3]);
    cleanTipText = ((TextView)views[8]);
    percentText = ((TextView)views[7]);
    storagePercentText = ((TextView)views[5]);
    storageUsedText = ((TextView)views[6]);
    // Stores this binding on the root view so it can later be looked up from that view.
    setRootTag(view);
    // Must stay last, because invalidateAll() dereferences viewTitle, which is assigned above.
    invalidateAll();
  }
  
  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      long l = mDirtyFlags;
      // Because the flags are cleared under the lock, an invalidateAll that runs after this point
      // sets them again and is not lost.
      mDirtyFlags = 0L;
    }
    // Runs the included title bar's pending bindings, since this layout binds no values of its
    // own.
    executeBindingsOn(viewTitle);
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      // The flags are checked under the lock, and the lock is released before the title is asked,
      // so the two bindings' locks are never held at once.
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    if (viewTitle.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  // Marks every binding dirty, including the included title bar, and requests a rebind.
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Any nonzero value makes hasPendingBindings return true until executeBindings resets it to
      // 0.
      mDirtyFlags = 2L;
    }
    viewTitle.invalidateAll();
    requestRebind();
  }
}
