/*
 * Gives typed access to a container layout. mapBindings fills a 3-slot array in which slot 0 is
 * the root RelativeLayout and slots 1 and 2 are the two id-mapped views, and the constructor casts
 * each slot to a field. No layout is included and no value is bound, so the dirty flag only
 * records whether a rebind is pending.
 */
package com.caltabex.photo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.R;

public class ContainerBinding
  extends ViewDataBinding
{
  /**
   * Null because this layout includes no other binding layout.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  public final LinearLayout bottomContent;
  public final FrameLayout containerFrame;
  /**
   * Starts with every bit set, so hasPendingBindings() reports pending work until executeBindings() first clears it.
   */
  private long mDirtyFlags = -1L;
  private final RelativeLayout root;
  
  static
  {
    // lv_container goes to slot 1 and becomes containerFrame, and lv_bottom_content goes to slot 2
    // and becomes bottomContent.
    VIEWS_WITH_IDS.put(R.id.lv_container, 1);
    VIEWS_WITH_IDS.put(R.id.lv_bottom_content, 2);
  }
  
  public ContainerBinding(DataBindingComponent bindingComponent, View view)
  {
    super(bindingComponent, view, 0);
    Object[] views = mapBindings(bindingComponent, view, 3, INCLUDES, VIEWS_WITH_IDS);
    bottomContent = ((LinearLayout)views[2]);
    containerFrame = ((FrameLayout)views[1]);
    root = ((RelativeLayout)views[0]);
    // Clears the layout tag that mapBindings used to find the root.
    root.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      long l = this.mDirtyFlags;
      // Clearing the flag is the whole update, since no view here takes a bound value.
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
