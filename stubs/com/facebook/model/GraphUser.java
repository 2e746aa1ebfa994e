// Stand-in for the Facebook SDK (sign-in service): the user /me answers with.
package com.facebook.model;

import org.json.JSONObject;

public class GraphUser extends GraphObject {
	private final String id;
	private final String name;
	private final String username;

	public GraphUser(String id, String name, String username) {
		super(new JSONObject());
		this.id = id;
		this.name = name;
		this.username = username;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUsername() {
		return username;
	}
}
