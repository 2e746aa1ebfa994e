// Stand-in for the Facebook SDK (sign-in service): the error of a failed request (never made).
package com.facebook;

public class FacebookRequestError {
}
