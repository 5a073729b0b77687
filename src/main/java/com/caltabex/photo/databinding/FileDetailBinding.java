package com.caltabex.photo.databinding;

import android.b.e;
import android.b.h;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.R;

/**
 * Binding with the root in slot 0, an included title bar in slot 1 and seven views matched by id
 * in slots 2–8.
 */
public class FileDetailBinding
  extends h
{
  /**
   * Sized 9 to match the views array, whose highest slot is 8.
   */
  private static final h.b INCLUDES = new h.b(9);
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  public final CardView extractApkCard;
  public final TextView fileNameText;
  public final ImageView headerImage;
  public final LinearLayout contentList;
  /**
   * Starts with every bit set, so c() reports pending work until b() first clears it.
   */
  private long mDirtyFlags = -1L;
  public final CardView openAppCard;
  public final TextView pathText;
  public final TextView sizeText;
  public final ViewTitleBinding viewTitle;
  private final LinearLayout root;
  
  static
  {
    // Registers view_title for slot 1, which is why views[1] is cast to ViewTitleBinding below.
    INCLUDES.a(0, new String[] { "view_title" }, new int[] { 1 }, new int[] { R.layout.view_title });
    VIEWS_WITH_IDS.put(R.id.lv_content, 2);
    VIEWS_WITH_IDS.put(R.id.im_header, 3);
    VIEWS_WITH_IDS.put(R.id.tv_size, 4);
    VIEWS_WITH_IDS.put(R.id.tv_path, 5);
    VIEWS_WITH_IDS.put(R.id.tv_file_name, 6);
    VIEWS_WITH_IDS.put(R.id.cv_open_app, 7);
    VIEWS_WITH_IDS.put(R.id.cv_extract_apk, 8);
  }
  
  public FileDetailBinding(e bindingComponent, View view)
  {
    super(bindingComponent, view, 1);
    Object[] views = a(bindingComponent, view, 9, INCLUDES, VIEWS_WITH_IDS);
    extractApkCard = ((CardView)views[8]);
    openAppCard = ((CardView)views[7]);
    headerImage = ((ImageView)views[3]);
    contentList = ((LinearLayout)views[2]);
    root = ((LinearLayout)views[0]);
    root.setTag(null);
    viewTitle = ((ViewTitleBinding)views[1]);
    b(viewTitle);
    fileNameText = ((TextView)views[6]);
    pathText = ((TextView)views[5]);
    sizeText = ((TextView)views[4]);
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
