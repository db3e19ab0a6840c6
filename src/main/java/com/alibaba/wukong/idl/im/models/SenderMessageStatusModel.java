/*
 * Data holder of two boxed counts: receivers who have not read the message, and receivers in
 * total.
 */
package com.alibaba.wukong.idl.im.models;

/**
 * The sender's side of a message: how many of its receivers have not read it.
 */
public class SenderMessageStatusModel {
    public Integer unReadCount;
    public Integer totalCount;
}
