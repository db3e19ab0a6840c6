/*
 * Data holder pairing a user, given as open id and tag, with two integer states.
 */
package com.alibaba.wukong.idl.im.models;

/**
 * A receiver of a message with its read and reach state.
 */
public class MemberMessageStatusModel {
    public OpenIdExModel openIdEx;
    public Integer status;
    public Integer reachStatus;
}
