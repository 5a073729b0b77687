/*
 * BaseActivity.onCreate calls getDataBinder with a null component and the screen's layout id, then
 * casts the result to its binding type. A layout missing from the switch gives null, so that
 * screen's binding field stays null.
 */
package com.caltabex.photo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.R;

/**
 * Makes the binding of a bound layout from its inflated root, by layout id. Layouts without a
 * binding give null.
 */
public class DataBinderMapper
{
  public static ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId)
  {
    // Each case pairs one layout with its own binding class; the names don't match, for example
    // activity_main makes CleanBinding.
    switch (layoutId) {
      case R.layout.activity_splash:
        return new ContainerBinding(bindingComponent, view);
      case R.layout.activity_main:
        return new CleanBinding(bindingComponent, view);
      case R.layout.activity_fast_animation:
        return new ScanningWidgetBinding(bindingComponent, view);
      case R.layout.activity_duplicate_result:
        return new ResultListBinding(bindingComponent, view);
      case R.layout.activity_file_info:
        return new FileDetailBinding(bindingComponent, view);
      case R.layout.activity_delete_result:
        return new ResultItemBinding(bindingComponent, view);
      case R.layout.view_title:
        return new ViewTitleBinding(bindingComponent, view);
    }
    // Reached for any id not listed, including real layouts that have no binding class.
    return null;
  }
}
