// Stand-in for the Facebook SDK (sign-in service): the HTTP method of a request.
package com.facebook;

public enum HttpMethod {
	POST
}
