/*
 * Binds a result layout to typed fields. mapBindings fills an 8-slot array whose slot 0 is the
 * root LinearLayout, slot 1 an included title bar binding, and slots 2 to 7 the views keyed by id.
 * Each field is a cast of one slot, and the title is linked as a child binding. mDirtyFlags,
 * guarded by the instance lock, records pending work: invalidateAll sets it and marks the title
 * too, and executeBindings clears it and runs the title.
 */
package com.caltabex.photo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.R;

public class ResultItemBinding
  extends ViewDataBinding
{
  /**
   * The 8 matches the slot count passed to mapBindings.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(8);
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  public final CardView adCard;
  public final FrameLayout adBigContainer;
  public final FrameLayout adContainer;
  /**
   * Starts with every bit set, so hasPendingBindings() reports pending work until executeBindings() first clears it.
   */
  private long mDirtyFlags = -1L;
  public final ImageView resultImage;
  public final LinearLayout resultList;
  public final ViewTitleBinding viewTitle;
  private final LinearLayout root;
  public final TextView resultText;
  
  static
  {
    // Places the view_title binding in slot 1 beneath the root in slot 0.
    INCLUDES.setIncludes(0, new String[] { "view_title" }, new int[] { 1 }, new int[] { R.layout.view_title });
    VIEWS_WITH_IDS.put(R.id.lv_result, 2);
    VIEWS_WITH_IDS.put(R.id.im_result, 3);
    VIEWS_WITH_IDS.put(R.id.tv_result, 4);
    // cv_ad_container goes to slot 5, so views[5] becomes the CardView adCard. If a slot held a
    // different view type, the cast in the constructor would throw ClassCastException.
    VIEWS_WITH_IDS.put(R.id.cv_ad_container, 5);
    VIEWS_WITH_IDS.put(R.id.fl_ad_container, 6);
    VIEWS_WITH_IDS.put(R.id.fl_ad_big_container, 7);
  }
  
  public ResultItemBinding(DataBindingComponent bindingComponent, View view)
  {
    super(bindingComponent, view, 1);
    Object[] views = mapBindings(bindingComponent, view, 8, INCLUDES, VIEWS_WITH_IDS);
    adCard = ((CardView)views[5]);
    adBigContainer = ((FrameLayout)views[7]);
    adContainer = ((FrameLayout)views[6]);
    resultImage = ((ImageView)views[3]);
    resultList = ((LinearLayout)views[2]);
    // Slot 1 holds a ViewTitleBinding because of the include set up in the static block.
    viewTitle = ((ViewTitleBinding)views[1]);
    setContainedBinding(viewTitle);
    root = ((LinearLayout)views[0]);
    root.setTag(null);
    resultText = ((TextView)views[4]);
    setRootTag(view);
    // Must stay last, because invalidateAll() dereferences viewTitle, which is only assigned above.
    invalidateAll();
  }
  
  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      long l = mDirtyFlags;
      // Cleared under the lock, so a later invalidateAll sets it again instead of being lost.
      mDirtyFlags = 0L;
    }
    // Runs only the title's bindings, since this layout binds no values itself.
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
