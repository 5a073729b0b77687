package com.caltabex.photo.databinding;

import android.b.e;
import android.b.h;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.R;

/**
 * Binding with the root in slot 0, an included title bar in slot 1 and three views matched by id
 * in slots 2–4.
 */
public class ResultListBinding
  extends h
{
  /**
   * Sized 5 to match the views array, whose highest slot is 4.
   */
  private static final h.b INCLUDES = new h.b(5);
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  public final CardView optionCard;
  public final TextView deleteSizeText;
  /**
   * Starts with every bit set, so c() reports pending work until b() first clears it.
   */
  private long mDirtyFlags = -1L;
  public final RecyclerView resultList;
  public final ViewTitleBinding viewTitle;
  private final RelativeLayout root;
  
  static
  {
    INCLUDES.a(0, new String[] { "view_title" }, new int[] { 1 }, new int[] { R.layout.view_title });
    VIEWS_WITH_IDS.put(R.id.rv_result, 2);
    VIEWS_WITH_IDS.put(R.id.cv_option, 3);
    VIEWS_WITH_IDS.put(R.id.tv_delete_size, 4);
  }
  
  public ResultListBinding(e bindingComponent, View view)
  {
    super(bindingComponent, view, 1);
    Object[] views = a(bindingComponent, view, 5, INCLUDES, VIEWS_WITH_IDS);
    optionCard = ((CardView)views[3]);
    viewTitle = ((ViewTitleBinding)views[1]);
    b(viewTitle);
    root = ((RelativeLayout)views[0]);
    root.setTag(null);
    resultList = ((RecyclerView)views[2]);
    deleteSizeText = ((TextView)views[4]);
    a(view);
    // Must stay last, because g() dereferences viewTitle, which is assigned above.
    g();
  }
  
  @Override
  protected void b()
  {
    synchronized (this)
    {
      long l = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // Runs after the lock is released, so the two bindings' monitors are never nested.
    a(viewTitle);
  }
  
  @Override
  public boolean c()
  {
    synchronized (this)
    {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    // Pending work in the included title bar also makes this binding report pending.
    if (viewTitle.c()) {
      return true;
    }
    return false;
  }
  
  // Marks every binding dirty, including the included title bar, and requests a rebind.
  public void g()
  {
    synchronized (this)
    {
      mDirtyFlags = 2L;
    }
    viewTitle.g();
    d();
  }
}
