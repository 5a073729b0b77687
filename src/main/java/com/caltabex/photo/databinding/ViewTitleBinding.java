package com.caltabex.photo.databinding;

import android.b.e;
import android.b.h;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Title bar binding that the other bindings include. Their c() and g() call into this one.
 */
public class ViewTitleBinding
  extends h
{
  private static final h.b INCLUDES = null;
  /**
   * Null because no view is looked up by id. The toolbar root in slot 0 is the only view.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = null;
  private long mDirtyFlags = -1L;
  public final Toolbar toolbar;
  
  public ViewTitleBinding(e bindingComponent, View view)
  {
    super(bindingComponent, view, 0);
    // The count 1 covers only slot 0, the root toolbar.
    Object[] views = a(bindingComponent, view, 1, INCLUDES, VIEWS_WITH_IDS);
    toolbar = ((Toolbar)views[0]);
    toolbar.setTag(null);
    a(view);
    g();
  }
  
  @Override
  protected void b()
  {
    synchronized (this)
    {
      long l = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public boolean c()
  {
    synchronized (this)
    {
      // Only this binding's own flags decide the result.
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }
  
  // Marks every binding dirty and requests a rebind.
  public void g()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 1L;
    }
    d();
  }
}
