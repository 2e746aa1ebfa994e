// Stand-in for the Facebook SDK (sign-in service): runs its request without network.
package com.facebook;

public class RequestAsyncTask {
	private final Request request;

	public RequestAsyncTask(Request request) {
		this.request = request;
	}

	public void execute() {
		request.executeAsync();
	}
}
