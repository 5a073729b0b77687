/*
 * Binds a title bar layout whose root is itself the Toolbar, so mapBindings fills a single slot
 * and views[0] becomes toolbar. No values are bound, and the dirty flag only tracks a pending
 * rebind. A parent binding's executeBindingsOn runs this binding's executeBindings.
 */
package com.caltabex.photo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Title bar binding that the other bindings include. Their hasPendingBindings() and invalidateAll() call into this one.
 */
public class ViewTitleBinding
  extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Null as well, since the only view mapped is the root in slot 0.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = null;
  private long mDirtyFlags = -1L;
  public final Toolbar toolbar;
  
  public ViewTitleBinding(DataBindingComponent bindingComponent, View view)
  {
    super(bindingComponent, view, 0);
    Object[] views = mapBindings(bindingComponent, view, 1, INCLUDES, VIEWS_WITH_IDS);
    toolbar = ((Toolbar)views[0]);
    // Clears the layout tag that mapBindings used to find the root.
    toolbar.setTag(null);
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
      // Any nonzero value keeps hasPendingBindings true until executeBindings sets it back to 0.
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
}
