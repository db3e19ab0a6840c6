/*
 * Wrapper for one page of follow relations, as returned by FollowIService.listAll.
 */
package com.alibaba.wukong.idl.relation.models;

import java.util.List;

/**
 * A page of follow relations.
 */
public class FollowPageModel {
    public List<FollowModel> models;
}
