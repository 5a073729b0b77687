/*
 * Binds a file detail screen's layout to typed fields. mapBindings fills a 9-slot array: slot 0 is
 * the root LinearLayout, slot 1 is an included title bar binding, and slots 2 to 8 are the views
 * listed by id. The constructor casts each slot and links the title as a child binding. Pending
 * work is tracked in mDirtyFlags under the instance lock, and invalidateAll, hasPendingBindings
 * and executeBindings each pass it on to the title as well.
 */
package com.caltabex.photo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.R;

public class FileDetailBinding
  extends ViewDataBinding
{
  /**
   * Sized 9 to match the slot count given to mapBindings.
   */
  private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(9);
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  public final CardView extractApkCard;
  public final TextView fileNameText;
  public final ImageView headerImage;
  public final LinearLayout contentList;
  /**
   * Starts with every bit set, so hasPendingBindings() reports pending work until executeBindings() first clears it.
   */
  private long mDirtyFlags = -1L;
  public final CardView openAppCard;
  public final TextView pathText;
  public final TextView sizeText;
  public final ViewTitleBinding viewTitle;
  private final LinearLayout root;
  
  static
  {
    // Binds view_title from R.layout.view_title into slot 1 under the root in slot 0, so views[1]
    // is that nested binding.
    INCLUDES.setIncludes(0, new String[] { "view_title" }, new int[] { 1 }, new int[] { R.layout.view_title });
    // Maps each id to a slot: tv_size goes to slot 4, so views[4] becomes sizeText. Slots must
    // stay unique and under 9.
    VIEWS_WITH_IDS.put(R.id.lv_content, 2);
    VIEWS_WITH_IDS.put(R.id.im_header, 3);
    VIEWS_WITH_IDS.put(R.id.tv_size, 4);
    VIEWS_WITH_IDS.put(R.id.tv_path, 5);
    VIEWS_WITH_IDS.put(R.id.tv_file_name, 6);
    VIEWS_WITH_IDS.put(R.id.cv_open_app, 7);
    VIEWS_WITH_IDS.put(R.id.cv_extract_apk, 8);
  }
  
  public FileDetailBinding(DataBindingComponent bindingComponent, View view)
  {
    super(bindingComponent, view, 1);
    Object[] views = mapBindings(bindingComponent, view, 9, INCLUDES, VIEWS_WITH_IDS);
    extractApkCard = ((CardView)views[8]);
    openAppCard = ((CardView)views[7]);
    headerImage = ((ImageView)views[3]);
    contentList = ((LinearLayout)views[2]);
    root = ((LinearLayout)views[0]);
    // Clears the layout tag that mapBindings used to find the root.
    root.setTag(null);
    viewTitle = ((ViewTitleBinding)views[1]);
    // Makes the title a child of this binding so its updates run along with this one.
    setContainedBinding(viewTitle);
    fileNameText = ((TextView)views[6]);
    pathText = ((TextView)views[5]);
    sizeText = ((TextView)views[4]);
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
    // Applies the title's pending bindings, since no view of this layout takes a bound value.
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
    // A pending rebind in the title alone is enough to report pending work here.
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
