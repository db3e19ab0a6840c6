/*
 * Reuses the bought-services binding for the published-services fragment: the same four view ids
 * are looked up, and the inherited unbind clears them.
 */
package unnamed;

import butterknife.internal.Finder;

import com.jaldavia.kg.dynamic.view.fragment.PublishBindMyPubServiceFragment;

/**
 * The published services' list binds the same views as the bought ones'.
 */
public class PublishBindMyPubServiceFragmentUnbinder<T extends PublishBindMyPubServiceFragment> extends PublishBindMyPaidServiceFragmentUnbinder<T> {

    public PublishBindMyPubServiceFragmentUnbinder(T target, Finder finder, Object source) {
        super(target, finder, source);
    }
}
