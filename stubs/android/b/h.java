package android.b;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.caltabex.photo.databinding.DataBinderMapper;

/**
 * Stand-in for the data-binding runtime's base binding (shortened name h): not the real library.
 * It maps a bound layout's views into slots, binds included layouts through the app's
 * DataBinderMapper, and runs a binding's pending b() on its root's next frame.
 */
public abstract class h {
    private final View root;
    /** The binding that includes this one; a rebind request goes to it. */
    private h container;
    private boolean rebindPending;

    protected h(e bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    /**
     * The included layouts of a binding: for each, the layout name its root tag carries
     * ("layout/NAME_0"), the slot it fills and its layout id.
     */
    public static class b {
        private final String[][] names;
        private final int[][] slots;
        private final int[][] layoutIds;

        public b(int count) {
            this.names = new String[count][];
            this.slots = new int[count][];
            this.layoutIds = new int[count][];
        }

        public void a(int index, String[] names, int[] slots, int[] layoutIds) {
            this.names[index] = names;
            this.slots[index] = slots;
            this.layoutIds[index] = layoutIds;
        }
    }

    /**
     * Returns the views array: slot 0 the root, each view whose id is in ids in its slot, and each
     * included layout's binding in its slot. The walk does not go into an included layout.
     */
    protected static Object[] a(e bindingComponent, View root, int count, b includes, SparseIntArray ids) {
        Object[] views = new Object[count];
        views[0] = root;
        mapChildren(bindingComponent, root, views, includes, ids);
        return views;
    }

    private static void mapChildren(e bindingComponent, View view, Object[] views, b includes, SparseIntArray ids) {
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

    private static boolean bindInclude(e bindingComponent, View child, Object[] views, b includes) {
        if (includes == null || !(child.getTag() instanceof String)) {
            return false;
        }
        for (int index = 0; index < includes.names.length; index++) {
            String[] names = includes.names[index];
            for (int n = 0; names != null && n < names.length; n++) {
                if (("layout/" + names[n] + "_0").equals(child.getTag())) {
                    views[includes.slots[index][n]] = DataBinderMapper.a(bindingComponent, child, includes.layoutIds[index][n]);
                    return true;
                }
            }
        }
        return false;
    }

    /** Keeps this binding on its root view. */
    protected void a(View view) {
        view.setTag(this);
    }

    /** Makes an included binding rebind together with this one. */
    protected void b(h included) {
        if (included != null) {
            included.container = this;
        }
    }

    /** Runs an included binding's pending b(). */
    protected static void a(h included) {
        if (included != null && included.c()) {
            included.b();
        }
    }

    /** Asks for a rebind: the pending b() runs on the root's next frame. */
    protected void d() {
        if (this.container != null) {
            this.container.d();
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
                synchronized (h.this) {
                    h.this.rebindPending = false;
                }
                h.this.b();
            }
        });
    }

    protected abstract void b();

    public abstract boolean c();

    public abstract void g();
}
