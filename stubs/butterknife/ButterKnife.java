/*
 * Stand-in for ButterKnife (no served version carries both the 7.x "$$ViewBinder" and the 8.x
 * "_ViewBinder" binders that this app ships). bind() walks the target's class chain, as the real
 * library does, and runs the first generated binder it finds; a class without one binds nothing.
 */
package butterknife;

import android.app.Activity;
import android.view.View;

public final class ButterKnife {
    private ButterKnife() {
    }

    /** The 7.x finder that "$$ViewBinder" classes call. */
    public abstract static class Finder {
        public abstract View findView(Object source, int id);

        public <T> T findRequiredView(Object source, int id, String who) {
            View view = findView(source, id);
            if (view == null) {
                throw new IllegalStateException("Required view with id " + id + " for " + who + " was not found.");
            }
            return (T) view;
        }

        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }
    }

    /** The 7.x binder interface. */
    public interface ViewBinder<T> {
        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    private static final Finder VIEW = new Finder() {
        @Override
        public View findView(Object source, int id) {
            return ((View) source).findViewById(id);
        }
    };

    private static final Finder ACTIVITY = new Finder() {
        @Override
        public View findView(Object source, int id) {
            return ((Activity) source).findViewById(id);
        }
    };

    public static Unbinder bind(Activity target) {
        return bind(target, target, ACTIVITY, butterknife.internal.Finder.ACTIVITY);
    }

    public static Unbinder bind(View target) {
        return bind(target, target, VIEW, butterknife.internal.Finder.VIEW);
    }

    public static Unbinder bind(Object target, View source) {
        return bind(target, source, VIEW, butterknife.internal.Finder.VIEW);
    }

    @SuppressWarnings("unchecked")
    private static Unbinder bind(Object target, Object source, Finder oldFinder, butterknife.internal.Finder finder) {
        // This walk stops only at "android." classes, while the library also stops at "java."
        // ones.
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            try {
                // Unlike the library, which caches the binder found for each class, this stub
                // looks it up by reflection on every bind call.
                Object binder = Class.forName(c.getName() + "_ViewBinder").newInstance();
                return ((butterknife.internal.ViewBinder<Object>) binder).bind(finder, target, source);
            } catch (ClassNotFoundException e) {
                // try the 7.x name
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            try {
                final ViewBinder<Object> binder = (ViewBinder<Object>) Class.forName(c.getName() + "$$ViewBinder").newInstance();
                binder.bind(oldFinder, target, source);
                final Object bound = target;
                return new Unbinder() {
                    @Override
                    public void unbind() {
                        binder.unbind(bound);
                    }
                };
            } catch (ClassNotFoundException e) {
                // look at the superclass
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return Unbinder.EMPTY;
    }
}
