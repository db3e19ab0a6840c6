/* Stand-in for ButterKnife 8's ViewBinder (see butterknife/ButterKnife.java). */
package butterknife.internal;

import butterknife.Unbinder;

public interface ViewBinder<T> {
    Unbinder bind(Finder finder, T target, Object source);
}
