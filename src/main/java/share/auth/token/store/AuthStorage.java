package share.auth.token.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * Keeps the Weibo token and the QQ token (with its open id and expires_in) in SharedPreferences.
 */
public class AuthStorage {

	private static final String PREFS_NAME = "auth_storage";

	public static void save(Context context, Oauth2AccessToken token) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString("sina_token", token.getToken())
				.putLong("sina_expires_time", token.getExpiresTime())
				.commit();
	}

	public static void save(Context context, Oauth2AccessToken token, String openId, String expiresIn) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString("qq_token", token.getToken())
				.putLong("qq_expires_time", token.getExpiresTime())
				.putString("qq_openid", openId)
				.putString("qq_expires_in", expiresIn)
				.commit();
	}

	/** The stored Weibo token, or null when none is stored. */
	public static Oauth2AccessToken getSinaAuthInfo(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return readToken(prefs, "sina_token", "sina_expires_time");
	}

	/** The stored QQ login; its getAccessToken() is null when none is stored. */
	public static QqAuth get(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return new QqAuth(readToken(prefs, "qq_token", "qq_expires_time"),
				prefs.getString("qq_openid", null), prefs.getString("qq_expires_in", null));
	}

	private static Oauth2AccessToken readToken(SharedPreferences prefs, String tokenKey, String expiresKey) {
		String value = prefs.getString(tokenKey, null);
		if (value == null) {
			return null;
		}
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setToken(value);
		token.setExpiresTime(prefs.getLong(expiresKey, 0));
		return token;
	}

	public static class QqAuth {

		private final Oauth2AccessToken accessToken;
		private final String openId;
		private final String expiresIn;

		QqAuth(Oauth2AccessToken accessToken, String openId, String expiresIn) {
			this.accessToken = accessToken;
			this.openId = openId;
			this.expiresIn = expiresIn;
		}

		public Oauth2AccessToken getAccessToken() {
			return accessToken;
		}

		public String getOpenId() {
			return openId;
		}

		/** As given at login: seconds, counted from the login. */
		public String getExpiresIn() {
			return expiresIn;
		}
	}
}
