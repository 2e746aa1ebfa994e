// Stand-in for the Facebook SDK (sign-in service): a request's answer; the stand-in never fails.
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {
	private final GraphObject graphObject;

	Response(GraphObject graphObject) {
		this.graphObject = graphObject;
	}

	public GraphObject getGraphObject() {
		return graphObject;
	}

	public FacebookRequestError getError() {
		return null;
	}
}
