/*
 * One call per cache write, with every user that the write changed in the list.
 */
package com.alibaba.wukong.im;

import java.util.List;

/**
 * Told of changed user profiles and aliases.
 */
public interface UserListener {

    void onChanged(List<User> users);
}
