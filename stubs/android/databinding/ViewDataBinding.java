package android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.caltabex.photo.databinding.DataBinderMapper;

/**
 * Stand-in for the data-binding runtime's ViewDataBinding: not the real library.
 * It maps a bound layout's views into slots, binds included layouts through the app's
 * DataBinderMapper, and runs a binding's pending executeBindings() on its root's next frame.
 */
public abstract class ViewDataBinding {
    private final View root;
    /** The binding that includes this one; a rebind request goes to it. */
    private ViewDataBinding container;
    private boolean rebindPending;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    /**
     * The included layouts of a binding: for each, the layout name its root tag carries
     * ("layout/NAME_0"), the slot it fills and its layout id.
     */
    public static class IncludedLayouts {
        private final String[][] names;
        private final int[][] slots;
        private final int[][] layoutIds;

        public IncludedLayouts(int count) {
            this.names = new String[count][];
            this.slots = new int[count][];
            this.layoutIds = new int[count][];
        }

        public void setIncludes(int index, String[] names, int[] slots, int[] layoutIds) {
            this.names[index] = names;
            this.slots[index] = slots;
            this.layoutIds[index] = layoutIds;
        }
    }

    /**
     * Returns the views array: slot 0 the root, each view whose id is in ids in its slot, and each
     * included layout's binding in its slot. The walk does not go into an included layout.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int count, IncludedLayouts includes, SparseIntArray ids) {
        Object[] views = new Object[count];
        views[0] = root;
        mapChildren(bindingComponent, root, views, includes, ids);
        return views;
    }

    private static void mapChildren(DataBindingComponent bindingComponent, View view, Object[] views, IncludedLayouts includes, SparseIntArray ids) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (!bindInclude(bindingComponent, child, views, includes)) {
                int slot = ids == null ? -1 : ids.get(child.getId(), -1);
                if (slot >= 0) {
                    views[slot] = child;
                }
                mapChildren(bindingComponent, child, views, includes, ids);
            }
        }
    }

    private static boolean bindInclude(DataBindingComponent bindingComponent, View child, Object[] views, IncludedLayouts includes) {
        if (includes == null || !(child.getTag() instanceof String)) {
            return false;
        }
        for (int index = 0; index < includes.names.length; index++) {
            String[] names = includes.names[index];
            for (int n = 0; names != null && n < names.length; n++) {
                if (("layout/" + names[n] + "_0").equals(child.getTag())) {
                    views[includes.slots[index][n]] = DataBinderMapper.getDataBinder(bindingComponent, child, includes.layoutIds[index][n]);
                    return true;
                }
            }
        }
        return false;
    }

    /** Keeps this binding on its root view. */
    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /** Makes an included binding rebind together with this one. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.container = this;
        }
    }

    /** Runs an included binding's pending executeBindings(). */
    protected static void executeBindingsOn(ViewDataBinding included) {
        if (included != null && included.hasPendingBindings()) {
            included.executeBindings();
        }
    }

    /** Asks for a rebind: the pending executeBindings() runs on the root's next frame. */
    protected void requestRebind() {
        if (this.container != null) {
            this.container.requestRebind();
            return;
        }
        synchronized (this) {
            if (this.rebindPending) {
                return;
            }
            this.rebindPending = true;
        }
        this.root.post(new Runnable() {
            @Override
            public void run() {
                synchronized (ViewDataBinding.this) {
                    ViewDataBinding.this.rebindPending = false;
                }
                ViewDataBinding.this.executeBindings();
            }
        });
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();
}
