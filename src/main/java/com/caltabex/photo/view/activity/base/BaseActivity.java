/*
 * Screens extend BaseActivity with their binding type and fill in the six abstract hooks that
 * onCreate calls in a fixed order. A lazily made progress dialog is shared by showLoading and
 * hideLoading. Every menu click is routed through onToolbarItemSelected, which handles the up
 * arrow and leaves other items to subclasses.
 */
package com.caltabex.photo.view.activity.base;

import android.app.ProgressDialog;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import com.caltabex.photo.databinding.DataBinderMapper;

/**
 * Base of every screen. onCreate runs readIntent, binds the layout, sets the toolbar (when there
 * is one) as the action bar with its title, then initViews and setupListeners, in that order.
 */
public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {
    /**
     * Set before initViews runs, so subclasses can use it from initViews on.
     */
    protected T binding;
    /**
     * Made on the first showLoading and reused by later calls.
     */
    private ProgressDialog loadingDialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before inflation and before getTitleText, so the layout and title may depend on
        // intent extras.
        this.readIntent();
        View view = LayoutInflater.from(this).inflate(this.getLayoutId(), null, false);
        // The cast is unchecked, so a wrong T shows up only where a subclass uses the binding.
        this.binding = (T) DataBinderMapper.getDataBinder(null, view, this.getLayoutId());
        this.setContentView(view);
        Toolbar toolbar = this.getToolbar();
        if (toolbar != null) {
            this.setSupportActionBar(toolbar);
            // The up arrow reports android.R.id.home, which onToolbarItemSelected turns into a
            // back press.
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setTitle(this.getTitleText());
        }
        // Listeners are set after initViews, so they can attach to views initViews has prepared.
        this.initViews(savedInstanceState);
        this.setupListeners();
    }

    public void showLoading() {
        if (this.loadingDialog == null) {
            this.loadingDialog = new ProgressDialog(this);
            this.loadingDialog.setCancelable(false);
        }
        this.loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing when no dialog was made yet or it is already hidden.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return this.onToolbarItemSelected(item);
    }

    /**
     * Home goes back; other items are left to the activity's own override.
     */
    public boolean onToolbarItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        // Calls AppCompatActivity's handler, not the override above, so this does not loop back
        // here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called twice in onCreate, so it must give the same id both times.
     */
    protected abstract int getLayoutId();

    /**
     * Called after the binding is set, so it can return a view from it; null skips the action bar
     * setup.
     */
    protected abstract Toolbar getToolbar();

    protected abstract String getTitleText();

    protected abstract void readIntent();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void setupListeners();
}
