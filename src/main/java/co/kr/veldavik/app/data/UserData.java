/*
 * Holds one user's id, password and login flags in public mutable fields.
 */
package co.kr.veldavik.app.data;

public class UserData {
	public String user_id;
	public String user_pw;
	public boolean localIsAutoLogin = false;
	public boolean is_login = false;
	public void clear(){
		// Credentials become empty strings here, although they start out null before any clear.
		user_id = ""; user_pw = "";
		localIsAutoLogin = false;
		is_login = false;
	}
}
