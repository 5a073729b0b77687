/*
 * Binds a result list screen to typed fields. A 5-slot array from mapBindings holds the root
 * RelativeLayout, an included title bar binding in slot 1, and, in slots 2 to 4, the RecyclerView,
 * the option card and the delete size text. Dirty state sits in mDirtyFlags under the instance
 * lock, and invalidateAll, hasPendingBindings and executeBindings each also reach the title
 * binding.
 */
package com.caltabex.photo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.R;

public class ResultListBinding
  extends ViewDataBinding
{
  /**
   * Sized 5 to match the slots given to mapBindings.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(5);
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  public final CardView optionCard;
  public final TextView deleteSizeText;
  /**
   * Starts with every bit set, so hasPendingBindings() reports pending work until executeBindings() first clears it.
   */
  private long mDirtyFlags = -1L;
  public final RecyclerView resultList;
  public final ViewTitleBinding viewTitle;
  private final RelativeLayout root;
  
  static
  {
    // Puts the view_title binding into slot 1 below the root in slot 0.
    INCLUDES.setIncludes(0, new String[] { "view_title" }, new int[] { 1 }, new int[] { R.layout.view_title });
    // rv_result goes to slot 2, so views[2] is cast to RecyclerView as resultList. Each slot must
    // hold the type its field is cast to.
    VIEWS_WITH_IDS.put(R.id.rv_result, 2);
    VIEWS_WITH_IDS.put(R.id.cv_option, 3);
    VIEWS_WITH_IDS.put(R.id.tv_delete_size, 4);
  }
  
  public ResultListBinding(DataBindingComponent bindingComponent, View view)
  {
    super(bindingComponent, view, 1);
    Object[] views = mapBindings(bindingComponent, view, 5, INCLUDES, VIEWS_WITH_IDS);
    optionCard = ((CardView)views[3]);
    viewTitle = ((ViewTitleBinding)views[1]);
    setContainedBinding(viewTitle);
    root = ((RelativeLayout)views[0]);
    // Clears the layout tag that mapBindings used to find the root.
    root.setTag(null);
    resultList = ((RecyclerView)views[2]);
    deleteSizeText = ((TextView)views[4]);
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
      mDirtyFlags = 0L;
    }
    // Only the title's bindings run, since this layout binds no values of its own.
    executeBindingsOn(viewTitle);
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    // Pending work in the title alone makes this method return true.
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
      mDirtyFlags = 2L;
    }
    viewTitle.invalidateAll();
    requestRebind();
  }
}
