package com.caltabex.photo.databinding;

import android.b.e;
import android.b.h;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.R;

/**
 * Binding with the root in slot 0 and two views matched by id in slots 1–2. It has no included
 * layouts.
 */
public class ContainerBinding
  extends h
{
  /**
   * Null because nothing is included, so every slot holds a plain view.
   */
  private static final h.b INCLUDES = null;
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  public final LinearLayout bottomContent;
  public final FrameLayout containerFrame;
  /**
   * Starts with every bit set, so c() reports pending work until b() first clears it.
   */
  private long mDirtyFlags = -1L;
  private final RelativeLayout root;
  
  static
  {
    VIEWS_WITH_IDS.put(R.id.lv_container, 1);
    VIEWS_WITH_IDS.put(R.id.lv_bottom_content, 2);
  }
  
  public ContainerBinding(e bindingComponent, View view)
  {
    super(bindingComponent, view, 0);
    // The count 3 covers slots 0–2. Adding an id entry above means raising it.
    Object[] views = a(bindingComponent, view, 3, INCLUDES, VIEWS_WITH_IDS);
    bottomContent = ((LinearLayout)views[2]);
    containerFrame = ((FrameLayout)views[1]);
    root = ((RelativeLayout)views[0]);
    root.setTag(null);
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
      // With no included bindings, only this binding's own flags decide the result.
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
