// Replaces outside code: a stand-in for a library class, no part of the program.
package com.sybase.asa.logon;

/**
 * A JDBC URL with the user and password to connect with.
 */
public class ConnectionInfo
{
	private String url;
	private String user;
	private String password;

	/**
	 * Any argument may be null.
	 */
	public ConnectionInfo(String url, String user, String password)
	{
		this.url = url;
		this.user = user;
		this.password = password;
	}

	public String getURL()
	{
		return url;
	}

	public void setURL(String url)
	{
		this.url = url;
	}

	public String getUser()
	{
		return user;
	}

	public String getPassword()
	{
		return password;
	}

	/**
	 * The URL and user; never the password.
	 */
	@Override
	public String toString()
	{
		return "url=" + url + " user=" + user;
	}
}
