/*
 * Declares an empty class with no fields or methods.
 */
package com.jaldavia.shz.rest.request;

public class RequestComment {
}
